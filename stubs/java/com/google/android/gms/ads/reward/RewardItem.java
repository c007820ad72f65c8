// Stand-in for Google Mobile Ads' reward.RewardItem (play-services-ads, not served).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
