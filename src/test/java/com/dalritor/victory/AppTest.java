package com.dalritor.victory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dalritor.victory.activity.MainActivity;
import com.dalritor.victory.dao.Task;
import com.dalritor.victory.dao.TaskDBHelper;
import com.dalritor.victory.dao.TaskDetail;
import com.dalritor.victory.service.AlertService;
import com.dalritor.victory.widget.calendarview.CalendarDay;
import com.dalritor.victory.widget.calendarview.CalendarView;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.DateUtil;
import unnamed.FinishMode;

/**
 * Base of the app's tests: Robolectric as the Android host, a fresh database each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected final Context context = RuntimeEnvironment.getApplication();

	/** ORMLite keeps one static helper per sandbox: close it so the next test opens its own. */
	@After
	public void closeDatabase() {
		OpenHelperManager.getHelper(context, TaskDBHelper.class).close();
		OpenHelperManager.setHelper(null);
	}

	protected TaskDBHelper db() {
		return OpenHelperManager.getHelper(context, TaskDBHelper.class);
	}

	/** A task started daysAgo days ago that alerts at hour:minute. */
	protected Task addTask(String title, int daysAgo, int hour, int minute) throws Exception {
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DAY_OF_MONTH, -daysAgo);
		Calendar alert = Calendar.getInstance();
		alert.set(Calendar.HOUR_OF_DAY, hour);
		alert.set(Calendar.MINUTE, minute);
		alert.set(Calendar.SECOND, 0);
		alert.set(Calendar.MILLISECOND, 0);
		Task task = new Task();
		task.setTitle(title);
		task.setStartDate(DateUtil.formatDate(start.getTime()));
		task.setAlertTime(alert.getTime());
		task.setTaskOrder((int) db().getTaskDao().countOf());
		db().getTaskDao().create(task);
		return task;
	}

	/** Marks the task done daysAgo days ago. */
	protected TaskDetail finish(Task task, int daysAgo) throws Exception {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -daysAgo);
		TaskDetail detail = new TaskDetail();
		detail.setTaskId(task.getId());
		detail.setDate(DateUtil.formatDate(day.getTime()));
		detail.setDoneTime("08:00");
		detail.setFinishType(FinishMode.FINISH);
		db().getTaskDetailDao().create(detail);
		return detail;
	}

	protected void reminders(boolean on) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_show_notify", on).commit();
	}

	/** Runs AlertService as a start does and returns the alarms then set. */
	protected List<ScheduledAlarm> startAlertService() {
		Robolectric.buildService(AlertService.class).create().startCommand(0, 1);
		return alarms();
	}

	protected List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/** MainActivity as the launcher starts it, the intro already seen. */
	protected MainActivity startMain() {
		context.getSharedPreferences("victory", Context.MODE_PRIVATE).edit().putBoolean("isRunedApp", true).commit();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The options menu as ActionBarSherlock builds it now. */
	protected RoboMenu menu(Activity activity) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		return menu;
	}

	protected void clickMenu(Activity activity, int id) {
		menu(activity);
		shadowOf(activity).clickMenuItem(id);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void openDrawer(MainActivity activity) {
		activity.drawerLayout.openDrawer(activity.drawerList);
		while (!activity.drawerLayout.isDrawerOpen(activity.drawerList)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			activity.drawerLayout.computeScroll();
		}
	}

	/** The calendar's cell for date's day, or null when the shown month lacks it. */
	protected CalendarDay cell(CalendarView view, Date date) {
		for (int r = 0; r < view.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) view.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				View child = row.getChildAt(c);
				if (child instanceof CalendarDay && DateUtil.formatDate(date).equals(DateUtil.formatDate(((CalendarDay) child).getDate()))) {
					return (CalendarDay) child;
				}
			}
		}
		return null;
	}
}
