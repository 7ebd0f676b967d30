/*
 * Seeds Weibo credentials straight into PreferenceStore, then builds SettingActivity and idles its
 * looper so its status check has run. Preference rows are clicked by searching the list view for a
 * key. The Weibo client is played by answering the activity-for-result request the login starts.
 * Posting goes through MainActivity's finish and Weibo menu items into SendWeiboDialog, and
 * StatusesAPI.posts() records what was sent. A test content provider registered as the media
 * authority stands in for the photo gallery.
 */
package com.dalritor.victory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.dalritor.victory.activity.IntroduceActivity;
import com.dalritor.victory.activity.MainActivity;
import com.dalritor.victory.activity.SettingActivity;
import com.dalritor.victory.dialog.SendWeiboDialog;
import com.dalritor.victory.service.AlertService;
import com.sina.weibo.sdk.api.StatusesAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import unnamed.PreferenceStore;

/**
 * Settings (Weibo login and logout, reminder switch, intro, version) and posting to Weibo.
 */
public class SettingsWeiboTest extends AppTest {
	private PreferenceStore store() {
		return PreferenceStore.getInstance(context);
	}

	/**
	 * The expiry is stored as an absolute time in milliseconds, now plus expiresIn. For example,
	 * -1000 means the token expired a second ago, and 60000 means it expires in a minute.
	 */
	private void storeToken(long expiresIn) {
		store().putString("SINA_ACCESS_TOKEN", "tok");
		store().putString("SINA_EXPIRES_TIME", String.valueOf(System.currentTimeMillis() + expiresIn));
		store().putString("SINA_USER_NAME", "小明");
	}

