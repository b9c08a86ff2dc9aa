/*
 * Activity that shows a reference guide in a WebView and hosts a banner ad and an options menu.
 * onCreate sets the layout, records itself in the static instance, and posts WebView setup to the
 * UI thread. That setup starts an HtmlLoader worker thread, whose decoded HTML comes back through
 * htmlContent and an HtmlDisplayTask. The static instance lets NetworkChangeReceiver retry ads and
 * lets showToast reach the live screen, and onDestroy clears it. Menu items open the about dialog,
 * a share sheet, the privacy policy screen or the GoogleWalletMain screen; Back finishes the
 * screen and asks MainActivity about an interstitial.
 */
package com.gallenex.mayyith.niskaram;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MayyithNiskaram extends Activity {

    /**
     * Set in onCreate and nulled in onDestroy, so code that reads it from outside must expect
     * null.
     */
    public static MayyithNiskaram instance;

    /**
     * Fifty-seven drawable ids, listed in the order of the two numbers in their resource names and
     * grouped by the first number.
     */
    int pageImageIds[] = {
            R.drawable.maayyith_niskaram_01_01,
            R.drawable.maayyith_niskaram_01_02,
            R.drawable.maayyith_niskaram_01_03,
            R.drawable.maayyith_niskaram_01_04,
            R.drawable.maayyith_niskaram_01_05,

            R.drawable.maayyith_niskaram_02_01,
            R.drawable.maayyith_niskaram_02_02,
            R.drawable.maayyith_niskaram_02_03,

            R.drawable.maayyith_niskaram_03_01,
            R.drawable.maayyith_niskaram_03_02,
            R.drawable.maayyith_niskaram_03_03,
            R.drawable.maayyith_niskaram_03_04,

            R.drawable.maayyith_niskaram_04_01,
            R.drawable.maayyith_niskaram_04_02,
            R.drawable.maayyith_niskaram_04_03,
            R.drawable.maayyith_niskaram_04_04,
            R.drawable.maayyith_niskaram_04_05,
            R.drawable.maayyith_niskaram_04_06,
            R.drawable.maayyith_niskaram_04_07,
            R.drawable.maayyith_niskaram_04_08,
            R.drawable.maayyith_niskaram_04_09,
            R.drawable.maayyith_niskaram_04_10,

            R.drawable.maayyith_niskaram_05_01,
            R.drawable.maayyith_niskaram_05_02,
            R.drawable.maayyith_niskaram_05_03,
            R.drawable.maayyith_niskaram_05_04,
            R.drawable.maayyith_niskaram_05_05,

            R.drawable.maayyith_niskaram_06_01,
            R.drawable.maayyith_niskaram_06_02,
            R.drawable.maayyith_niskaram_06_03,
            R.drawable.maayyith_niskaram_06_04,
            R.drawable.maayyith_niskaram_06_05,
            R.drawable.maayyith_niskaram_06_06,

            R.drawable.maayyith_niskaram_07_01,
            R.drawable.maayyith_niskaram_07_02,
            R.drawable.maayyith_niskaram_07_03,
            R.drawable.maayyith_niskaram_07_04,
            R.drawable.maayyith_niskaram_07_05,
            R.drawable.maayyith_niskaram_07_06,
            R.drawable.maayyith_niskaram_07_07,
            R.drawable.maayyith_niskaram_07_08,
            R.drawable.maayyith_niskaram_07_09,
            R.drawable.maayyith_niskaram_07_10,
            R.drawable.maayyith_niskaram_07_11,

            R.drawable.maayyith_niskaram_08_01,
            R.drawable.maayyith_niskaram_08_02,
            R.drawable.maayyith_niskaram_08_03,
            R.drawable.maayyith_niskaram_08_04,
            R.drawable.maayyith_niskaram_08_05,
            R.drawable.maayyith_niskaram_08_06,

            R.drawable.maayyith_niskaram_09_01,
            R.drawable.maayyith_niskaram_09_02,
            R.drawable.maayyith_niskaram_09_03,
            R.drawable.maayyith_niskaram_09_04,
            R.drawable.maayyith_niskaram_09_05,

            R.drawable.maayyith_niskaram_10_01,
            R.drawable.maayyith_niskaram_10_02,
    };

    /**
     * Read only by shareApp, which appends it to the Play Store link.
     */
    String packageName = "com.gallenex.mayyith.niskaram";
    /**
     * Written by HtmlLoader on its worker thread, then read on the UI thread by HtmlDisplayTask
     * after a runOnUiThread post.
     */
    String htmlContent = "<html><body><p>No data</p></body></html>";
    // Subtracted from every byte of the bundled HTML asset
    int decodeKey = 55;
    boolean adsEnabled = true;
    /**
     * Null until loadAds finds the banner view, so the lifecycle methods check it before
     * forwarding.
     */
    AdView adView;
    String pageUrl = "http://content-host.example/apps/mayyith_niskaram/pages/mayyith_niskaram.html";
    String pageBaseUrl = "http://content-host.example/apps/mayyith_niskaram/pages/";
    /**
     * The posted toast runnable reads this field when it runs, not when showToast was called.
     */
    String lastMessage;

    private void loadAds() {
        if (MainActivity.isAdsEnabled(this)) {
            return;
        }

        // Looks up a view in the layout that onCreate sets, so this must run after setContentView.
        adView = (AdView) this.findViewById(R.id.adview);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The banner is made visible only once an ad has loaded; a failed request leaves
                // its visibility unchanged.
                MayyithNiskaram.this.adView.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);
    }

    /**
     * Static, so it holds no activity reference: it reaches the live one through instance and does
     * nothing while none exists.
     */
    public static class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Log.e("MayyithNiskaram: ", "NetworkChangeReceiver.onReceive()");
            if (MayyithNiskaram.instance == null)
                return;

            // Retry loading ads once the network is back
            if (MayyithNiskaram.instance.isNetworkAvailable()) {
                Log.e("MayyithNiskaram: ", "Network Available..!");
                // Each qualifying broadcast calls loadAds again, which repeats the view lookup and
                // listener setup before sending a new request.
                MayyithNiskaram.instance.loadAds();
            }
        }
    }

    /**
     * Returns false when there is no active network, and true when one exists and is connected or
     * still connecting.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Builds a dialog from the about layout and adds the ad status to its version label. It fills
     * the body from an HTML string resource, and a click on the OK label closes it.
     */
    private void showAboutDialog() {
        final Dialog dialog = new Dialog(this, R.style.Custom_Dialog);
        dialog.setContentView(R.layout.about);
        TextView versionTextView = (TextView) dialog.getWindow().findViewById(R.id.about_version_textview);
        {
            String temp = versionTextView.getText().toString();
            // Appends " All Ads" or " No Ads" to the version text already in the layout, depending
            // on GoogleWalletMain.shouldShowAds.
            temp += GoogleWalletMain.shouldShowAds(MayyithNiskaram.instance)
                    ? " All Ads"
                    : " No Ads";
            versionTextView.setText(temp);
        }
        TextView about_contentTextView = (TextView) dialog.getWindow().findViewById(R.id.about_content_textview);
        about_contentTextView.setText(Html.fromHtml(getString(R.string.about_cdata)));
        TextView btnOkTextView = (TextView) dialog.getWindow().findViewById(R.id.about_ok_textview);
        btnOkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Callable from any thread: it stores the text and posts the toast to the UI thread.
     */
    final void showToast(String message) {
        lastMessage = message;
        // Goes through instance rather than this, so once onDestroy has cleared it the message is
        // stored but no toast is shown.
        final Activity activity = MayyithNiskaram.instance;
        if (activity != null) {
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MayyithNiskaram.instance, lastMessage, Toast.LENGTH_LONG).show();
                        }
                    }
            );
        }
    }

    /**
     * The setup is posted to the UI thread even when it is called from onCreate. The runnable then
     * finds the WebView, disables long-press handling, enables built-in zoom and starts loading
     * content.
     */
    void setupWebView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final WebView webView = (WebView) findViewById(R.id.webview);
                webView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Returning true consumes the long press, so the WebView's own long-press
                        // handling does not run.
                        return true;
                    }
                });
                webView.getSettings().setBuiltInZoomControls(true);
                webView.setLongClickable(false);
                webView.setHapticFeedbackEnabled(false);
                {
                    // Initialize
                    loadContent(webView);
                }
            }
        });
    }

    void openRemoveAds() {
        startActivity(new Intent(this, GoogleWalletMain.class));
    }

    /**
     * Each call starts a new thread, which keeps asset reading and decoding off the UI thread; the
     * loader posts the display step back by itself.
     */
    void loadContent(WebView webView) {
        Runnable r = new HtmlLoader(this, webView);
        Thread t = new Thread(r);
        t.start();
    }

    /**
     * Shares, as plain ACTION_SEND text, the app name, a fixed description and a Play Store link
     * built from packageName.
     */
    public void shareApp() {
        String shareBody = getString(R.string.app_name) +
                "\n\n" +
                "An essential quick reference guide for Mayyith Niskaram and related rituals\n" +
                "\n" +
                "https://play.google.com/store/apps/details?id=" + packageName + "\n";
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(sharingIntent);
    }

    /**
     * setContentView must come first because setupWebView and loadAds look up views in that
     * layout, and instance is set before them so showToast and the receiver can reach this
     * activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_main);
        instance = this;
        isNetworkAvailable();
        setupWebView();
        getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_blue));
        instance = this;
        // Ads
        loadAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the banner first, then clears instance before the superclass call, so later
        // broadcasts and toasts find no activity.
        if (adView != null) {
            adView.destroy();
        }
        instance = null;

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        // Back finishes the screen, then calls MainActivity's interstitial check with argument 1
        // and returns true to stop the default back handling; other keys go to the framework.
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK: {
                finish();
                MainActivity.instance.maybeShowInterstitial(1);
                return true;
            }
        }

        return super.onKeyDown(keycode, e);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Known ids run their action, but every id, handled or not, still goes to the superclass,
        // whose return value is used.
        if (id == R.id.action_about) {
            showAboutDialog();
        } else if (id == R.id.action_share_this_app) {
            shareApp();
        } else if (id == R.id.action_privacy_policy) {
            startActivity(new Intent(this, PrivacyPolicy.class));
        } else if (id == R.id.action_remove_ads) {
            openRemoveAds();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses and resumed before the superclass
        // resume, so it follows the screen's visibility.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }
}
