package unnamed;

/**
 * The mode of a FlipClock: STOP_WATCHER counts down, WATCHER counts up.
 */
public enum ClockMode {
    STOP_WATCHER,
    WATCHER
}
