/*
 * Each subclass names one asset. onCreate sets up the layout and then starts a thread on this same
 * object. Its run method reads and shifts the asset bytes, then posts the HTML to the UI thread,
 * or posts a Toast if anything fails.
 */
package com.gallenex.mayyith.niskaram;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * A section's page: its byte-shifted HTML asset is read on a worker thread, decoded with decodeKey
 * and shown in the WebView.
 */
abstract class SectionPage extends Activity implements Runnable
{
    /**
     * Subtracted from every asset byte, and only the low 8 bits are written, so a stored 100
     * becomes 45 and a stored 20 wraps round to 221.
     */
    int decodeKey = 55;
    WebView webView;

    abstract String assetName();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_main);
        getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_blue));

        webView = (WebView) findViewById(R.id.webview);
        // webView has to be assigned before the thread starts, because run's UI-thread post reads
        // it.
        new Thread(this).start();
    }

    @Override
    public void run()
    {
        // try-with-resources closes the asset stream whether reading finishes or throws.
        try (InputStream in = getAssets().open(assetName()))
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1)
            {
                out.write(b - decodeKey);
            }
            final String htmlContent = out.toString();
            // The asset base URL lets relative links inside the page resolve against the assets
            // folder.
            runOnUiThread(() -> webView.loadDataWithBaseURL("file:///android_asset/", htmlContent, "text/html; charset=utf-8", "UTF-8", null));
        }
        catch (Exception e)
        {
            // A missing asset and any other failure both end here; a null message shows as the
            // text null.
            final String message = "Error!\n" + e.getMessage();
            runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_LONG).show());
        }
    }
}
