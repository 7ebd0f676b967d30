/*
 * Covers the first-launch intro, AlertService's alarm scheduling, the reminder notification, the
 * boot receiver and the database upgrade. Two stored flags drive the app here: "isRunedApp" in the
 * "victory" preferences decides whether MainActivity diverts to the intro, and the default
 * preference "is_show_notify" decides whether alarms are set and whether boot starts the service.
 * Tasks and finished days are seeded through AppTest's helpers. Each test's database is closed
 * after it runs.
 */
package com.dalritor.victory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.dalritor.victory.activity.IntroduceActivity;
import com.dalritor.victory.activity.MainActivity;
import com.dalritor.victory.dao.Task;
import com.dalritor.victory.receiver.AlertReceiver;
import com.dalritor.victory.service.AlertService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

public class IntroReminderTest extends AppTest {
	/**
	 * The cast lets shadowOf(app) report activities and services started anywhere in the app, not
	 * only those started by one activity.
	 */
	private final Application app = (Application) context;

	@Test
	public void introShowsOnFirstLaunchUntilItsLastPageIsDone() {
		// No "isRunedApp" flag is stored yet, so this launch counts as the first and MainActivity
		// starts the intro.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent intro = shadowOf(main).getNextStartedActivity();
		assertEquals(IntroduceActivity.class.getName(), intro.getComponent().getClassName());

		// The intro is built from the very intent MainActivity sent, so it receives whatever
		// extras that intent carries.
		IntroduceActivity activity = Robolectric.buildActivity(IntroduceActivity.class, intro).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.IntroduceViewPager);
		assertEquals(3, pager.getAdapter().getCount());
		// Jumps straight to the third and last page without animating, and idle runs the pager's
		// posted work before the start button is pressed.
		pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.IntroduceStart).performClick();
		assertTrue(context.getSharedPreferences("victory", Context.MODE_PRIVATE).getBoolean("isRunedApp", false));
		assertTrue(activity.isFinishing());

		// With the flag now stored, a second launch must start no further activity, so the queue
		// comes back empty.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void alertServiceSetsTheNextUnfinishedAlertAndCancelsWhenOff() throws Exception {
		// This task alerts at 23:59 but is already finished today, and the test expects no alarm
		// for it.
		Task done = addTask("读书", 0, 23, 59);
		finish(done, 0);
		// Both remaining tasks alert at 00:00, so they tie for the earliest time.
		Task next = addTask("跑步", 0, 0, 0);
		Task same = addTask("游泳", 0, 0, 0);
		reminders(true);
		List<ScheduledAlarm> alarms = startAlertService();

		// One alarm for each of the tasks that share the earliest time.
		assertEquals(2, alarms.size());
		// Today's 00:00 has already passed, so the expected trigger is the same time one day later
		// (today 00:00 becomes tomorrow 00:00).
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.setTime(next.getAlertTime());
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(AlarmManager.RTC_WAKEUP, alarms.get(0).getType());
		assertEquals(tomorrow.getTimeInMillis(), alarms.get(0).getTriggerAtMs());
		assertEquals(tomorrow.getTimeInMillis(), alarms.get(1).getTriggerAtMs());
		// The two alarms are compared as sets because the test does not fix their order.
		assertEquals(new HashSet<>(Arrays.asList(next.getId(), same.getId())), new HashSet<>(Arrays.asList(
				taskId(alarms.get(0).operation), taskId(alarms.get(1).operation))));

		// The shadow lists only alarms that are still scheduled, so a count of zero shows the
		// earlier alarms were cancelled, not merely left unrenewed.
		reminders(false);
		assertEquals(0, startAlertService().size());
	}

	@Test
	public void reminderNotificationOpensItsTask() throws Exception {
		// The receiver is called directly with the extras an alarm carries, so no alarm has to
		// fire.
		Task other = addTask("读书", 0, 0, 0);
		Task task = addTask("跑步", 0, 8, 0);
		reminders(true);
		Intent alarm = new Intent(context, AlertReceiver.class).putExtra("taskId", task.getId()).putExtra("taskTitle", "跑步");
		new AlertReceiver().onReceive(context, alarm);

		List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("坚持跑步预定时间到。", shown.get(0).tickerText.toString());
		// Handling a reminder also starts AlertService again.
		assertEquals(AlertService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// A second task's reminder at the same time leaves the first one's tap on its own task.
		new AlertReceiver().onReceive(context, new Intent(alarm).putExtra("taskId", other.getId()).putExtra("taskTitle", "读书"));
		// The intent is read after the second reminder, so the first notification's PendingIntent
		// must still hold its own task id rather than the later one's.
		Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(task.getId(), tap.getIntExtra("taskId", 0));
		context.getSharedPreferences("victory", Context.MODE_PRIVATE).edit().putBoolean("isRunedApp", true).commit();
		// A copy is launched so that tap stays as saved for the second launch below.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(tap)).setup().get();
		// The menu is built before the title is read, as the title assertions here expect.
		menu(activity);
		assertEquals("坚持 跑步", activity.getSupportActionBar().getTitle());

		// The reminder of a task deleted since opens the app on the task it shows anyway.
		db().getTaskDao().delete(task);
		// Task 跑步 no longer exists, so the screen falls back to the one task left.
		activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
		menu(activity);
		assertEquals("坚持 读书", activity.getSupportActionBar().getTitle());
	}

	/**
	 * Returns 0 when the saved intent lacks the extra.
	 */
	private int taskId(PendingIntent operation) {
		return shadowOf(operation).getSavedIntent().getIntExtra("taskId", 0);
	}

	@Test
	public void bootStartsAlertServiceOnlyWithRemindersOn() {
		// Reminders are off by default, so the boot broadcast, delivered once the looper idles,
		// must start no service.
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());

		reminders(true);
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AlertService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void version1DatabaseGainsTaskOrderAndKeepsItsRow() throws Exception {
		// openOrCreateDatabase does not create missing parent directories, so the databases
		// directory is made first.
		context.getDatabasePath("carryon.db").getParentFile().mkdirs();
		SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("carryon.db"), null);
		// This is the version-1 table, which has no taskOrder column.
		v1.execSQL("CREATE TABLE `task` (`id` INTEGER PRIMARY KEY AUTOINCREMENT , `title` VARCHAR , `startDate` VARCHAR , "
				+ "`alertTime` VARCHAR , `finishDays` INTEGER )");
		v1.execSQL("INSERT INTO `task` (`title`, `startDate`) VALUES (?, ?)", new Object[] { "跑步", "2014-01-01" });
		// Stamping version 1 makes the helper run its upgrade when db() first opens the file.
		v1.setVersion(1);
		v1.close();

		// This first db() call opens the helper, which upgrades the file before the query runs.
		List<Task> tasks = db().getTaskDao().queryForAll();
		assertEquals(1, tasks.size());
		assertEquals("跑步", tasks.get(0).getTitle());
		// The existing row reads back with order 0 once the column is added.
		assertEquals(0, tasks.get(0).getTaskOrder());
	}
}
