/*
 * Static helpers shared by the tests. FixedGeocoder makes every Geocoder return the list that
 * geocodes() last set, and NoMapServices makes MapFragment give no map; a test turns either on
 * through @Config. The other helpers reach the same application the screens use: its network
 * state, its preferences file, an opened LocationDb and a screen's map fragment. waitFor lets work
 * on real threads finish while the main looper keeps running.
 */
package com.daltevio.mobilephonetracker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's part in the tests: network state, reverse geocoding, waiting for real threads. */
final class Host {

    /** Reverse geocoding for every Geocoder, since the app makes a new one for most lookups. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * The field is static and empty at first, so lookups find nothing until geocodes() is
         * called. The value then stays for later tests in the same JVM unless they set their own.
         */
        static List<Address> result = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The arguments are ignored, maxResults included, so every lookup gets the same list.
            return result;
        }
    }

    /** A device whose maps services are missing or outdated: the map fragment gives no map. */
    @Implements(MapFragment.class)
    public static class NoMapServices {
        @Implementation
        protected GoogleMap getMap() {
            return null;
        }
    }

    static void geocodes(String country, String... lines) {
        Address address = new Address(Locale.US);
        // Lines go to indices 0, 1 and so on; geocodes("UK", "221B Baker Street", "London") sets
        // two lines and the country "UK".
        for (int i = 0; i < lines.length; i++) {
            address.setAddressLine(i, lines[i]);
        }
        address.setCountryName(country);
        FixedGeocoder.result = Collections.singletonList(address);
    }

    static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // With a null active network, ConnectionDetector reports false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static SharedPreferences prefs() {
        // This is the same file name as the screens use, and mode 0 is private, so values written
        // here are the ones the screens read.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.daltevio.mobilephonetracker", 0);
    }

    static LocationDb db() {
        LocationDb db = new LocationDb(RuntimeEnvironment.getApplication());
        // open() is called before returning, because every LocationDb query needs it.
        db.open();
        return db;
    }

    static GoogleMap map(android.app.Activity activity, int id) {
        // The cast expects a MapFragment under the id: map on most screens, map1 on Path.
        return ((MapFragment) activity.getFragmentManager().findFragmentById(id)).getMap();
    }

    /** Runs the main looper while timers and AsyncTasks work on real threads, for up to 15 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        // On timeout the loop just returns without failing; the caller's asserts then report what
        // is wrong.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // The sleep gives worker threads time to finish, then idle runs what they posted to
            // the main thread.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
