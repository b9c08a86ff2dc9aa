/*
 * Checks the eight section pages and the menu they share. Each list position must open the
 * matching page class, whose decoded HTML holds the item's title as an h2. An asset that cannot be
 * opened must end in the error toast. The About, Share, Privacy Policy and Remove Ads items are
 * tried on the list and on each of the five given pages from menuScreens.
 */
package com.gallenex.mayyith.niskaram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SectionPagesTest extends Screens {
    /**
     * Page classes in list order: position i must open PAGES[i].
     */
    static final Class<?>[] PAGES = {MarichennuKeytal.class, Marichayudane.class, Kulippikkal.class, KafanCheyyal.class,
            MayyithNiskaram.class, Kabaradakkam.class, Kabaradakkumbol.class, KabarSiyarat.class};

    @Test
    public void eachListItemOpensItsPageShowingItsSectionTitle() {
        MainActivity main = launch();
        for (int i = 0; i < 8; i++) {
            Activity page = openSection(main, i);
            assertEquals(PAGES[i], page.getClass());
            assertNotNull(page.getActionBar());
            String title = (String) main.listView.getAdapter().getItem(i);
            // pageHtml waits for the WebView's loadDataWithBaseURL, which SectionPage posts after
            // decoding on its worker thread.
            assertTrue(pageHtml(page).contains("<h2>" + title + "</h2>"));
        }
    }

    /** A Kulippikkal page whose asset is not in the app. */
    public static class UnreadablePage extends Kulippikkal {
        @Override
        String assetName() {
            // Only the asset name changes, so the open in SectionPage.run throws and its catch
            // posts the toast.
            return "missing.html";
        }
    }

    @Test
    public void anAssetThatCannotBeReadEndsInTheErrorToast() {
        Robolectric.buildActivity(UnreadablePage.class).setup();
        // The toast is posted from the worker thread, so waitFor idles the looper until it has
        // shown.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error!\n"));
    }

    /** The list and the five given pages: each has the menu. */
    static Activity[] menuScreens() {
        MainActivity main = launch();
        Activity[] screens = new Activity[1 + GIVEN_PAGES.length];
        screens[0] = main;
        for (int i = 0; i < GIVEN_PAGES.length; i++)
            screens[i + 1] = openSection(main, GIVEN_PAGES[i]);
        return screens;
    }

    @Test
    public void aboutShowsTheVersionWithAllAdsForAnUnpaidUserAndOkClosesIt() {
        for (Activity screen : menuScreens()) {
            menu(screen, R.id.action_about);
            Dialog about = ShadowDialog.getLatestDialog();
            // Every screen shows the All Ads version while nothing is bought; RemoveAdsTest checks
            // the No Ads text after buying.
            assertEquals("Version 1.0 All Ads", ((TextView) about.findViewById(R.id.about_version_textview)).getText().toString());
            assertTrue(((TextView) about.findViewById(R.id.about_content_textview)).getText().toString().contains("Mayyith Niskaram"));
            about.findViewById(R.id.about_ok_textview).performClick();
            assertFalse(screen.getClass().getSimpleName(), about.isShowing());
        }
    }

    @Test
    public void shareSendsTheAppNameDescriptionAndStoreLink() {
        for (Activity screen : menuScreens()) {
            // Reads the intent the menu item started instead of running it.
            Intent share = shadowOf(menu(screen, R.id.action_share_this_app)).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            String text = share.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(text.startsWith("Mayyith Niskaram\n\nAn essential quick reference guide for Mayyith Niskaram and related rituals\n\n"));
            // (?s) lets .* span the lines before the link, the link must be followed by exactly
            // one final newline, and [\w.]+ matches the package id.
            assertTrue(text.matches("(?s).*https://play\\.google\\.com/store/apps/details\\?id=[\\w.]+\n"));
        }
    }

    @Test
    public void privacyPolicyShowsItsPage() {
        for (Activity screen : menuScreens()) {
            Activity policy = next(menu(screen, R.id.action_privacy_policy));
            assertEquals(PrivacyPolicy.class, policy.getClass());
            // The policy page loads its asset by URL, without SectionPage's byte shift. The raw
            // asset read below must therefore already contain the heading as plain text.
            assertEquals("file:///android_asset/other/privacy_policy.html", shadowOf((android.webkit.WebView) policy.findViewById(R.id.wb_privacy_policy)).getLastLoadedUrl());
            try (java.io.InputStream page = policy.getAssets().open("other/privacy_policy.html")) {
                assertTrue(new String(page.readAllBytes()).contains("<h2>Privacy policy</h2>"));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void removeAdsOpensThePurchaseScreen() {
        // Remove Ads opens GoogleWalletMain from the list and from every given page alike.
        for (Activity screen : menuScreens())
            assertEquals(GoogleWalletMain.class, next(menu(screen, R.id.action_remove_ads)).getClass());
    }
}
