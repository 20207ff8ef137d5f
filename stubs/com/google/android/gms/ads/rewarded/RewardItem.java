// Stand-in for Google Mobile Ads' RewardItem (Google Play services, not served by a public
// registry): the reward granted.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
