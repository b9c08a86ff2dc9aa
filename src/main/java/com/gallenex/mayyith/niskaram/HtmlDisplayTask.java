/*
 * UI-thread step that loads the activity's decoded HTML into the WebView and resolves relative
 * links against the app's assets folder.
 */
package com.gallenex.mayyith.niskaram;

class HtmlDisplayTask implements Runnable {

    final HtmlLoader loader;

    HtmlDisplayTask(HtmlLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.webView.loadDataWithBaseURL("file:///android_asset/", loader.activity.htmlContent, "text/html; charset=utf-8", "UTF-8", null);
    }
}
