/*
 * Application subclass that, at each process start, registers Crashlytics through Fabric and
 * initializes Mobile Ads with the app id string resource.
 */
package com.daltevio.mobilephonetracker;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;

import io.fabric.sdk.android.Fabric;

public class MyApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this,new Crashlytics());
        MobileAds.initialize(getApplicationContext(),getResources().getString(R.string.app_id));

    }
}
