package unnamed;

import com.dalritor.victory.activity.MainActivity;

/**
 * On action, passes false to MainActivity.updateCountdown for the bound activity.
 */
public class CollapseListener implements Callback {
    final MainActivity activity;

    public CollapseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        MainActivity.updateCountdown(activity, false);
    }
}
