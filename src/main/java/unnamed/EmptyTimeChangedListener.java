/*
 * No-op OnTimeChangedListener: every time change is ignored.
 */
package unnamed;

import net.simonvt.timepicker.TimePicker;

public class EmptyTimeChangedListener implements OnTimeChangedListener {
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

    }
}
