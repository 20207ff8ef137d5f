// Stand-in for the game's native (C++) side, which is not rebuilt here. Under Robolectric the
// Shadow* classes beside this one receive the Java side's native methods; each call is kept here,
// in order, as "Class.method(arg, ...)", for a test or the start example to read.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NativeGame {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private NativeGame() {
    }

    static void record(String method, Object... args) {
        StringBuilder call = new StringBuilder(method).append('(');
        for (int i = 0; i < args.length; i++) {
            call.append(i == 0 ? "" : ", ").append(args[i]);
        }
        calls.add(call.append(')').toString());
    }

    /** The recorded calls whose text starts with the given prefix, e.g. "IAPUtils.nativeOnFailed". */
    public static List<String> callsTo(String prefix) {
        List<String> found = new ArrayList<>();
        synchronized (calls) {
            for (String call : calls) {
                if (call.startsWith(prefix)) {
                    found.add(call);
                }
            }
        }
        return found;
    }
}
