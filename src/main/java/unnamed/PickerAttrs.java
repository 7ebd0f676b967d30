/*
 * Fixed int attribute ids for number picker and time picker styling: the selection divider's look
 * and spacing, internal size bounds, the inner layout and the pressed drawable. The values run
 * consecutively from numberPickerStyle to timePickerStyle, in the order declared here.
 */
package unnamed;

public final class PickerAttrs {
  public static final int numberPickerStyle = 0x7f010031;
  public static final int solidColor = 0x7f010032;
  public static final int selectionDivider = 0x7f010033;
  public static final int selectionDividerHeight = 0x7f010034;
  public static final int selectionDividersDistance = 0x7f010035;
  public static final int internalMinHeight = 0x7f010036;
  public static final int internalMaxHeight = 0x7f010037;
  public static final int internalMinWidth = 0x7f010038;
  public static final int internalMaxWidth = 0x7f010039;
  public static final int internalLayout = 0x7f01003a;
  public static final int virtualButtonPressedDrawable = 0x7f01003b;
  public static final int timePickerStyle = 0x7f01003c;
}
