/*
 * Value-change listener bound to one TimePicker. It syncs the input state, takes focus on the
 * changed picker, inverts the AM/PM flag, redraws the AM/PM control and then reports the time. Two
 * changes in a row therefore return to the starting half of the day.
 */
package unnamed;

import net.simonvt.numberpicker.NumberPicker;
import net.simonvt.timepicker.TimePicker;

/**
 * Unlike AmPmToggleListener, this flips AM/PM on every change, without checking oldVal or
 * newVal.
 */
public class AmPmFocusListener implements NumberPicker.OnValueChangeListener {
    final TimePicker timePicker;

    public AmPmFocusListener(TimePicker picker) {
        timePicker = picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        TimePicker.updateInputState(timePicker);
        picker.requestFocus();
        TimePicker.setIsAm(timePicker, !TimePicker.isAm(timePicker));
        TimePicker.updateAmPmControl(timePicker);
        TimePicker.onTimeChanged(timePicker);
    }
}
