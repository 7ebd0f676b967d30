/*
 * Fixed int layout ids for the whole flip clock and a single digit.
 */
package unnamed;

public final class LayoutIds {
  public static final int flip_clock = 0x7f03001d;
  public static final int flip_clock_digit = 0x7f03001e;
}
