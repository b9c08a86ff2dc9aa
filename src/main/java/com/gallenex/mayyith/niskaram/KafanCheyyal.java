/*
 * Displays one page from the app's assets in a WebView, alongside a banner ad and an action-bar
 * menu. onCreate sets the layout, stores the activity in the static instance field, sets up the
 * WebView and asks for an ad. A background thread reads the page, subtracts decryptKey from each
 * byte and saves the text in htmlContent before the UI thread loads it into the WebView.
 * NetworkChangeReceiver and showToast use the activity only through instance, which onDestroy
 * resets.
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class KafanCheyyal extends Activity
{
    /**
     * Points to the running activity between onCreate and onDestroy; the receiver and showToast
     * skip their work while it is null.
     */
    public static KafanCheyyal instance = null;

    /**
     * Pending toast text; the runnable posted by showToast reads this field at run time.
     */
    String toastMessage;
    /**
     * Null whenever loadAds exits early, so pause, resume and destroy test it first.
     */
    AdView adView;

    int[] imageIds = {
            R.drawable.kafan_cheyyal_01,
            R.drawable.kafan_cheyyal_02,
            R.drawable.kafan_cheyyal_03,
            R.drawable.kafan_cheyyal_04,
            R.drawable.kafan_cheyyal_05,

            R.drawable.kafan_cheyyal_06,
            R.drawable.kafan_cheyyal_07,
            R.drawable.kafan_cheyyal_08,
            R.drawable.kafan_cheyyal_09,
            R.drawable.kafan_cheyyal_10,

            R.drawable.kafan_cheyyal_11,
            R.drawable.kafan_cheyyal_12,
            R.drawable.kafan_cheyyal_13,
            R.drawable.kafan_cheyyal_14,
            R.drawable.kafan_cheyyal_15,

            R.drawable.kafan_cheyyal_16,
            R.drawable.kafan_cheyyal_17,
            R.drawable.kafan_cheyyal_18,
            R.drawable.kafan_cheyyal_19,
    };


    String packageName = "com.example.mayyith.niskaram";
    String htmlContent = "<html><body><p>No data</p></body></html>";
    /**
     * Value taken off every byte of the asset page in LoadHtmlTask.
     */
    int decryptKey = 55;
    boolean adsEnabled = true;
    String pageUrl =  "http://publisher.example/apps/mayyith_niskaram/pages/kafan_cheyyal.html";
    String pageBaseUrl = "http://publisher.example/apps/mayyith_niskaram/pages/";

    
    /**
     * Exits early when MainActivity.isAdsEnabled returns true; otherwise it looks up the banner
     * and sends a default request. Each connectivity broadcast can call it again, installing a new
     * listener and request.
     */
    private void loadAds()
    {
        if(MainActivity.isAdsEnabled(this))
            return;

        // Look up the AdView as a resource and load a request.
        adView = (AdView)findViewById(R.id.adview);

        // Visibility is switched on only in onAdLoaded, so the banner shows only after an ad has
        // loaded.
        adView.setAdListener(new AdListener()
        {
            @Override public void onAdLoaded()
            {
                super.onAdLoaded();

                adView.setVisibility(View.VISIBLE);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come first, because setupWebView and loadAds look up views in this layout.
        setContentView(R.layout.webview_main);

        // store this instance of live activity
        instance = this;

        // check for network availability
        isNetworkConnected();

        // initialize and populate webview
        setupWebView();

        // Depends on the theme providing an action bar; getActionBar returns null otherwise.
        getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_blue));

        instance = this;

        loadAds();

    }


    /**
     * Gives true for an active network that is connected or connecting, and false when no active
     * network exists and NetworkInfo is null.
     */
    private boolean isNetworkConnected()
    {
        ConnectivityManager connectivityManager
                = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * On a connectivity broadcast, retries the ad request on the live activity if a network is
     * present; with no live activity it returns.
     */
    public static class NetworkChangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(final Context context,final Intent intent)
        {
            Log.e("KafanCheyyal: ", "NetworkChangeReceiver.onReceive()");
            if(instance == null) return;

            if(instance.isNetworkConnected())
            {
                Log.e("KafanCheyyal: ", "Network Available..!");
                instance.loadAds();
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // True makes the menu visible.
        return true;
    }


    @Override
    public void onDestroy()
    {
        if (adView != null)
        {
            adView.destroy();
        }
        // Reset before super.onDestroy so later broadcasts or toasts skip this activity.
        instance = null;
        super.onDestroy();
    }


    // handler for BACK key to go back to MainActivity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back closes this screen, then lets MainActivity decide on an interstitial; returning
        // true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();

            MainActivity.instance.maybeShowInterstitial(1);

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The privacy-policy item alone returns true here; the other items act and then fall
        // through to the superclass result.
        if (id == R.id.action_about)
        {
            showAboutDialog();

        } else if (id == R.id.action_share_this_app)
        {
            shareApp();

        } else if (id == R.id.action_privacy_policy)
        {
            Intent i = new Intent(this, PrivacyPolicy.class);
            startActivity(i);

            return true;

        } else if (id == R.id.action_remove_ads)
        {
            openWallet();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        if (adView != null)
            adView.pause();

        super.onPause();
    }

    @Override
    public void onResume()
    {
        if (adView != null)
            adView.resume();

        super.onResume();
    }


    private void showAboutDialog()
    {
        final Dialog dialog = new Dialog(this, R.style.Custom_Dialog);
        dialog.setContentView(R.layout.about);

        TextView version = (TextView) dialog.getWindow().findViewById(R.id.about_version_textview);
        // Adds " All Ads" or " No Ads" after the version text from the layout, based on
        // GoogleWalletMain.shouldShowAds for the current instance.
        version.setText(version.getText() + (GoogleWalletMain.shouldShowAds(KafanCheyyal.instance) ? " All Ads" : " No Ads"));

        TextView content = (TextView) dialog.getWindow().findViewById(R.id.about_content_textview);
        // Renders the HTML string resource as styled text.
        content.setText(Html.fromHtml(getString(R.string.about_cdata)));

        TextView okButton = (TextView) dialog.getWindow().findViewById(R.id.about_ok_textview);
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    final void showToast(String message)
    {
        this.toastMessage = message;

        // After onDestroy the message is discarded.
        if (instance == null) return;

        // Posted to the UI thread since the loading worker calls this off the main thread.
        instance.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(instance, toastMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    void setupWebView()
    {
        // onCreate already runs on the UI thread, so this body executes immediately.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                WebView webView = (WebView) findViewById(R.id.webview);

                // Consuming long presses, along with the two settings below, turns off the
                // WebView's default long-press handling and haptic feedback.
                webView.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v)
                    {
                        return true;
                    }
                });

                webView.getSettings().setBuiltInZoomControls(true);

                webView.setLongClickable(false);
                webView.setHapticFeedbackEnabled(false);

                loadHtmlAsync(webView);
            }
        });
    }

    /**
     * Background loader: reads the asset fully, converts it to a string and posts the load back to
     * the UI thread, holding the activity and WebView while it runs.
     */
    static class LoadHtmlTask implements Runnable
    {
        final KafanCheyyal activity;
        final WebView webView;

        LoadHtmlTask(KafanCheyyal act, WebView wv)
        {
            activity = act;
            webView = wv;
        }

        @Override
        public void run()
        {
            try (InputStream fIn = activity.getAssets().open("kafan_cheyyal.html"))
            {
                ByteArrayOutputStream ou = new ByteArrayOutputStream();

                int inputByte = 0;
                // Reads a byte at a time until -1 marks the end of the stream.
                while ((inputByte = fIn.read()) != -1)
                {
                    ou.write(inputByte);
                }

                // decode it here...
                byte[] b = ou.toByteArray();
                byte[] result = new byte[b.length];
                // Subtracts decryptKey and casts to byte, wrapping below -128; a stored 70 becomes
                // 15, and a stored 10 becomes -45, which is 211 unsigned.
                for (int i = 0; i < b.length; i += 1)
                {
                    result[i] = (byte) (b[i] - activity.decryptKey);
                }

                // Converted with the platform default charset and saved on the activity for
                // LoadDataRunnable.
                activity.htmlContent = new String(result);

                // The WebView load has to happen on the UI thread.
                activity.runOnUiThread(new LoadDataRunnable(this));

            } catch (Exception e)
            {
                // Failures surface as a long toast, and the WebView is left without content.
                activity.showToast("Error!\n" + e.getMessage());
                e.printStackTrace();
            }
        }


        /**
         * Runs on the UI thread and feeds the stored page text into the WebView.
         */
        static class LoadDataRunnable implements Runnable
        {
            final LoadHtmlTask task;

            LoadDataRunnable(LoadHtmlTask t)
            {
                task = t;
            }

            @Override
            public void run()
            {
                // With the assets folder as base, relative references in the page load from the
                // app's assets.
                task.webView.loadDataWithBaseURL("file:///android_asset/", task.activity.htmlContent, "text/html; charset=utf-8", "UTF-8", null);
            }
        }
    }

    void openWallet()
    {
        Intent i = new Intent(this, GoogleWalletMain.class);
        startActivity(i);
    }


    void loadHtmlAsync(WebView webView)
    {
        // Each call starts a new thread and returns immediately.
        Thread thread = new Thread(new LoadHtmlTask(this, webView));
        thread.start();
    }


    public void shareApp()
    {
        // Uses the packageName field for the store link rather than the installed package.
        String storeLink = "https://play.google.com/store/apps/details?id=" + packageName + "\n";
        String msg = getString(R.string.app_name) +
                "\n\nAn essential quick reference guide for Mayyith Niskaram and related rituals" +
                "\n\n" + storeLink;

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
        sendIntent.setType("text/plain");
        // Sent without a chooser, leaving target selection to the system.
        startActivity(sendIntent);
    }
}
