package app.sdk.lifecycle;

/**
 * Told when the game goes to the background and when it comes back.
 */
public interface ActivityStateListener {
    /**
     * Counterpart of inactive(), for the return to the foreground.
     */
    void backToActive();

    void inactive();
}
