package unnamed;

/**
 * Called by the flip clock when a countdown reaches 00:00, and by anything else that needs one
 * plain action.
 */
public interface Callback {
    void onAction();
}
