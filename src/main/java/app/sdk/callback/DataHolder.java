package app.sdk.callback;

/**
 * A mutable holder for one string that any code can set.
 */
public class DataHolder {
    public String value;
}
