/*
 * Handles the choice made in a task row's long-press menu: item 0 opens an edit dialog for the
 * task at the captured position, and item 1 deletes that task together with its detail rows and
 * alarm. It reaches the activity's tasks list, database helper and selected index through the
 * parent long-click listener, so the position must still match tasks when an item is chosen. After
 * a delete it shifts the selected index, refreshes the activity and starts AlertService.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.dalritor.victory.dao.Task;
import com.dalritor.victory.dialog.EditTaskDialog;
import com.dalritor.victory.service.AlertService;

class TaskDialogClickListener implements DialogInterface.OnClickListener {
    final TaskLongClickListener parent;
    private final int position;

    TaskDialogClickListener(TaskLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which is the index into the item array built by TaskLongClickListener, where 0 is "编辑"
        // and 1 is "删除"; any other value does nothing.
        switch (which) {
            case 0:
                EditTaskDialog editTaskDialog = new EditTaskDialog();
                Bundle arguments = new Bundle();
                // position was captured when the dialog opened, so tasks must still hold the
                // same entries when an item is picked.
                arguments.putInt("taskId", parent.activity.tasks.get(position).getId());
                editTaskDialog.setArguments(arguments);
                editTaskDialog.show(parent.activity.getSupportFragmentManager(), "editTask");
                break;
            case 1:
                //第一个是选择删除Task，第二个是选择删除TaskDetail
                try {
                    Dao taskDao = parent.activity.dbHelper.getTaskDao();
                    Dao taskDetailDao = parent.activity.dbHelper.getTaskDetailDao();
                    taskDao.delete(parent.activity.tasks.get(position));
                    DeleteBuilder deleteBuilder = taskDetailDao.deleteBuilder();
                    // Detail rows are matched by their taskId column, so every detail of the task
                    // goes, while the task row itself was removed as an entity just above.
                    deleteBuilder.where().eq("taskId", parent.activity.tasks.get(position).getId());
                    deleteBuilder.delete();
                    // AlertService cancels only the alarms of the tasks it still finds, so this task's goes here.
                    AlertService.cancelAlarm(parent.activity, parent.activity.tasks.get(position).getId());
                    Toast.makeText(parent.activity, "删除成功", Toast.LENGTH_LONG).show();
                    // tasks is only reloaded by refresh, so position still points at the
                    // deleted task here.
                    Log.d(parent.activity.logTag,"数据库-删除成功。"+parent.activity.tasks.get(position).toString());
                    // Example: with selectedTaskIndex 3, deleting row 1 makes it 2, so the same
                    // task stays highlighted after refresh; deleting row 5 leaves it at 3.
                    if (position == parent.activity.selectedTaskIndex) {//如果要删除的id是高亮的id，那么先将高亮id设置到0
                        parent.activity.selectedTaskIndex = 0;
                        parent.activity.refresh();
                    } else if (position < parent.activity.selectedTaskIndex) {//删除高亮行上面的行，高亮id跟着上移一位
                        parent.activity.selectedTaskIndex--;
                        parent.activity.refresh();
                    } else {
                        parent.activity.refresh();
                    }
                    // The service is started only after refresh, once the rows are already gone
                    // from the database.
                    Intent intent = new Intent(parent.activity, AlertService.class);
                    parent.activity.startService(intent);
                } catch (Exception e) {
                    Toast.makeText(parent.activity, "删除失败", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
