package unnamed;

import android.view.View;

import net.simonvt.timepicker.TimePicker;

/**
 * Click listener for one TimePicker. It always flips AM/PM and reports the time, after moving
 * focus to the clicked view.
 */
public class AmPmClickListener implements View.OnClickListener {
    final TimePicker timePicker;

    public AmPmClickListener(TimePicker picker) {
        timePicker = picker;
    }

    @Override
    public void onClick(View v) {
        v.requestFocus();
        TimePicker.setIsAm(timePicker, !TimePicker.isAm(timePicker));
        TimePicker.updateAmPmControl(timePicker);
        TimePicker.onTimeChanged(timePicker);
    }
}
