package unnamed;

import android.view.View;

import net.simonvt.timepicker.TimePicker;

/**
 * Click listener for one TimePicker. It always runs the a/b/c/d sequence, after moving focus to
 * the clicked view.
 */
public class AmPmClickListener implements View.OnClickListener {
    final TimePicker timePicker;

    public AmPmClickListener(TimePicker picker) {
        timePicker = picker;
    }

    @Override
    public void onClick(View v) {
        v.requestFocus();
        TimePicker.a(timePicker, !TimePicker.b(timePicker));
        TimePicker.c(timePicker);
        TimePicker.d(timePicker);
    }
}
