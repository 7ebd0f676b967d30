package com.dalritor.victory.widget.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DateSelectListener;
import unnamed.DateUtil;
import unnamed.DayType;

/**
 * The current month as rows of seven CalendarDay cells, Sunday first. It marks a selected range of
 * days and per-day fill colours, and hands a tapped day to its DateSelectListener.
 */
public class CalendarView extends LinearLayout
{
	private final List<CalendarDay> days = new ArrayList<CalendarDay>();
	// Keyed by yyyy-MM-dd, like the range ends, so any time of day matches its cell.
	private final Map<String, Integer> dayValues = new HashMap<String, Integer>();
	private String begin;
	private String end;
	private DateSelectListener listener;

	private final OnClickListener dayClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			listener.onDateSelected(((CalendarDay) view).getDate());
		}
	};

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * Clears the range and the colours and lays out this month's cells, each dated at local midnight.
	 */
	public void refresh() {
		this.begin = null;
		this.end = null;
		this.dayValues.clear();
		this.days.clear();
		removeAllViews();

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(DateUtil.parseDate(DateUtil.formatDate(calendar.getTime())));
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		int month = calendar.get(Calendar.MONTH);
		int blanks = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		LinearLayout row = null;
		// Empty views fill the first row before the 1st and the last row after the month's end.
		for (int i = 0; i < blanks || calendar.get(Calendar.MONTH) == month || i % 7 != 0; i++) {
			if (i % 7 == 0) {
				row = new LinearLayout(getContext());
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
			}
			View cell = new View(getContext());
			if (i >= blanks && calendar.get(Calendar.MONTH) == month) {
				CalendarDay day = new CalendarDay(getContext());
				day.setDate(calendar.getTime());
				day.setOnClickListener(this.dayClickListener);
				this.days.add(day);
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				cell = day;
			}
			row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}

	public void setSelectedRange(Date begin, Date end) {
		this.begin = DateUtil.formatDate(begin);
		this.end = DateUtil.formatDate(end);
	}

	public void setDayValue(Date day, int colour) {
		this.dayValues.put(DateUtil.formatDate(day), colour);
	}

	/**
	 * Gives every cell its range type and fill colour (white when none was set) and redraws it.
	 */
	public void refreshDays() {
		for (CalendarDay day : this.days) {
			String date = DateUtil.formatDate(day.getDate());
			Integer colour = this.dayValues.get(date);
			day.setType(typeOf(date));
			day.update(day.getDate(), colour == null ? Color.WHITE : colour, Color.rgb(150, 150, 150), 70);
		}
	}

	public void setOnSelectDateLinstener(DateSelectListener listener) {
		this.listener = listener;
	}

	private DayType typeOf(String date) {
		if (this.begin == null || date.compareTo(this.begin) < 0 || date.compareTo(this.end) > 0) {
			return DayType.NORMAL;
		}
		if (this.begin.equals(this.end)) {
			return DayType.START_EQ_END;
		}
		if (date.equals(this.begin)) {
			return DayType.START;
		}
		return date.equals(this.end) ? DayType.END : DayType.OVER;
	}
}
