package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prividex.clock.FlipClock;

/**
 * Handles the clock's ticks on the main thread, one message per second. When the seconds pass 0
 * (counting down) or reach 60 (counting up), the minute-units digit flips; a flip that leaves all
 * four digits at 0 calls the clock's listener.
 */
public class ClockTickHandler extends Handler {
    final FlipClock clock;

    public ClockTickHandler(FlipClock clock) {
        this.clock = clock;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean down = FlipClock.getMode(clock) == ClockMode.STOP_WATCHER;
        int seconds = FlipClock.getSeconds(clock) + (down ? -1 : 1);
        boolean flip = seconds < 0 || seconds >= 60;
        // stored before the listener runs, which may set the clock anew
        FlipClock.setSeconds(clock, flip ? (down ? 59 : 0) : seconds);
        if (flip) {
            FlipClock.getMinutesSecondDigit(clock).flipToNext();
            if (FlipClock.getHoursFirstDigit(clock).number == 0 && FlipClock.getHoursSecondDigit(clock).number == 0
                    && FlipClock.getMinutesFirstDigit(clock).number == 0
                    && FlipClock.getMinutesSecondDigit(clock).number == 0 && clock.listener != null) {
                clock.listener.onAction();
            }
        }
    }
}
