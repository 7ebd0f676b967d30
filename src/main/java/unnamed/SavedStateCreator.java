/*
 * Parcelable creator that rebuilds TimePicker.SavedState from a parcel. The framework-facing
 * createFromParcel and newArray only delegate to createState and newStateArray, which can also be
 * called directly.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import net.simonvt.timepicker.TimePicker;

public class SavedStateCreator implements Parcelable.Creator<TimePicker.SavedState> {
    public TimePicker.SavedState createState(Parcel in) {
        return new TimePicker.SavedState(in, null);
    }

    public TimePicker.SavedState[] newStateArray(int size) {
        return new TimePicker.SavedState[size];
    }

    @Override
    public TimePicker.SavedState createFromParcel(Parcel in) {
        return createState(in);
    }

    @Override
    public TimePicker.SavedState[] newArray(int size) {
        return newStateArray(size);
    }
}
