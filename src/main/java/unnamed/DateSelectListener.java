package unnamed;

import java.util.Date;

/**
 * Told which day the user tapped in the CalendarView.
 */
public interface DateSelectListener {
    void onDateSelected(Date date);
}
