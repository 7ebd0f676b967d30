package unnamed;

import net.simonvt.numberpicker.NumberPicker;
import net.simonvt.timepicker.TimePicker;

/**
 * Value-change listener bound to one TimePicker. Every change ends with TimePicker.onTimeChanged,
 * whether or not the 11/12 rule applied.
 */
public class AmPmToggleListener implements NumberPicker.OnValueChangeListener {
    final TimePicker timePicker;

    public AmPmToggleListener(TimePicker picker) {
        timePicker = picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        TimePicker.updateInputState(timePicker);
        // Crossing between 11 and 12 flips the AM/PM state.
        if (!timePicker.is24HourView()) {
            // Both directions count here. Any other step only reaches the final onTimeChanged call.
            if ((oldVal == 11 && newVal == 12) ||
                    (oldVal == 12 && newVal == 11)) {
                TimePicker.setIsAm(timePicker, !TimePicker.isAm(timePicker));
                TimePicker.updateAmPmControl(timePicker);
            }
        }
        TimePicker.onTimeChanged(timePicker);
    }
}
