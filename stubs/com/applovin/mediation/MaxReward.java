// Stand-in for AppLovin MAX's MaxReward (com.applovin, not served by a public registry).
package com.applovin.mediation;

public interface MaxReward {
}
