/*
 * Tests the settings screen. The map-type dialog writes "val", the interval dialog writes
 * "timeval", and back opens home. Delete empties the history only after the user confirms.
 */
package com.daltevio.mobilephonetracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void dialogsStoreMapTypeAndIntervalAndBackGoesHome() {
        MapSettings settings = Robolectric.setupActivity(MapSettings.class);
        settings.findViewById(R.id.typerel).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        // The satellite choice stores 2, the value DirectionMap reads as satellite.
        types.findViewById(R.id.satmap).performClick();
        assertEquals(2, Host.prefs().getInt("val", 0));
        types.findViewById(R.id.cancelrel).performClick();

        settings.findViewById(R.id.timerel).performClick();
        // The fiftmin choice stores 3 under "timeval".
        ShadowDialog.getLatestDialog().findViewById(R.id.fiftmin).performClick();
        assertEquals(3, Host.prefs().getInt("timeval", 0));

        settings.findViewById(R.id.back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteEmptiesTheHistoryOnlyAfterYes() {
        Host.db().Insertvalues(48.8566, 2.3522, "01-01-2020", "09:00:00 AM", "Paris");
        MapSettings settings = Robolectric.setupActivity(MapSettings.class);
        settings.findViewById(R.id.delrel).performClick();
        // No keeps the row; idle runs the dialog's posted click handling before the count.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Host.db().getvalues().getCount());

        settings.findViewById(R.id.delrel).performClick();
        // Yes removes every row through the database.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Host.db().getvalues().getCount());
    }
}
