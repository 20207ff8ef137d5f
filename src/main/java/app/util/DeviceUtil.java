package app.util;

/**
 * Device and preference helpers shared by the app, ad and purchase code.
 */
public class DeviceUtil {
    /**
     * The one debug flag, set by SdkManager.setDebugMode.
     */
    public static boolean debug = false;
}
