/*
 * Robolectric tests of the hand-off from SpalshActivity to MainActivity. The offline case drives
 * the main looper by hand to pin the hand-off at exactly 2000 ms. The online case waits through
 * Host.waitFor until the splash starts an activity. It then builds MainActivity from that same
 * Intent to check the banner.
 */
package com.daltevio.mobilephonetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void offlineSplashOpensHomeAfterTwoSeconds() {
        // Host.offline() must run before setupActivity so the splash starts in the offline case.
        Host.offline();
        SpalshActivity splash = Robolectric.setupActivity(SpalshActivity.class);
        // 1900 ms is just short of the 2000 ms hand-off, so nothing may have started yet; peek
        // leaves the queue intact for the later get.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // The extra 100 ms brings the total to exactly 2000 ms, when MainActivity must be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onlineSplashWaitsForTheUnfilledInterstitialThenHomeShowsTheBanner() throws Exception {
        SpalshActivity splash = Robolectric.setupActivity(SpalshActivity.class);
        Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // More than 14 ticks means at least 15, or 7.5 s at 500 ms each; the stub InterstitialAd
        // never loads, so the splash runs its whole wait.
        assertTrue("about 7 s of 500 ms ticks", splash.elapsedTicks > 14);

        // Building from the captured Intent gives MainActivity whatever the splash put into it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner_lay).getVisibility());
        assertTrue(((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0) instanceof AdView);
    }
}
