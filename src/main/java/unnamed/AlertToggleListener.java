package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.dalritor.victory.activity.SettingActivity;
import com.dalritor.victory.service.AlertService;

/**
 * On a change of the reminder switch, starts AlertService to schedule or cancel the alarm; the
 * change stands.
 */
public class AlertToggleListener implements Preference.OnPreferenceChangeListener {
    final SettingActivity activity;

    public AlertToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        activity.startService(new Intent(activity, AlertService.class));
        return true;
    }
}
