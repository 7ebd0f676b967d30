package com.dalritor.victory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.dalritor.victory.activity.MainActivity;

import com.prividex.clock.FlipClock;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 9: the flip clock's ticks, each dispatched straight to the clock's own handler. The clock's
 * Timer also posts ticks to the main looper; only the last test idles it, to see them stop.
 */
public class FlipClockTest extends AppTest {
	/** Runs n ticks and reads the clock as HH:MM. */
	private String tick(FlipClock clock, int n) {
		for (int i = 0; i < n; i++) {
			FlipClock.getClockHandler(clock).dispatchMessage(Message.obtain());
		}
		return "" + FlipClock.getHoursFirstDigit(clock).number + FlipClock.getHoursSecondDigit(clock).number + ":"
				+ FlipClock.getMinutesFirstDigit(clock).number + FlipClock.getMinutesSecondDigit(clock).number;
	}

	@Test
	public void countdownFlipsEachMinuteBorrowing() {
		FlipClock clock = new FlipClock(context);
		clock.setStopWatch(true, 1, 0, 0, null);
		assertEquals("00:59", tick(clock, 1));
		assertEquals("00:58", tick(clock, 60));
		// Past 00:00 the hours wrap to 23, not 29.
		clock.setStopWatch(true, 0, 0, 0, null);
		assertEquals("23:59", tick(clock, 1));
	}

	@Test
	public void countdownEndCallsListener() {
		final int[] calls = {0};
		FlipClock clock = new FlipClock(context);
		clock.setStopWatch(true, 0, 1, 0, () -> calls[0]++);
		assertEquals("00:00", tick(clock, 1));
		assertEquals(1, calls[0]);
	}

	@Test
	public void countUpCarries() {
		FlipClock clock = new FlipClock(context);
		clock.setWatch(false, 0, 59, 59, null);
		assertEquals("01:00", tick(clock, 1));
		clock.setWatch(false, 19, 59, 59, null);
		assertEquals("20:00", tick(clock, 1));
		// A day after the alert the count starts again from 00:00, not 24:00.
		clock.setWatch(false, 23, 59, 59, null);
		assertEquals("00:00", tick(clock, 1));
	}

	@Test
	public void tickingStopsWithTheScreen() throws Exception {
		context.getSharedPreferences("victory", Context.MODE_PRIVATE).edit().putBoolean("isRunedApp", true).commit();
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		FlipClock clock = (FlipClock) screen.get().findViewById(R.id.flipCLock);
		screen.pause().stop().destroy();
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(1100);
		assertFalse(FlipClock.getClockHandler(clock).hasMessages(0));
	}
}
