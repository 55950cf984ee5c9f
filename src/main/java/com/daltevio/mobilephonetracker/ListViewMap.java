/*
 * Opens a map centred on one point whose coordinates arrive as the string extras "listlat" and
 * "listlang", which the history list sets from a row. The map type comes from the saved "val"
 * preference. A single titled marker is then placed at that point.
 */
package com.daltevio.mobilephonetracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class ListViewMap extends Activity{
	
	@SuppressWarnings("deprecation")
	private GoogleMap map;
	int mapType;
	SharedPreferences prefs;
	
	/**
	 * Runs only while map is null. Preference values 1 to 4 choose normal, satellite, hybrid or
	 * terrain, and any other value keeps the map's default type.
	 */
	@SuppressLint("NewApi") private void setupMap() {
		if (map == null) {
			map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
			mapType = prefs.getInt("val", 1);
			if (map == null) {
				Toast.makeText(getApplicationContext(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
			} else if (mapType == 1) {
				map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			} else if (mapType == 2) {
				map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			} else if (mapType == 3) {
				map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
			} else if (mapType == 4) {
				map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
			}
		}
	}
	private void showLocation(LatLng latlng) {
		// Clearing first leaves exactly one marker, showing the coordinates in its snippet at zoom
		// level 6.
		map.clear();
		MarkerOptions options = new MarkerOptions();
		options.position(latlng);
		options.title("Position");
		
		options.snippet("Latitude:" + latlng.latitude + "," +"Longitude" + latlng.longitude);
		map.addMarker(options);
		map.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 6));
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listvwmap);
		prefs = getSharedPreferences("com.daltevio.mobilephonetracker", Context.MODE_PRIVATE);
		setupMap();
		// Without a map nothing else can run, so the extras are never parsed.
		if (map == null) {
			return;
		}
		map.setMyLocationEnabled(true);
		String lat1 = getIntent().getStringExtra("listlat");
		String lang1 = getIntent().getStringExtra("listlang");
		// Both extras must hold numeric text, for example "12.97" parses to 12.97.
		double latitude = Double.parseDouble(lat1);
		double langitude = Double.parseDouble(lang1);
		showLocation(new LatLng(latitude,langitude));
	}
}
