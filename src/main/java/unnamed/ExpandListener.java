package unnamed;

import com.dalritor.victory.activity.MainActivity;

/**
 * On action, passes true to MainActivity.setExpanded for the bound activity.
 */
public class ExpandListener implements Callback {
    final MainActivity activity;

    public ExpandListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        MainActivity.setExpanded(activity, true);
    }
}
