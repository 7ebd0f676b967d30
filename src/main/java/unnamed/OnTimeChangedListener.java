/*
 * Callback that receives a TimePicker together with its hour of day and minute.
 */
package unnamed;

import net.simonvt.timepicker.TimePicker;

public interface OnTimeChangedListener {

    void onTimeChanged(TimePicker view, int hourOfDay, int minute);

}
