// Stand-in for Sina Weibo SDK's error (the SDK can't be had here): a request the server refused.
package com.sina.weibo.sdk.api;

/**
 * A Weibo request that was refused.
 */
public class WeiboException extends Exception {
    public WeiboException(String message) {
        super(message);
    }
}
