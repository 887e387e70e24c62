// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (Google Mobile Ads, not served
// here): the reward of a watched ad; the stand-in shows no ad, so none is ever given.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
