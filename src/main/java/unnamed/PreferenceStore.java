/*
 * Each getInstance call wraps the same private "victory" file in a new object; Introduce3Fragment
 * writes to that file too. Writes use commit, so each one is stored before the call returns.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's "victory" preferences, where the Weibo token and user name are kept.
 */
public class PreferenceStore {
    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        this.preferences = context.getSharedPreferences("victory", Activity.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    public String getString(String key, String defValue) {
        return this.preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        this.preferences.edit().putString(key, value).commit();
    }

    public void remove(String key) {
        this.preferences.edit().remove(key).commit();
    }
}
