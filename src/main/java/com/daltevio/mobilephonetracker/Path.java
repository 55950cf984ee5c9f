/*
 * Shows the stored location history on a Google map as a red line with a marker on each point,
 * using the map type code the settings screen saves under "val". onCreate obtains the map through
 * setupMap, then walks the LocationDb cursor from position, which is never assigned here and so
 * stays 0, reading columns 0 and 1 as latitude and longitude strings.
 */
package com.daltevio.mobilephonetracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

public class Path extends Activity {

	int position;
	Cursor cursor;
	double latitude,longitude;
	private GoogleMap googleMap;	
	MarkerOptions markerOptions;
	PolylineOptions polylineOptions; 
	private int screenWidth,screenHeight;
	LocationDb historyDatabase = new LocationDb(this);
	SharedPreferences sharedPreferences;
	int mapTypevalue;


	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		
		finish();
	}
		/**
		 * Runs its body only while no map is held. getMap can return null, which shows a toast and
		 * leaves the map unset; codes 1 to 4 pick normal, satellite, hybrid and terrain, and any
		 * other code keeps the map's default type.
		 */
		@SuppressLint("NewApi")
		private void setupMap() 
		{
			if (googleMap == null) 
			{
				googleMap = ((MapFragment) getFragmentManager()
						.findFragmentById(R.id.map1)).getMap();
				
				mapTypevalue=sharedPreferences.getInt("val", 1);
				
				if (googleMap == null) {
					Toast.makeText(getApplicationContext(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
					}
				
				else if (mapTypevalue ==1) {
				
				 googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				 	
				}
				
				else if(	mapTypevalue==2)
				{
					googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
					
				}
				
				else if (mapTypevalue ==3) {
					
					googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
				}
				else if(	mapTypevalue==4)
				{
					googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
					
				}
			}
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.pathview);
			DisplayMetrics dmetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dmetrics);
			screenWidth = dmetrics.widthPixels;
			screenHeight = dmetrics.heightPixels;
			sharedPreferences = getSharedPreferences("com.daltevio.mobilephonetracker", MODE_PRIVATE);
			setupMap();
			// Without a map nothing is read from the database, so the screen stays empty.
			if (googleMap == null) {
				return;
			}
			googleMap.setMyLocationEnabled(true);
			historyDatabase.open();
			cursor = historyDatabase.getvalues();
			// The history must hold at least one row; the do-while handles the current row before
			// the first moveToNext, so a single row still gives one marker and a one-point line.
			cursor.moveToPosition(position);

			latitude= Double.parseDouble(cursor.getString(0));
			longitude= Double.parseDouble(cursor.getString(1));	
			
			polylineOptions = new PolylineOptions();
			polylineOptions.color(Color.RED);
			polylineOptions.width(5);
			
			// mark every stored point and join them into one path
			do {
				// Each point animates the camera to zoom 16 and a later call replaces the earlier
				// one, so the view settles on the last stored point.
				googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng( Double.parseDouble(cursor.getString(0)),Double.parseDouble(cursor.getString(1)))
				, 16));
				markerOptions = new MarkerOptions().position(new LatLng(Double.parseDouble(cursor.getString(0)),
						Double.parseDouble(cursor.getString(1))));
				googleMap.addMarker(markerOptions);
				polylineOptions.add(new LatLng( Double.parseDouble(cursor.getString(0)),Double.parseDouble(cursor.getString(1))));
				
			} while (cursor.moveToNext());
			
			googleMap.addPolyline( polylineOptions);
			cursor.close();
			historyDatabase.close();
		}

	

}
