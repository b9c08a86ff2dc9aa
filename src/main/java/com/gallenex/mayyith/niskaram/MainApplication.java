package com.gallenex.mayyith.niskaram;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The application: it loads an app-open ad when the app starts for a user who has not bought Remove
 * Ads, and MainActivity shows it at launch.
 */
public class MainApplication extends Application
{
    AppOpenAd appOpenAd = null;

    @Override
    public void onCreate()
    {
        super.onCreate();
        loadAppOpenAd();
    }

    public static boolean isAppOpenAdEnabled(Context context)
    {
        return GoogleWalletMain.adsEnabled;
    }

    void loadAppOpenAd()
    {
        if (!GoogleWalletMain.shouldShowAds(this) || !isAppOpenAdEnabled(this))
            return;

        AppOpenAd.load(this, "ca-app-pub-0000000000000000/2222222222", new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback()
        {
            @Override
            public void onAdLoaded(AppOpenAd ad)
            {
                appOpenAd = ad;
            }
        });
    }

    /**
     * Shows the loaded app-open ad and calls back when it is dismissed, or calls back at once when
     * there is none. The next ad is loaded after this one is dismissed.
     */
    public void showAdIfAvailable(Activity activity, final AdCallback callback)
    {
        final AppOpenAd ad = appOpenAd;
        if (ad == null)
        {
            callback.onComplete();
            return;
        }
        appOpenAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback()
        {
            @Override
            public void onAdDismissedFullScreenContent()
            {
                loadAppOpenAd();
                callback.onComplete();
            }
        });
        ad.show(activity);
    }

    public interface AdCallback
    {
        void onComplete();
    }
}
