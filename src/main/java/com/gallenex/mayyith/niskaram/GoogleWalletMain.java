/*
 * Sells a one-time in-app product through the Play Billing client and, while that product is not
 * owned, loads and shows AdMob interstitial ads. Ownership is cached in a boolean shared
 * preference and mirrored in static fields, so code holding a Context can ask isLicensed or
 * shouldShowAds without a billing connection. onResume connects the billing client and queries
 * owned items, and onQueryPurchasesResponse grants or revokes the cached licence. A tap on the
 * purchase button queries product details and launches the billing flow, whose outcome arrives in
 * onPurchasesUpdated. Granting acknowledges the purchase and offers a restart, and screen updates
 * go through runOnUiThread so background threads and library callbacks can request them.
 */
package com.gallenex.mayyith.niskaram;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import billing.AcknowledgePurchaseParams;
import billing.AcknowledgePurchaseResponseListener;
import billing.BillingClientStateListener;
import billing.PurchasesResponseListener;
import billing.PurchasesUpdatedListener;
import billing.SkuDetailsResponseListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing PurchasesUpdatedListener is needed for the billing client.
 */
public class GoogleWalletMain extends Activity implements PurchasesUpdatedListener, PurchasesResponseListener, AcknowledgePurchaseResponseListener {

    /**
     * Set once the licence flag has been read from preferences; after that isLicensed and
     * isLicensedFromPrefs return adsRemoved without reading preferences again. Being static, the
     * cache lasts for the process, not just for this activity.
     */
    public static boolean licenseChecked;
    /**
     * Cached licence value; grantLicense and revokeLicense write it together with the stored
     * preference, so the cache and the stored value stay in step.
     */
    public static boolean adsRemoved;
    /**
     * Set in onCreate and cleared in onDestroy; background threads and delayed callbacks test it
     * for null to skip UI work once the activity is gone.
     */
    public static GoogleWalletMain instance;
    /**
     * True after the back key until the next onResume; while it is set, billing reconnect retries
     * and the restart dialog are suppressed.
     */
    private static boolean exiting;
    static String TAG = "BillingClient";
    /**
     * Master switch for ads; loadInterstitialAd, initAdMob and showInterstitial each return early
     * when it is false.
     */
    static boolean adsEnabled = true;
    private final String adUnitId;
    private BillingClient billingClient;
    /**
     * Becomes true only after a successful billing setup and is not reset, so later onResume calls
     * reuse the connected client instead of building a new one.
     */
    boolean billingReady = false;
    /**
     * Last loaded interstitial, shared by all instances; it is null until a load succeeds, and it
     * is cleared by a failed load and by dismissal of the ad it holds.
     */
    private static InterstitialAd interstitialAd;

    public GoogleWalletMain() {
        super();
        adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    }

    /**
     * Leaves the purchase button visible but disabled, so the user cannot start another flow while
     * a purchase result is being handled.
     */
    private void showPurchaseProgress() {
        View purchaseButton = findViewById(R.id.dollar_1_button);
        purchaseButton.setVisibility(View.VISIBLE);
        purchaseButton.setEnabled(false);
    }

    /**
     * Same button state as showPurchaseProgress, used when the query of owned items returned at
     * least one purchase.
     */
    private void showPurchaseChecking() {
        View purchaseButton = findViewById(R.id.dollar_1_button);
        purchaseButton.setVisibility(View.VISIBLE);
        purchaseButton.setEnabled(false);
    }

    /**
     * Hides the progress bar and status text and shows the button again; it does not change
     * whether the button is enabled.
     */
    private void resetPurchaseButton() {
        View purchaseButton = findViewById(R.id.dollar_1_button);
        View progressBar = findViewById(R.id.wallet_button_progressbar);
        View messageContainer = findViewById(R.id.wallet_progress_textview);
        progressBar.setVisibility(View.GONE);
        messageContainer.setVisibility(View.GONE);
        purchaseButton.setVisibility(View.VISIBLE);
    }

    /**
     * Dismisses the dialog, finishes this screen and recreates the activity held in
     * MainActivity.instance, which must be non-null at this point.
     */
    private void restartApp(Dialog dialog, View v) {
        dialog.dismiss();
        finish();
        MainActivity.instance.recreate();
    }

