/*
 * Handles a task's reminder alarm. When the is_show_notify preference is on, it posts a
 * notification that opens MainActivity with the task's id, then starts AlertService so the next
 * alarm gets scheduled. When the preference is off it only logs, and no further alarm is scheduled
 * from here.
 */
package com.dalritor.victory.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dalritor.victory.R;
import com.dalritor.victory.activity.MainActivity;
import com.dalritor.victory.service.AlertService;

public class AlertReceiver extends BroadcastReceiver {
	private String logTag = AlertReceiver.class.getName();
	/**
	 * Static, so it counts across receiver instances in the process. Each notification gets a
	 * fresh id starting at 1000 and doesn't replace an earlier one.
	 */
	private static int notificationId = 1000;
	private Intent intent = null;
	private PendingIntent pendingIntent = null;
	private Notification notification = null;
	private NotificationManager notificationManager = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(logTag, "===onReceive===");
		// 获取数据
		int taskId = intent.getIntExtra("taskId", 0);
		// Both extras are put on the alarm intent by AlertService; taskId falls back to 0 when
		// absent.
		String taskTitle = intent.getStringExtra("taskTitle");
		Log.d(logTag, "接收到闹钟提醒。taskId:" + taskId + ",taskTitle:" + taskTitle);

		// 读取用户设置
		boolean isShowNotify;
		SharedPreferences prefs;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to false, so nothing is shown until the user turns reminders on.
		isShowNotify = prefs.getBoolean("is_show_notify", false);

		if (isShowNotify) {
			// 发送提醒通知
			String notifyMsg = "坚持" + taskTitle + "预定时间到。";
			// 初始化通知对象
			notification = new Notification();
			// 通知图标
			notification.icon = R.drawable.ic_launcher;
			// 状态栏显示的提示文字
			notification.tickerText = notifyMsg;
			// 通知的默认参数 DEFAULT_SOUND, DEFAULT_VIBRATE, DEFAULT_LIGHTS. 如果要全部采用默认值, 用
			// DEFAULT_ALL.
			notification.defaults = Notification.DEFAULT_ALL;
			// Tapping the notification removes it.
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			// 初始化通知管理
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// 设置通知点击后跳转的目标Activity
			this.intent = new Intent(context, MainActivity.class);
			
			// 设置目标Activity参数
			this.intent.putExtra("taskId", taskId);
			// The task's id as request code keeps one PendingIntent per task, so a notification
			// shown for another task at the same time doesn't replace this one's taskId extra.
			pendingIntent = PendingIntent.getActivity(context, taskId, this.intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, "坚持就是胜利", notifyMsg, pendingIntent);
			
			notificationManager.notify(notificationId, notification);
			notificationId++;
			Log.d(logTag, "弹出提醒通知栏通知。");

			// 立即启动下一个闹钟的设置
			Intent launchIntent = new Intent(context, AlertService.class);
			// The alarm that just fired was a one-shot set() alarm, so the service runs again to
			// pick the next earliest reminder.
			context.startService(launchIntent);
		} else {
			Log.d(this.logTag, "设置不允许弹出提醒通知。");
		}
	}
}
