/*
 * Keeps the next reminder alarm set for tasks stored in the database. Each start reads
 * is_show_notify; when it is on, scheduleAlerts marks tasks with a TaskDetail row for today as
 * finished, moves each unfinished task's alert time to its next occurrence, and sets one
 * RTC_WAKEUP broadcast to AlertReceiver per task at the earliest time. AlertReceiver restarts this
 * service after each alert, so alarms are chained one time at a time. Every alarm uses the task id
 * as request code, which is how cancelAlarm finds it.
 */
package com.dalritor.victory.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.dalritor.victory.dao.Task;
import com.dalritor.victory.dao.TaskDBHelper;
import com.dalritor.victory.dao.TaskDetail;
import com.dalritor.victory.receiver.AlertReceiver;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import unnamed.DateUtil;

/**
 * Schedules a wake-up alarm for each task that has the earliest reminder not finished today, from
 * the tasks stored in the database.
 */
public class AlertService extends Service {
	private String logTag = AlertService.class.getName();
	/**
	 * Returned to binding clients so in-process callers can reach this instance through
	 * getService.
	 */
	private final IBinder binder = new LocalBinder(this);
	TaskDBHelper dbHelper;
	List<Task> tasks;
	AlarmManager alarmManager;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		Intent intent;
		PendingIntent alarmIntent;
		
