package unnamed;

import com.dalritor.victory.R;
import com.dalritor.victory.activity.SettingActivity;

/**
 * Shows the Weibo status on the settings screen: logged in (this, as a Runnable) or logged out.
 */
public class LoginStatusCallback extends LogoutCallback implements Runnable {
    final SettingActivity activity;

    public LoginStatusCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogoutResult(boolean isLoggedIn) {
        SettingActivity.getHandler().post(isLoggedIn ? this : new LoggedOutRunnable(activity));
    }

    /**
     * The logged-in state: the user name on the login entry, logout usable.
     */
    @Override
    public void run() {
        String userName = PreferenceStore.getInstance(activity).getString("SINA_USER_NAME", "");
        activity.sinaLoginPreference.setSummary(activity.getString(R.string.sina_weibo_logged_in, userName));
        activity.sinaLoginPreference.setEnabled(false);
        activity.sinaLogoutPreference.setEnabled(true);
    }
}
