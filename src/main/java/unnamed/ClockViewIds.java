/*
 * Fixed int view ids for the clock's four digit slots, the separator and four image views. Any
 * layout or lookup that uses these names depends on these exact values.
 */
package unnamed;

public final class ClockViewIds {
  public static final int HoursFirstDigit = 0x7f06005e;
  public static final int HoursSecondDigit = 0x7f06005f;
  public static final int MinutesFirstDigit = 0x7f060061;
  public static final int MinutesSecondDigit = 0x7f060062;
  public static final int imageView1 = 0x7f060063;
  public static final int imageView2 = 0x7f060064;
  public static final int imageView3 = 0x7f060065;
  public static final int imageView4 = 0x7f060066;
  public static final int spliter = 0x7f060060;
}
