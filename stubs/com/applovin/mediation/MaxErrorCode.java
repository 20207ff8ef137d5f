// Stand-in for AppLovin MAX's MaxErrorCode (com.applovin, not served by a public registry).
package com.applovin.mediation;

public final class MaxErrorCode {
    public static final int NO_FILL = 204;
    public static final int UNSPECIFIED = -1;

    private MaxErrorCode() {
    }
}
