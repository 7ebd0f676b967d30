package unnamed;

/**
 * How a day of a task was finished; stored in TaskDetail.finishType.
 */
public enum FinishMode {
    FINISH
}
