/*
 * Checks when the network permission prompt appears, that a connectivity broadcast reloads ads,
 * the exit dialog's Exit, and the list's scroll position across recreation. waitMillis advances
 * Robolectric's main looper clock instead of sleeping. Delayed posts therefore run exactly when
 * their delay has passed, which lets the tests pin exact timings.
 */
package com.gallenex.mayyith.niskaram;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ExitPermissionNetworkTest extends Screens {
    /**
     * The order matters, since assertArrayEquals compares element by element with the request the
     * activity made.
     */
    static final String[] NETWORK_PERMISSIONS = {Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE};

    static void waitMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void withoutNetworkPermissionsThePromptShowsAfterFiveSecondsAndAsksForThem() {
        MainActivity main = launch();
        // At 4900 ms there is no dialog; 100 ms more reaches 5000 and the prompt is showing, so
        // the delay lies between the two.
        waitMillis(4900);
        assertNull(ShadowDialog.getLatestDialog());
        waitMillis(100);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());

        prompt.findViewById(R.id.permission_dialog_tv_grantnow).performClick();
        assertArrayEquals(NETWORK_PERMISSIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions);

        // Denying both permissions under the activity's own request code makes a different prompt
        // dialog show within 1500 ms.
        main.onRequestPermissionsResult(main.permissionRequestCode, NETWORK_PERMISSIONS, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitMillis(1500);
        assertNotSame(prompt, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withNetworkPermissionsNoPromptShows() {
        // Granted before launch, so the check made at launch already sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NETWORK_PERMISSIONS);
        launch();
        // Waits the full 5000 ms the prompt would need, and still no dialog has appeared.
        waitMillis(5000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aConnectivityChangeReloadsEachScreensAds() {
        MainActivity main = AdsTest.launchWithAds();
        Dialog exitDialog = main.exitDialog;
        Activity[] screens = new Activity[1 + GIVEN_PAGES.length];
        screens[0] = main;
        for (int i = 0; i < GIVEN_PAGES.length; i++)
            screens[i + 1] = openSection(main, GIVEN_PAGES[i]);
        // Every banner is hidden first, so only a reload can make each one visible again.
        for (Activity screen : screens)
            screen.findViewById(R.id.adview).setVisibility(View.GONE);

        // One broadcast sent from the list must reach each open screen.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // Waits only on the list's banner, then checks each screen, naming its class in any
        // failure.
        waitFor(() -> AdsTest.bannerShown(main));
        for (Activity screen : screens)
            assertTrue(screen.getClass().getSimpleName(), AdsTest.bannerShown(screen));
        // The reload also builds a new exit dialog object.
        assertNotSame(exitDialog, main.exitDialog);
    }

    @Test
    public void exitDialogExitFinishesTheApp() {
        MainActivity main = launch();
        pressBack(main);
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.exit_from_home_exit_textview).performClick();
        // Exit closes the dialog and finishes the list.
        assertTrue(!exit.isShowing() && main.isFinishing());
    }

    @Test
    public void theListKeepsItsScrollPositionAcrossRecreation() {
        // A second list is built from the launched intent, so this test owns the controller that
        // saves and recreates it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch().getIntent()).setup();
        waitFor(() -> AdsTest.bannerShown(controller.get()));
        // After setSelection(3) and an idle, the first visible row must be past 0, so there is a
        // position to restore.
        controller.get().listView.setSelection(3);
        idle();
        int position = controller.get().listView.getFirstVisiblePosition();
        assertTrue(position > 0);

        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // Only the value under listViewPosBunldeKey is carried into the new bundle, so the restore
        // can depend on that key alone.
        Bundle listPosition = new Bundle();
        listPosition.putInt("listViewPosBunldeKey", saved.getInt("listViewPosBunldeKey"));
        ActivityController<MainActivity> recreated = Robolectric.buildActivity(MainActivity.class, controller.getIntent()).create(listPosition);
        waitFor(() -> AdsTest.bannerShown(recreated.get()));
        // The rest of the lifecycle is run by hand with the same bundle, and then the first
        // visible row is compared.
        MainActivity restored = recreated.start().restoreInstanceState(listPosition).postCreate(listPosition).resume().visible().get();
        idle();
        assertEquals(position, restored.listView.getFirstVisiblePosition());
    }
}
