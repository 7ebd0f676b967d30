/*
 * Drives MainActivity through its drawer, options menu and calendar detail panel, then checks the
 * database, the scheduled alarms and the screen state. Tasks and finished days are seeded with
 * AppTest's helpers before startMain launches the screen, so the activity loads them on creation.
 * Taps on the drawer go through performItemClick, or through real touch events when a long press
 * is needed. Calendar taps are handed straight to CalendarDateListener. Menu actions are triggered
 * by id through clickMenu, which builds the menu first.
 */
package com.dalritor.victory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalritor.victory.activity.MainActivity;
import com.dalritor.victory.dao.Task;
import com.dalritor.victory.dao.TaskDetail;
import com.dalritor.victory.service.AlertService;
import com.dalritor.victory.widget.calendarview.CalendarDay;
import com.dalritor.victory.widget.calendarview.CalendarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.CalendarDateListener;
import unnamed.DateUtil;
import unnamed.FinishMode;

public class MainScreenTest extends AppTest {

	@Test
	public void deleteRemovesTheTaskAndItsDaysAndKeepsTheSelection() throws Exception {
		// All three tasks started three days ago and alert at 00:00. Only 甲 has a finished day, so
		// there is a detail row for the delete to remove.
		Task gone = addTask("甲", 3, 0, 0);
		addTask("乙", 3, 0, 0);
		Task kept = addTask("丙", 3, 0, 0);
		finish(gone, 1);
		MainActivity activity = startMain();
		// Selects the third row, 丙, as the shown task.
		activity.drawerList.performItemClick(null, 2, 2);
		// Clears the services started at launch, so the later check sees only the one started by
		// the delete.
		shadowOf(activity).clearStartedServices();
		// None of the three is finished today, so all three tie for tomorrow's 00:00 and get one
		// alarm each.
		reminders(true);
		assertEquals(3, startAlertService().size());
		// The press opens the dialog and leaves the selection as it was.
		longPress(activity, 0);
		assertEquals(kept.getId(), activity.tasks.get(activity.selectedTaskIndex).getId());
		// The second item of the row's dialog is the delete action.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

		assertEquals(2, activity.tasks.size());
		assertNull(db().getTaskDao().queryForId(gone.getId()));
		// The task's finished days go with it, not only its task row.
		assertEquals(0, db().getTaskDetailDao().queryForEq("taskId", gone.getId()).size());
		// The delete restarts AlertService, which leaves alarms only for the two tasks that
		// remain.
		assertEquals(AlertService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertEquals(2, alarms().size());
		// The rows below the deleted one moved up, and the selection with them.
		assertEquals(kept.getId(), activity.tasks.get(activity.selectedTaskIndex).getId());
		// The menu is built before the action bar title is read.
		menu(activity);
		assertEquals("坚持 丙", activity.getSupportActionBar().getTitle());
	}

	@Test
	public void dragRewritesEveryOrderAndTheHighlightFollows() throws Exception {
		// Stored orders start as A=0, B=1 and C=2, and A is the task shown at launch.
		Task a = addTask("A", 0, 0, 0);
		Task b = addTask("B", 0, 0, 0);
		Task c = addTask("C", 0, 0, 0);
		MainActivity activity = startMain();
		// Moving row 0 to row 2 gives B=0, C=1 and A=2, and the selected index moves with A from 0
		// to 2.
		activity.drawerList.moveItem(0, 2);

		// The tasks are read back by their stored taskOrder, not by id, so the order written by
		// the drag is what gets checked.
		List<Task> stored = db().getTaskDao().queryBuilder().orderBy("taskOrder", true).query();
		assertEquals(b.getId(), stored.get(0).getId());
		assertEquals(c.getId(), stored.get(1).getId());
		assertEquals(a.getId(), stored.get(2).getId());
		assertEquals(2, stored.get(2).getTaskOrder());
		assertEquals(2, activity.selectedTaskIndex);
	}

	@Test
	public void tappingARowShowsThatTask() throws Exception {
		// 读书 is finished today and 跑步 is not. Both started two days ago.
		finish(addTask("读书", 2, 0, 0), 0);
		addTask("跑步", 2, 0, 0);
		MainActivity activity = startMain();
		// The first task is shown at launch, so today's cell carries the finish colour.
		assertEquals(context.getResources().getColor(R.color.finish), today(activity).getPaintFillColor());
		activity.drawerList.performItemClick(null, 1, 1);
		menu(activity);

		assertEquals("坚持 跑步", activity.getSupportActionBar().getTitle());
		// Today is still open for 跑步: its cell is uncoloured, and the clock counts up from the 00:00 alert.
		assertEquals(Color.WHITE, today(activity).getPaintFillColor());
		assertEquals("已超过预定时间 00:00", ((android.widget.TextView) activity.findViewById(R.id.textview_stop_watch_message)).getText().toString());
	}

	@Test
	public void finishTodayStoresAFinishedDay() throws Exception {
		Task task = addTask("读书", 0, 0, 0);
		MainActivity activity = startMain();
		// Menu id 3 is the finish action while today is still open.
		assertEquals("完成", menu(activity).findItem(3).getTitle());
		// clickMenu builds the menu, clicks the item and lets the main looper run what the click
		// posted.
		clickMenu(activity, 3);

		List<TaskDetail> days = db().getTaskDetailDao().queryForEq("taskId", task.getId());
		assertEquals(1, days.size());
		// The finished day is stored under today's formatted date.
		assertEquals(DateUtil.formatDate(Calendar.getInstance().getTime()), days.get(0).getDate());
		assertEquals(FinishMode.FINISH, days.get(0).getFinishType());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.stop_watch_finish_message).getVisibility());
		// Done today and no Weibo token: nothing left to offer.
		assertEquals(0, menu(activity).size());
	}

	@Test
	public void calendarDayUndoesAFinishedDayAndBackFillsAMissedOne() throws Exception {
		// Started three days ago and finished only yesterday, so two days ago and today stay open.
		Task task = addTask("读书", 3, 0, 0);
		finish(task, 1);
		MainActivity activity = startMain();

		// Yesterday is finished, so the panel offers to undo it, and the button removes that day's
		// detail row.
		tap(activity, 1);
		assertEquals("撤销?", activity.actionText.getText().toString());
		activity.actionButton.performClick();
		assertEquals(0, db().getTaskDetailDao().queryForEq("taskId", task.getId()).size());

		// Two days ago is a missed day, so the panel offers to back-fill it, and the button stores
		// a detail under that date.
		tap(activity, 2);
		assertEquals("补录?", activity.actionText.getText().toString());
		activity.actionButton.performClick();
		List<TaskDetail> days = db().getTaskDetailDao().queryForEq("taskId", task.getId());
		assertEquals(1, days.size());
		assertEquals(date(2), days.get(0).getDate());

		tap(activity, 2);
		// A negative count gives tomorrow. After the tap on day 2 opened the panel, a tap on a
		// future day closes it.
		tap(activity, -1);
		assertNotEquals(View.VISIBLE, activity.detailLayer.getVisibility());

		// A back-fill that can't be stored says so, and only so, and keeps the panel open.
		tap(activity, 3);
		// Dropping the detail table makes the next insert fail.
		db().getWritableDatabase().execSQL("DROP TABLE taskdetail");
		// Resets the toast record so the count below covers only the failed back-fill.
		ShadowToast.reset();
		activity.actionButton.performClick();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("添加任务失败。", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.detailLayer.getVisibility());
	}

	/** Holds a finger on the drawer's row past the long-press time, then lifts it. */
	private void longPress(MainActivity activity, int position) {
		View row = activity.drawerList.getChildAt(position);
		// The x coordinate is the row's centre in its own width, and y is the row's centre in the
		// list's coordinates, since the event goes to the list.
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		activity.drawerList.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Idling one second on the main looper lets the posted long-press check fire while the
		// finger is still down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The up event reuses the down time, so the list treats both events as one gesture.
		activity.drawerList.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Hands the date daysAgo days before today to the calendar's listener, as a tap on its cell does
	 * (the calendar may not show that day), and lets the panel's animation end.
	 */
	private void tap(MainActivity activity, int daysAgo) {
		// parseDate turns the formatted day back into a Date, so the listener gets a date without
		// a time of day.
		new CalendarDateListener(activity).onDateSelected(DateUtil.parseDate(date(daysAgo)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * A negative daysAgo gives a later day, for example -1 gives tomorrow.
	 */
	private String date(int daysAgo) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -daysAgo);
		return DateUtil.formatDate(day.getTime());
	}

	private CalendarDay today(MainActivity activity) {
		// Today always falls in the month shown at launch, so the lookup finds a cell.
		return cell((CalendarView) activity.findViewById(R.id.CalnedarView), new Date());
	}
}
