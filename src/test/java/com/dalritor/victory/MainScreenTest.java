package com.dalritor.victory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalritor.victory.activity.MainActivity;
import com.dalritor.victory.dao.Task;
import com.dalritor.victory.dao.TaskDetail;
import com.dalritor.victory.service.AlertService;
import com.dalritor.victory.widget.calendarview.CalendarDay;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import unnamed.DateUtil;
import unnamed.FinishMode;

public class MainScreenTest extends AppTest {

	@Test
	public void deleteRemovesTheTaskAndItsDays() throws Exception {
		Task keep = addTask("读书", 3, 0, 0);
		Task gone = addTask("跑步", 3, 0, 0);
		finish(gone, 1);
		MainActivity activity = startMain();
		shadowOf(activity).clearStartedServices();
		activity.drawerList.getOnItemLongClickListener().onItemLongClick(activity.drawerList, null, 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

		assertEquals(1, activity.tasks.size());
		assertEquals(keep.getId(), activity.tasks.get(0).getId());
		assertNull(db().getTaskDao().queryForId(gone.getId()));
		assertEquals(0, db().getTaskDetailDao().queryForEq("taskId", gone.getId()).size());
		assertEquals(AlertService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void dragRewritesEveryOrderAndTheHighlightFollows() throws Exception {
		Task a = addTask("A", 0, 0, 0);
		Task b = addTask("B", 0, 0, 0);
		Task c = addTask("C", 0, 0, 0);
		MainActivity activity = startMain();
		activity.drawerList.moveItem(0, 2);

		List<Task> stored = db().getTaskDao().queryBuilder().orderBy("taskOrder", true).query();
		assertEquals(b.getId(), stored.get(0).getId());
		assertEquals(c.getId(), stored.get(1).getId());
		assertEquals(a.getId(), stored.get(2).getId());
		assertEquals(2, stored.get(2).getTaskOrder());
		assertEquals(2, activity.selectedTaskIndex);
	}

	@Test
	public void tappingARowShowsThatTask() throws Exception {
		addTask("读书", 2, 0, 0);
		Task run = addTask("跑步", 2, 0, 0);
		finish(run, 1);
		MainActivity activity = startMain();
		activity.drawerList.performItemClick(null, 1, 1);
		menu(activity);

		assertEquals("坚持 跑步", activity.getSupportActionBar().getTitle());
		assertEquals(context.getResources().getColor(R.color.finish), day(activity, 1).getPaintFillColor());
		assertEquals(context.getResources().getColor(R.color.noFinish), day(activity, 2).getPaintFillColor());
		// The alert was at 00:00 today, so the clock counts up from it.
		assertEquals("已超过预定时间 00:00", ((android.widget.TextView) activity.findViewById(R.id.textview_stop_watch_message)).getText().toString());
	}

	@Test
	public void finishTodayStoresAFinishedDay() throws Exception {
		Task task = addTask("读书", 0, 0, 0);
		MainActivity activity = startMain();
		assertEquals("完成", menu(activity).findItem(3).getTitle());
		clickMenu(activity, 3);

		List<TaskDetail> days = db().getTaskDetailDao().queryForEq("taskId", task.getId());
		assertEquals(1, days.size());
		assertEquals(DateUtil.formatDate(Calendar.getInstance().getTime()), days.get(0).getDate());
		assertEquals(FinishMode.FINISH, days.get(0).getFinishType());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.stop_watch_finish_message).getVisibility());
		// Done today and no Weibo token: nothing left to offer.
		assertEquals(0, menu(activity).size());
	}

	@Test
	public void calendarDayUndoesAFinishedDayAndBackFillsAMissedOne() throws Exception {
		Task task = addTask("读书", 3, 0, 0);
		finish(task, 1);
		MainActivity activity = startMain();

		tap(activity, 1);
		assertEquals("撤销?", activity.actionText.getText().toString());
		activity.actionButton.performClick();
		assertEquals(0, db().getTaskDetailDao().queryForEq("taskId", task.getId()).size());

		tap(activity, 2);
		assertEquals("补录?", activity.actionText.getText().toString());
		activity.actionButton.performClick();
		List<TaskDetail> days = db().getTaskDetailDao().queryForEq("taskId", task.getId());
		assertEquals(1, days.size());
		assertEquals(DateUtil.formatDate(day(activity, 2).getDate()), days.get(0).getDate());

		tap(activity, -1);
		assertNotEquals(View.VISIBLE, activity.detailLayer.getVisibility());
	}

	/** Taps the calendar cell daysAgo days before today and lets the panel's animation end. */
	private void tap(MainActivity activity, int daysAgo) {
		day(activity, daysAgo).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private CalendarDay day(MainActivity activity, int daysAgo) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -daysAgo);
		return find((ViewGroup) activity.findViewById(R.id.CalnedarView), DateUtil.formatDate(day.getTime()));
	}

	private CalendarDay find(ViewGroup group, String date) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof CalendarDay && date.equals(DateUtil.formatDate(((CalendarDay) child).getDate()))) {
				return (CalendarDay) child;
			}
			if (child instanceof ViewGroup && find((ViewGroup) child, date) != null) {
				return find((ViewGroup) child, date);
			}
		}
		return null;
	}
}
