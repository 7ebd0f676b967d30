package unnamed;

/**
 * Told which task to show after the task dialog saved: onReset after an add, onSelect with the id
 * after an edit.
 */
public interface TimeSelectListener {
    void onReset();

    void onSelect(int taskId);
}
