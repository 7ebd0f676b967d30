// Stand-in for Sina Weibo SDK's access token (the SDK can't be had here).
package com.sina.weibo.sdk.auth;

/**
 * An access token the Weibo client hands out at login: the token, when it expires (epoch millis),
 * the user's uid and name.
 */
public class AccessToken {
    public final String token;
    public final long expiresTime;
    public final String uid;
    public final String userName;

    public AccessToken(String token, long expiresTime, String uid, String userName) {
        this.token = token;
        this.expiresTime = expiresTime;
        this.uid = uid;
        this.userName = userName;
    }

    /**
     * A token is valid while it is not empty and has not expired.
     */
    public boolean isValid() {
        return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
    }
}
