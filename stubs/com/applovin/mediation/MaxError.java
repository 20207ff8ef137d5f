// Stand-in for AppLovin MAX's MaxError (com.applovin, not served by a public registry).
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