		intent = new Intent(this, AlertReceiver.class);
		alarmIntent = PendingIntent.getActivity(this, 0, intent, 0);
		alarmManager.cancel(alarmIntent);
		// Pairs with the single getHelper call made in onStartCommand.
		OpenHelperManager.releaseHelper();
		
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(logTag, "===onStartCommand===");
		// 获取数据库帮助类和闹钟服务
		if (dbHelper == null) { // 每个服务实例只取一次，onDestroy中释放
			dbHelper = OpenHelperManager.getHelper(this, TaskDBHelper.class);
		}
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// 调用设置所有闹钟方法
		scheduleAlerts();
		return super.onStartCommand(intent, flags, startId);
	}

	public void scheduleAlerts() {
		// 获取数据库中所有任务
		// 选择今日未完成且提醒时间最早的任务
		// 设置闹钟提醒

		try {
			boolean isShowNotify;
			SharedPreferences prefs;
			Calendar alertTime = null;

			// 读设置
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			isShowNotify = prefs.getBoolean("is_show_notify", false);

			// 如果设置中启用提醒，则查找任务，并设置闹钟
			if (isShowNotify) {
				Log.d(logTag, "获取数据库任务数据，并计算下一个提醒时间。");

				// 获取全部任务
				tasks = dbHelper.getTaskDao().queryForAll();

				// 获取当前日期今天已完成的任务，并标注已完成。
				List<TaskDetail> taskDetails;
				HashMap<Integer, Object> finishedTasks = new HashMap<Integer, Object>();
				// A task counts as done today when any TaskDetail row has today's date as
				// formatted by DateUtil.formatDate. The map serves only as a set of task ids, so
				// repeated rows for one task are harmless.
				taskDetails = dbHelper.getTaskDetailDao().queryForEq("date", DateUtil.formatDate(Calendar.getInstance().getTime()));
				for (TaskDetail taskDetail : taskDetails) {
					if (!finishedTasks.containsKey(taskDetail.taskId)) {
						finishedTasks.put(taskDetail.taskId, null);
					}
				}
				for (Task task : tasks) {
					if (finishedTasks.containsKey(task.getId())) {
						task.setIsTodayFinished(true);
					} else {
						task.setIsTodayFinished(false);
					}
				}

				// 遍历任务列表，找到第一个未完成且最近的提醒。
				Calendar now = Calendar.getInstance();
				List<Task> earliestTasks = new ArrayList<Task>();
				for (Task task : tasks) {
					// 获取任务提醒时间
					Calendar taskTime = Calendar.getInstance();
					// The stored alert time supplies only the time of day, because the date fields
					// are then replaced with today's; a stored 09:00 becomes today 09:00.
					taskTime.setTime(task.getAlertTime());

					// 修改提醒时间为最近日期，后筛选日期最早的提醒时间。
					taskTime.set(Calendar.YEAR, now.get(Calendar.YEAR));
					taskTime.set(Calendar.MONTH, now.get(Calendar.MONTH));
					taskTime.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));

					// 如果今日还未完成，则参与筛选。
					if (!task.getIsTodayFinished()) {
						// 如果修改后的提醒时间小于当前时间，则修改到明天。
						if (taskTime.getTime().compareTo(now.getTime()) < 0) {
							// Calendar is lenient by default, so the 31st plus one rolls to the
							// first of the next month. Example at 14:00: a 09:00 reminder moves to
							// tomorrow 09:00, while a 20:00 one stays today and is earlier.
							taskTime.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) + 1);
						}

						// 如果是第一个加入的任务，直接记录提醒时间。
						if (null == alertTime) {	
							// Tasks finished today never reach here, so their next-day reminder
							// waits for a later run. The first candidate seeds alertTime; a tie is
							// added, an earlier time resets the list, and a later time is ignored.
							earliestTasks.add(task);
							alertTime = Calendar.getInstance();
							alertTime.setTime(taskTime.getTime());
							
						} else {
							// 存在同时提醒的多个任务
							if (0 == taskTime.getTime().compareTo(alertTime.getTime())) {
								earliestTasks.add(task);
								alertTime.setTime(taskTime.getTime());
							} else if (taskTime.getTime().compareTo(alertTime.getTime()) < 0) {
								earliestTasks.clear();
								earliestTasks.add(task);
								alertTime.setTime(taskTime.getTime());
							}
						}
					}
				}

				// alertTime is set whenever the list is non-empty, since both are filled together.
				if (null != earliestTasks && earliestTasks.size()>0) {
					Intent intent;
					PendingIntent alarmIntent;

					// 提醒时间一样的多个任务各用一个闹钟，请求码为任务id；先取消所有任务之前的闹钟。
					cancelAlarms();
					// 设置闹钟提醒
					for (Task task : earliestTasks) {
						intent = new Intent(getApplicationContext(), AlertReceiver.class);
						intent.putExtra("taskId", task.getId());
						intent.putExtra("taskTitle", task.getTitle());
						// FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent
						// for the same task id, so the alert carries the task's current title.
						alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), task.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
						// 取消之前的闹钟
						alarmManager.cancel(alarmIntent);
						alarmManager.set(AlarmManager.RTC_WAKEUP, alertTime.getTimeInMillis(), alarmIntent);
						Log.d(logTag, "设置提醒闹钟：" + task.getTitle() + ", " + DateUtil.formatDateTime(alertTime.getTime()));
					}
				} else {
					Log.d(logTag, "没有预定时间需要提醒。");
					// No candidate means there are no tasks or every task is done today, so
					// earlier alarms are removed.
					cancelAlarms();
				}
			} else {
				Log.d(logTag, "未启用提醒设置，停止所有提醒。");
				cancelAlarms();
			}
		} catch (Exception ex) {
			// Any failure, including a database error, is only printed, and alarms stay as they
			// were at that point.
			ex.printStackTrace();
		}
	}

	public void cancelAlarms() throws SQLException {
		for (Task task : (List<Task>) dbHelper.getTaskDao().queryForAll()) {
			cancelAlarm(this, task.getId());
		}
		Log.d(logTag, "停止所有闹钟");
	}

	/**
	 * This must match the broadcast PendingIntent used in scheduleAlerts (same class and the task's
	 * id as request code), or cancel has no effect.
	 */
	public static void cancelAlarm(Context context, int taskId) {
		Intent intent = new Intent(context, AlertReceiver.class);
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context.getApplicationContext(), taskId, intent, 0);
		((AlarmManager) context.getSystemService(ALARM_SERVICE)).cancel(alarmIntent);
	}

	public static class LocalBinder extends Binder
	{
	  final AlertService service;

	  public LocalBinder(AlertService service)
	  {
	    this.service = service; }
	  public AlertService getService() {
	    return this.service;
	  }
	}
}
