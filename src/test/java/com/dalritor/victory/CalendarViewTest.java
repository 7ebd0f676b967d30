package com.dalritor.victory;

import static android.graphics.Color.RED;
import static android.graphics.Color.WHITE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static unnamed.DayType.*;

import android.view.ViewGroup;

import com.dalritor.victory.widget.calendarview.CalendarDay;
import com.dalritor.victory.widget.calendarview.CalendarView;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

import unnamed.DateUtil;
import unnamed.DayType;
import unnamed.Lunar;

/**
 * The main screen's calendar: range and colours on their cells, taps, lunar days.
 */
public class CalendarViewTest extends AppTest {
	@Test
	public void rangeAndColoursLandOnTheirDays() {
		CalendarView view = (CalendarView) startMain().findViewById(R.id.CalnedarView);
		int finish = context.getResources().getColor(R.color.finish);
		// As MainActivity does: the range ends at a time of day; colours come before refreshDays.
		view.refresh();
		view.setSelectedRange(day(2, 0), day(4, 15));
		view.setDayValue(day(2, 0), finish);
		view.setDayValue(day(3, 0), RED);
		view.refreshDays();

		DayType[] types = {NORMAL, START, OVER, END, NORMAL};
		int[] fills = {WHITE, finish, RED, WHITE, WHITE};
		for (int d = 1; d <= 5; d++) {
			assertEquals(types[d - 1], cell(view, d).getType());
			assertEquals(fills[d - 1], cell(view, d).getPaintFillColor());
		}
		Calendar first = Calendar.getInstance();
		first.setTime(day(1, 0));
		assertSame(cell(view, 1), ((ViewGroup) view.getChildAt(0)).getChildAt(first.get(Calendar.DAY_OF_WEEK) - 1));

		// A task started today; refresh drops the old range and colours.
		view.refresh();
		view.setSelectedRange(day(5, 0), day(5, 20));
		view.refreshDays();
		assertEquals(START_EQ_END, cell(view, 5).getType());
		assertEquals(NORMAL, cell(view, 2).getType());
		assertEquals(WHITE, cell(view, 2).getPaintFillColor());
	}

	@Test
	public void tapHandsTheCellsDateToTheListener() {
		CalendarView view = (CalendarView) startMain().findViewById(R.id.CalnedarView);
		final Date[] tapped = new Date[1];
		view.setOnSelectDateLinstener(date -> tapped[0] = date);
		cell(view, 3).performClick();
		assertEquals(day(3, 0), tapped[0]);
	}

	@Test
	public void lunarDays() {
		// Checked by hand from the festivals: Spring Festival (正月初一) 2024 fell on 10 February, so
		// 14 February is 初五; Mid-Autumn (八月十五) 2023 fell on 29 September.
		assertEquals("初五", new Lunar(DateUtil.parseDate("2024-02-14")).toString());
		assertEquals("十五", new Lunar(DateUtil.parseDate("2023-09-29")).toString());
	}

	/** This month's day at hour:00. */
	private Date day(int dayOfMonth, int hour) {
		Calendar day = Calendar.getInstance();
		day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		day.set(Calendar.HOUR_OF_DAY, hour);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day.getTime();
	}

	private CalendarDay cell(CalendarView view, int dayOfMonth) {
		return cell(view, day(dayOfMonth, 0));
	}
}
