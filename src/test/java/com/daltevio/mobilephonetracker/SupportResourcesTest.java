/*
 * Reads R.drawable.serviceon and an appcompat colour list through b.getDrawable and
 * b.getColorStateList with the application Context. It checks the bitmap's top-left pixel and that
 * the list is stateful.
 */
package com.daltevio.mobilephonetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.c.a.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupportResourcesTest {

    @Test
    public void drawablesAndColorListsComeFromTheAppsResources() {
        Context app = RuntimeEnvironment.getApplication();
        // The cast throws ClassCastException, failing the test, if the result is not a
        // BitmapDrawable.
        BitmapDrawable on = (BitmapDrawable) b.getDrawable(app, R.drawable.serviceon);
        assertEquals(0xFF2EA043, on.getBitmap().getPixel(0, 0));
        assertTrue(b.getColorStateList(app, android.support.v7.appcompat.R.color.abc_primary_text_material_light).isStateful());
    }
}
