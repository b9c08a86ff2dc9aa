/*
 * Drives the app through the Screens helpers to check where ads appear for a user who has not
 * bought Remove Ads, and that none appear once it is bought. Ads load off the main thread, so
 * launchWithAds polls until the list's native ads and banner are in place. Tests read and set app
 * fields directly, such as interstitialShown, lastInterstitialTime and appOpenAd. Screens resets
 * the static purchase state after each test.
 */
package com.gallenex.mayyith.niskaram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends Screens {
    /**
     * The hint expected after each interstitial, checked after back from a page, after the exit
     * dialog's cancel and after back on the Remove Ads screen.
     */
    static final String REMOVE_ADS_TOAST = "Tired of ads? Choose Remove Ads in the menu to turn them off.";

    /**
     * True only when the screen's adview is VISIBLE; GONE and INVISIBLE both count as not shown.
     */
    static boolean bannerShown(Activity screen) {
        return screen.findViewById(R.id.adview).getVisibility() == View.VISIBLE;
    }

    /** The list once its ads have loaded on the main thread. */
    static MainActivity launchWithAds() {
        MainActivity main = launch();
        // Polls for up to 500 rounds of looper idle plus a 10 ms sleep, then asserts the condition
        // holds.
        waitFor(() -> main.nativeAds != null && bannerShown(main));
        return main;
    }

    @Test
    public void unpaidUserSeesTheBannerOnTheListAndOnAPage() {
        MainActivity main = launchWithAds();
        for (int position : GIVEN_PAGES)
            assertTrue(bannerShown(openSection(main, position)));
    }

    @Test
    public void backFromAPageShowsTheInterstitialAtMostOnceAMinute() {
        MainActivity main = launchWithAds();
        Activity page = openSection(main, 4);
        // Back from a page finishes it, shows the interstitial on the list, and leaves the Remove
        // Ads hint as the latest toast.
        pressBack(page);
        assertTrue(page.isFinishing());
        assertTrue(main.interstitialShown);
        assertEquals(REMOVE_ADS_TOAST, ShadowToast.getTextOfLatestToast());

        // With the flag cleared, a second back within the minute must show no interstitial and add
        // no toast, so the toast count is unchanged.
        int toasts = ShadowToast.shownToastCount();
        main.interstitialShown = false;
        pressBack(openSection(main, 0));
        assertFalse(main.interstitialShown);
        assertEquals(toasts, ShadowToast.shownToastCount());

        // Moving the last show time back by 60,000 ms makes the next back count as a minute later,
        // so the interstitial shows again.
        main.lastInterstitialTime -= 60 * 1000;
        pressBack(openSection(main, 1));
        assertTrue(main.interstitialShown);
    }

    @Test
    public void exitDialogShowsItsNativeAdAndItsCancelShowsTheInterstitial() {
        MainActivity main = launchWithAds();
        pressBack(main);
        // Back on the list opens the exit dialog instead of finishing.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.nativeAdView).getVisibility());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.native_add_border1).getVisibility());
        // While a native ad fills the dialog, its ad_body view stays GONE.
        assertEquals(View.GONE, exit.findViewById(R.id.ad_body).getVisibility());

        // Cancel closes the dialog and shows the interstitial, but the list stays open.
        exit.findViewById(R.id.exit_from_home_cancel_textview).performClick();
        assertFalse(exit.isShowing());
        assertTrue(main.interstitialShown);
        assertEquals(REMOVE_ADS_TOAST, ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void appOpenAdShowsAtLaunchForAnUnpaidUser() {
        // The application loads an app-open ad when it is created. Launching shows that ad, so
        // afterwards the field no longer holds the same object.
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        AppOpenAd loadedAtStart = app.appOpenAd;
        assertNotNull(loadedAtStart);
        launch();
        assertNotSame(loadedAtStart, app.appOpenAd);
    }

    @Test
    public void backOnTheRemoveAdsScreenShowsItsInterstitialAndFinishes() {
        GoogleWalletMain wallet = RemoveAdsTest.openRemoveAds(launch());
        // interstitialAd is read as a static field by reflection; the wait ends once it is
        // non-null.
        waitFor(() -> {
            try {
                java.lang.reflect.Field interstitial = GoogleWalletMain.class.getDeclaredField("interstitialAd");
                interstitial.setAccessible(true);
                return interstitial.get(null) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        // Clears earlier toasts so that the latest one can only come from this back press.
        ShadowToast.reset();
        pressBack(wallet);
        assertTrue(wallet.isFinishing());
        assertEquals(REMOVE_ADS_TOAST, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidUserSeesNoAdAnywhere() {
        buyRemoveAds();
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        AppOpenAd loadedAtStart = app.appOpenAd;
        ShadowToast.reset();

        MainActivity main = launch();
        // Lets the screen's worker threads run out, so the missing ads are not just slow to load.
        settle();
        // A paid launch leaves the app-open ad untouched, so the field still holds the object read
        // before launch.
        assertSame(loadedAtStart, app.appOpenAd);
        assertFalse(bannerShown(main));
        assertNull(main.nativeAds);
        for (int position : GIVEN_PAGES) {
            Activity page = openSection(main, position);
            assertFalse(bannerShown(page));
            pressBack(page);
        }
        assertFalse(main.interstitialShown);
        pressBack(main);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, exit.findViewById(R.id.nativeAdView).getVisibility());
        exit.findViewById(R.id.exit_from_home_cancel_textview).performClick();
        GoogleWalletMain wallet = RemoveAdsTest.openRemoveAds(main);
        settle();
        pressBack(wallet);
        // Across all pages, the exit cancel and the Remove Ads back, not a single toast was shown.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
