/*
 * Tests the history screen against rows written straight into the shared database through Host.db.
 * The first test takes the real launch path, splash then home then history, while online. It
 * checks that only today's rows are listed, that a row opens its point on ListViewMap, that the
 * full list loads behind a dialog, and that back returns home. The second test checks the path
 * map, and the third checks the empty-history messages.
 */
package com.daltevio.mobilephonetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void onlineThroughTheSplashTodaysRowsShowThenAllRowsAndARowOpensItsPoint() throws Exception {
        LocationDb db = Host.db();
        // This is the same format that todayval matches, so London and Berlin count as today and
        // Paris does not.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        db.Insertvalues(48.8566, 2.3522, "01-01-2020", "09:00:00 AM", "Paris");
        db.Insertvalues(51.5074, -0.1278, today, "10:30:00 AM", "London");
        db.Insertvalues(52.52, 13.405, today, "11:00:00 AM", "Berlin");
        // The splash moves on by itself on a timer, so waitFor runs the looper until it has
        // started the next screen.
        SpalshActivity splash = Robolectric.setupActivity(SpalshActivity.class);
        Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Home is built from the splash's own intent, so anything the splash put in it reaches
        // home.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.locationhistoryrel).performClick();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
        // Running the posted work lays the list out, so its height and child views are real.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, history.findViewById(R.id.banner_lay).getVisibility());
        ListView list = history.findViewById(R.id.vw);
        assertTrue("today's rows are laid out above the banner", list.getHeight() > 0);
        // Two children means only today's two rows are listed, not the older Paris row.
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        // London comes first because it was inserted before Berlin.
        assertEquals("London", ((TextView) row.findViewById(R.id.addtext)).getText().toString());

        // The row click sends its point to ListViewMap, which places one marker at those
        // coordinates.
        row.performClick();
        Intent point = shadowOf(history).getNextStartedActivity();
        assertEquals(ListViewMap.class.getName(), point.getComponent().getClassName());
        GoogleMap map = Host.map(Robolectric.buildActivity(ListViewMap.class, point).setup().get(), R.id.map);
        assertEquals(1, map.markers.size());
        assertEquals(51.5074, map.markers.get(0).position.latitude, 0);
        assertEquals(-0.1278, map.markers.get(0).position.longitude, 0);

        // The full-list button loads every row behind a loading dialog; once the dialog closes
        // there are three rows and the button is hidden.
        history.findViewById(R.id.fullimg).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        Host.waitFor(() -> !loading.isShowing());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, history.findViewById(R.id.fullimg).getVisibility());

        history.findViewById(R.id.back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pathMarksEveryStoredPointJoinedByARedLine() {
        LocationDb db = Host.db();
        db.Insertvalues(48.8566, 2.3522, "01-01-2020", "09:00:00 AM", "Paris");
        db.Insertvalues(51.5074, -0.1278, "02-01-2020", "10:30:00 AM", "London");
        // This screen is built directly, without the splash.
        HistoryActivity history = Robolectric.setupActivity(HistoryActivity.class);
        history.findViewById(R.id.vwonmap).performClick();
        Intent path = shadowOf(history).getNextStartedActivity();
        // The path screen's map sits under map1, not map.
        GoogleMap map = Host.map(Robolectric.buildActivity(Path.class, path).setup().get(), R.id.map1);
        assertEquals(2, map.markers.size());
        assertEquals(1, map.polylines.size());
        assertEquals(Color.RED, map.polylines.get(0).color);
        // One red line joins the two stored points, and the camera ends on the later point,
        // London.
        assertEquals(2, map.polylines.get(0).points.size());
        assertEquals(51.5074, map.camera.target.latitude, 0);
    }

    @Test
    public void noHistoryOnlyToasts() {
        // With no rows, opening the screen toasts and hides the full-list button.
        HistoryActivity history = Robolectric.setupActivity(HistoryActivity.class);
        assertEquals("There is no location history", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, history.findViewById(R.id.fullimg).getVisibility());
        // The path button only toasts; no screen is started.
        history.findViewById(R.id.vwonmap).performClick();
        assertEquals("There is no history", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(history).getNextStartedActivity());
    }
}
