/*
 * Follows the device's own location on a map. Each location update moves the camera to the new
 * point at zoom 6 and reverse-geocodes it to one address. It then adds a marker titled with that
 * address's lines. onCreate has to create the geocoder before the listener is attached, because
 * every update uses it.
 */
package com.daltevio.mobilephonetracker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class Locationmap extends FragmentActivity implements OnMapReadyCallback {
	
	@SuppressWarnings("deprecation")
	int mapType;
	@SuppressWarnings("deprecation")
	private GoogleMap map;
	SharedPreferences prefs;
	Handler handler = new Handler();
	@SuppressWarnings({ "deprecation", "unused" })
	String addressText, locality, adminArea, premises;
	MarkerOptions marker;
	Geocoder geocoder;
	List<android.location.Address> addresses;
	@SuppressWarnings("deprecation")
	LocationDb dbHelper;
	/**
	 * Runs only while map is null. Preference values 1 to 4 choose normal, satellite, hybrid or
	 * terrain, and any other value keeps the default.
	 */
	@SuppressWarnings("deprecation")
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
	
	public Locationmap() {
		dbHelper = new LocationDb(this);
	}
	
	@SuppressWarnings({ "deprecation" })
	private GoogleMap.OnMyLocationChangeListener locationListener = new GoogleMap.OnMyLocationChangeListener() {
		@Override
		public void onMyLocationChange(Location location) {
			
			LatLng  ltng = new LatLng(location.getLatitude(),location.getLongitude());
			// The marker is built before geocoding, so it still gets added without a title if the
			// lookup fails or finds nothing.
			marker = new MarkerOptions().position(ltng);
			if (map != null) {
					map.animateCamera(CameraUpdateFactory.newLatLngZoom(ltng, 6));
					try {
						// Asks for at most one result; an IOException, for example with no
						// network, is printed and the update continues.
						addresses = geocoder.getFromLocation(location.getLatitude(),location.getLongitude(), 1);
						if (addresses != null && addresses.size() > 0) {
							adminArea = addresses.get(0).getAdminArea();
							locality = addresses.get(0).getLocality();
							premises = addresses.get(0).getPremises();
							android.location.Address address = addresses.get(0);
							StringBuilder addressBuilder = new StringBuilder();
							for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
								addressBuilder.append(address.getAddressLine(i)).append("\n");
							}
							addressText = addressBuilder.toString();
							marker.title(addressText);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
			
				// The map is never cleared, so a new marker is added on every location change and
				// they pile up.
				map.addMarker(marker);
			
		}
	};
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		prefs = getSharedPreferences("com.daltevio.mobilephonetracker",Context.MODE_PRIVATE);
		// Any failure while setting up the map, including a null map, is printed and leaves the
		// screen without location tracking.
		try {
			setupMap();
			geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
			map.setMyLocationEnabled(true);
			map.setOnMyLocationChangeListener(locationListener);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	@Override
	public void onMapReady(GoogleMap googleMap) {

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
