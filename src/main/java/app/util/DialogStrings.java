package app.util;

/**
 * Texts of the update and install dialogs; SdkManager.init replaces them for the device language.
 */
public class DialogStrings {
    /**
     * English defaults, kept when SdkManager.init leaves them unchanged.
     */
    public static String title = "Notice";
    public static String prompt = "Prompt";
    public static String message = "New version available, please upgrade!";
    public static String buttonText = "OK";
    public static String detailMessage = "The new version is more exciting, please update!";
}
