/*
 * LoginStatusCallback posts this to SettingActivity's handler when the stored token is not valid.
 * It shows the logged-out summary on the login entry.
 */
package unnamed;

import com.dalritor.victory.R;
import com.dalritor.victory.activity.SettingActivity;

/**
 * The logged-out state of the settings screen: login usable, logout not.
 */
public class LoggedOutRunnable implements Runnable {
    final SettingActivity activity;

    public LoggedOutRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sinaLoginPreference.setSummary(R.string.sina_weibo_logged_out);
        activity.sinaLoginPreference.setEnabled(true);
        activity.sinaLogoutPreference.setEnabled(false);
    }
}
