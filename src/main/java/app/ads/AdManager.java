package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * The app's ads: a banner sized to the screen width and rewarded ads shown after a delay.
 */
public class AdManager {
    /**
     * Google's published test ad units.
     */
    public static final String BANNER_AD_UNIT = "ca-app-pub-3940256099942544/6300978111";
    public static final String REWARDED_AD_UNIT = "ca-app-pub-3940256099942544/5224354917";

    /**
     * Starts the Mobile Ads SDK. Call it before the first banner or rewarded load.
     */
    public void initialize(Context context) {
        MobileAds.initialize(context);
    }

    /**
     * Loads an anchored adaptive banner as wide as the display into adView.
     */
    public void addBannerAd(AdView adView, Activity activity, Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // The adaptive size takes the width in dp. Pixels over density, truncated: 1080 px at
        // density 3.0 gives 360, and 1080 px at 2.625 gives 411.
        int adWidth = (int) (metrics.widthPixels / metrics.density);
        adView.setAdUnitId(BANNER_AD_UNIT);
        // Unit id and size are both set before loadAd, since the view needs them to make the
        // request.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth));
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads a rewarded ad and shows it in activity delayMillis after it has loaded. Without an
     * activity there is nothing to show it in.
     */
    public void loadRewardedAd(final Activity activity, Context context, final int delayMillis) {
        RewardedAd.load(context, REWARDED_AD_UNIT, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(final RewardedAd rewardedAd) {
                // The ad has already been fetched at this point. With no activity it is simply
                // dropped, never shown.
                if (activity == null) {
                    return;
                }
                // Posted to the main looper so show runs on the UI thread. The delay counts from
                // the load finishing, not from this method's call.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                            }
                        });
                    }
                }, delayMillis);
            }
        });
    }
}
