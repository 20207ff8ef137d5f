package app.sdk.callback;

/**
 * Outcome of an SDK call: code 0 is success.
 */
public class MessageInfo {
    /**
     * Defaults to 0 when left unset, which reads as success.
     */
    public int code;
}
