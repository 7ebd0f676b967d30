/*
 * A click on its settings entry opens IntroduceActivity over SettingActivity. Returning true marks
 * the click as handled, so the preference does nothing further with it.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.dalritor.victory.activity.IntroduceActivity;
import com.dalritor.victory.activity.SettingActivity;

/**
 * Opens the introduction pages from the settings.
 */
public class IntroduceClickListener implements Preference.OnPreferenceClickListener {
    final SettingActivity activity;

    public IntroduceClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity, IntroduceActivity.class));
        return true;
    }
}
