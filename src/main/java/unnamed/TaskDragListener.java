/*
 * Saves a drag-and-drop reorder of the task list. On drop it moves the task within the activity's
 * tasks list, writes each task's list index to the database as its order, and keeps the
 * highlighted index on the same task; drag and remove do nothing.
 */
package unnamed;

import com.j256.ormlite.dao.Dao;
import com.dalritor.victory.activity.MainActivity;
import com.dalritor.victory.dao.Task;
import com.mobeta.android.dslv.DragSortListView;

import java.sql.SQLException;

public class TaskDragListener implements DragSortListView.DragSortListener {
    final MainActivity activity;

    public TaskDragListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drag(int from, int to) {
    }

    @Override
    public void drop(int from, int to) {
            if (activity.tasks != null && activity.tasks.size() > 0) {//判断列表有值，并已经创建
                Task currentTask = activity.tasks.get(from);//容器中一直保留当前被移动的task
                // The highlighted task is captured before the move so its new index can be found
                // afterwards: with tasks A,B,C and A selected, drop(0,2) gives B,C,A and the loop
                // sets selectedTaskIndex to 2.
                Task orignalTask = activity.tasks.get(activity.selectedTaskIndex);
                activity.tasks.remove(from);//从旧的位置移除掉
                activity.tasks.add(to, currentTask);//移动到新的位置

                try {
                    //修改高亮id
                    Dao taskDao = activity.dbHelper.getTaskDao();
                    for (int n = 0; n < activity.tasks.size(); n++) {
                        //更新该新的order到数据库中
                        int temp_id = activity.tasks.get(n).getId();
                        if (orignalTask.getId() == temp_id) {
                            activity.selectedTaskIndex = n;
                        }
                        // Rows are re-read by id and updated one at a time, so a failure midway
                        // leaves earlier rows renumbered and later ones not.
                        Task updateTask = (Task) taskDao.queryForId(temp_id);
                        updateTask.setTaskOrder(n);
                        taskDao.update(updateTask);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                activity.leftMenuAdapter.setSelectedPosition(activity.selectedTaskIndex);
            }
    }

    @Override
    public void remove(int which) {
    }
}
