/*
 * Walks the "results" array in order and builds a new string map for each entry, so the list keeps
 * the response's order. Any missing key or object makes the org.json getters throw JSONException,
 * and parse passes it on, so one bad entry fails the whole call.
 */
package com.daltevio.mobilephonetracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns a geocoding web-service response into one map per entry of "results", with "lat", "lng"
 * (from geometry.location) and "formatted_address".
 */
public class GeocodeParser {

	public List<HashMap<String, String>> parse(JSONObject json) throws JSONException {
		JSONArray results = json.getJSONArray("results");
		List<HashMap<String, String>> places = new ArrayList<HashMap<String, String>>();
		// An empty "results" array gives an empty list.
		for (int i = 0; i < results.length(); i++) {
			JSONObject result = results.getJSONObject(i);
			JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
			HashMap<String, String> place = new HashMap<String, String>();
			// getString also accepts a numeric lat and returns its text form, such as 42.1015 read
			// as "42.1015".
			place.put("lat", location.getString("lat"));
			place.put("lng", location.getString("lng"));
			place.put("formatted_address", result.getString("formatted_address"));
			places.add(place);
		}
		return places;
	}
}
