package com.gallenex.mayyith.niskaram;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.Purchase;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Uses the app as a person does: launch, tap, menu, back key. */
@RunWith(RobolectricTestRunner.class)
abstract class Screens {
    /** The given indexes of the five given pages in the list. */
    static final int[] GIVEN_PAGES = {0, 1, 3, 4, 6};

    @After
    public void forgetStaticState() {
        GoogleWalletMain.licenseChecked = false;
        GoogleWalletMain.adsRemoved = false;
        GoogleWalletMain.instance = null;
        MainActivity.instance = null;
        PlayStore.clear();
    }

    static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        return (MainActivity) start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Activity next(Activity from) {
        return start(shadowOf(from).getNextStartedActivity());
    }

    static Activity openSection(MainActivity main, int position) {
        main.listView.performItemClick(null, position, position);
        return next(main);
    }

    static Activity menu(Activity screen, int item) {
        shadowOf(screen).clickMenuItem(item);
        idle();
        return screen;
    }

    static void pressBack(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until a worker thread's post has come true. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the worker threads that a screen starts run out, for a check that nothing came of them. */
    static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    static String pageHtml(Activity page) {
        WebView webView = page.findViewById(R.id.webview);
        waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /** Buys Remove Ads through the billing stand-in: the store holds the purchase and the wallet screen finds it. */
    static void buyRemoveAds() {
        PlayStore.hold(Purchase.PurchaseState.PURCHASED);
        Robolectric.buildActivity(GoogleWalletMain.class).setup().destroy();
    }
}
