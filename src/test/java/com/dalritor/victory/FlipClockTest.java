package com.dalritor.victory;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.prividex.clock.FlipClock;

import org.junit.Test;

/**
 * Job 9: the flip clock's ticks, each dispatched straight to the clock's own handler. The clock's
 * Timer also posts ticks to the main looper, but no test here idles it, so those stay queued.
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
	}
}
