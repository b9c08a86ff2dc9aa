/*
 * Background task that reads the bundled HTML asset into memory, subtracts the activity's key from
 * every byte, and stores the text in the activity's htmlContent. It then posts an HtmlDisplayTask
 * to the UI thread to show it. Any failure, including a missing asset, becomes a toast instead of
 * being rethrown.
 */
package com.gallenex.mayyith.niskaram;

import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

class HtmlLoader implements Runnable {

    final MayyithNiskaram activity;
    final WebView webView;

    HtmlLoader(MayyithNiskaram activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void run() {
        try (InputStream is = activity.getAssets().open("mayyith_niskaram.html")) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream(0);
            // Read the whole asset
            while (true) {
                int inputByte = is.read();
                if (inputByte == -1) {
                    break;
                }

                bos.write(inputByte);
            }
            byte[] buffer = bos.toByteArray();
            {
                // Decode
                for (int i = 0 ; i < buffer.length ; ++i) {
                    // The subtraction is done in int and cast back to byte, so it wraps: with key
                    // 55, a stored 20 becomes -35, which is 221 unsigned.
                    buffer[i] = (byte) (buffer[i] - activity.decodeKey);
                }
            }
            activity.htmlContent = new String(buffer);

            // htmlContent is assigned before this post, so the display task reads the new text;
            // WebView calls must happen on the UI thread.
            activity.runOnUiThread(new HtmlDisplayTask(this));
        }
        catch (Exception e) {
            activity.showToast("Error!\n" + e.getMessage());
            e.printStackTrace();
        }
    }
}
