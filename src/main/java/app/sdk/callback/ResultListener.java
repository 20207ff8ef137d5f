package app.sdk.callback;

public interface ResultListener {
    /**
     * Gets the outcome together with a data string; check info.code first.
     */
    void onResult(MessageInfo info, String data);
}
