/* Stand-in for com.google.android.gms.ads.rewarded.RewardedAdLoadCallback (Google Mobile Ads SDK, not
   served here). */
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    /**
     * The SDK's callback also has onAdFailedToLoad, which is absent here.
     */
    public void onAdLoaded(RewardedAd rewardedAd) {
    }
}
