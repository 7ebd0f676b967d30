package unnamed;

import java.util.TimerTask;

import com.prividex.clock.FlipClock;

/**
 * Runs every second on the clock's Timer thread and hands the tick to the clock's handler, so it
 * is handled on the main thread.
 */
public class FlipClockTimerTask extends TimerTask {
    final FlipClock clock;

    public FlipClockTimerTask(FlipClock clock) {
        this.clock = clock;
    }

    @Override
    public void run() {
        FlipClock.getClockHandler(clock).sendEmptyMessage(0);
    }
}
