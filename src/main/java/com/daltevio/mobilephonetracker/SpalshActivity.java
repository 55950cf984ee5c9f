/*
 * Shows a splash screen and decides when to open MainActivity. When a connection is reported it
 * loads an interstitial and polls every 500 ms from a Timer, posting each check to the main
 * thread; a loaded ad is shown and MainActivity opens when it is closed, while an ad still
 * unloaded at the timeout opens MainActivity directly. Offline it waits 2 s instead. It also
 * stores the application context and screen size in static fields that dpToPx and other screens
 * read.
 */
package com.daltevio.mobilephonetracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class SpalshActivity extends Activity {
    public static InterstitialAd interstitialAd;
    /**
     * Set only in onCreate; dpToPx dereferences it, so dpToPx needs this screen to have been
     * created in the current process.
     */
    static Context appContext;
    ConnectionDetector connectionDetector;
    boolean connected = false;
    Timer timer;
    TimerTask timerTask;
    final Handler handler = new Handler();
    /**
     * Incremented on the Timer thread and read in the Runnable posted to the main thread.
     */
    int elapsedTicks = 0;
    public static int screenWidth;
    public static int screenHeight;

    private void loadInterstitialAd() {

        try {

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openMainActivity() {
        Intent i = new Intent(SpalshActivity.this, MainActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onBackPressed() {

    }


    /**
     * Scales by the horizontal physical dpi over the 160 dpi baseline rather than by the logical
     * density, then rounds: with xdpi 320, 5 dp gives round(5 * 2.0) = 10 px.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Exceptions during setup are swallowed without logging.
        try {

            setContentView(R.layout.activity_splash);
            appContext = getApplicationContext();
            DisplayMetrics dmetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dmetrics);
            screenWidth = dmetrics.widthPixels;
            screenHeight = dmetrics.heightPixels;
            connectionDetector = new ConnectionDetector(SpalshActivity.this);
            connected = connectionDetector.isConnectingToInternet();

            if (connected) {

                interstitialAd = new InterstitialAd(SpalshActivity.this);

                interstitialAd.setAdUnitId( getResources().getString(R.string.interstial_id));
                loadInterstitialAd();

                // Polling starts before the ad listener is attached; onAdClosed clears the static
                // reference before opening MainActivity.
                startTimer();

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {


                        Log.e(" Ad loading ", "  ========   Splashscreen  ===========   ");

                        interstitialAd = null;
                        openMainActivity();


                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();


                    }

                });

            } else {
                // This local Handler shadows the field; both post to the main thread, and
                // MainActivity opens after 2000 ms.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        openMainActivity();
                    }
                }, 2000);
            }
        } catch (Exception e) {
        }
    }


    /**
     * The first tick runs at once (delay 0), then one every 500 ms on the Timer's own thread.
     */
    public void startTimer() {
        //set a new Timer
        timer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();

        //schedule the timer, to wake up every 500 ms
        timer.schedule(timerTask, 0, 500);
    }

    public void initializeTimerTask() {




        timerTask = new TimerTask() {

            @Override
            public void run() {

                // Counts 500 ms ticks: the 15th tick, about 7 s in, passes the > 14 check.
                elapsedTicks++;

                handler.post(new Runnable() {
                    public void run() {



                        // Once loaded the ad is shown and polling stops; MainActivity then opens
                        // only from onAdClosed. An ad that never loads keeps isLoaded false, so
                        // only the timeout branch moves on.
                        if (interstitialAd.isLoaded()) {

                            interstitialAd.show();

                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                                timerTask.cancel();
                            }

                        } else {
                            // The timer is cancelled before MainActivity opens so no further ticks
                            // are scheduled.
                            if (elapsedTicks > 14) {
                                Log.e("activity_splash", "hello world else if" + elapsedTicks);
                                //Stop Timer
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                    timerTask.cancel();
                                }
                                openMainActivity();
                            } else {
                                Log.e("activity_splash", "hello world else else" + elapsedTicks);
                            }
                        }

                    }
                });
            }
        };


    }
}
