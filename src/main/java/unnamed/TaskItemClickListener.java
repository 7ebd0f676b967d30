/*
 * When a drawer entry is tapped, this checks it, shows that task's title in the action bar, closes
 * the drawer, stores the position as selectedTaskIndex and refreshes the activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dalritor.victory.activity.MainActivity;

public class TaskItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    public TaskItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.drawerList.setItemChecked(position, true);
        // The list position is used directly as an index into activity.tasks, so the drawer's
        // order must match tasks.
        activity.getSupportActionBar().setTitle(activity.tasks.get(position).getTitle());
        activity.drawerLayout.closeDrawer(activity.drawerList);
        activity.selectedTaskIndex = position;
        activity.refresh();
    }
}
