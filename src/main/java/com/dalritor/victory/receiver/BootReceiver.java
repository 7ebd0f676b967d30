/*
 * Restores reminders after the device boots. Alarms don't survive a reboot, so when reminders are
 * enabled this starts AlertService to set them again.
 */
package com.dalritor.victory.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dalritor.victory.service.AlertService;

public class BootReceiver extends BroadcastReceiver {
	private String logTag = BootReceiver.class.getName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(logTag, "===onReceive===");
		// Other actions delivered to this receiver are ignored.
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			Log.d(logTag, "启动提醒时间服务AlertService");
            
			boolean isShowNotify;
            SharedPreferences prefs;
            
            // 读设置
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // With the default false, nothing is started until reminders are turned on.
            isShowNotify = prefs.getBoolean("is_show_notify", false);

            // 如果设置中启用提醒，则启动AlertService服务
			if(isShowNotify){
	            Intent launchIntent = new Intent(context, AlertService.class);
	            context.startService(launchIntent);
			}
		}
	}
}
