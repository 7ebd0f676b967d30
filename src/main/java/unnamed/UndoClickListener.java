/*
 * Handles the detail panel's action button, picking the operation from detailIdText. A non-empty
 * id deletes that task detail record; an empty one adds a finished record for the date shown. Each
 * success shows a toast, starts the hide animation and refreshes the activity. Failures leave the
 * panel open.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalritor.victory.activity.MainActivity;
import com.dalritor.victory.dao.Task;
import com.dalritor.victory.dao.TaskDetail;

import java.util.Calendar;

class UndoClickListener implements View.OnClickListener {
    final ShowDetailAnimListener parent;

    UndoClickListener(ShowDetailAnimListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if(!TextUtils.isEmpty(parent.activity.detailIdText.getText())) {
            // 如果detail id控件不为空, 表示为undo操作
            int id = Integer.parseInt(parent.activity.detailIdText.getText().toString());
            // Only the delete and the steps after it sit inside this try. Any exception there
            // skips the hide and refresh and shows a retry toast instead.
            try {
                parent.activity.dbHelper.getTaskDetailDao().deleteById(id);
                Toast.makeText(parent.activity, "撤销成功。", Toast.LENGTH_SHORT).show();
                parent.activity.detailLayer.startAnimation(parent.activity.hideAnimation);
                parent.activity.refresh();
            } catch (Exception e) {
                Toast.makeText(parent.activity, "撤销失败，请重试。", Toast.LENGTH_SHORT).show();
            }
        } else {
            // 如果detail id控件为空, 表示为补录操作
            if(null != parent.activity.tasks && parent.activity.tasks.size() > 0) {
                // Uses the selected task at selectedTaskIndex, the date shown in dateText, and the
                // current time as the done time.
                Task task = parent.activity.tasks.get(parent.activity.selectedTaskIndex);
                // With no tasks, this branch creates nothing and the click has no effect.
                TaskDetail taskDetail = new TaskDetail();
                taskDetail.setTaskId(task.getId());
                // The record's date is the text shown in dateText, which CalendarDateListener
                // wrote with DateUtil.formatDate.
                taskDetail.setDate(parent.activity.dateText.getText().toString());
                // The done time is the current moment, formatted with both date and time.
                String date = DateUtil.formatDateTime(Calendar.getInstance().getTime());
                taskDetail.setDoneTime(date);
                taskDetail.setFinishType(FinishMode.FINISH);
                // On a false return nothing further happens here: no toast, and the panel stays
                // open.
                if (MainActivity.addTaskDetail(parent.activity, taskDetail)) {
                    Toast.makeText(parent.activity, "补录成功\n完成时间:" + date, Toast.LENGTH_SHORT).show();
                    parent.activity.detailLayer.startAnimation(parent.activity.hideAnimation);
                    parent.activity.refresh();
                }

            }
        }
    }
}
