// Stand-in for Google Mobile Ads' LoadAdError (Google Play services, not served by a public
// registry): a load error with its response info.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, ResponseInfo responseInfo) {
        super(code, message);
        this.responseInfo = responseInfo;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /** A load of this ad unit id fails when the id is empty; otherwise null. */
    public static LoadAdError forAdUnit(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id", new ResponseInfo(adUnitId));
        }
        return null;
    }
}
