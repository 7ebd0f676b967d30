package unnamed;

import android.preference.Preference;

import com.dalritor.victory.activity.SettingActivity;

/**
 * Starts the Weibo login; once the Weibo client answers (run), the settings show the new status.
 */
public class WeiboAuthClickListener implements Preference.OnPreferenceClickListener, Runnable {
    final SettingActivity activity;

    public WeiboAuthClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SinaWeiboUtil.getInstance(activity).login(this);
        return true;
    }

    @Override
    public void run() {
        SettingActivity.checkSinaLoginStatus(activity);
    }
}
