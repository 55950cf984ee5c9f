/*
 * Checks how the map screens set up their maps and respond to map events, by reading the state the
 * map records: type, markers, camera and my-location. The screens are current location, direction,
 * and every screen that must show a toast when there is no map.
 */
package com.daltevio.mobilephonetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.maps.GoogleMap;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.FixedGeocoder.class)
public class MapScreensTest {

    @Test
    public void currentLocationMarksEachFixWithItsAddress() {
        // A stored value of 4 must make the map terrain.
        Host.prefs().edit().putInt("val", 4).commit();
        Locationmap screen = Robolectric.setupActivity(Locationmap.class);
        GoogleMap map = Host.map(screen, R.id.map);
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.mapType);

        Host.geocodes("UK", "221B Baker Street", "London");
        Location fix = new Location("gps");
        fix.setLatitude(51.5237);
        fix.setLongitude(-0.1585);
        // The fix goes through the screen's own listener. The marker title is each address line
        // followed by a newline, and the camera zooms to 6 at the fix.
        map.myLocationChangeListener.onMyLocationChange(fix);
        assertEquals(1, map.markers.size());
        assertEquals("221B Baker Street\nLondon\n", map.markers.get(0).title);
        assertEquals(51.5237, map.camera.target.latitude, 0);
        assertEquals(6f, map.camera.zoom, 0);
    }

    @Test
    @Config(shadows = Host.NoMapServices.class, instrumentedPackages = "com.google.android.gms.maps")
    public void withoutMapServicesTheMapScreensSaySoInsteadOfCrashing() {
        // The point extras are there for ListViewMap; the same intent is passed to all four
        // screens.
        Intent point = new Intent().putExtra("listlat", "51.5074").putExtra("listlang", "-0.1278");
        for (Class<? extends Activity> screen : Arrays.asList(Address.class, ListViewMap.class, Path.class, DirectionMap.class)) {
            // The reset means each check sees only this screen's toast, and the failure message
            // names the screen.
            ShadowToast.reset();
            Robolectric.buildActivity(screen, point).setup();
            assertEquals(screen.getSimpleName(), "Sorry! unable to create maps", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void directionShowsTheStoredMapTypeAndMyLocation() {
        // A stored value of 3 must give a hybrid map with my-location on.
        Host.prefs().edit().putInt("val", 3).commit();
        GoogleMap map = Host.map(Robolectric.setupActivity(DirectionMap.class), R.id.map);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.mapType);
        assertTrue(map.myLocationEnabled);
    }
}
