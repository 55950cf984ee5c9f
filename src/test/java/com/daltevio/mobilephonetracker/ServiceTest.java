/*
 * Runs the tracking service on a device prepared by hand: location permissions granted, GPS
 * enabled with a last known fix, and a fixed reverse geocoder. The interval setting is "timeval"
 * 2. The test checks the stored row's coordinates, date, time and address. It then checks that the
 * interval timer adds one row per period, and that destroying the service removes its location
 * listener.
 */
package com.daltevio.mobilephonetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.FixedGeocoder.class)
public class ServiceTest {

    @Test
    public void startStoresTheFixWithItsAddressAndRepeatsAtTheChosenInterval() {
        Context app = RuntimeEnvironment.getApplication();
        // Both permissions are granted so the service's location calls are not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8584);
        fix.setLongitude(2.2945);
        // The last known fix is the point the service stores without waiting for a new update.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Host.geocodes("France", "Champ de Mars", "Paris");
        Host.prefs().edit().putInt("timeval", 2).commit();

        // home re-applies the switch on each start, so a running service gets a second start command
        ServiceController<MapServiceCls> service = Robolectric.buildService(MapServiceCls.class).create()
                .startCommand(0, 1).startCommand(0, 2);
        // One second of looper time runs the first tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Cursor rows = Host.db().getvalues();
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals(48.8584, Double.parseDouble(rows.getString(0)), 0);
        assertEquals(2.2945, Double.parseDouble(rows.getString(1)), 0);
        // The date uses the format that todayval matches.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), rows.getString(2));
        // The time is hh:mm:ss followed by a word without spaces, such as "10:30:00 AM".
        assertTrue(rows.getString(3), rows.getString(3).matches("\\d\\d:\\d\\d:\\d\\d \\S+"));
        // The address text is each line followed by a newline.
        assertEquals("Champ de Mars\nParis\n", rows.getString(4));

        // "timeval" 2 is every 10 minutes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertEquals(1, Host.db().getvalues().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(2, Host.db().getvalues().getCount());

        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners().size());
        service.destroy();
        // Destroying the service removes its location listener.
        assertEquals(0, shadowOf(locationManager).getLocationUpdateListeners().size());
    }
}
