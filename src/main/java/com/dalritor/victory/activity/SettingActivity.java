/*
 * Runs the settings screen: it inflates the preferences from XML, shows the app's version name,
 * attaches click and change listeners, and checks the Weibo login state when created. A logged-out
 * state is posted as a runnable on a shared static handler; otherwise SinaWeiboUtil checks the
 * session through a callback. SSO login results come back through onActivityResult and are passed
 * on to SinaWeiboUtil.
 */
package com.dalritor.victory.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.Log;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;
import com.dalritor.victory.R;
import com.sina.weibo.sdk.auth.SsoLogin;

import unnamed.WeiboAuthClickListener;
import unnamed.WeiboLogoutClickListener;
import unnamed.AlertToggleListener;
import unnamed.IntroduceClickListener;
import unnamed.LoggedOutRunnable;
import unnamed.LoginStatusCallback;
import unnamed.PreferenceStore;
import unnamed.SinaWeiboUtil;

public class SettingActivity extends SherlockPreferenceActivity {
	public Preference sinaLoginPreference;
	public Preference sinaLogoutPreference;
	CheckBoxPreference notifyPreference;
	Preference introducePreference;
	/**
	 * Created lazily and bound to the looper of the thread that first calls getHandler.
	 */
	private static Handler uiHandler;
	private static final String logTag = SettingActivity.class.getName();
	
	public static String getTag(){
		return logTag;
	}
	
	public static Handler getHandler() {
		if (uiHandler == null) {
			uiHandler = new Handler();
		}
		return uiHandler;
	}

	/**
	 * Static entry so other classes can rerun the login check on a given instance.
	 */
	public static void checkSinaLoginStatus(SettingActivity instance){
		instance.checkSinaLogin();
	}
	
	private void initPreferences() {
		this.sinaLoginPreference = super.findPreference("sina_weibo_login");
		this.sinaLogoutPreference = super.findPreference("sina_weibo_logout");
		this.notifyPreference = (CheckBoxPreference) super.findPreference("is_show_notify");
		this.introducePreference = super.findPreference("introduce");
		Preference versionPreference = super.findPreference("version");

		try {
			// If the package lookup fails, the version summary stays as the XML defines it.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(super.getPackageName(), 0);
			versionPreference.setSummary(packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		super.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		super.getSupportActionBar().setHomeButtonEnabled(true);
	}

	/**
	 * An empty stored token is treated as logged out without any network check; a non-empty one is
	 * checked through SinaWeiboUtil.
	 */
	private void checkSinaLogin() {
		String sinaToken = PreferenceStore.getInstance(this).getString("SINA_ACCESS_TOKEN", "");

		Log.d(SettingActivity.logTag, "新浪微博：sinaToken = " + sinaToken);

		if (TextUtils.isEmpty(sinaToken)) {
			SettingActivity.getHandler().post(new LoggedOutRunnable(this));
		} else {

			SinaWeiboUtil sinaWeiboUtil = SinaWeiboUtil.getInstance(this);

			sinaWeiboUtil.checkLoginStatus(new LoginStatusCallback(this));
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(logTag, "===onActivityResult=== requestCode = " + requestCode);

		// Only the SSO request code is passed on; other results get only the base handling.
		switch (requestCode) {
		case SsoLogin.REQUEST_CODE:
			SinaWeiboUtil sinaWeiboUtil = SinaWeiboUtil.getInstance(this);

			sinaWeiboUtil.onActivityResult(requestCode, resultCode, data);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferences must be added before initPreferences, because findPreference looks only
		// among the added ones.
		super.addPreferencesFromResource(R.xml.setting_preference);
		super.setContentView(R.layout.activity_setting);
		Log.i(SettingActivity.logTag, "===onCreate===");
		
		this.initPreferences();

		this.sinaLoginPreference.setOnPreferenceClickListener(new WeiboAuthClickListener(this));
		this.sinaLogoutPreference.setOnPreferenceClickListener(new WeiboLogoutClickListener(this));
		this.notifyPreference.setOnPreferenceChangeListener(new AlertToggleListener(this));
		this.introducePreference.setOnPreferenceClickListener(new IntroduceClickListener(this));
		// Runs after the listeners are set, so login-state updates reach preferences that are
		// already wired.
		this.checkSinaLogin();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// No break follows, so the home case falls through and the item still goes to super
			// after finish.
			this.finish();
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
