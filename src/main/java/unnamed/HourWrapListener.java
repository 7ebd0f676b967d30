package unnamed;

import net.simonvt.numberpicker.NumberPicker;
import net.simonvt.timepicker.TimePicker;

/**
 * Listener that watches for wrap-around on e and carries it into f. Only an exact max-to-min or
 * min-to-max step counts as a wrap.
 */
public class HourWrapListener implements NumberPicker.OnValueChangeListener {
    final TimePicker timePicker;

    public HourWrapListener(TimePicker picker) {
        timePicker = picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        TimePicker.a(timePicker);
        int minValue = TimePicker.e(timePicker).getMinValue();
        int maxValue = TimePicker.e(timePicker).getMaxValue();
        // Example with e spanning 0..59: 59→0 adds one to f, and 0→59 subtracts one.
        if (oldVal == maxValue && newVal == minValue) {
            int newHour = TimePicker.f(timePicker).getValue() + 1;
            // While a() is false, reaching 12 upward or 11 downward also runs the b/a/c sequence
            // before f is set.
            if (!timePicker.a() && newHour == 12) {
                TimePicker.a(timePicker, !TimePicker.b(timePicker));
                TimePicker.c(timePicker);
            }
            TimePicker.f(timePicker).setValue(newHour);
        } else if (oldVal == minValue && newVal == maxValue) {
            int newHour = TimePicker.f(timePicker).getValue() - 1;
            if (!timePicker.a() && newHour == 11) {
                TimePicker.a(timePicker, !TimePicker.b(timePicker));
                TimePicker.c(timePicker);
            }
            TimePicker.f(timePicker).setValue(newHour);
        }
        TimePicker.d(timePicker);
    }
}
