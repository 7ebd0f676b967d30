package unnamed;

/**
 * Where a calendar day sits in the selected range; CalendarDay draws the range band from it.
 */
public enum DayType {
    NORMAL, START, END, OVER, START_EQ_END
}
