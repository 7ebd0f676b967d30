/*
 * Reads the default display's metrics through the activity's window manager and returns the width
 * in pixels.
 */
package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen measures.
 */
public class ToastUtil {
    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the passed object in place, and only the width is read back.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
