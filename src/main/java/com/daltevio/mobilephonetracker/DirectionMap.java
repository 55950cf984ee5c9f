/*
 * Sets up the direction map screen from the map layout. It reads the map type from the app's
 * private preferences, applies it to the fragment's map, and turns on the my-location layer.
 */
package com.daltevio.mobilephonetracker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

/**
 * The direction screen: the map in the stored type, with the device's own location shown.
 */
public class DirectionMap extends Activity {

	private GoogleMap map;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		prefs = getSharedPreferences("com.daltevio.mobilephonetracker", Context.MODE_PRIVATE);
		// getMap can return null, as when the maps services are missing.
		map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
		// Same "val" mapping as ListViewMap: 1 normal, 2 satellite, 3 hybrid, 4 terrain.
		int mapType = prefs.getInt("val", 1);
		// The null check must come before any map call: without it, setMapType would throw and the
		// screen would crash instead of showing the toast.
		if (map == null) {
			Toast.makeText(getApplicationContext(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
			return;
		}
		// Any stored value outside 1 to 4 keeps the map's default type, but the my-location layer
		// is still enabled.
		if (mapType == 1) {
			map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		} else if (mapType == 2) {
			map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
		} else if (mapType == 3) {
			map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
		} else if (mapType == 4) {
			map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
		}
		map.setMyLocationEnabled(true);
	}
}
