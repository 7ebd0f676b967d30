// Stand-in for Sina Weibo SDK's single sign-on through the Weibo client (the SDK can't be had here).
package com.sina.weibo.sdk.auth;

import android.app.Activity;
import android.content.Intent;

/**
 * Login through the installed Weibo client: the client is started for a result with
 * REQUEST_CODE and answers with the extras access_token, expires_in (seconds, as text), uid and
 * user_name.
 */
public class SsoLogin {
    public static final int REQUEST_CODE = 32973;
    public static final String ACTION = "com.sina.weibo.action.SSO_LOGIN";

    public static void start(Activity activity) {
        Intent intent = new Intent(ACTION);
        intent.setPackage("com.sina.weibo");
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The token from the client's answer, or null when the answer is not for the login or the
     * user cancelled.
     */
    public static AccessToken answer(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK) {
            return null;
        }
        long expiresIn = Long.parseLong(data.getStringExtra("expires_in"));
        return new AccessToken(data.getStringExtra("access_token"),
                System.currentTimeMillis() + expiresIn * 1000, data.getStringExtra("uid"),
                data.getStringExtra("user_name"));
    }
}
