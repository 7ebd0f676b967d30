// Stand-in for Sina Weibo SDK's logger (the SDK can't be had here): hands each message on to android.util.Log.
package com.sina.weibo.sdk.log;

/**
 * Debug logging as the Weibo SDK offers it, passed on to android.util.Log.
 */
public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
