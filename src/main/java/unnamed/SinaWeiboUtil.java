package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.api.StatusesAPI;
import com.sina.weibo.sdk.api.WeiboException;
import com.sina.weibo.sdk.auth.AccessToken;
import com.sina.weibo.sdk.auth.SsoLogin;

/**
 * The app's Sina Weibo access: login through the Weibo client, the stored token's status, logout
 * and posting. The token, its expiry and the user name are kept in PreferenceStore.
 */
public class SinaWeiboUtil {
    private static final String TAG = SinaWeiboUtil.class.getName();
    private static SinaWeiboUtil instance;
    private Context context;
    private Runnable loginDone;

    /**
     * One instance for the app; each call keeps the latest context.
     */
    public static SinaWeiboUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SinaWeiboUtil();
        }
        instance.context = context;
        return instance;
    }

    private AccessToken storedToken() {
        PreferenceStore store = PreferenceStore.getInstance(context);
        return new AccessToken(store.getString("SINA_ACCESS_TOKEN", ""),
                Long.parseLong(store.getString("SINA_EXPIRES_TIME", "0")), null,
                store.getString("SINA_USER_NAME", ""));
    }

    /**
     * Answers true when a stored token is valid.
     */
    public void checkLoginStatus(LogoutCallback callback) {
        callback.onLogoutResult(storedToken().isValid());
    }

    /**
     * Starts the Weibo client from the current context, an Activity; done runs once it answers.
     */
    public void login(Runnable done) {
        this.loginDone = done;
        SsoLogin.start((Activity) context);
    }

    /**
     * Finishes a login: a token in the answer is stored, a cancelled answer stores nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AccessToken token = SsoLogin.answer(requestCode, resultCode, data);
        if (token != null) {
            PreferenceStore store = PreferenceStore.getInstance(context);
            store.putString("SINA_ACCESS_TOKEN", token.token);
            store.putString("SINA_EXPIRES_TIME", String.valueOf(token.expiresTime));
            store.putString("SINA_USER_NAME", token.userName);
        }
        loginDone.run();
    }

    public void logout() {
        PreferenceStore store = PreferenceStore.getInstance(context);
        store.remove("SINA_ACCESS_TOKEN");
        store.remove("SINA_EXPIRES_TIME");
        store.remove("SINA_USER_NAME");
    }

    /**
     * Posts text with the photo at photoPath (null for none). Returns false when Weibo refuses.
     */
    public boolean send(String text, String photoPath) {
        try {
            StatusesAPI.Status status = new StatusesAPI(storedToken()).update(text, photoPath);
            Log.d(TAG, "新浪微博已发送：" + status.id);
            return true;
        } catch (WeiboException e) {
            Log.d(TAG, "新浪微博发送失败：" + e.getMessage());
            return false;
        }
    }
}
