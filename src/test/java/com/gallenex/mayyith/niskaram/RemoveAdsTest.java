/*
 * Checks GoogleWalletMain, the Remove Ads screen, against the PlayStore test helpers. It covers a
 * cancelled buy, a paid buy that grants the licence and restarts the list, and each branch of
 * onPurchasesUpdated and onQueryPurchasesResponse. The two callbacks are called directly on a
 * freshly set-up screen, with results and purchases made by PlayStore. Outcomes are read from the
 * message's text and colour, the buy button's visibility, and the licence flag in shared
 * preferences.
 */
package com.gallenex.mayyith.niskaram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.Purchase.PurchaseState;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RemoveAdsTest extends Screens {
    /**
     * Taps the list's Remove Ads item and starts the activity that tap requested; AdsTest reuses
     * it.
     */
    static GoogleWalletMain openRemoveAds(MainActivity main) {
        return (GoogleWalletMain) next(menu(main, R.id.action_remove_ads));
    }

    static TextView message(GoogleWalletMain wallet) {
        return wallet.findViewById(R.id.wallet_progress_textview);
    }

    /**
     * Reads the licence flag stored under ns.licensed.key, which is false while nothing has been
     * written.
     */
    static boolean licensed(GoogleWalletMain wallet) {
        return wallet.getSharedPreferences("ns.licensed.pref", 0).getBoolean("ns.licensed.key", false);
    }

    static boolean buttonShown(GoogleWalletMain wallet) {
        return wallet.findViewById(R.id.dollar_1_button).getVisibility() == View.VISIBLE;
    }

    @Test
    public void unpaidUserClicksTheButtonAndThePurchaseEndsCancelled() {
        // With nothing held in the store, the click ends as user cancelled: a red message and no
        // licence.
        GoogleWalletMain wallet = openRemoveAds(launch());
        assertTrue(buttonShown(wallet));

        wallet.findViewById(R.id.dollar_1_button).performClick();

        assertEquals(Color.RED, message(wallet).getCurrentTextColor());
        assertEquals("Couldn't complete the purchase. Ads not removed.\n\nReason: User cancelled.", message(wallet).getText().toString());
        assertFalse(licensed(wallet));
    }

    @Test
    public void paidPurchaseGrantsTheLicenceAndRestartRecreatesTheList() {
        MainActivity main = launch();
        GoogleWalletMain wallet = openRemoveAds(main);
        // Holding a PURCHASED purchase before the click makes it the outcome of the buy.
        Purchase purchase = PlayStore.hold(PurchaseState.PURCHASED);

        wallet.findViewById(R.id.dollar_1_button).performClick();

        assertEquals(Color.GREEN, message(wallet).getCurrentTextColor());
        assertTrue(message(wallet).getText().toString().startsWith("Thank you for purchasing the Ads free version of 'Mayyith Niskaram'"));
        assertTrue(licensed(wallet));
        // Besides storing the licence, the screen acknowledges the purchase.
        assertTrue(purchase.isAcknowledged());
        Dialog restart = ShadowDialog.getLatestDialog();
        assertTrue(restart.isShowing());

        // Restart finishes the wallet screen, and after an idle a new MainActivity has replaced
        // the old instance.
        restart.findViewById(R.id.restart_app_dialog_tv_restart).performClick();
        idle();
        assertTrue(wallet.isFinishing());
        assertNotSame(main, MainActivity.instance);
        // The new list's About reports the No Ads version, so it sees the licence written just
        // before.
        menu(MainActivity.instance, R.id.action_about);
        TextView version = ShadowDialog.getLatestDialog().findViewById(R.id.about_version_textview);
        assertEquals("Version 1.0 No Ads", version.getText().toString());
    }

    @Test
    public void onPurchasesUpdatedBranches() {
        // The screen is built on its own, without the list, so the callbacks can be called
        // directly.
        GoogleWalletMain wallet = Robolectric.buildActivity(GoogleWalletMain.class).setup().get();

        // A non-OK result gives red text starting with the error heading, then the numeric code
        // and the name from getBillingResponseName.
        wallet.onPurchasesUpdated(PlayStore.result(BillingResponseCode.ERROR), null);
        assertEquals(Color.RED, message(wallet).getCurrentTextColor());
        assertTrue(message(wallet).getText().toString().startsWith("Error while trying to purchase the Remove Ads feature..!"));
        assertTrue(message(wallet).getText().toString().contains("Error Code: 6\nError Name: Fatal error\n"));

        // An OK result with a null list ends in the developer note.
        wallet.onPurchasesUpdated(PlayStore.result(BillingResponseCode.OK), null);
        assertTrue(message(wallet).getText().toString().endsWith("Developer Note: Response OK but the list is NULL."));

        // A pending purchase shows its own message and grants no licence.
        wallet.onPurchasesUpdated(PlayStore.result(BillingResponseCode.OK), purchases(PurchaseState.PENDING));
        assertTrue(message(wallet).getText().toString().startsWith("Purchase pending..!"));
        assertFalse(licensed(wallet));

        // The button is hidden before each call, so that an empty list, or a purchase in an
        // unspecified state, is seen to bring it back.
        wallet.findViewById(R.id.dollar_1_button).setVisibility(View.GONE);
        wallet.onPurchasesUpdated(PlayStore.result(BillingResponseCode.OK), Collections.emptyList());
        assertTrue(buttonShown(wallet));

        wallet.findViewById(R.id.dollar_1_button).setVisibility(View.GONE);
        wallet.onPurchasesUpdated(PlayStore.result(BillingResponseCode.OK), purchases(PurchaseState.UNSPECIFIED_STATE));
        assertTrue(buttonShown(wallet));
        assertFalse(licensed(wallet));
    }

    @Test
    public void onQueryPurchasesResponseBranches() {
        GoogleWalletMain wallet = Robolectric.buildActivity(GoogleWalletMain.class).setup().get();

        // A non-OK query result shows both the response's name and its explanation.
        wallet.onQueryPurchasesResponse(PlayStore.result(BillingResponseCode.SERVICE_UNAVAILABLE), null);
        assertEquals(Color.RED, message(wallet).getCurrentTextColor());
        assertTrue(message(wallet).getText().toString().contains("Error Name: Service unavailable\nError Explanation: Network connection is down.\n"));

        wallet.onQueryPurchasesResponse(PlayStore.result(BillingResponseCode.OK), null);
        assertTrue(message(wallet).getText().toString().endsWith("Developer Note: Response OK but the list is NULL."));

        wallet.onQueryPurchasesResponse(PlayStore.result(BillingResponseCode.OK), purchases(PurchaseState.PENDING));
        assertTrue(message(wallet).getText().toString().startsWith("Purchase pending..!"));
        assertFalse(licensed(wallet));

        // A purchase in an unspecified state grants nothing here either.
        wallet.onQueryPurchasesResponse(PlayStore.result(BillingResponseCode.OK), purchases(PurchaseState.UNSPECIFIED_STATE));
        assertFalse(licensed(wallet));

        // A purchased item gives the green already-removed text and the licence, and opens the
        // restart dialog.
        List<Purchase> owned = purchases(PurchaseState.PURCHASED);
        wallet.onQueryPurchasesResponse(PlayStore.result(BillingResponseCode.OK), owned);
        assertEquals(Color.GREEN, message(wallet).getCurrentTextColor());
        assertEquals("Thank you...\n\nAds have been removed already..!", message(wallet).getText().toString());
        assertTrue(licensed(wallet));
        Dialog restart = ShadowDialog.getLatestDialog();
        // Restart later only closes the dialog; the wallet screen stays open.
        restart.findViewById(R.id.restart_app_dialog_tv_restart_later).performClick();
        assertFalse(restart.isShowing());
        assertFalse(wallet.isFinishing());

        // An empty OK list clears the licence granted just above and shows the button again.
        wallet.onQueryPurchasesResponse(PlayStore.result(BillingResponseCode.OK), Collections.emptyList());
        assertFalse(licensed(wallet));
        assertTrue(buttonShown(wallet));
    }

    /**
     * Wraps one purchase in the given state, whose token is built from that state, in an immutable
     * list.
     */
    static List<Purchase> purchases(int state) {
        return Collections.singletonList(PlayStore.purchase(state));
    }

    @Test
    public void responseNamesAndDescriptions() {
        // The activity is only constructed, not set up: both lookups run without onCreate.
        GoogleWalletMain wallet = Robolectric.buildActivity(GoogleWalletMain.class).get();
        // Each row holds a code, its expected name and its expected description, and trailing
        // spaces must match too. The last row uses a code outside the listed ones and expects the
        // unknown-error text for both.
        Object[][] expected = {
                {BillingResponseCode.SERVICE_TIMEOUT, "Service timeout", "The request has reached the maximum timeout before Google Play responds."},
                {BillingResponseCode.FEATURE_NOT_SUPPORTED, "Feature not supported", "Requested feature is not supported by Play Store on the current device. "},
                {BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected", "Play Store service is not connected now - This is a temporary error, Please retry.."},
                {BillingResponseCode.OK, "OK", "Success."},
                {BillingResponseCode.USER_CANCELED, "User cancelled", "User pressed back or canceled the purchase dialog."},
                {BillingResponseCode.SERVICE_UNAVAILABLE, "Service unavailable", "Network connection is down."},
                {BillingResponseCode.BILLING_UNAVAILABLE, "Billing unavailable", "Billing API version is not supported for the type requested."},
                {BillingResponseCode.ITEM_UNAVAILABLE, "Item unavailable", "Requested product is not available for purchase."},
                {BillingResponseCode.DEVELOPER_ERROR, "Developer error", "Invalid arguments provided to the API. This error can also indicate that the application was not correctly signed or properly set up for In-app Billing in Google Play, or does not have the necessary permissions in its manifest."},
                {BillingResponseCode.ERROR, "Fatal error", "Fatal error during the API action. "},
                {BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned", "Failure to purchase since item is already owned."},
                {BillingResponseCode.ITEM_NOT_OWNED, "Item not owned", "Failure to consume since item is not owned."},
                {12, "Unknown Error - NS", "Unknown Error - NS"},
        };
        for (Object[] row : expected) {
            // The codes are stored as Object, so each one is cast back to Integer for
            // PlayStore.result.
            assertEquals(row[1], wallet.getBillingResponseName(PlayStore.result((Integer) row[0])));
            assertEquals(row[2], wallet.getBillingResponseDescription(PlayStore.result((Integer) row[0])));
        }
    }
}
