/*
 * Home screen with five tiles, each opening its own activity, and a toggle image that starts or
 * stops MapServiceCls. The toggle state is kept in the "onoff" preference and mirrored in
 * serviceOn, and every onCreate applies the saved state to the service again. Screen size is read
 * before any layout is sized, and a banner ad is loaded only when ConnectionDetector reports a
 * connection.
 */
package com.daltevio.mobilephonetracker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

	ConnectionDetector networkChecker;
	boolean connected;

	RelativeLayout currentLocationLayout, addressLayout, directionLayout, historyLayout, settingsLayout;
	LinearLayout bottomLayout;
	int screenWidth, screenHeight;
	ImageView addressImage, currentLocationImage, directionImage, historyImage, settingsImage, serviceImage;
	boolean serviceOn;
	SharedPreferences.Editor editor;
	private SharedPreferences prefs;
		
	/**
	 * Reserves a strip sized with SpalshActivity.dpToPx(5) and adds a standard banner. Exceptions
	 * are swallowed, so an ad failure does not stop the home screen.
	 */
	private void loadBannerAd() {
		try {

			// banner space layout
			final RelativeLayout bannerlay = (RelativeLayout) findViewById(R.id.bannerspace);
			// set height
			ViewGroup.LayoutParams params = bannerlay.getLayoutParams();
			params.height = SpalshActivity.dpToPx(5);

			LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.banner_lay);
			// set banner layout visibility
			bannerLayout.setVisibility(LinearLayout.VISIBLE);

			// Create the adView
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(getResources().getString(R.string.banner_id));

			// Add the adView to it
			FrameLayout layout = (FrameLayout) findViewById(R.id.banner);
			layout.addView(adView);

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

		} catch (Exception e) {
		}

	}

	/**
	 * Needs screenWidth and screenHeight set first, because every size here is derived from them;
	 * onCreate reads the metrics before calling it.
	 */
	public void buttonsRegister() {

		currentLocationLayout = (RelativeLayout) findViewById(R.id.currentlocationrel);
		currentLocationLayout.setOnClickListener(this);
		addressLayout = (RelativeLayout) findViewById(R.id.addressrel);
		addressLayout.setOnClickListener(this);
		directionLayout = (RelativeLayout) findViewById(R.id.directionrel);
		directionLayout.setOnClickListener(this);
		historyLayout = (RelativeLayout) findViewById(R.id.locationhistoryrel);
		historyLayout.setOnClickListener(this);
		settingsLayout = (RelativeLayout) findViewById(R.id.settingsrel);
		settingsLayout.setOnClickListener(this);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
		// For a 1920 px tall screen this gives 960 - 240 = 720 px.
		bottomLayout.getLayoutParams().height = screenHeight / 2 - screenHeight / 8;

		addressImage = (ImageView) findViewById(R.id.addressimg);
		// Tile icons are squares of a sixth of the width, for example 180 px on a 1080 px wide
		// screen.
		addressImage.getLayoutParams().height = screenWidth / 6;
		addressImage.getLayoutParams().width = screenWidth / 6;
		currentLocationImage = (ImageView) findViewById(R.id.currentlocationimg);
		currentLocationImage.getLayoutParams().height = screenWidth / 6;
		currentLocationImage.getLayoutParams().width = screenWidth / 6;

		directionImage = (ImageView) findViewById(R.id.directionimg);
		directionImage.getLayoutParams().height = screenWidth / 6;
		directionImage.getLayoutParams().width = screenWidth / 6;
		historyImage = (ImageView) findViewById(R.id.locationhistoryimg);
		historyImage.getLayoutParams().height = screenWidth / 6;
		historyImage.getLayoutParams().width = screenWidth / 6;

		settingsImage = (ImageView) findViewById(R.id.settingsimg);
		settingsImage.getLayoutParams().height = screenWidth / 6;
		settingsImage.getLayoutParams().width = screenWidth / 6;

		serviceImage = (ImageView) findViewById(R.id.serviceimg);
		// The toggle image is twice as wide as it is tall, for example 180x90 on a 1080 px wide
		// screen.
		serviceImage.getLayoutParams().height = screenWidth / 12;
		serviceImage.getLayoutParams().width = screenWidth / 6;

	}

	/**
	 * Shown only after the user switches tracking on. The dialog can't be dismissed by back or an
	 * outside tap.
	 */
	public void dialogview() {
		AlertDialog.Builder alert;
		// The Material alert theme is only available from Lollipop on, so older devices get the
		// default dialog theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			alert = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
		} else {
			alert = new AlertDialog.Builder(this);
		}
		alert.setTitle("Settings");
		alert.setMessage("Enable Gps/Wifi/mobile network to track your location").setCancelable(false)
				.setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, int id) {
						// Opens the system location source settings; the dialog itself takes no
						// further action.
						Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(callGPSSettingIntent);
					}
				}).setNegativeButton("ok", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						dialog.cancel();
					}
				});
		alert.create().show();
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		// Tiles are told apart by view id, and an id not listed here does nothing.
		switch (view.getId()) {

		case R.id.currentlocationrel:
			intent = new Intent(getApplicationContext(), Locationmap.class);
			startActivity(intent);
			break;
			
		case R.id.addressrel:
			intent = new Intent(getApplicationContext(), Address.class);
			startActivity(intent);
			break;
			
		case R.id.directionrel:
			Intent directionIntent = new Intent(getApplicationContext(), DirectionMap.class);
			startActivity(directionIntent);
			break;
			
		case R.id.locationhistoryrel:
			Intent historyIntent = new Intent(getApplicationContext(), HistoryActivity.class);
			startActivity(historyIntent);
			break;

		case R.id.settingsrel:
			Intent mapIntent = new Intent(getApplicationContext(), MapSettings.class);
			startActivity(mapIntent);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		networkChecker = new ConnectionDetector(getApplicationContext());
		connected = networkChecker.isConnectingToInternet();

		DisplayMetrics display = getResources().getDisplayMetrics();
		screenWidth = display.widthPixels;
		screenHeight = display.heightPixels;

		buttonsRegister();

		// The banner is only tried when a connection is reported; otherwise a toast is shown
		// instead.
		if (!connected) {
			Toast.makeText(getApplicationContext(), "Enable network connection to activity_history location",
					Toast.LENGTH_SHORT).show();
		} else {
			loadBannerAd();
		}

		prefs = getSharedPreferences("com.daltevio.mobilephonetracker", Context.MODE_PRIVATE);
		editor = prefs.edit();
		// Defaults to off when the preference has never been written.
		serviceOn = prefs.getBoolean("onoff", false);
		if (serviceOn) {
			Intent intent = new Intent(getApplicationContext(), MapServiceCls.class);
			startService(intent);
			serviceImage.setBackgroundResource(R.drawable.serviceon);
		} else {
			Intent intent = new Intent(getApplicationContext(), MapServiceCls.class);
			// When the saved state is off, stopping the service makes sure it is not still running
			// from an earlier session.
			stopService(intent);
			serviceImage.setBackgroundResource(R.drawable.serviceoff);
		}

		serviceImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Flips the in-memory flag, the preference, the service and the icon together,
					// so they stay consistent.
					if (serviceOn) {
						serviceOn = false;
						editor.putBoolean("onoff", false);
						// commit writes synchronously, so the new state is stored before the
						// service is started or stopped.
						editor.commit();
						Intent serviceIntent = new Intent(getApplicationContext(), MapServiceCls.class);
						stopService(serviceIntent);
						serviceImage.setBackgroundResource(R.drawable.serviceoff);

					} else {
						serviceOn = true;
						editor.putBoolean("onoff", true);
						editor.commit();
						Intent serviceIntent = new Intent(getApplicationContext(), MapServiceCls.class);
						startService(serviceIntent);
						serviceImage.setBackgroundResource(R.drawable.serviceon);
						dialogview();
					}
				} catch (Exception e) {
				}
			}
		});
	}
}
