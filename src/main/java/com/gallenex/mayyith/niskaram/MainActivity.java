/*
 * Shows a list of eight entries, each opening its own screen, and runs Google Mobile Ads: a
 * banner, a time-throttled interstitial, and native ads shown inside the back-press exit dialog.
 * onCreate sets the static instance first, then builds the list, and loadAds checks
 * GoogleWalletMain on a background thread before initAdMob starts loading ads on the UI thread. Ad
 * state is shared through fields: a static interstitialAd that the load, dismiss and show paths
 * replace or clear, and the nativeAds list, which loadNativeAd fills, the exit dialog reads and
 * destroyNativeAds releases. Callbacks, the network receiver and delayed tasks reach the activity
 * through instance and check it for null first. A runtime-permission prompt for network state is
 * scheduled after start and scheduled again after each permission result.
 */
package com.gallenex.mayyith.niskaram;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends Activity 
{

    /**
     * -1 means no volume has been chosen yet; restoreVolume replaces it with the stream maximum
     * before applying it.
     */
    public static int savedVolume=-1;
    /**
     * Read by onStop; when true, stopping the activity sets the music stream volume through
     * restoreVolume.
     */
    public static boolean muteOnStop;

    /**
     * Eight drawable ids that setupList reads at indices 0 to 7; the loop bound of 8 there must
     * not exceed this array's length.
     */
    int flagIcons[] =  {R.drawable.marichennu_keytal, R.drawable.marichayudane, R.drawable.kulippikkal, R.drawable.kafan_cheyyal, R.drawable.mayyith_niskaram, R.drawable.kabaradakkam, R.drawable.kabardakkumbol, R.drawable.kabar_siyarath};
    ListView listView = null;

    /**
     * Passed to requestPermissions and matched as a case label in onRequestPermissionsResult; it
     * can be a case label only because it is a final field set from a constant.
     */
    final  int permissionRequestCode = 454545;

    /**
     * Set in onCreate; the background thread, the receiver and delayed callbacks check it is
     * non-null before touching the activity.
     */
    public static MainActivity instance; // Used for determining if App is running or not.

    /**
     * Resumed and paused by the exit dialog's show and dismiss listeners, which check it for null
     * first.
     */
    AdView exitAdHelper = null;

    /**
     * Can be called from any thread, because the toast is posted to the UI thread of instance;
     * does nothing while instance is null.
     */
    private void showToast(final String str)
    {
        toastMessage = str;
        if(MainActivity.instance!=null)
        {
            MainActivity.instance.runOnUiThread(new Runnable() 
            {
                public void run()
                {
                    Toast.makeText(MainActivity.this, toastMessage, Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    String toastMessage;
    final  String logTag = "tag";

    @Override
    public void onBackPressed()
    {
        // super is not called, so Back never finishes the activity directly; only the dialog's
        // Exit action does.
        Log.d(logTag, "onBackPressed()");
        showExitFromHomeDialog();
    }


    Dialog exitFromHomeDialog;

    /**
     * Builds the dialog once and caches it in exitFromHomeDialog, so its listeners are attached
     * one time only and later calls just show the cached dialog again.
     */
    private void showExitFromHomeDialog() {
        if (exitFromHomeDialog != null) {
            exitFromHomeDialog.show();
            return;
        }
        final Dialog dialog = new Dialog(MainActivity.this, R.style.Custom_Dialog);
       exitFromHomeDialog = dialog;
        // Not cancelable, so Back and outside taps are ignored and the user has to pick Cancel or
        // Exit.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.exit_from_home);
        TextView tvCancel = (TextView) dialog.getWindow().findViewById(R.id.exit_from_home_cancel_textview);
        TextView tvExit = (TextView)dialog.getWindow().findViewById(R.id.exit_from_home_exit_textview);

        tvCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Cancel goes through the one-minute throttle, so at most one interstitial appears
                // per minute from this path.
                maybeShowInterstitial(1);
                dialog.dismiss();
            }
        });
        tvExit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
                dialog.dismiss();
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            // Because this listener belongs to the cached dialog, the flag persists across shows,
            // and the native ad is populated only on the first show when one is available.
            Boolean shown = false;


            static private void scrollToBottom(ScrollView scrollView) {
                scrollView.smoothScrollTo(0, scrollView.getHeight());
            }

            @Override
            public void onShow(DialogInterface dialog)
            {
                // nativeAds stays null until loadNativeAd runs, and only its first element is
                // shown.
                if(!shown && nativeAds!=null && nativeAds.size()>0)
                {
                    populateNativeAd(exitFromHomeDialog, (NativeAd) nativeAds.get(0));
                    Log.d("NatAdv", "Showing native ad "+ (pendingNativeAds.size()) + " of "+(nativeAds.size()+pendingNativeAds.size()));
                    shown = true;
                }
                ScrollView sv = (ScrollView) exitFromHomeDialog.getWindow().findViewById(R.id.exit_dialog_sv_root);
                // Scrolls to y equal to the view's height, which ScrollView clamps to its maximum.
                // The delayed second scroll repeats this after 400 ms, once the populated ad may
                // have changed the content height.
                sv.smoothScrollTo(0, sv.getHeight());
                DisplayUtil.postDelayed(400, () -> { scrollToBottom(sv); });
            }
        });

        dialog.show();
    }

    /**
     * Created by loadNativeAd, appended to by its loaded listener, read by the exit dialog and
     * released by destroyNativeAds.
     */
    List nativeAds = null;
    List pendingNativeAds = null;

    /**
     * Starts the SDK, makes the banner visible once it loads, sets the request configuration, then
     * requests the banner, an interstitial and native ads. An exception in any step is printed and
     * swallowed, and the steps after it are skipped.
     */
    private void initAdMob()
    {
        Log.e("tag", "initAdMob()");
        try
        {

            MobileAds.initialize(this, status -> {
                onAdsInitialized(status);
            });
            bannerAdView = (AdView) this.findViewById(R.id.adview);
            {
                AdListener adListener = new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        bannerAdView.setVisibility(View.VISIBLE);
                    }
                };
                bannerAdView.setAdListener(adListener);
            }

            // The configuration is set globally before the ad requests below are built, so those
            // requests use it.
            List<String> testDeviceIds = Arrays.asList("2BF03FE49803B0BF429600C86EBEBFAC", "DD6136F6518285A193EC546E72738E99", "A3A3FB097F2FA6CE0B61477580E5B18E", "4B761D22DE9436BB427E429DA35A3055");
            RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);

            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
            prepareInterstitial();

          loadNativeAd();

        }
            catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Initialization status is accepted but not acted on; ad loading above does not wait for it.
     */
    private static void onAdsInitialized(InitializationStatus status)
    {
    }

       /**
        * Static, so every instance shares it. A load sets it, a failed load or a dismissal of that
        * same ad clears it, and null means no interstitial is ready.
        */
       private static InterstitialAd interstitialAd;
    /**
     * Delegates entirely to GoogleWalletMain.isLicensed.
     */
    public static boolean isAdsEnabled(Context context)
    {
         return GoogleWalletMain.isLicensed(context);
    }
    AdView bannerAdView=null;

    /**
     * Reset to false just before show() and set to true in onAdShowedFullScreenContent.
     */
    boolean interstitialShown = false;
    boolean firstRun = true;
    /**
     * shouldShowAdsOnStart runs off the UI thread; initAdMob is then posted back to the UI thread
     * because it touches views. Called from onCreate and from the network receiver, so it can run
     * more than once.
     */
    void loadAds()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean showAds = GoogleWalletMain.shouldShowAdsOnStart(MainActivity.this);
                if(showAds && MainActivity.instance != null)
                {
                    MainActivity.instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initAdMob();
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Returns at once when no activity is running. Loading is asynchronous; the callback later
     * replaces or clears the shared interstitialAd.
     */
    private  void prepareInterstitial()
    {
        Log.e("Ads:", "prepareInterstitial()");

        if (MainActivity.instance == null) return;

        AdRequest request = new AdRequest.Builder().build();

        InterstitialAdLoadCallback cb = new InterstitialAdLoadCallback()
        {
           @Override
           public void onAdFailedToLoad(LoadAdError err)
           {
               Log.i(logTag, err.getMessage());
               interstitialAd = null;
           }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAdr) {
                interstitialAd = interstitialAdr;
                Log.i(logTag, "onAdLoaded");
            }
        };
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", request, cb);
    }

    /**
     * A connection that is still being set up counts as connected; no active network gives false.
     */
    private boolean isNetworkConnected()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null)
        {
            // There are no active networks.
            return false;
        } else
            return ni.isConnectedOrConnecting();
    }



    /**
     * Builds a new dialog on each call. " All Ads" or " No Ads" is appended to the version text
     * from the layout, and the body is rendered from an HTML string resource.
     */
    private void showAboutDialog()
    {
        Dialog dialog = new Dialog(MainActivity.this, R.style.Custom_Dialog);
        dialog.setContentView(R.layout.about);
        TextView tv = (TextView) dialog.getWindow().findViewById(R.id.about_version_textview);

        String paid = " No Ads";
        if(GoogleWalletMain.shouldShowAds(instance))
            paid = " All Ads";

        tv.setText(tv.getText() + paid);

        tv = (TextView) dialog.getWindow().findViewById(R.id.about_content_textview);
        tv.setText(Html.fromHtml(getString(R.string.about_cdata)));
        tv = (TextView) dialog.getWindow().findViewById(R.id.about_ok_textview);
        tv.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * setContentView must come before setupList and the ad setup, since both look up views by id.
     * instance is set before loadAds because the background thread checks it, and the permission
     * prompt waits 5 seconds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_main);
        MainActivity.instance = this;

       initAppOpenAds();
       setupList();
       this.getActionBar().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_blue));

       loadAds();
        requestPermissionsDelayed(5000);
    }

    /**
     * Runs only when both GoogleWalletMain and MainApplication allow it and the application object
     * really is a MainApplication; the completion callback is empty.
     */
    void initAppOpenAds()
    {

        if(GoogleWalletMain.shouldShowAds(this) && MainApplication.isAppOpenAdEnabled(this))
        {

            Log.d(logTag, "MainActivity.initAppOpenAds()");
            Application ap = this.getApplication();
            if (ap instanceof MainApplication)
            {
                ((MainApplication) ap).showAdIfAvailable(MainActivity.this, new MainApplication.AdCallback() {
                    @Override
                    public void onComplete() {
                    }
                });
            }

        }
        else
        {
            Log.d(logTag, "MainActivity.initAppOpenAds() - skipped.");
        }
    }


    /**
     * Rows are the eight itemNames strings shown through listAdapter, and a row's position selects
     * the screen in the click switch.
     */
    void setupList()
    {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < 8; ++i) {
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("flag", Integer.toString(flagIcons[i]));
            list.add(hm);


        }
        // The order of these strings must match the case order in the click handler below, because
        // position 0 opens the first screen, 1 the second, and so on.
        String[] itemNames = { "\u0d2e\u0d30\u0d3f\u0d1a\u0d4d\u0d1a\u0d46\u0d28\u0d4d\u0d28\u0d41 \u0d15\u0d47\u0d1f\u0d4d\u0d1f\u0d3e\u0d32\u0d4d\u200d",
                "\u0d2e\u0d30\u0d3f\u0d1a\u0d4d\u0d1a\u0d2f\u0d41\u0d1f\u0d28\u0d46",
                "\u0d15\u0d41\u0d33\u0d3f\u0d2a\u0d4d\u0d2a\u0d3f\u0d15\u0d4d\u0d15\u0d32\u0d4d\u200d",
                "\u0d15\u0d2b\u0d28\u0d4d\u200d \u0d1a\u0d46\u0d2f\u0d4d\u0d2f\u0d32\u0d4d\u200d",
                "\u0d2e\u0d2f\u0d4d\u0d2f\u0d3f\u0d24\u0d4d\u0d24\u0d4d \u0d28\u0d3f\u0d38\u0d4d\u0d15\u0d3e\u0d30\u0d02",
                "\u0d15\u0d2c\u0d31\u0d1f\u0d15\u0d4d\u0d15\u0d02",
                "\u0d15\u0d2c\u0d31\u0d1f\u0d15\u0d4d\u0d15\u0d41\u0d2e\u0d4d\u0d2a\u0d4b\u0d33\u0d4d\u200d",
                "\u0d15\u0d2c\u0d30\u0d4d\u200d \u0d38\u0d3f\u0d2f\u0d3e\u0d31\u0d24\u0d4d\u0d24\u0d4d"};

        ArrayAdapter<String> listAdapter  = new ArrayAdapter<String>(this, R.layout.custom_list_view_item_1, itemNames);

        String[] from = { "flag" };

        int[] to = { R.id.flag };

        final SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), list, R.layout.listview_row, from, to);


        ListView lv = (ListView)findViewById(R.id.listview);
        listView = lv;
        lv.setAdapter(listAdapter);
        // Setting an itemclick handler for the listview
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
            // Any position outside 0 to 7 falls to default and does nothing. The handlers ignore
            // their View argument, so null is passed.
            public void onItemClick(AdapterView parent, View view, int position, long id)
            {
                switch(position)
                {
                    case 0:
                    onMarichennuKeytal(null);
                    break;

                    case 1:
                        onMarichayudane(null);
                        break;

                    case 2:
                        onKulippikkal(null);
                        break;

                    case 3:
                        onKafanCheyyal(null);
                        break;

                    case 4:
                        onMayyithNiskaram(null);
                        break;

                    case 5:
                        onKabaradakkam(null);
                        break;

                    case 6:
                        onKabaradakkumbol(null);
                        break;

                    case 7:
                        onKabarSiyarath(null);
                        break;

                    default:
                        break;
                }
            }
        });
    }


    /**
     * True only when both ACCESS_NETWORK_STATE and ACCESS_WIFI_STATE are granted.
     */
    boolean hasNetworkPermissions()
    {

        if(ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_NETWORK_STATE)==PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE)==PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }
    /**
     * Static nested class, so it can be created without an activity; it works through instance and
     * ignores broadcasts while none exists.
     */
    public static class NetworkChangeReceiver extends BroadcastReceiver 
    {
        @Override
        public void onReceive(final Context context, final Intent intent)
        {
            Log.e("MainActitivy: ", "NetworkChangeReceiver.onReceive()");


            if(MainActivity.instance==null)
                return;

            // Every broadcast received while connected runs loadAds again and shows the exit
            // dialog.
            if(MainActivity.instance.isNetworkConnected())
            {
                Log.e("MainActitivy: ", "Network Available..!");
                MainActivity.instance.loadAds();
                // Dropping the cached dialog makes showExitDialog build a new one rather than
                // reshow the old one.
                MainActivity.instance.exitDialog  = null;
                MainActivity.instance.showExitDialog();
            }
        }
    }

    @Override
    public void onResume()
    {
        // The banner exists only after initAdMob, hence the null check; the same applies in
        // onPause and onDestroy.
        if(bannerAdView!=null) bannerAdView.resume();
        super.onResume();
    }

    /**
     * Filled from the saved bundle in onRestoreInstanceState and used to scroll the list back.
     */
    int listPosition = 0;
    final  String listPositionKey = "listViewPosBunldeKey";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onDestroy() 
    {
        // Banner and native ads are released before super.onDestroy.
        if(bannerAdView!=null) bannerAdView.destroy();
        destroyNativeAds();
        super.onDestroy();

    }

    void openRemoveAds()
    {
        Intent i = new Intent(this, GoogleWalletMain.class);
        startActivity(i);
    }

    @Override
    public void onPause()
    {
        if(bannerAdView!=null)
            bannerAdView.pause();
            super.onPause();
    }

    /**
     * Example: with savedVolume at -1 and a stream maximum of 15, savedVolume becomes 15 and the
     * music stream is set to 15; flag 0 means no volume UI and no sound.
     */
    void restoreVolume()
    {
        final AudioManager am=(AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if(savedVolume==-1) savedVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
    }

    /**
     * Both lists exist only after loadNativeAd has run, so each is null-checked before its ads are
     * destroyed.
     */
    void destroyNativeAds()
    {

        if(pendingNativeAds!=null)
            for(NativeAd nativeAd : (List<NativeAd>) pendingNativeAds)
                nativeAd.destroy();

        if(nativeAds!=null)
            for(NativeAd nativeAd : (List<NativeAd>) nativeAds)
                 nativeAd.destroy();
    }

    @Override
    public void onStop()
    {
        Log.e("tag", "onStop()");


        if(muteOnStop) restoreVolume();

        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        Log.e("MainActivity: ", "onSaveInstanceState()...");
        super.onSaveInstanceState(outState);
        // listView was set by setupList in onCreate, so it is non-null by the time state is saved.
        outState.putInt(listPositionKey, listView.getFirstVisiblePosition());
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) 
    {
        Log.e("MainActivity: ", "onRestoreInstanceState()...");
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so listView exists; getInt returns 0 when the key is missing, which
        // selects the first row.
        listPosition  = savedInstanceState.getInt(listPositionKey);
        listView.setSelection(listPosition);

    }

    /**
     * Each of the eight handlers below starts one screen with an explicit intent; the View
     * argument is never read.
     */
    public void  onMarichennuKeytal(View view)
    {
        Intent intent = new Intent(this, MarichennuKeytal.class);
        startActivity(intent);
    }

    public void  onMarichayudane(View view)
    {
        Intent intent = new Intent(this, Marichayudane.class);
        startActivity(intent);
    }

    public void  onKulippikkal(View view)
    {
        Intent intent = new Intent(this, Kulippikkal.class);
        startActivity(intent);
    }

    public void  onKafanCheyyal(View view)
    {
        Intent intent = new Intent(this, KafanCheyyal.class);
        startActivity(intent);
    }

    public void  onMayyithNiskaram(View view)
    {
        Intent intent = new Intent(this, MayyithNiskaram.class);
        startActivity(intent);
    }

    public void  onKabaradakkam(View view)
    {
        Intent intent = new Intent(this, Kabaradakkam.class);
        startActivity(intent);
    }

    public void  onKabaradakkumbol(View view)
    {
        Intent intent = new Intent(this, Kabaradakkumbol.class);
        startActivity(intent);
    }

    public void  onKabarSiyarath(View view)
    {
        Intent intent = new Intent(this, KabarSiyarat.class);
        startActivity(intent);
    }

    Dialog exitDialog = null;

    /**
     * Same caching pattern as the exit-from-home dialog: built on first call, reshown afterwards.
     * Exit dismisses and then finishes the activity.
     */
    public void showExitDialog()
    {
        if(exitDialog!=null)
        {
            exitDialog.show();
            return;
        }
        exitDialog = new Dialog(MainActivity.this, R.style.Custom_Dialog);
        exitDialog.setContentView(R.layout.exit_dialog);
        TextView tvCancel = (TextView) exitDialog.getWindow().findViewById(R.id.exit_dialog_tv_cancel);
        TextView tvExit = (TextView)exitDialog.getWindow().findViewById(R.id.exit_dialog_tv_exit);
        tvCancel.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
                exitDialog.dismiss();
            }
        });
        tvExit.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
                exitDialog.dismiss();
                MainActivity.this.finish();

            }
        });
        { // Resume the exit ad view while the dialog is shown and pause it when dismissed
             // The ad view runs only while the dialog is visible. Any dismissal, including Back on
             // this cancelable dialog, pauses it.
             exitDialog.setOnShowListener(new DialogInterface.OnShowListener()
            {
                @Override
                public void onShow(DialogInterface dialog)
                {
                        BaseAdView adView = MainActivity.this.exitAdHelper;
                        if (adView != null)
                            adView.resume();

                }
            });
             exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    BaseAdView adView = MainActivity.this.exitAdHelper;
                    if (adView != null)
                        adView.pause();

                }
            });
        }
    }


    /**
     * The lists are created on the first call only, so later calls, such as those after each
     * network change, append to the same lists.
     */
    void loadNativeAd()
    {
        if (nativeAds == null)
        {
            nativeAds = new ArrayList<>();
            pendingNativeAds = new ArrayList<>();
        }
        AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/1111111111");

        NativeAd.OnNativeAdLoadedListener onAdLoadedListener =
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        Log.d("NatAdv", "onNativeAdLoaded()");
                        nativeAds.add(nativeAd);
                        // An ad that arrives after the activity starts finishing or being torn
                        // down, possibly after onDestroy already ran, has to be released here. In
                        // that case every ad in both lists is destroyed, not only the new one.
                        if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                            destroyNativeAds();

                        }
                    }
                };
        builder.forNativeAd(onAdLoadedListener);
        AdListener onFailedToLoadListener = new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("NatAdv", "onAdFailedToLoad() " + String.format("domain: %s, code: %d, message: %s, cause: %s, class: %s, response: %s",
                        adError.getDomain(), adError.getCode(), adError.getMessage(), adError.getCause(), LoadAdError.class, adError.getResponseInfo()));


            }

            @Override
            public void onAdClicked() {

                // Log the click event.
                Log.d("NatAdv", "onAdClicked()");
            }
        };
        builder.withAdListener(onFailedToLoadListener);


        // These video options are placed in the native ad options below, so each native ad
        // requested by this loader uses them.
        VideoOptions adOptions = new VideoOptions.Builder().b(true).c(true).build();

        NativeAdOptions options = new NativeAdOptions.Builder()
                .setVideoOptions(adOptions)
                .build();
        builder.withNativeAdOptions(options);

        AdLoader adLoader = builder.build();
        AdRequest request = new AdRequest.Builder().build();
        adLoader.loadAd(request);
    } // end of loadNativeAd()

    /**
     * Looks up the NativeAdView in the dialog, makes it and its border views visible, and binds
     * each asset view. Views whose asset is missing are hidden, and setNativeAd comes last so the
     * SDK receives the view after every asset view is registered.
     */
    private void populateNativeAd(final Dialog parent, NativeAd nativeAd)
    {
        Log.e("NtvAd", "populateAndDisplayNativeAd()");
        // Get the ad view and make it and its borders visible.
        NativeAdView adView = (NativeAdView) parent.getWindow().findViewById(R.id.nativeAdView);
        adView.setVisibility(View.VISIBLE);
        adView.findViewById(R.id.ad_attribution).setVisibility(View.VISIBLE);
        parent.getWindow().findViewById(R.id.native_add_border1).setVisibility(View.VISIBLE);
        parent.getWindow().findViewById(R.id.native_add_border2).setVisibility(View.VISIBLE);


        MediaView mediaView = adView.findViewById(R.id.ad_media);

        mediaView.setMediaContent(nativeAd.getMediaContent());

           // Video media keeps its height unless it is over 210dp, for example a 300dp height is
           // cut to 210dp, while wrap_content (-2) is below the cap and stays as it is. Other
           // media is always set to exactly 210dp.
           ViewGroup.LayoutParams params;

            // video media is capped at 210dp, other media is set to 210dp
            if (nativeAd.getMediaContent().hasVideoContent()) {
                Log.d("NtvAd", "Native Ad has video content()");

                 params = mediaView.getLayoutParams();
                Log.d("NtvAd", "Native Ad Height: " + params.height);
                Log.d("NtvAd", "Native Ad Measured Height: " + mediaView.getMeasuredHeight());
                if (params.height > DisplayUtil.pxFromDp(210))
                    params.height = DisplayUtil.pxFromDp(210);

            } else {
                Log.d("NtvAd", "Native Ad don't have video content()");

                params = mediaView.getLayoutParams();
                Log.d("NtvAd", "Native Ad Height: " + params.height);
                Log.d("NtvAd", "Native Ad Measured Height: " + mediaView.getMeasuredHeight());
                  params.height = DisplayUtil.pxFromDp(210);
            }
            mediaView.setLayoutParams(params);

        // Set other ad assets.
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Hide the asset views whose assets are missing.
        if (nativeAd.getBody() == null)
            adView.getBodyView().setVisibility(View.GONE);
        else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null)
            adView.getCallToActionView().setVisibility(View.GONE);
        else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null)
            adView.getIconView().setVisibility(View.GONE);
        else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null)
            adView.getPriceView().setVisibility(View.GONE);
        else {
            // A non-null but empty price leaves the view's visibility as it already was; the store
            // check below behaves the same way.
            if (nativeAd.getPrice().equals("") == false) {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (nativeAd.getStore() == null)
            adView.getStoreView().setVisibility(View.GONE);
        else {
            if (nativeAd.getStore().equals("") == false) {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
        }

        if (nativeAd.getStarRating() == null)
            adView.getStarRatingView().setVisibility(View.GONE);
        else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null)
            adView.getAdvertiserView().setVisibility(View.GONE);
        else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // Lifecycle callbacks are registered only when vc.a() returns true, and every override
        // just calls super.
        if (vc.a()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void a() {
                    super.a();
                }

                @Override
                public void onVideoMute(boolean isMuted) {
                    super.onVideoMute(isMuted);
                }

                @Override
                public void c() {
                    super.c();
                }

                @Override
                public void d() {
                    super.d();
                }

                @Override
                public void e() {
                    super.e();
                }
            });
        }

            adView.setNativeAd(nativeAd);


    }

    /**
     * lastInterstitialTime starts at 0, so the first call always passes. With timeoutMinutes 1 the
     * window is 60000 ms: a call 30 s after the last stamp returns true (skip), and one 61 s after
     * returns false and restamps. The stamp is taken even if showInterstitial then shows nothing.
     */
    boolean shouldSkipInterstitial(final  int timeoutMinutes)
    {

                   Log.e("Ads:", "showInterstitialControlled()");

                if (System.currentTimeMillis() - lastInterstitialTime >= (timeoutMinutes * 60 * 1000))
                {
                    lastInterstitialTime = System.currentTimeMillis();
                    return false;
                }

            return true;
    }
    long lastInterstitialTime = 0;

    /**
     * Gives showInterstitial a minimum gap between shows, measured in minutes.
     */
    public void maybeShowInterstitial(final int timeoutMinutes)
    {
        if(shouldSkipInterstitial(timeoutMinutes))
        {
            Log.e("Ads:", "showInterstitial()-skipped-timeNotElapsed");
            return ;
        }
        showInterstitial();
    }


    /**
     * Returns true only when an ad was ready and show() was called. Whether an ad was ready or
     * not, another load is started right away, so the next call may have one.
     */
    public boolean showInterstitial()
    {
        Log.e("Ads: ", "showInterstitial()...MA");

        if(!GoogleWalletMain.shouldShowAds(this))
            return false; // return false when no Interstitial is shown

        if (interstitialAd != null) {
            {
                final InterstitialAd shownAd = interstitialAd;

                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {

                        // Clears the field only if it still holds this ad, so an ad already
                        // preloaded by prepareInterstitial after show() is not wiped.
                        if (interstitialAd == shownAd) interstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                        interstitialShown = true;
                        // The toast appears both here and right after show() below, so one
                        // interstitial can produce it twice.
                        showToast(getString(R.string.remove_ads_toast_suggestion));

                    }
                });

                interstitialShown = false;
                interstitialAd.show(MainActivity.this);
                showToast(getString(R.string.remove_ads_toast_suggestion));
                if(MainActivity.instance!=null)
                    MainActivity.instance.prepareInterstitial();
                return true;
            }

        }
        else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            if(MainActivity.instance!=null)
                MainActivity.instance.prepareInterstitial();
        }
        return false;
    }




    /**
     * Privacy policy returns true directly; the other items fall through to
     * super.onOptionsItemSelected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        // Handle item selection
        switch (item.getItemId()) 
        {
            case R.id.action_about:
                showAboutDialog();
                break;

            case R.id.action_share_this_app:
                shareApp();
                break;

            case R.id.action_remove_ads:
                openRemoveAds();
                break;

            case R.id.action_privacy_policy:
                startActivity(new Intent(this, PrivacyPolicy.class));
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Text combines the app name, a fixed description and the store listing address with
     * packageName appended; the plain-text send intent is started directly, without a chooser.
     */
    public void shareApp()
    {
        String shareText = getString(R.string.app_name) + "\n\nAn essential quick reference guide for Mayyith Niskaram and related rituals\n\n" + "https://play.google.com/store/apps/details?id=" + packageName +"\n";
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(sharingIntent);
    }

    /**
     * Appended to the store listing address in shareApp.
     */
    String packageName = "com.example.app";


    /**
     * Only permissionRequestCode is handled; granted and denied cases both fall through to a new
     * check 1.5 s later, which shows the warning again if either permission is still missing.
     * Other request codes return without rescheduling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) 
    {
        switch (requestCode) 
        {
            case permissionRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
                {
                } else {
                }
                break;

            default:
                return;
        }
        requestPermissionsDelayed(1500);
    }

    /**
     * After the delay, on the UI thread and only on API 23 or later, shows a non-cancelable
     * warning when either network permission is missing. Its button requests both permissions and
     * dismisses the dialog, and the answer comes back through onRequestPermissionsResult.
     */
    void requestPermissionsDelayed(int timeoutMillis)
    {
        DisplayUtil.postDelayed(timeoutMillis, new DisplayUtil.Callback() {
            @Override
            public void onComplete() {
                if(MainActivity.instance!=null) {
                    MainActivity.instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Android 6.0 and later require network permissions to be granted at runtime.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (MainActivity.this.hasNetworkPermissions() == false) {
                                    final Dialog dialog = new Dialog(MainActivity.this, R.style.Custom_Dialog);
                                    dialog.setContentView(R.layout.permission_warning_marshmallo);
                                    dialog.setCancelable(false);
                                    TextView tv = (TextView) dialog.getWindow().findViewById(R.id.permission_dialog_tv_grantnow);
                                    tv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // gets the needed permissions from the user

                                            ActivityCompat.requestPermissions(MainActivity.instance, new String[]{Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,},
                                                    permissionRequestCode);
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        }
                    });
                }
            }

            ;
        });
    }

}