	private SettingActivity settings() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Idling runs work the activity posted during setup, so the login and logout rows show the
		// stored state before any assertion.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Clicks the preference with this key as the user taps its row. */
	private void click(SettingActivity activity, String key) {
		ListView list = activity.getListView();
		// Every row is scanned, and the one whose preference key matches receives the click, as a
		// tap would. A missing key clicks nothing.
		for (int i = 0; i < list.getCount(); i++) {
			if (key.equals(((Preference) list.getItemAtPosition(i)).getKey())) {
				list.performItemClick(null, i, i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertLoggedIn(SettingActivity activity, boolean in) {
		// Login and logout are enabled in opposite states, so one pair of checks covers both rows.
		assertEquals(!in, activity.sinaLoginPreference.isEnabled());
		assertEquals(in, activity.sinaLogoutPreference.isEnabled());
	}

	@Test
	public void loginThroughWeiboClient() {
		SettingActivity activity = settings();
		assertLoggedIn(activity, false);
		click(activity, "sina_weibo_login");
		// The login starts the Weibo client for a result, and the test answers that request
		// itself.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(32973, request.requestCode);
		// A cancelled answer must leave no token stored and both rows unchanged.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", store().getString("SINA_ACCESS_TOKEN", ""));
		assertLoggedIn(activity, false);

		click(activity, "sina_weibo_login");
		request = shadowOf(activity).getNextStartedActivityForResult();
		// The answer carries the extras the client returns. expires_in is a string giving seconds.
		Intent answer = new Intent().putExtra("access_token", "2.00abc").putExtra("expires_in", "86400")
				.putExtra("uid", "1234").putExtra("user_name", "小明");
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2.00abc", store().getString("SINA_ACCESS_TOKEN", ""));
		assertEquals("小明", store().getString("SINA_USER_NAME", ""));
		assertLoggedIn(activity, true);
		// The login row's summary shows the signed-in user name.
		assertTrue(activity.sinaLoginPreference.getSummary().toString().contains("小明"));
	}

	@Test
	public void expiredTokenShowsLoggedOut() {
		// A stored token whose expiry has passed must show as logged out.
		storeToken(-1000);
		assertLoggedIn(settings(), false);
	}

	@Test
	public void logout() {
		storeToken(60000);
		SettingActivity activity = settings();
		assertLoggedIn(activity, true);
		click(activity, "sina_weibo_logout");
		// Logout clears both the token and the user name, and the rows switch back.
		assertEquals("", store().getString("SINA_ACCESS_TOKEN", ""));
		assertEquals("", store().getString("SINA_USER_NAME", ""));
		assertLoggedIn(activity, false);
	}

	private SendWeiboDialog finishTodayAndOpenWeibo() throws Exception {
		// The task started three days ago and nothing is finished yet, so today's finish is its
		// first finished day.
		addTask("跑步", 3, 8, 0);
		MainActivity main = startMain();
		// Menu id 3 finishes today. Once today is done and a token exists, id 4 is the Weibo item.
		clickMenu(main, 3);
		assertEquals("发微博", menu(main).findItem(4).getTitle());
		clickMenu(main, 4);
		// The dialog is looked up by the tag it is shown under.
		return (SendWeiboDialog) main.getSupportFragmentManager().findFragmentByTag("send_weibo");
	}

	@Test
	public void postFromMain() throws Exception {
		storeToken(60000);
		SendWeiboDialog dialog = finishTodayAndOpenWeibo();
		// The text is filled in ahead of time with the count of finished days, here 1.
		assertEquals("坚持跑步第1天。 #坚持跑步#", dialog.contentEdit.getText().toString());
		((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// StatusesAPI keeps every post in a list, and the last entry is the one this click sent.
		List<StatusesAPI.Status> posts = StatusesAPI.posts();
		assertEquals("坚持跑步第1天。 #坚持跑步#", posts.get(posts.size() - 1).text);
		// No photo was picked, so the post has no picture path.
		assertNull(posts.get(posts.size() - 1).picPath);
		assertEquals("微博发送成功。", ShadowToast.getTextOfLatestToast());
	}

	/** The gallery: every image it is asked for is the one at path. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static because the provider is built by Robolectric, so the test sets the path before
		 * registering the provider.
		 */
		static String path;

		public boolean onCreate() {
			return true;
		}

		/**
		 * The uri and selection are ignored. MatrixCursor.addRow needs one value per column, so
		 * this works only when exactly one column is asked for.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[]{path});
			return cursor;
		}

		/**
		 * The remaining operations do nothing: type and insert return null, and delete and update
		 * report 0 rows.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void postWithAPickedPhotoThenRemoveIt() throws Exception {
		// Writes a real 40x30 PNG file at the path the gallery will return.
		File photo = new File(context.getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Gallery.path = photo.getPath();
		// "media" is MediaStore's authority, so queries on MediaStore image URIs reach Gallery.
		Robolectric.setupContentProvider(Gallery.class, "media");
		storeToken(60000);
		SendWeiboDialog dialog = finishTodayAndOpenWeibo();
		pickPhoto(dialog);
		// The picked image's path comes from the gallery's cursor, not from the uri.
		assertEquals(photo.getPath(), dialog.photoPath);
		View remove = dialog.getDialog().findViewById(R.id.imgWeiboRemovePhoto);
		// Removing the photo clears the path and hides the remove button.
		remove.performClick();
		assertNull(dialog.photoPath);
		assertEquals(View.INVISIBLE, remove.getVisibility());

		// A second pick sets the photo again, and the post then carries its file path.
		pickPhoto(dialog);
		((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		List<StatusesAPI.Status> posts = StatusesAPI.posts();
		assertEquals(photo.getPath(), posts.get(posts.size() - 1).picPath);
	}

	/** Taps the photo and answers as the gallery does, with image 7. */
	private void pickPhoto(SendWeiboDialog dialog) {
		// The tap must start an ACTION_PICK request, which is answered with a MediaStore image uri
		// ending in 7. Gallery returns the same file whatever id is asked for.
		dialog.getDialog().findViewById(R.id.imgWeiboAddPhoto).performClick();
		ShadowActivity shadow = shadowOf(dialog.getActivity());
		ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, request.intent.getAction());
		shadow.receiveResult(request.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void expiredTokenPostRefused() throws Exception {
		// An expired token must stop the send. The post count is taken first so that earlier posts
		// in the shared list don't matter.
		storeToken(-1000);
		int before = StatusesAPI.posts().size();
		SendWeiboDialog dialog = finishTodayAndOpenWeibo();
		((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, StatusesAPI.posts().size());
		// A failure toast is shown and nothing is added to the posts.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("失败"));
	}

	@Test
	public void reminderSwitchStartsAlertService() {
		SettingActivity activity = settings();
		// The reminder switch is off by default, so the click turns it on and starts AlertService.
		click(activity, "is_show_notify");
		assertEquals(AlertService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_show_notify", false));
	}

	@Test
	public void introduceVersionAndHome() {
		SettingActivity activity = settings();
		// Checks the summary on the version row.
		assertEquals("1.3", activity.findPreference("version").getSummary());
		click(activity, "introduce");
		assertEquals(IntroduceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The home (up) item finishes the settings screen.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}
}
