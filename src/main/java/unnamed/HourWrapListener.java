package unnamed;

import net.simonvt.numberpicker.NumberPicker;
import net.simonvt.timepicker.TimePicker;

/**
 * Listener that watches for wrap-around on the minute spinner and carries it into the hour
 * spinner. Only an exact max-to-min or min-to-max step counts as a wrap.
 */
public class HourWrapListener implements NumberPicker.OnValueChangeListener {
    final TimePicker timePicker;

    public HourWrapListener(TimePicker picker) {
        timePicker = picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        TimePicker.updateInputState(timePicker);
        int minValue = TimePicker.getMinuteSpinner(timePicker).getMinValue();
        int maxValue = TimePicker.getMinuteSpinner(timePicker).getMaxValue();
        // Example with minutes spanning 0..59: 59→0 adds one to the hour, and 0→59 subtracts one.
        if (oldVal == maxValue && newVal == minValue) {
            int newHour = TimePicker.getHourSpinner(timePicker).getValue() + 1;
            // While not in 24-hour view, reaching 12 upward or 11 downward also flips AM/PM
            // before the hour is set.
            if (!timePicker.is24HourView() && newHour == 12) {
                TimePicker.setIsAm(timePicker, !TimePicker.isAm(timePicker));
                TimePicker.updateAmPmControl(timePicker);
            }
            TimePicker.getHourSpinner(timePicker).setValue(newHour);
        } else if (oldVal == minValue && newVal == maxValue) {
            int newHour = TimePicker.getHourSpinner(timePicker).getValue() - 1;
            if (!timePicker.is24HourView() && newHour == 11) {
                TimePicker.setIsAm(timePicker, !TimePicker.isAm(timePicker));
                TimePicker.updateAmPmControl(timePicker);
            }
            TimePicker.getHourSpinner(timePicker).setValue(newHour);
        }
        TimePicker.onTimeChanged(timePicker);
    }
}
