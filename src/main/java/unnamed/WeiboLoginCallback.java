/*
 * Logs the login state passed to onLogoutResult. When logged in, it reads SINA_USER_NAME from
 * PreferenceStore, defaulting to an empty string, and includes it in a debug message under the
 * activity's log tag.
 */
package unnamed;

import android.util.Log;

import com.dalritor.victory.activity.MainActivity;

public class WeiboLoginCallback extends LogoutCallback {
    final MainActivity activity;

    public WeiboLoginCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogoutResult(boolean isLoggedIn) {
        if(isLoggedIn) {
            String userName = PreferenceStore.getInstance(activity).getString("SINA_USER_NAME", "");
            Log.d(activity.logTag, "新浪微博" + userName + "已登录");
        } else {
            Log.d(activity.logTag, "新浪微博" + "未登录");
        }
    }
}
