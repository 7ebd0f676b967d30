/*
 * Opens an edit/delete menu when a task row is long-pressed, passing the row's position to
 * TaskDialogClickListener and a cancel listener to the "取消" button.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.dalritor.victory.activity.MainActivity;

public class TaskLongClickListener implements AdapterView.OnItemLongClickListener {
    final MainActivity activity;

    public TaskLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        // The array order sets the index onClick receives: 0 edits, 1 deletes.
        new AlertDialog.Builder(activity).setItems(new String[]{"编辑", "删除"}, new TaskDialogClickListener(this, position))
                .setNegativeButton("取消", new TaskDialogCancelListener(this)).create().show();
        // consumed, so the row's click doesn't also select the task and close the drawer
        return true;
    }
}
