package unnamed;

import com.dalritor.victory.activity.MainActivity;

/**
 * On action, passes true to MainActivity.updateCountdown for the bound activity.
 */
public class ExpandListener implements Callback {
    final MainActivity activity;

    public ExpandListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        MainActivity.updateCountdown(activity, true);
    }
}
