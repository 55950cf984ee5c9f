/*
 * Tests the home screen. With no network it shows a toast, yet each tile still opens its own
 * screen. The tracking switch stores "onoff" in the shared preferences and starts or stops
 * MapServiceCls, and home applies the stored value again every time it starts.
 */
package com.daltevio.mobilephonetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void tilesOpenTheirScreensAndOfflineToasts() {
        // The network goes offline before home is created, so the connectivity check at start sees
        // no network.
        Host.offline();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Enable network connection to activity_history location", ShadowToast.getTextOfLatestToast());
        // Tiles and screens are paired by index.
        int[] tiles = { R.id.currentlocationrel, R.id.addressrel, R.id.directionrel, R.id.locationhistoryrel, R.id.settingsrel };
        Class<?>[] screens = { Locationmap.class, Address.class, DirectionMap.class, HistoryActivity.class, MapSettings.class };
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            // getNextStartedActivity takes each start off the queue, so every check sees only that
            // tile's start.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void trackingSwitchStoresStartsAndStopsTheService() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // "onoff" is off at first, so the start re-applies it by stopping the service
        assertEquals(MapServiceCls.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());

        // The first click turns tracking on: it stores true, starts the service and shows the
        // location-settings dialog.
        main.findViewById(R.id.serviceimg).performClick();
        assertTrue(Host.prefs().getBoolean("onoff", false));
        assertEquals(MapServiceCls.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(settings.isShowing());
        // The positive button opens the system location settings; idle runs the click work posted
        // to the main looper.
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // The second click stores false and stops the service.
        main.findViewById(R.id.serviceimg).performClick();
        assertFalse(Host.prefs().getBoolean("onoff", true));
        assertEquals(MapServiceCls.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());

        // a stored "on" is re-applied on the next start
        Host.prefs().edit().putBoolean("onoff", true).commit();
        // A new home screen reads the stored true and starts the service again; the first screen's
        // shadow still sees that start.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(MapServiceCls.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
    }
}
