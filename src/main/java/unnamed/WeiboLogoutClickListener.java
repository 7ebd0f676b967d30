package unnamed;

import android.preference.Preference;

import com.dalritor.victory.activity.SettingActivity;

/**
 * Logs out of Weibo (stored token and name cleared) and shows the new status.
 */
public class WeiboLogoutClickListener implements Preference.OnPreferenceClickListener {
    final SettingActivity activity;

    public WeiboLogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SinaWeiboUtil.getInstance(activity).logout();
        SettingActivity.checkSinaLoginStatus(activity);
        return true;
    }
}
