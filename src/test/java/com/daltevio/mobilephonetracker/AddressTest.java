/*
 * Tests the address screen in two ways. The search field is forward-geocoded over HTTP against a
 * local server, whose base URL is passed through the "geocode.url" system property. A map tap is
 * reverse-geocoded by the FixedGeocoder shadow. Both tests check the markers and camera that the
 * map records.
 */
package com.daltevio.mobilephonetracker;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.sun.net.httpserver.HttpServer;

import geocodeserver.GeocodeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.FixedGeocoder.class)
public class AddressTest {

    @Test
    public void searchMarksEachResultOrToasts() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer server = GeocodeServer.start(0);
        // The property is set before the screen exists, so every search in this test goes to the
        // local server.
        System.setProperty("geocode.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/maps/api");
        try {
            Address screen = Robolectric.setupActivity(Address.class);
            GoogleMap map = Host.map(screen, R.id.map);
            EditText place = screen.findViewById(R.id.et_location);

            // With an empty field the click only toasts and sends no request.
            screen.findViewById(R.id.imge).performClick();
            assertEquals("No Place is entered", ShadowToast.getTextOfLatestToast());

            place.setText("springfield");
            screen.findViewById(R.id.imge).performClick();
            // The lookup finishes on a worker thread, so waitFor runs the main looper until both
            // results are marked.
            Host.waitFor(() -> map.markers.size() == 2);
            assertEquals("Springfield, IL, USA", map.markers.get(0).title);
            assertEquals("Springfield, MA, USA", map.markers.get(1).title);
            assertEquals(42.1015, map.markers.get(1).position.latitude, 0);
            // The camera moves to the first result, Springfield IL at 39.7817.
            assertEquals(39.7817, map.camera.target.latitude, 0);

            place.setText("Atlantis");
            screen.findViewById(R.id.imge).performClick();
            Host.waitFor(() -> "no location found".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("no location found", ShadowToast.getTextOfLatestToast());
            // The failed search also removes the previous search's two markers, leaving zero.
            assertEquals(0, map.markers.size());
        } finally {
            // The property is cleared and the server stopped even when an assert fails, so later
            // tests never reach a closed port.
            System.clearProperty("geocode.url");
            server.stop(0);
        }
    }

    @Test
    public void mapTapMarksThePlaceWithLineAndCountry() {
        // The title is the first address line, then a comma, then the country; the second line,
        // "75007 Paris", is not used.
        Host.geocodes("France", "5 Avenue Anatole France", "75007 Paris");
        GoogleMap map = Host.map(Robolectric.setupActivity(Address.class), R.id.map);
        map.mapClickListener.onMapClick(new LatLng(48.8584, 2.2945));
        assertEquals(1, map.markers.size());
        assertEquals("5 Avenue Anatole France, France", map.markers.get(0).title);
        assertEquals(48.8584, map.camera.target.latitude, 0);
    }
}
