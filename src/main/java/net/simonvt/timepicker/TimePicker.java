/*
 * Keeps the hour in the hour spinner and, in 12-hour view, a separate mIsAm flag. getCurrentHour
 * joins them into 0–23, and setCurrentHour splits 0–23 back into 1–12 plus the flag. Both setters
 * end in onTimeChanged, which reports the joined hour and the minute to mOnTimeChangedListener.
 * The listeners made in the constructor receive this view and work on it through the static
 * methods. Saved state holds only the 0–23 hour and the minute, and a restore replays them through
 * the setters.
 */
package net.simonvt.timepicker;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;

import net.simonvt.numberpicker.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import unnamed.AmPmClickListener;
import unnamed.AmPmFocusListener;
import unnamed.AmPmToggleListener;
import unnamed.EmptyTimeChangedListener;
import unnamed.HourWrapListener;
import unnamed.OnTimeChangedListener;
import unnamed.PickerAttrs;
import unnamed.PickerLayouts;
import unnamed.SavedStateCreator;
import unnamed.TimePickerIds;

/**
 * Hour and minute spinners, plus an AM/PM control in 12-hour view, from layout time_picker_holo.
 * The static accessors let its listeners reach its state.
 */
public class TimePicker extends FrameLayout {
    private final NumberPicker mHourSpinner;
    private final NumberPicker mMinuteSpinner;
    // A NumberPicker in time_picker_holo; a Button in layouts that use one.
    private final View mAmPm;
    /**
     * Uses the default locale's AM/PM names. Index 0 is AM and 1 is PM, so Calendar.AM and
     * Calendar.PM pick from this array, and the AM/PM spinner's values 0 and 1 line up with it.
     */
    private final String[] mAmPmStrings = new DateFormatSymbols().getAmPmStrings();
    private boolean mIs24HourView;
    /**
     * Used only in 12-hour view; getCurrentHour ignores it when mIs24HourView is true.
     */
    private boolean mIsAm = true;
    private OnTimeChangedListener mOnTimeChangedListener = new EmptyTimeChangedListener();

