package unnamed;

import net.simonvt.numberpicker.NumberPicker;
import net.simonvt.timepicker.TimePicker;

/**
 * Unlike AmPmToggleListener, this runs the a/b/c sequence on every change, without checking oldVal
 * or newVal.
 */
public class AmPmFocusListener implements NumberPicker.OnValueChangeListener {
    final TimePicker timePicker;

    public AmPmFocusListener(TimePicker picker) {
        timePicker = picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        TimePicker.a(timePicker);
        picker.requestFocus();
        TimePicker.a(timePicker, !TimePicker.b(timePicker));
        TimePicker.c(timePicker);
        TimePicker.d(timePicker);
    }
}
