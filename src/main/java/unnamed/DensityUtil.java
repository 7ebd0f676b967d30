package unnamed;

import android.content.Context;

/**
 * Converts dp to pixels at the display's density.
 */
public class DensityUtil {
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
