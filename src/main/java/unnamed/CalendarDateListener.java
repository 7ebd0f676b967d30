/*
 * Responds to a date picked on the calendar for the task at activity.selectedTaskIndex. It looks
 * in activity.taskDetails for a record whose date string equals the chosen date. If one is found,
 * the detail panel is filled as done with an undo action. Otherwise a back-fill action is offered
 * for dates from the task's start up to, but not including, today, and the panel is hidden for any
 * other date. Text written to detailIdText later tells UndoClickListener which of the two actions
 * to run.
 */
package unnamed;

import android.view.View;

import com.dalritor.victory.R;
import com.dalritor.victory.activity.MainActivity;
import com.dalritor.victory.dao.Task;
import com.dalritor.victory.dao.TaskDetail;

import java.util.Calendar;
import java.util.Date;

public class CalendarDateListener implements DateSelectListener {
    final MainActivity activity;

    public CalendarDateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(Date date) {
        // With no tasks, the panel keeps whatever state it already had.
        if (null == activity.tasks || activity.tasks.size() <= 0) {
            return ;
        }

        // selectedTaskIndex must be a valid index into tasks, or get throws.
        Task task = activity.tasks.get(activity.selectedTaskIndex);

        // 查找本地完成的任务记录
        TaskDetail currDetail = null;
        for(TaskDetail taskDetail : activity.taskDetails) {
            // The match compares formatted date strings, so the time of day in date is ignored,
            // and the first matching record wins.
            if(DateUtil.formatDate(date).equals(taskDetail.getDate())) {
                currDetail = taskDetail;
                break;
            }
        }

        if(null != currDetail) {
            saveDetailEdit(activity, date, currDetail);
            activity.detailLayer.startAnimation(activity.showAnimation);
        } else {
            // 日期在开始日期之后、早于当前时间且不是今天，才可以补录数据
            if (DateUtil.parseDate(task.getStartDate()).compareTo(date) <= 0 &&
                    date.compareTo(Calendar.getInstance().getTime()) <= 0 &&
                    !DateUtil.formatDate(date).equals(DateUtil.formatDate(Calendar.getInstance().getTime()))) {
                // Reached only if start date ≤ date ≤ now and date is not today. Example: a task
                // started on day 1 and today is day 10; day 5 lands here, while day 10 and day 12
                // hide the panel.
                activity.detailLayer.clearAnimation();
                activity.detailLayer.setVisibility(View.VISIBLE);
                activity.detailLayer.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.background_calendar_detail_nofinish));
                activity.dateText.setText(DateUtil.formatDate(date));
                // An empty id marks the panel as a back-fill for UndoClickListener.
                activity.detailIdText.setText("");
                activity.statusText.setText("未完成");
                activity.doneTimeText.setText("");
                activity.actionButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.background_calendar_detail_finish));
                activity.closeButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.background_calendar_detail_nofinish));
                activity.actionText.setText("补录?");
                activity.detailLayer.startAnimation(activity.showAnimation);
            } else {
                // INVISIBLE keeps the panel's layout space, unlike the GONE used when the hide
                // animation ends.
                activity.detailLayer.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Fills the panel for a recorded completion, swapping the close and action backgrounds
     * relative to the back-fill case. The record id placed in detailIdText makes the action button
     * delete that record.
     */
    private void saveDetailEdit(MainActivity activity, Date date, TaskDetail taskDetail) {
        activity.detailLayer.clearAnimation();
        activity.detailLayer.setVisibility(View.VISIBLE);
        activity.detailLayer.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.background_calendar_detail_finish));
        activity.dateText.setText(DateUtil.formatDate(date));
        activity.detailIdText.setText(String.valueOf(taskDetail.getId()));
        activity.statusText.setText("已完成");
        activity.doneTimeText.setText("完成时间 " + taskDetail.getDoneTime());
        activity.closeButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.background_calendar_detail_finish));
        activity.actionButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.background_calendar_detail_nofinish));
        activity.actionText.setText("撤销?");
    }
}
