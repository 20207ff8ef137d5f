// Stand-in for the Cocos2d-x engine's org.cocos2dx.lib.Cocos2dxHelper (the engine is not rebuilt
// here). There is no GL thread, so a task runs at once on the calling thread.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static boolean multipleTouchEnabled = false;

    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }

    public static void setMultipleTouchEnabled(boolean enabled) {
        multipleTouchEnabled = enabled;
    }
}
