package unnamed;

import net.simonvt.numberpicker.NumberPicker;
import net.simonvt.timepicker.TimePicker;

/**
 * Value-change listener bound to one TimePicker. Every change ends with TimePicker.d, whether or
 * not the 11/12 rule applied.
 */
public class AmPmToggleListener implements NumberPicker.OnValueChangeListener {
    final TimePicker timePicker;

    public AmPmToggleListener(TimePicker picker) {
        timePicker = picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        TimePicker.a(timePicker);
        // Crossing between 11 and 12 flips the AM/PM state.
        if (!timePicker.a()) {
            // Both directions count here. Any other step only reaches the final d call.
            if ((oldVal == 11 && newVal == 12) ||
                    (oldVal == 12 && newVal == 11)) {
                TimePicker.a(timePicker, !TimePicker.b(timePicker));
                TimePicker.c(timePicker);
            }
        }
        TimePicker.d(timePicker);
    }
}
