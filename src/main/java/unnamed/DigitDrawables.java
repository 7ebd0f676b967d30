package unnamed;

/**
 * Fixed int drawable ids for the ten digits, each in a green and a red variant, plus a launcher
 * icon and a separator.
 */
public final class DigitDrawables {
  /**
   * The values are not in digit order and their gaps vary. A digit's id therefore cannot be
   * computed as a base plus the digit; it has to be picked by name, for example through a switch
   * or a table.
   */
  public static final int eight_green = 0x7f020075;
  public static final int eight_red = 0x7f020076;
  public static final int five_green = 0x7f020077;
  public static final int five_red = 0x7f020078;
  public static final int four_green = 0x7f020079;
  public static final int four_red = 0x7f02007a;
  public static final int nine_green = 0x7f020090;
  public static final int nine_red = 0x7f020091;
  public static final int one_green = 0x7f020093;
  public static final int one_red = 0x7f020094;
  public static final int seven_green = 0x7f020098;
  public static final int seven_red = 0x7f020099;
  public static final int six_green = 0x7f02009a;
  public static final int six_red = 0x7f02009b;
  public static final int three_green = 0x7f0200a3;
  public static final int three_red = 0x7f0200a4;
  public static final int two_green = 0x7f0200a5;
  public static final int two_red = 0x7f0200a6;
  public static final int zero_green = 0x7f0200ae;
  public static final int zero_red = 0x7f0200af;
  public static final int ic_launcher = 0x7f02007c;
  public static final int spliter = 0x7f02009c;
}
