package com.daltevio.mobilephonetracker;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;


/**
 * Started service that samples the device location on a repeating Handler loop and stores each
 * sample, with a looked-up address, in LocationDb.
 */
public class MapServiceCls extends Service implements LocationListener {

	double latitude=0; // latitude
	double longitude=0; // longitude
	String date,time;

		Geocoder geocoder;		


	// Declaring a Location Manager
	LocationManager locationManager;
	Handler handler;
	String address=null;
	Location networkLocation,gpsLocation;
	List<android.location.Address> addresses;
	boolean networkEnabled,gpsEnabled;
	LocationDb historyDatabase = new LocationDb(this);
	int timeValue;
	SharedPreferences sharedPreferences;
	boolean isServiceStarted=false;
	
	

	
	
	@SuppressLint("SimpleDateFormat")
	public void getLocation() {
		// Any exception skips this sample's insert; the loop still continues because run()
		// reschedules after this returns. A geocoder I/O error (offline) counts as no match.
		try{


		locationManager = (LocationManager) 
				getSystemService(LOCATION_SERVICE);

		// getting network status
		networkEnabled = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// getting GPS status
		gpsEnabled = locationManager
		.isProviderEnabled(LocationManager.GPS_PROVIDER);





		// if Network is enabled
		if (networkEnabled) {
			// Updates are requested with zero minimum time and distance, but onLocationChanged
			// does nothing; only the last-known fixes read below are used.
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER,
					0,
					0, this);
			if (locationManager != null) {
				networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (networkLocation != null) {
					latitude = networkLocation.getLatitude();
					longitude = networkLocation.getLongitude();
				}
			}
		}
		// a GPS fix, when available, overrides the network one
		if (gpsEnabled) {
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER,
					0,
					0, this);
			if (locationManager != null) {
				gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (gpsLocation != null) {
					latitude = gpsLocation.getLatitude();
					longitude = gpsLocation.getLongitude();
				}
			}
		}

		
		
	    // If no provider is enabled or neither has a last fix, latitude and longitude keep their
	    // previous values (0, 0 at first), and that point is still looked up and stored.
	    geocoder = new Geocoder(getApplicationContext(),	Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            addresses = null;
        }

        
        // With no match, address keeps the previous sample's text, because it is a field and only
        // this block overwrites it.
        if(addresses!= null && addresses.size() > 0 )
        {
            android.location.Address returnedAddress = addresses.get(0);
            StringBuilder 	strReturnedAddress = new StringBuilder();
            // getMaxAddressLineIndex is inclusive, hence <=; every line ends in a newline, so two
            // lines give "line0\nline1\n".
            for(int i=0; i<=returnedAddress.getMaxAddressLineIndex(); i++)
            {
            	strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
            }
            address = strReturnedAddress.toString();

        }
		historyDatabase.open();
		Calendar calender=Calendar.getInstance();
		SimpleDateFormat datee = new SimpleDateFormat("dd-MM-yyyy");
        date = datee.format(calender.getTime());

        // 12-hour clock with an AM/PM marker, for example "03:07:09 PM"; date and time are stored
        // as separate strings.
        SimpleDateFormat timee = new SimpleDateFormat("hh:mm:ss a");
        time = timee.format(calender.getTime());

        historyDatabase.Insertvalues(latitude, longitude, date, time, address);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		
		
		isServiceStarted=true;
		handler=new Handler();

		sharedPreferences = getSharedPreferences("com.daltevio.mobilephonetracker", MODE_PRIVATE);
		super.onCreate();
	}
	@Override
	public void onDestroy() {
		isServiceStarted=false;
		// Removes any pending sample and the location updates so the loop stops with the service.
		handler.removeCallbacks(locationRunnable);
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
		super.onDestroy();
	}
	@Override
	@SuppressLint("ShowToast")
	public int onStartCommand(Intent intent, int flags, int startId) {

		// The first sample is taken one second after a start command; a pending one is replaced,
		// so repeated start commands keep a single loop.
		handler.removeCallbacks(locationRunnable);
		handler.postDelayed(locationRunnable, 1000);
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}
	
	public final Runnable locationRunnable = new Runnable() {

		@Override
		public void run() {  // Let's do the work!

			
			getLocation();

			// reschedule according to the interval chosen in the settings
			timeValue = sharedPreferences.getInt("timeval", 1);
			// "timeval" 1 to 4 means 5, 10, 15 or 20 minutes, for example 2 gives 1000*60*10 =
			// 600000 ms. Any other value posts nothing, and sampling stops until the next start
			// command.
			if(timeValue==1){
			handler.postDelayed(locationRunnable, 1000 * 60 *5); 	
			}
			else if(timeValue==2)
			{
				
				handler.postDelayed(locationRunnable, 1000 * 60 *10); 	

			}
			
			
			
			else if (timeValue==3) {
				
				handler.postDelayed(locationRunnable, 1000 * 60 *15); 	

				
			}
			
			else if(timeValue==4){
				
				handler.postDelayed(locationRunnable, 1000 * 60 *20); 	

				
				
			}

		}
	};
	
	@Override
	public void onLocationChanged(Location location) {
		
	}
	
	@Override
	public void onProviderDisabled(String provider) {
	}
	
	@Override
	public void onProviderEnabled(String provider) {
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	
}
