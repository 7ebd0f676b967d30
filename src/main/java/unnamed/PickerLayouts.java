/*
 * Fixed int layout ids for the sample screen, the wheel number picker, and the time picker's
 * dialog and holo layouts.
 */
package unnamed;

public final class PickerLayouts {
  public static final int activity_samples = 0x7f030017;
  public static final int number_picker_with_selector_wheel = 0x7f030022;
  public static final int time_picker_dialog = 0x7f030025;
  public static final int time_picker_holo = 0x7f030026;
}
