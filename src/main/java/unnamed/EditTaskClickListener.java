/*
 * Builds today's date at the picked hour and minute, then uses the ORMLite dao either to create a
 * Task, when the dialog has none, or to update the dialog's task. After a successful write it
 * starts AlertService and tells the activity what to show. A SQLException skips both of those
 * steps and shows a failure toast and a log entry instead.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.dalritor.victory.dao.Task;
import com.dalritor.victory.dialog.EditTaskDialog;
import com.dalritor.victory.service.AlertService;

import java.sql.SQLException;
import java.util.Calendar;

/**
 * OK button of EditTaskDialog: stores a new task, or the edited one, then restarts AlertService and
 * tells the activity which task to show.
 */
public class EditTaskClickListener implements DialogInterface.OnClickListener {
    final EditTaskDialog dialog;

    public EditTaskClickListener(EditTaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Activity activity = dialog.getActivity();
        String title = dialog.titleEdit.getText().toString();
        // Today at the picked hour and minute.
        Calendar alertTime = Calendar.getInstance();
        alertTime.set(Calendar.HOUR_OF_DAY, dialog.timePicker.getCurrentHour());
        alertTime.set(Calendar.MINUTE, dialog.timePicker.getCurrentMinute());
        // Zeroing the seconds and milliseconds puts the alert exactly on the picked minute.
        alertTime.set(Calendar.SECOND, 0);
        alertTime.set(Calendar.MILLISECOND, 0);
        try {
            Dao taskDao = dialog.dbHelper.getTaskDao();
            if (dialog.task == null) {
                Task task = new Task();
                task.setTitle(title);
                // The start date is set only when a task is created, so an edit keeps the original
                // start date.
                task.setStartDate(DateUtil.formatDate(alertTime.getTime()));
                task.setAlertTime(alertTime.getTime());
                // Puts the new task after the highest taskOrder: a highest of 4 gives 5, and an
                // empty table gives 0.
                Task last = (Task) taskDao.queryBuilder().orderBy("taskOrder", false).queryForFirst();
                task.setTaskOrder(last == null ? 0 : last.getTaskOrder() + 1);
                taskDao.create(task);
                Log.d(EditTaskDialog.getDialogTag(dialog), "数据库-添加成功。" + task);
            } else {
                dialog.task.setTitle(title);
                dialog.task.setAlertTime(alertTime.getTime());
                taskDao.update(dialog.task);
                Log.d(EditTaskDialog.getDialogTag(dialog), "数据库-修改成功。" + dialog.task);
            }
            activity.startService(new Intent(activity, AlertService.class));
            // The activity must implement TimeSelectListener, or the cast throws. A new task
            // resets the view, and an edited task is selected by its id.
            if (dialog.task == null) {
                ((TimeSelectListener) activity).onReset();
            } else {
                ((TimeSelectListener) activity).onSelect(dialog.task.getId());
            }
        } catch (SQLException e) {
            // The long toast tells the user that saving failed.
            Toast.makeText(activity, "保存失败", Toast.LENGTH_LONG).show();
            Log.e(EditTaskDialog.getDialogTag(dialog), "数据库-保存失败。", e);
        }
    }
}