    public TimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, PickerAttrs.timePickerStyle);
    }

    public TimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attaching to this view lets the findViewById calls below reach the inflated children.
        LayoutInflater.from(context).inflate(PickerLayouts.time_picker_holo, this, true);
        mHourSpinner = (NumberPicker) findViewById(TimePickerIds.hour);
        mHourSpinner.setOnValueChangedListener(new AmPmToggleListener(this));
        mMinuteSpinner = (NumberPicker) findViewById(TimePickerIds.minute);
        // Minutes run 0..59 and show as two digits in both modes.
        mMinuteSpinner.setMinValue(0);
        mMinuteSpinner.setMaxValue(59);
        mMinuteSpinner.setFormatter(NumberPicker.getTwoDigitFormatter());
        mMinuteSpinner.setOnValueChangedListener(new HourWrapListener(this));
        mAmPm = findViewById(TimePickerIds.amPm);
        // The control is a click-to-toggle Button or a two-value spinner, depending on which view
        // the layout supplies.
        if (mAmPm instanceof Button) {
            mAmPm.setOnClickListener(new AmPmClickListener(this));
        } else {
            NumberPicker amPmSpinner = (NumberPicker) mAmPm;
            amPmSpinner.setMinValue(0);
            amPmSpinner.setMaxValue(1);
            amPmSpinner.setDisplayedValues(mAmPmStrings);
            amPmSpinner.setOnValueChangedListener(new AmPmFocusListener(this));
        }
        // mIs24HourView starts false, so the picker opens as a 1..12 hour spinner with the AM/PM
        // control visible and set to AM; no change is reported here.
        updateHourControl();
        updateAmPmControl();
    }

    public boolean is24HourView() {
        return mIs24HourView;
    }

    public void setIs24HourView(Boolean is24HourView) {
        // Reads the hour under the old mode before switching so the time is kept. For example, 3
        // PM reads as 15; after the switch to 24-hour, setCurrentHour(15) puts 15 in the spinner.
        // The argument is unboxed, so it must not be null.
        int currentHour = getCurrentHour();
        mIs24HourView = is24HourView;
        // The spinner's range must be changed before setCurrentHour so that the new value falls
        // inside it.
        updateHourControl();
        setCurrentHour(currentHour);
        updateAmPmControl();
    }

    public Integer getCurrentHour() {
        int hour = mHourSpinner.getValue();
        if (mIs24HourView) {
            return hour;
        }
        // hour % 12 turns the spinner's 12 into 0. So 12 AM gives 0, 12 PM gives 12 and 7 PM gives
        // 19.
        return hour % 12 + (mIsAm ? 0 : 12);
    }

    public void setCurrentHour(Integer currentHour) {
        if (!mIs24HourView) {
            // Under 12 counts as AM; then (h + 11) % 12 + 1 maps 0 to 12, 13 to 1 and 12 to 12.
            mIsAm = currentHour < 12;
            currentHour = (currentHour + 11) % 12 + 1;
            updateAmPmControl();
        }
        mHourSpinner.setValue(currentHour);
        onTimeChanged();
    }

    public Integer getCurrentMinute() {
        return mMinuteSpinner.getValue();
    }

    public void setCurrentMinute(Integer currentMinute) {
        mMinuteSpinner.setValue(currentMinute);
        onTimeChanged();
    }

    private void updateHourControl() {
        // The 24-hour view runs 0..23 with leading zeros; the 12-hour view runs 1..12 with no
        // formatter.
        mHourSpinner.setMinValue(mIs24HourView ? 0 : 1);
        mHourSpinner.setMaxValue(mIs24HourView ? 23 : 12);
        mHourSpinner.setFormatter(mIs24HourView ? NumberPicker.getTwoDigitFormatter() : null);
    }

    private void updateAmPmControl() {
        int index = mIsAm ? Calendar.AM : Calendar.PM;
        // The control is hidden in 24-hour view but still updated, so it is correct again after a
        // switch back.
        mAmPm.setVisibility(mIs24HourView ? View.GONE : View.VISIBLE);
        if (mAmPm instanceof Button) {
            ((Button) mAmPm).setText(mAmPmStrings[index]);
        } else {
            ((NumberPicker) mAmPm).setValue(index);
        }
    }

    /** Hides the soft keyboard of a spinner being typed into. */
    private void updateInputState() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View spinner : new View[]{mHourSpinner, mMinuteSpinner, mAmPm}) {
            // Looks for the text field inside each spinner. The Button form of the AM/PM control
            // has none, so it is skipped.
            View input = spinner.findViewById(TimePickerIds.np__numberpicker_input);
            if (input != null && imm.isActive(input)) {
                input.clearFocus();
                // Clears the focus first, then hides the keyboard through this view's window
                // token.
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    private void onTimeChanged() {
        // Reports the hour as 0..23 in both modes.
        mOnTimeChangedListener.onTimeChanged(this, getCurrentHour(), getCurrentMinute());
    }

    public static void updateInputState(TimePicker tp) {
        tp.updateInputState();
    }

    public static void setIsAm(TimePicker tp, boolean isAm) {
        // Sets the flag only. Callers must follow with updateAmPmControl and onTimeChanged so the
        // control shows it and the listener hears it.
        tp.mIsAm = isAm;
    }

    public static boolean isAm(TimePicker tp) {
        return tp.mIsAm;
    }

    public static void updateAmPmControl(TimePicker tp) {
        tp.updateAmPmControl();
    }

    public static void onTimeChanged(TimePicker tp) {
        tp.onTimeChanged();
    }

    public static NumberPicker getMinuteSpinner(TimePicker tp) {
        return tp.mMinuteSpinner;
    }

    public static NumberPicker getHourSpinner(TimePicker tp) {
        return tp.mHourSpinner;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Stores the 0..23 hour, so a restore converts it for whichever mode is active then.
        return new SavedState(super.onSaveInstanceState(), getCurrentHour(), getCurrentMinute());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast holds only for state produced by onSaveInstanceState above.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Each setter fires onTimeChanged, so a restore reports twice: once after the hour and
        // once after the minute.
        setCurrentHour(ss.mHour);
        setCurrentMinute(ss.mMinute);
    }

    /** The hour and minute kept across a restart. */
    public static class SavedState extends BaseSavedState {
        /**
         * The Parcelable contract needs this static field to be named CREATOR.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        private final int mHour;
        private final int mMinute;

        SavedState(Parcelable superState, int hour, int minute) {
            super(superState);
            mHour = hour;
            mMinute = minute;
        }

        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // Reads in the same order that writeToParcel writes: the superclass state, then the
            // hour, then the minute.
            mHour = in.readInt();
            mMinute = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(mHour);
            dest.writeInt(mMinute);
        }
    }
}
