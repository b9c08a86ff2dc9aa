/*
 * Activity that shows the privacy policy in a WebView, loaded from an HTML file under the other
 * folder of the app's assets.
 */
package com.gallenex.mayyith.niskaram;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class PrivacyPolicy extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        WebView webView = (WebView) findViewById(R.id.wb_privacy_policy);
        webView.loadUrl("file:///android_asset/other/privacy_policy.html");
    }
}