    /**
     * The dialog is not cancelable, so back or an outside tap cannot close it; only Restart or
     * Later dismisses it. It is built on instance, so instance must be set when this runs.
     */
    private void showRestartDialog() {
        final Dialog dialog = new Dialog(instance, R.style.Custom_Dialog);
        dialog.setContentView(R.layout.restart_app);
        dialog.setCancelable(false);
        TextView btnYes = (TextView) dialog.getWindow().findViewById(R.id.restart_app_dialog_tv_restart);
        TextView btnLater = (TextView) dialog.getWindow().findViewById(R.id.restart_app_dialog_tv_restart_later);
        btnYes.setOnClickListener((View v) -> GoogleWalletMain.this.restartApp(dialog, v));
        btnLater.setOnClickListener((View v) -> dismissDialog(dialog, v));
        dialog.show();
    }

    /**
     * Handler for Later; the view parameter is unused and exists only to match the click-listener
     * lambda.
     */
    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Requests a new interstitial; the result is stored in the static interstitialAd field rather
     * than shown, and showInterstitial picks it up later.
     */
    private void loadInterstitialAd() {
        Log.e("Ads:", "prepareInterstitial()");
        // Returns when the activity has been destroyed, so no load is started for it.
        if (instance == null) {
            return;
        }
        if (!adsEnabled) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        // On failure the field is cleared, so the next showInterstitial takes its else branch and
        // requests another load.
        InterstitialAd.load(this, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.i(TAG, adError.getMessage());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interAd) {
                interstitialAd = interAd;
                Log.i(TAG, "onAdLoaded");
            }
        });
    }

    /**
     * True when the cached licence flag is false; preferences are read only on the first licence
     * check in the process.
     */
    public static boolean shouldShowAds(Context context) {
        return !isLicensedFromPrefs(context);
    }

    /**
     * Same result as shouldShowAds; both go through the shared cache, so whichever runs first does
     * the preference read.
     */
    public static boolean shouldShowAdsOnStart(Context context) {
        return !isLicensed(context);
    }

    /**
     * This method will be called from onCreate() activity callback function.
     * <p>
     * Checks the cached license on a background thread and, if the user has not purchased the Ads free version, initializes AdMob on the UI thread.
     */
    void checkAdsAndInitAsync() {

        Thread initAdsAsyncThread;

        // The first licence check may read preferences from disk, so it runs on a separate thread
        // and only the AdMob start is posted back to the UI thread.
        initAdsAsyncThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Licensed users skip AdMob entirely.
                if (!shouldShowAdsOnStart(GoogleWalletMain.this)) {
                    return;
                }
                // The activity may have been destroyed while this thread ran; the null test avoids
                // posting work to a destroyed instance.
                if (instance != null) {
                    instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initAdMob();
                        }
                    });
                }
            }
        });

        initAdsAsyncThread.start();
    }

    /**
     * Posts resetPurchaseButton to the UI thread, so billing callbacks can use it to offer the
     * purchase again.
     */
    private void showPurchaseButton2() {
        Log.e(TAG, "showPurchaseButton()");
        runOnUiThread(() -> GoogleWalletMain.this.resetPurchaseButton());
    }

    /**
     * Does nothing after the back key was pressed or once the activity is destroyed, so a late
     * billing callback cannot open a dialog over a closing screen.
     */
    private void showRestartDialogIfNeeded() {
        if (exiting) {
            return;
        }
        if (instance == null) {
            return;
        }
        runOnUiThread(() -> GoogleWalletMain.this.showRestartDialog());
    }

    /**
     * This function checks whether the app has the "Remove Ads" ("Buy full version") purchase, using the value cached in the shared preferences.
     */
    public static boolean isLicensed(Context context) {

        // Cached path: once licenseChecked is true the context argument is not used.
        if (licenseChecked == true) {
            return adsRemoved;
        }

        // First call: the default of false means a missing key counts as unlicensed; mode 0 is
        // Context.MODE_PRIVATE.
        adsRemoved = context.getSharedPreferences("ns.licensed.pref", 0).getBoolean("ns.licensed.key", false);
        licenseChecked = true;
        return adsRemoved;
    }

    /**
     * Same logic and cache as isLicensed, so the two return the same value.
     */
    public static boolean isLicensedFromPrefs(Context context) {
        if (licenseChecked == true) {
            return adsRemoved;
        }

        adsRemoved = context.getSharedPreferences("ns.licensed.pref", 0).getBoolean("ns.licensed.key", false);
        licenseChecked = true;
        return adsRemoved;
    }

    /**
     * Posts through instance rather than this, and drops the toast if the activity has been
     * destroyed.
     */
    private void showToast(final String msg) {
        if (instance == null) {
            return;
        }
        instance.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the status update to the UI thread, so billing callbacks can call it directly.
     */
    private void showMessage(String message, int clr) {

        Log.e("GoogleWalletMain: ", "disPlayMessage() - Colourful");
        runOnUiThread(() -> showStatusMessage(clr, message));
    }

    /**
     * Must run on the UI thread; shows the message in the status text view in the given colour on
     * a black background.
     */
    private void showStatusMessage(int clr, String message) {

        TextView messageContainer = (TextView) findViewById(R.id.wallet_progress_textview);
        messageContainer.setTextColor(clr);
        messageContainer.setVisibility(View.VISIBLE);
        messageContainer.setBackgroundColor(Color.BLACK);
        messageContainer.setText(message);
    }

    /**
     * Runs on the UI thread when posted from checkAdsAndInitAsync; the only setup done here is
     * loading the first interstitial.
     */
    private void initAdMob() {

        Log.e("Ads: ", "initAdMob()");

        if (!adsEnabled) {
            return;
        }

        loadInterstitialAd();
    }

    /**
     * Click handler; the view is ignored. It needs billingClient to exist, which
     * initializeBillingClient sets up from onResume.
     */
    public void purchaseButtonClicked(View v) {
        initiateAPurchase2();
    }

    /**
     * The PurchasesUpdatedListener will be called when the user cancels or buys an item or when the item is already owned (as a response for that purchase request).
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Log.e("BillingClient: ", "PurchasesUpdatedListener.onPurchasesUpdated()");

        // A non-OK code is either a user cancellation, shown as a short red notice, or any other
        // failure, shown with the full diagnostic text from showBillingError; neither path changes
        // the stored licence.
        if (billingResult.getResponseCode() != BillingResponseCode.OK) {
            if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {
                logBillingError(billingResult, TAG, "Couldn't complete the purchase", "PurchasesUpdatedListener.onPurchasesUpdated()", "User cancelled.");
                // User cancelled the purchase flow.. Display message
                showMessage("Couldn't complete the purchase. Ads not removed.\n\nReason: User cancelled.", Color.RED);
                return;
            }
            else {
                // Response code is not OK and user did not cancel - Display message..
                showBillingError(billingResult, "Error while trying to purchase the Remove Ads feature..!", "PurchasesUpdatedListener.onPurchasesUpdated()", "Response is not OK.");
                return;
            }
        } else { // response OK..
            // A null list with OK is treated as an error and, unlike the empty case, leaves the
            // licence and the button unchanged.
            if (purchases == null) {
                // Response is OK, but the list is null - Let the user buy again..
                logBillingError(billingResult, TAG, "Error while trying to purchase the Remove Ads feature..!", "PurchasesUpdatedListener.onPurchasesUpdated()", "Response OK but the list is NULL.");
                // Display message..
                showBillingError(billingResult, "Error while trying to purchase the Remove Ads feature..!", "PurchasesUpdatedListener.onPurchasesUpdated()", "Response OK but the list is NULL.");
            } else { // purchases not null
                // OK with an empty list means nothing was bought, so the licence is revoked and
                // the button is shown again.
                if (purchases.size() < 1) {
                    // Response is OK, but the list is empty - Let the user buy again.. Display message..
                    logBillingError(billingResult, TAG, "Couldn't complete the purchase. ", "PurchasesUpdatedListener.onPurchasesUpdated()", "response is OK but the list is empty. So let the user buy again..");
                    revokeLicense();
                    showPurchaseButton2();
                    return;
                } else {
                    // Response OK and list not empty.. Check the purchase state
                    // Before that we should call showPurchaseProgress()
                    runOnUiThread(() -> GoogleWalletMain.this.showPurchaseProgress());
                    // Only the first purchase in the list is checked: PURCHASED grants the
                    // licence, PENDING shows a waiting notice, and any other state offers the
                    // purchase again.
                    if (purchases.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        // Purchase State is PURCHASED.. So the payment process has been completed..

                        logBillingError(billingResult, TAG, "Purchasing success..!", "No error. PurchasesUpdatedListener.onPurchasesUpdated()", "response is OK and the purchase is confirmed.");

                        // Let the user know that the payment process has been completed successfully..!
                        String msg = "Thank you for purchasing the Ads free version of '" + getString(R.string.app_name) + "'" + "\n\n";
                        msg = msg + "Your Payment process has been completed successfully..!";
                        showMessage(msg, Color.GREEN);
                        // The licence is granted before the acknowledgement is requested, so the
                        // local state is set even if acknowledgement fails; the restart dialog
                        // comes last.
                        grantLicense();
                        acknowledgePurchase(purchases.get(0));
                        showRestartDialogIfNeeded();
                        return;
                    } else if (purchases.get(0).getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        // Purchase State is PENDING..
                        showMessage("Purchase pending..!" + "\n\n" + "Your purchase is being processed.. Ads will be removed once the purchase is confirmed. " + "\n\n" + "Please wait in this page or come back later if Ads not removed.", 0xfff1b04c);
                    } else {
                        // Response code is ok, list is not empty but The state is purchase state is unspecified.. Let the user buy again..
                        logBillingError(billingResult, TAG, "There was a previous purchase with unspecified purchase state..!", "PurchasesUpdatedListener.onPurchasesUpdated()", "Response OK list not empty and purchase state is unspecified..  So let the user buy again..");
                        showPurchaseButton2();
                    }
                    // Reached by PENDING and by any other non-PURCHASED state: both clear the
                    // licence, so a pending purchase does not remove ads until a later callback or
                    // query reports PURCHASED.
                    revokeLicense();
                    return;
                }
            }
        }

    }

    /**
     * Skips purchases that are already acknowledged; the reply goes to
     * onAcknowledgePurchaseResponse because this activity is passed as the listener.
     */
    private void acknowledgePurchase(Purchase purchase) {
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Log.e(TAG, "AcknowledgePurchaseResponseListener.onAcknowledgePurchaseResponse(..)");
    }

    /**
     * The PurchasesResponseListener will be called after the query purchase request. Note, the purchase state may be PURCHASED, PENDING or Unspecified..
     * <p>
     * Purchase: if the item is already bought. Notify the user that the purchase was already done and the license is granted. If not
     * already licensed, save and apply the license to avoid future call.
     * <p>
     * PENDING: The payment process is not finished yet. Let the user know.
     * <p>
     * Unspecified: revoke the license and show the purchase option.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {

        Log.e("BillingClient: ", "PurchasesResponseListener.onQueryPurchasesResponse()");

        // Same branching as onPurchasesUpdated, applied to the owned items found at startup; a
        // non-OK code or a null list shows the error and leaves the cached licence as it was.
        if (billingResult.getResponseCode() != BillingResponseCode.OK) {
            // Response is not OK.. just display error, instruction to retry purchase ..
            logBillingError(billingResult, TAG, "Error while retrieving purchase list!", "PurchasesResponseListener.onQueryPurchasesResponse()", "response is not OK.");
            // Display message..
            showBillingError(billingResult, "Error while retrieving purchase list..!", "PurchasesResponseListener.onQueryPurchasesResponse()", "Response is not OK.");
            return;
        } else { // Response code is OK..
            if (purchases == null) {
                // the response is ok but the list is null.. Error while retrieving purchase list - show Display message.. and return
                logBillingError(billingResult, TAG, "Error while retrieving purchase list!", "PurchasesResponseListener.onQueryPurchasesResponse()", "Response OK but the list is NULL.");
                // Display message..
                showBillingError(billingResult, "Error while retrieving purchase list..!", "PurchasesResponseListener.onQueryPurchasesResponse()", "Response OK but the list is NULL.");
                return;
            } else {// response is ok and the purchases is not null
                // An empty owned list revokes the licence, so ads come back when no purchase is
                // reported.
                if (purchases.size() < 1) {
                    // Response is OK, but the list is empty - Let the user buy again..
                    logBillingError(billingResult, TAG, "There was no previous purchases.! or the purchase has been revoked.", "PurchasesResponseListener.onQueryPurchasesResponse()", "Response OK but the list is empty because there was no previous purchases or the purchase has been revoked.  So let the user buy again..");
                    revokeLicense();
                    showPurchaseButton2();
                    return;
                } else {
                    // Response OK and list not empty..
                    // Before that we should call showPurchaseChecking()
                    runOnUiThread(() -> showPurchaseChecking());
                    // The user has previous purchase.. Check the purchase state..
                    if (purchases.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        // Purchase State is PURCHASED.. Let the user know..
                        showMessage("Thank you...\n\nAds have been removed already..!", Color.GREEN);
                        // If isLicensed() is already true, then no need to do anything
                        // Anyway if not already licensed, we should acknowledge purchase
                        if (!isLicensed(instance)) {
                            // Should we acknowledge the purchase..?
                            boolean acknowledged = purchases.get(0).isAcknowledged();
                            // The licence is granted before any acknowledgement; acknowledgement
                            // is requested only if the purchase is not yet acknowledged, and the
                            // restart dialog appears only on this first grant.
                            grantLicense();
                            if (!acknowledged) {
                                acknowledgePurchase(purchases.get(0));
                            }
                            showRestartDialogIfNeeded();
                        }
                        // An already licensed user gets the thank-you message and nothing else.
                        return;
                    } else if (purchases.get(0).getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        // Purchase State is PENDING..
                        showMessage("Purchase pending..!" + "\n\n" + "Your purchase is being processed.. Ads will be removed once the purchase is confirmed. " + "\n\n" + "Please wait in this page or come back later if Ads not removed.", 0xfff1b04c);
                    } else {
                        // Response code is ok, list is not empty but The state Unspecified.. revoke the license and let the user buy again..
                        logBillingError(billingResult, TAG, "There was a previous purchase with unspecified purchase state..!", "PurchasesResponseListener.onQueryPurchasesResponse()", "Response OK list not empty and purchase state is unspecified.  So let the user buy again..");
                        showPurchaseButton2();
                    }
                    // PENDING and other non-PURCHASED states both revoke, as in
                    // onPurchasesUpdated.
                    revokeLicense();
                    return;
                }
            }
        }

    }

    /**
     * This function is called from onResume(). It connects the billing client once and then queries the already purchased in-app items.
     */
    public void initializeBillingClient() {
        Log.e(TAG, "initializeTheBillingClient()");
        // Prevents rebuilding the client on every resume; the flag stays false after a failed
        // setup, so the next onResume or retry builds a fresh client.
        if (billingReady) {
            Log.e(TAG, "The BillingClient already initialized.");
            return;
        }

        // Setting this activity as the listener routes every purchase result to
        // onPurchasesUpdated; enablePendingPurchases lets PENDING states be reported.
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {

            // Both retries call initializeBillingClient again, which builds a new client while
            // billingReady is still false.
            private void retryAfterSetupFailure() {
                initializeBillingClient();
            }

            private void retryAfterServiceDisconnect() {
                initializeBillingClient();
            }

            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // On success the owned-items query is sent first and billingReady is set after it;
                // the answer arrives in onQueryPurchasesResponse.
                if (result.getResponseCode() == BillingResponseCode.OK) {
                    Log.e(TAG, "Setting up BillingClient Success!..: ");
                    Log.e(TAG, "Proceeding to retrieve the list of already purchased items..");

                    billingClient.queryPurchasesAsync("inapp", GoogleWalletMain.this);

                    billingReady = true;
                } else if (result.getResponseCode() == BillingResponseCode.SERVICE_DISCONNECTED) {
                    // SERVICE_DISCONNECTED is the only setup failure retried automatically.
                    logBillingError(result, TAG, "Please wait.. Billing service disconnected.. retrying..", "initializeTheBillingClient().onBillingSetupFinished(..)", "Service is disconnected. #607");
                    // Display a  message to the user..
                    showBillingError(result, "Please wait.. Billing service disconnected.. retrying..", "initializeTheBillingClient().onBillingSetupFinished()", "Service is disconnected. #607");
                    // And retry..
                    if (!exiting) {
                        showToast("Please wait.. Billing service disconnected.. retrying..");
                        // Retries after 1500 ms unless the user is leaving; each further
                        // disconnect schedules another retry, until setup succeeds or the back key
                        // sets exiting.
                        int delayedTimeInMilis = 1500; // 1,5 sec
                        DisplayUtil.postDelayed(delayedTimeInMilis, () -> retryAfterSetupFailure());
                    }
                    return;
                } else {
                    // Other setup failures are not retried here; billingReady stays false, so the
                    // next onResume tries again.
                    logBillingError(result, TAG, "Error while setting up Billing Client..!", "initializeTheBillingClient().onBillingSetupFinished(..)", "Response is not OK but the service is not disconnected. #611");
                    // Display a  message to the user..
                    showBillingError(result, "Error while setting up Billing Client..!", "initializeTheBillingClient().onBillingSetupFinished()", "Response is not OK but the service is not disconnected. #611");
                    return;
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Schedules initializeBillingClient after the same 1500 ms delay, unless exiting
                // is set.
                Log.e(TAG, "onBillingServiceDisconnected()");
                if (!exiting) {
                    showToast("Couldn't connect.. retrying..");
                    int delayedTimeInMilis = 1500; // 1,5 sec
                    DisplayUtil.postDelayed(delayedTimeInMilis, () -> retryAfterServiceDisconnect());
                }
            }
        });
    }

    /**
     * Queries the Ads free product and launches the billing flow for it through launchBillingFlow(skuDetails).
     */
    void initiateAPurchase2() {

        // Requests details for the single product id with the in-app type; this method starts the
        // billing flow only when the first returned product matches that id.
        Log.e(TAG, "initiateAPurchase()");

        List<String> ids = new ArrayList<>();
        ids.add("mayyith_buy_full_version");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(ids).setType("inapp");
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {

            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                // OK with a null list, an empty list or an unexpected first product shows the
                // error text and stops; only a first entry equal to the requested id reaches
                // launchBillingFlow.
                if (result.getResponseCode() == BillingResponseCode.OK) { // Response is OK..
                    if (skuDetailsList == null) {// But the list is NULL.. Display Error Dialog..
                        logBillingError(result, TAG, "Error while retrieving the list of products..!", "initiateAPurchase().onSkuDetailsResponse(..)", "Response OK but the list NULL. Please retry purchase.. #689");
                        // Display message..
                        showBillingError(result, "Error while retrieving purchase list..!", "initiateAPurchase().onSkuDetailsResponse(..)", "Response OK but the list NULL. Please retry purchase.. #689");
                        return;
                    } else {// The list is not null..
                        if (skuDetailsList.size() < 1) {// But the list is empty.. Display Error Dialog..
                            logBillingError(result, TAG, "Error while retrieving the list of products..!", "initiateAPurchase().onSkuDetailsResponse(..)", "Response OK but the list empty. Please retry purchase.. #677");
                            // Display message..
                            showBillingError(result, "Error while retrieving purchase list..!", "initiateAPurchase().onSkuDetailsResponse(..)", "Response OK but the list empty. Please retry purchase.. #677");
                            return;
                        } else {// The list is neither NULL nor Empty..
                            // Verify that the returned product is the expected one
                            if (skuDetailsList.get(0).getSku().equals("mayyith_buy_full_version")) {
                                launchBillingFlow(skuDetailsList.get(0));
                            } else {
                                logBillingError(result, TAG, "Error while retrieving the list of products..!", "initiateAPurchase().onSkuDetailsResponse(..)", "Response OK but product unknown. Please retry purchase.. #665");

                                showBillingError(result, "Error while retrieving purchase list..!", "initiateAPurchase().onSkuDetailsResponse(..)", "Response OK but product unknown. Please retry purchase.. #665");
                            }
                        }
                    }
                } else { // response code is not OK..
                    // A non-OK code stops here; the user can tap the button again to retry.
                    logBillingError(result, TAG, "Error while retrieving the list of products..!", "initiateAPurchase().onSkuDetailsResponse(..)", "Response not OK. Please retry purchase.. #701");
                    showBillingError(result, "Error while retrieving purchase list..!", "initiateAPurchase().onSkuDetailsResponse(..)", "Response not OK. Please retry purchase.. #701");
                    return;
                }
            }
        });
    }

    /**
     * Launches on instance; the returned result is not checked, and the outcome arrives in
     * onPurchasesUpdated.
     */
    void launchBillingFlow(SkuDetails skuDetails) {

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        // launching the Billing Flow
        billingClient.launchBillingFlow(instance, billingFlowParams);
    }

    /**
     * Clears both the static cache and the stored flag; apply writes to disk in the background,
     * while the cached adsRemoved gives the new value at once.
     */
    void revokeLicense() {
        adsRemoved = false;
        SharedPreferences sp = getSharedPreferences("ns.licensed.pref", 0);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean("ns.licensed.key", false);
        spe.apply();
    }

    /**
     * Mirror of revokeLicense with true; licenseChecked is not set here, so a later isLicensed
     * call may still read the preference, which apply has already updated in memory.
     */
    void grantLicense() {
        adsRemoved = true;
        SharedPreferences sp = getSharedPreferences("ns.licensed.pref", 0);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean("ns.licensed.key", true);
        spe.apply();
    }

    /**
     * Builds the user-facing text: the caller's message, a connectivity checklist, then code,
     * name, description, location and note, shown in red.
     */
    void showBillingError(BillingResult result, String msg, String location, String note) {
        // Display a message.. and anything you need to display..
        String message = msg;
        message += "\n\n";
        message += "Did you check the Internet connection ?";
        message += "\n\n";
        message += "Did you sign in to the Play Store ?";
        message += "\n\n";
        message += "Did you update the Play Store to latest version ?";
        message += "\n\n";
        message += "Is your Play Store App alright and working ?";
        message += "\n\n";
        message += "If not, Please do and try again..";
        message += "\n\n";
        message += "Error Code: " + result.getResponseCode() + "\n";
        message += "Error Name: " + getBillingResponseName(result) + "\n";
        message += "Error Explanation: " + getBillingResponseDescription(result) + "\n";
        message += "Error Location: " + location + "\n";
        message += "Developer Note: " + note;

        // The debug line is added only when the library returned a non-empty message.
        if (result.getDebugMessage().equals("") == false) {
            message += "\n";
            message += "Debug Message: " + result.getDebugMessage();
        }
        showMessage(message, Color.RED);
    }

    /**
     * An ad shows only when ads are enabled, the skip window has passed and the user is
     * unlicensed; each call that finds a loaded ad shows it and at once requests the next one.
     */
    public void showInterstitial(int skipSeconds) {
        Log.e("Ads: ", "showInterstitial()...");
        if (!adsEnabled) {
            return;
        }
        // Checked before the licence test, so passing it restarts the skip window even if the
        // licence check then blocks the ad.
        if (shouldSkipInterstitial(skipSeconds)) {
            return;
        }
        if (!shouldShowAds(this)) {
            return;
        }

        // Without a loaded ad nothing is shown, and a load is requested for the next call.
        if (GoogleWalletMain.interstitialAd != null) {
            InterstitialAd interstitialAd = GoogleWalletMain.interstitialAd;
            if (interstitialAd == null) {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                return;
            }
            // The callback captures this ad, so dismissal clears the field only if it still holds
            // the same ad.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() { // set the full screen content callback
                @Override
                public void onAdShowedFullScreenContent() {
                    showToast(getString(R.string.remove_ads_toast_suggestion));
                }
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) { }
                @Override
                public void onAdDismissedFullScreenContent() {
                    // A newer ad loaded by the request at the end of this method may already be in
                    // the field; the identity test keeps it.
                    if (GoogleWalletMain.interstitialAd == interstitialAd) GoogleWalletMain.interstitialAd = null;
                }
            });

            GoogleWalletMain.interstitialAd.show(this); // show interstitial ad
            showToast(getString(R.string.remove_ads_toast_suggestion));
            if (instance != null) {
                // Loading right after show keeps an ad ready for the next call; the load goes
                // through instance and is skipped once the activity is destroyed.
                instance.loadInterstitialAd();
            }
        } else {
            if (instance != null) {
                instance.loadInterstitialAd();
            }
        }
    }

    /**
     * Log counterpart of showBillingError: the same fields without the checklist, with the debug
     * message included even when it is empty.
     */
    void logBillingError(BillingResult result, String tag, String msg, String location, String note) {
        String message = msg;
        message += "\n";
        message += "Error location: " + location + "\n";
        message += "Error code: " + result.getResponseCode() + "\n";
        message += "Error Name : " + getBillingResponseName(result) + "\n";
        message += "Error Details : " + getBillingResponseDescription(result) + "\n";

        message += "Debug Message: " + result.getDebugMessage() + "\n";
        message += "Developer Note: " + note;
        Log.e(tag, message);
    }

    /**
     * Maps a response code to a short label by comparing in sequence; for example SERVICE_TIMEOUT
     * gives "Service timeout", and a code matching none of the checks gives "Unknown Error - NS".
     */
    String getBillingResponseName(BillingResult result) {
        if (result.getResponseCode() == BillingResponseCode.BILLING_UNAVAILABLE) {
            return "Billing unavailable";
        }
        if (result.getResponseCode() == BillingResponseCode.DEVELOPER_ERROR) {
            return "Developer error";
        }
        if (result.getResponseCode() == BillingResponseCode.ERROR) {
            return "Fatal error";
        }
        if (result.getResponseCode() == BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            return "Feature not supported";
        }
        if (result.getResponseCode() == BillingResponseCode.ITEM_ALREADY_OWNED) {
            return "Item already owned";
        }
        if (result.getResponseCode() == BillingResponseCode.ITEM_NOT_OWNED) {
            return "Item not owned";
        }
        if (result.getResponseCode() == BillingResponseCode.ITEM_UNAVAILABLE) {
            return "Item unavailable";
        }
        if (result.getResponseCode() == BillingResponseCode.OK) {
            return "OK";
        }
        if (result.getResponseCode() == BillingResponseCode.USER_CANCELED) {
            return "User cancelled";
        }
        if (result.getResponseCode() == BillingResponseCode.SERVICE_UNAVAILABLE) {
            return "Service unavailable";
        }
        if (result.getResponseCode() == BillingResponseCode.SERVICE_TIMEOUT) {
            return "Service timeout";
        } else if (result.getResponseCode() == BillingResponseCode.SERVICE_DISCONNECTED) {
            return "Service disconnected";
        }
        return "Unknown Error - NS";
    }

    /**
     * Longer explanation for the same codes in the same order; unmatched codes get the same
     * fallback text as getBillingResponseName.
     */
    String getBillingResponseDescription(BillingResult result) {
        if (result.getResponseCode() == BillingResponseCode.BILLING_UNAVAILABLE) {
            return "Billing API version is not supported for the type requested.";
        }
        if (result.getResponseCode() == BillingResponseCode.DEVELOPER_ERROR) {
            return "Invalid arguments provided to the API. This error can also indicate that the application was not correctly signed or properly set up for In-app Billing in Google Play, or does not have the necessary permissions in its manifest.";
        }
        if (result.getResponseCode() == BillingResponseCode.ERROR) {
            return "Fatal error during the API action. ";
        }
        if (result.getResponseCode() == BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            return "Requested feature is not supported by Play Store on the current device. ";
        }
        if (result.getResponseCode() == BillingResponseCode.ITEM_ALREADY_OWNED) {
            return "Failure to purchase since item is already owned.";
        }
        if (result.getResponseCode() == BillingResponseCode.ITEM_NOT_OWNED) {
            return "Failure to consume since item is not owned.";
        }
        if (result.getResponseCode() == BillingResponseCode.ITEM_UNAVAILABLE) {
            return "Requested product is not available for purchase.";
        }
        if (result.getResponseCode() == BillingResponseCode.OK) {
            return "Success.";
        }
        if (result.getResponseCode() == BillingResponseCode.USER_CANCELED) {
            return "User pressed back or canceled the purchase dialog.";
        }
        if (result.getResponseCode() == BillingResponseCode.SERVICE_UNAVAILABLE) {
            return "Network connection is down.";
        }
        if (result.getResponseCode() == BillingResponseCode.SERVICE_TIMEOUT) {
            return "The request has reached the maximum timeout before Google Play responds.";
        } else if (result.getResponseCode() == BillingResponseCode.SERVICE_DISCONNECTED) {
            return "Play Store service is not connected now - This is a temporary error, Please retry..";
        }

        return "Unknown Error - NS";
    }

    /**
     * Time gate for interstitials: returns false and records the current time when at least
     * skipSeconds have passed since the last pass, otherwise returns true.
     */
    boolean shouldSkipInterstitial(int skipSeconds) {

        Log.e("Ads:", "skipInterstitialWithinSeconds()");

        // Example: skipSeconds 30, last pass at 100000 ms, now 120000 ms: 20000 < 30000, so the ad
        // is skipped. At 131000 ms: 31000 >= 30000, so it is not skipped and the mark moves to
        // 131000. With skipSeconds 0 the gate never skips.
        if ((System.currentTimeMillis() - lastInterstitialTime) >= (skipSeconds * 1000)) {
            lastInterstitialTime = System.currentTimeMillis();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Epoch milliseconds of the last pass through shouldSkipInterstitial; the start value of 0
     * lets the first call pass. It belongs to each instance, unlike the static ad.
     */
    long lastInterstitialTime = 0;

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        Log.e(TAG, "onCreate()");
        super.onCreate(pSavedInstanceState);
        setContentView(R.layout.wallet_main);
        // instance is published before checkAdsAndInitAsync, because the thread it starts tests
        // instance before posting initAdMob.
        instance = this;
        checkAdsAndInitAsync();
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy()");
        // Clearing instance stops late callbacks from showing toasts, loading ads or opening
        // dialogs on this destroyed activity.
        instance = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
        Log.e(TAG, "onKeyDown()");

        switch (pKeyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back sets exiting first so pending retries and the restart dialog stand down,
                // then shows an ad with a zero skip window and finishes.
                exiting = true;
                showInterstitial(0);
                finish();
                return true;
        }
        return super.onKeyDown(pKeyCode, pEvent);
    }

    @Override
    public void onPause() {
        Log.e(TAG, "onPause()");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.e(TAG, "onResume()");
        super.onResume();
        // Clearing exiting turns retries and dialogs back on after an earlier back press; billing
        // is then initialised, which connects only if no earlier setup succeeded.
        exiting = false;
        initializeBillingClient();
    }

    @Override
    public void onStop() {
        Log.e(TAG, "onStop()");
        super.onStop();
    }

}
