/*
 * Fixed int view ids for the time picker's hour, minute and AM/PM controls, the divider, the
 * increment and decrement buttons, the input field and the picker itself.
 */
package unnamed;

public final class TimePickerIds {
  public static final int amPm = 0x7f06006c;
  public static final int divider = 0x7f06006a;
  public static final int hour = 0x7f060069;
  public static final int minute = 0x7f06006b;
  public static final int np__decrement = 0x7f06000b;
  public static final int np__increment = 0x7f06000a;
  public static final int np__numberpicker_input = 0x7f060068;
  public static final int timePicker = 0x7f060058;
}
