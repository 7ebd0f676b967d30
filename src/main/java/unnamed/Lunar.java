package unnamed;

import com.nlf.calendar.Solar;

import java.util.Date;

/**
 * The Chinese lunar day of a date (such as 初五), from the cn.6tail lunar library.
 */
public class Lunar {
    private final Date date;

    public Lunar(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return Solar.fromDate(date).getLunar().getDayInChinese();
    }
}
