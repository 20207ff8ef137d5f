package app.sdk.callback;

public interface ResultCallback {
    /**
     * Gets only the outcome; ResultListener also passes a data string.
     */
    void onComplete(MessageInfo info);
}
