// Stand-in for the Chartboost SDK's CBError (com.chartboost.sdk, not served by a public registry).
package com.chartboost.sdk.Model;

public final class CBError {
    private CBError() {
    }

    public enum CBImpressionError { INTERNAL, NO_AD_FOUND }
}
