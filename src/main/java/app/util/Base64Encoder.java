package app.util;

import android.util.Base64;

public final class Base64Encoder {
    private Base64Encoder() {
    }

    public static String encode(byte[] data) {
        // NO_WRAP keeps the output on one line, with no newline every 76 characters.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
