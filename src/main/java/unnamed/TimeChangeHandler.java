/*
 * Callback with the same shape as OnTimeChangedListener: a TimePicker plus hour of day and minute.
 */
package unnamed;

import net.simonvt.timepicker.TimePicker;

public interface TimeChangeHandler {
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute);
}
