/*
 * An Android screen that shows one bundled page in a WebView, with a banner ad, an about dialog,
 * sharing and a link to ad removal. onCreate sets the layout and publishes the activity in the
 * static instance field, then setupWebView configures the WebView and starts HtmlLoader on a new
 * thread. HtmlLoader reads and decodes the asset, stores the result in htmlContent, and hands
 * display back to the UI thread through HtmlDisplayer. NetworkChangeReceiver, showToast and
 * showAbout reach the activity through instance, which onDestroy clears.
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

public class Marichayudane extends Activity 
{
	/**
	 * Holds the live screen from onCreate until onDestroy; while it is null, NetworkChangeReceiver
	 * and showToast do nothing.
	 */
	public static Marichayudane instance;

	AdView adView;
	
	String lastMessage;
	
	int[] pageImages = {
			R.drawable.marichayudane_01,
			R.drawable.marichayudane_02,
			R.drawable.marichayudane_03,
			R.drawable.marichayudane_04,
			R.drawable.marichayudane_05,
			R.drawable.marichayudane_06,
			R.drawable.marichayudane_07,
			R.drawable.marichayudane_08,
			R.drawable.marichayudane_09,
			R.drawable.marichayudane_10,
			R.drawable.marichayudane_11,
			R.drawable.marichayudane_12,
			R.drawable.marichayudane_13,
			R.drawable.marichayudane_14,
			R.drawable.marichayudane_15,
			R.drawable.marichayudane_16,
			R.drawable.marichayudane_17,
			R.drawable.marichayudane_18,
			R.drawable.marichayudane_19,
			R.drawable.marichayudane_20,
			R.drawable.marichayudane_21
	};
	
	String packageName = "com.example.mayyith.niskaram";

	/**
	 * Placeholder markup that stays until HtmlLoader replaces it; it is written on the loader
	 * thread and read on the UI thread.
	 */
	String htmlContent = "<html><body><p>No data</p></body></html>";

	/**
	 * Subtracted from every asset byte by HtmlLoader; changing it changes how every page asset is
	 * read.
	 */
	int decodeKey = 0x37;

	boolean adsEnabled = true;
	
	String pageUrl = "http://publisher.example/apps/mayyith_niskaram/pages/marichayudane.html";
	String baseUrl = "http://publisher.example/apps/mayyith_niskaram/pages/";
	
	/**
	 * Runs on a worker thread so the asset read and decode stay off the UI thread; only the final
	 * WebView call is posted back.
	 */
	static class HtmlLoader implements Runnable
	{		
		final Marichayudane activity;
		final WebView webView;
		
		HtmlLoader(Marichayudane activity, WebView webView)
		{
			this.activity = activity;
			this.webView = webView;
		}
		
		@Override
		public void run()
		{
			try (InputStream istr = activity.getAssets().open("marichayudane.html"))
			{
				// Starts with zero capacity and grows as bytes are written, so the buffer ends up
				// holding the whole asset.
				ByteArrayOutputStream ostr = new ByteArrayOutputStream(0x00);

				int counter = 0;
				int inputDataByte;

				while ((inputDataByte = istr.read()) != -1)
				{
					ostr.write(inputDataByte);
				}

				byte[] inputData = ostr.toByteArray();
				final int inputDataLength = inputData.length;

				// The asset is stored with every byte shifted by decodeKey
				while (counter < inputDataLength)
				{
					// The subtraction wraps in a byte, so a stored 0x10 becomes 0x10 - 0x37 =
					// -0x27, which is 0xD9.
					inputData[counter] = (byte) (inputData[counter] - activity.decodeKey);
					++counter;
				}

				// Decoding uses the platform default charset, while the WebView call declares
				// UTF-8, so the two must agree for non-ASCII text.
				activity.htmlContent = new String(inputData);
				
				// WebView may only be touched on the UI thread, so the load is posted there rather
				// than done here.
				activity.runOnUiThread(new HtmlDisplayer(this));
			}
			catch (Exception e)
			{
				// Any read or open failure ends as a long toast; htmlContent keeps its previous
				// value and nothing is loaded.
				activity.showToast("Error!\n" + e.getMessage());
				e.printStackTrace();
			}
		}
		
		static class HtmlDisplayer implements Runnable
		{
			final HtmlLoader loader;
			
			HtmlDisplayer(HtmlLoader loader)
			{
				this.loader = loader;
			}
			
			@Override
			public void run()
			{
				// The asset base URL lets relative links and images in the page resolve against
				// the app's bundled assets.
				loader.webView.loadDataWithBaseURL("file:///android_asset/", loader.activity.htmlContent, "text/html; charset=utf-8", "UTF-8", null);
			}
		}
	};
	
	/**
	 * On each delivered broadcast it requests an ad for the current screen once the network
	 * reports connected or connecting.
	 */
	public static class NetworkChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(final Context context, final Intent intent) 
		{
			Log.e("Marishayudane: ", "NetworkChangeReceiver.onReceive()");
			
			// A broadcast arriving after onDestroy finds no screen and is ignored.
			if (instance == null) return;
			
			if (instance.isNetworkAvailable())
			{
				Log.e("Marishayudane: ", "Network Available..!");

				instance.loadAd();
			}
		}
	}
	
	private void loadAd()
	{
		if (MainActivity.isAdsEnabled(this)) return;

		this.adView = (AdView) this.findViewById(R.id.adview);
		
		// The banner is made visible only after an ad actually loads.
		this.adView.setAdListener(new AdListener() 
		{
			@Override
			public void onAdLoaded() 
			{
				super.onAdLoaded();
				adView.setVisibility(AdView.VISIBLE);
			}
		});
		
		AdRequest adRequest = new AdRequest.Builder().build();
		this.adView.loadAd(adRequest);
	}
	
	/**
	 * Returns false when there is no active network, and true while it is connected or still
	 * connecting.
	 */
	private boolean isNetworkAvailable() 
	{
	    ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	private void showAbout()
	{
		final Dialog dialog = new Dialog(this, R.style.Custom_Dialog);
		dialog.setContentView(R.layout.about);

		TextView verctv = (TextView) dialog.getWindow().findViewById(R.id.about_version_textview);
		// Appends " All Ads" or " No Ads" to the version text already in the layout, depending on
		// GoogleWalletMain.shouldShowAds.
		verctv.setText(verctv.getText() + ((GoogleWalletMain.shouldShowAds(Marichayudane.instance)) ? " All Ads" : " No Ads"));
		
		TextView tv = (TextView) dialog.getWindow().findViewById(R.id.about_content_textview);
		tv.setText(Html.fromHtml(getString(R.string.about_cdata)));

		TextView tvok = (TextView) dialog.getWindow().findViewById(R.id.about_ok_textview);
		
		tvok.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	/**
	 * The text passes through lastMessage, so a second call made before the first toast runs
	 * replaces the text that toast shows.
	 */
	final void showToast(final String message)
	{
		this.lastMessage = message;
		
		Activity activity = instance;
		// Returns silently once the screen is destroyed, for example when a late loader error
		// arrives.
		if (activity == null) return;
		
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(Marichayudane.instance, lastMessage, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Called from onCreate on the UI thread, so the posted block runs right away, after
	 * setContentView has created the WebView.
	 */
	void setupWebView()
	{
		this.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				final WebView webView = (WebView) Marichayudane.this.findViewById(R.id.webview);
				
				// Consuming every long press stops the WebView from opening text selection or a
				// context menu.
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
				
				Marichayudane.this.loadPage(webView);
			}
		});
	}
	
	void openRemoveAds()
	{
		Intent intent = new Intent(this, GoogleWalletMain.class);
		this.startActivity(intent);
	}
	
	/**
	 * Each call starts a fresh thread, so repeated calls decode the asset again and the last one
	 * to finish wins.
	 */
	void loadPage(final WebView webView)
	{
		HtmlLoader loader = new HtmlLoader(this, webView);
		Thread thread = new Thread(loader);
		thread.start();
	}
	
	public void shareApp()
	{
		// Share text is the app name, a description and a store link built from packageName.
		final String shareBody = this.getString(R.string.app_name) + 
				"\n\nAn essential quick reference guide for Mayyith Niskaram and related rituals\n\n" + 
				"https://play.google.com/store/apps/details?id=" + 
				this.packageName + "\n";
		
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		
		sendIntent.setType("text/plain");

		sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

		this.startActivity(sendIntent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// Must come before setupWebView and loadAd, which look up R.id.webview and R.id.adview in
		// this layout.
		this.setContentView(R.layout.webview_main);

		Marichayudane.instance = this;

		this.isNetworkAvailable();

		this.setupWebView();
		this.getActionBar().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_blue));

		Marichayudane.instance = this;

		this.loadAd();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		this.getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onDestroy()
	{
		if (this.adView != null)
			this.adView.destroy();

		// Drops the static reference so the receiver and showToast stop using a destroyed screen.
		instance = null;

		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		if (this.adView != null)
			this.adView.pause();
		
		super.onPause();
	}

	@Override
	public void onResume() 
	{
		if (this.adView != null)
			this.adView.resume();

		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{ 
		// Back closes this screen and asks MainActivity for an interstitial; returning true skips
		// the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
        	this.finish();
			MainActivity.instance.maybeShowInterstitial(1);
        	return true;
        }
    	
        return super.onKeyDown(keyCode, event);
    } 
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) 
	{
		int id = item.getItemId();
		
		if (id == R.id.action_about)
		{
			this.showAbout();
		}
		else if (id == R.id.action_share_this_app)
		{
			this.shareApp();
		}
		else if (id == R.id.action_privacy_policy)
		{
			Intent intent = new Intent(this, PrivacyPolicy.class);
			this.startActivity(intent);
		}
		else if (id == R.id.action_remove_ads)
		{
			this.openRemoveAds();
		}
			
		// Handled items still reach super, whose result is returned.
		return super.onOptionsItemSelected(item);
	}
}
