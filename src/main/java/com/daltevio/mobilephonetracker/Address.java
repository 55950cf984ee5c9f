/*
 * Shows a Google map for looking up places, either by typed text or by tapping. onCreate reads the
 * screen size and stored map type, builds the map, and centers it on the first device location
 * fix. A search-button tap encodes the text into a geocoding URL; DownloadTask fetches the body
 * off the main thread, then starts ParseLocationTask, which turns it into place maps and drops one
 * marker per place. A map tap reverse-geocodes the tapped point with Geocoder and marks it with
 * the resulting address. Network availability is read once in onCreate, and both handlers check
 * that stored flag.
 */
package com.daltevio.mobilephonetracker;

import android.app.Activity;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class Address
  extends Activity
{
  /**
   * Static and overwritten by each onCreate, so every instance shares the latest display size.
   */
  public static int screenHeight;
  public static int screenWidth;
  EditText locationEditText;
  /**
   * Acts on the first location fix only: it zooms to level 4 on it, then unregisters itself so
   * later fixes leave the camera alone.
   */
  private GoogleMap.OnMyLocationChangeListener myLocationListener = new GoogleMap.OnMyLocationChangeListener()
  {
    @Override
    public void onMyLocationChange(Location location)
    {
      Address.this.myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
      Address.this.myLocationMarker = new MarkerOptions().position(Address.this.myLatLng);
      if (Address.this.map != null) {
        Address.this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(Address.this.myLatLng, 4.0F));
      }
      Address.this.map.setOnMyLocationChangeListener(null);
    }
  };
  MarkerOptions myLocationMarker;
  LatLng myLatLng;
  SharedPreferences preferences;
  int mapType;
  ImageView searchImage;
  LatLng selectedLatLng;
  double latitude;
  double longitude;
  MarkerOptions clickMarker;
  private ConnectionDetector connectionDetector;
  private GoogleMap map;
  /**
   * Set once in onCreate and never refreshed, so a connection change afterwards is not seen by the
   * click handlers.
   */
  private boolean isNetworkConnected = false;
  
  // Reads the whole response body; failures yield an empty string.
  private String downloadUrl(String url) throws IOException
  {
    HttpURLConnection connection = null;
    InputStream stream = null;
    String data = "";
    try
    {
      connection = (HttpURLConnection)new URL(url).openConnection();
      connection.connect();
      stream = connection.getInputStream();
      BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
      StringBuffer buffer = new StringBuffer();
      String line;
      // readLine strips line breaks, so the lines are joined with none between them.
      while ((line = reader.readLine()) != null) {
        buffer.append(line);
      }
      data = buffer.toString();
      reader.close();
    }
    catch (Exception e) {}
    finally
    {
      // Closing in finally can still throw IOException, which is why the method declares it;
      // DownloadTask catches that case.
      if (stream != null) {
        stream.close();
      }
      if (connection != null) {
        connection.disconnect();
      }
    }
    return data;
  }
  
  private void setUpMap()
  {
    // Runs only while no map exists, so the stored map type is applied once per map.
    if (this.map == null)
    {
      this.map = ((MapFragment)getFragmentManager().findFragmentById(R.id.map)).getMap();
      // stored preference: 1 normal, 2 satellite, 3 hybrid, 4 terrain
      this.mapType = this.preferences.getInt("val", 1);
      // A stored value outside 1 to 4 matches no branch and leaves the map's default type.
      if (this.map == null) {
        Toast.makeText(getApplicationContext(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
      } else if (this.mapType == 1) {
        this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
      } else if (this.mapType == 2) {
        this.map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
      } else if (this.mapType == 3) {
        this.map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
      } else if (this.mapType == 4) {
        this.map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
      }
    }
  }
  
  public void geocoding()
  {
    Geocoder geocoder = new Geocoder(getApplicationContext());
    String title = "";
    List<android.location.Address> addresses;
    try
    {
      addresses = geocoder.getFromLocation(this.latitude, this.longitude, 1);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      // A geocoder I/O failure is treated like no result, so the marker gets an empty title.
      addresses = null;
    }
    if ((addresses != null) && (addresses.size() > 0))
    {
      android.location.Address address = addresses.get(0);
      title = String.format("%s, %s", address.getMaxAddressLineIndex() > 0 ? address.getAddressLine(0) : "", address.getCountryName());
    }
    this.clickMarker.title(title);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.address);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    screenWidth = displayMetrics.widthPixels;
    screenHeight = displayMetrics.heightPixels;
    this.preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
    setUpMap();
    // setUpMap() has to run first, because the calls below use map directly. Without a map the
    // screen stays empty.
    if (this.map == null) {
      return;
    }
    this.map.setMyLocationEnabled(true);
    this.map.setOnMyLocationChangeListener(this.myLocationListener);
    this.locationEditText = ((EditText)findViewById(R.id.et_location));
    ViewGroup.LayoutParams editTextParams = this.locationEditText.getLayoutParams();
    // The edit box takes four fifths of the width and a tenth of the height, e.g. 1080x1920 gives
    // 864x192.
    editTextParams.width = (screenWidth - screenWidth / 5);
    editTextParams.height = (screenHeight / 10);
    this.searchImage = ((ImageView)findViewById(R.id.imge));
    ViewGroup.LayoutParams imageParams = this.searchImage.getLayoutParams();
    // The search icon is a square whose side is a tenth of the screen height, matching the edit
    // box height.
    imageParams.width = (screenHeight / 10);
    imageParams.height = (screenHeight / 10);
    this.connectionDetector = new ConnectionDetector(getApplicationContext());
    this.isNetworkConnected = this.connectionDetector.isConnectingToInternet();
    this.searchImage.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        if (Address.this.isNetworkConnected)
        {
          String place = Address.this.locationEditText.getText().toString();
          if ((place == null) || (place.equals("")))
          {
            Toast.makeText(Address.this.getBaseContext(), "No Place is entered", Toast.LENGTH_SHORT).show();
            return;
          }
          try
          {
            // Encoding keeps spaces and symbols valid in the query, e.g. "New York" becomes
            // "New+York"; if encoding fails, the raw text is used.
            place = URLEncoder.encode(place, "utf-8");
          }
          catch (UnsupportedEncodingException e)
          {
            e.printStackTrace();
          }
          String query = "address=" + place;
          // The base comes from the system property geocode.url when set, otherwise the built-in
          // default; the path and query are appended to it.
          String url = System.getProperty("geocode.url", "https://maps.googleapis.com/maps/api") + "/geocode/json?" + query + "&sensor=false";
          // The download runs off the main thread; its result flows on to ParseLocationTask.
          new DownloadTask().execute(url);
          return;
        }
        Toast.makeText(Address.this.getApplicationContext(), "Enable network connection to activity_history location", Toast.LENGTH_SHORT).show();
      }
    });
    this.map.setOnMapClickListener(new GoogleMap.OnMapClickListener()
    {
      @Override
      public void onMapClick(LatLng latLng)
      {
        if (Address.this.isNetworkConnected)
        {
          Address.this.selectedLatLng = latLng;
          Address.this.latitude = Address.this.selectedLatLng.latitude;
          Address.this.longitude = Address.this.selectedLatLng.longitude;
          // Clearing removes every earlier marker, including search results, so only the tapped
          // point stays marked.
          Address.this.map.clear();
          Address.this.map.animateCamera(CameraUpdateFactory.newLatLng(Address.this.selectedLatLng));
          Address.this.clickMarker = new MarkerOptions();
          Address.this.clickMarker.position(Address.this.selectedLatLng);
          // Must run after clickMarker is created and before it is added, because it sets the
          // marker title.
          Address.this.geocoding();
          Address.this.map.addMarker(Address.this.clickMarker);
          return;
        }
        Toast.makeText(Address.this.getApplicationContext(), "Enable your network to activity_history location", Toast.LENGTH_SHORT).show();
      }
    });
  }
  
  private class DownloadTask
    extends AsyncTask<String, Integer, String>
  {
    String data = null;
    
    @Override
    protected String doInBackground(String... urls)
    {
      try
      {
        // If closing the stream throws, data stays null, and the null goes on to
        // ParseLocationTask.
        this.data = Address.this.downloadUrl(urls[0]);
        return this.data;
      }
      catch (Exception e) {}
      return this.data;
    }
    
    @Override
    protected void onPostExecute(String result)
    {
      // onPostExecute runs on the main thread, so parsing is moved to a second background task.
      new ParseLocationTask().execute(result);
    }
  }
  
  class ParseLocationTask
    extends AsyncTask<String, Integer, List<HashMap<String, String>>>
  {
    JSONObject json;
    
    @Override
    protected List<HashMap<String, String>> doInBackground(String... jsonData)
    {
      List<HashMap<String, String>> places = null;
      GeocodeParser parser = new GeocodeParser();
      try
      {
        // A null or empty body makes the JSONObject constructor throw; the exception is swallowed
        // and places stays null.
        this.json = new JSONObject(jsonData[0]);
        places = parser.parse(this.json);
      }
      catch (Exception e) {}
      return places;
    }
    
    @Override
    protected void onPostExecute(List<HashMap<String, String>> places)
    {
      // For both null and empty results the user is told, and the map is still cleared, so a
      // failed search removes earlier markers.
      if ((places == null) || (places.size() == 0)) {
        Toast.makeText(Address.this.getApplicationContext(), "no location found", Toast.LENGTH_SHORT).show();
      }
      Address.this.map.clear();
      if (places == null) {
        return;
      }
      int i = 0;
      while (i < places.size())
      {
        MarkerOptions markerOptions = new MarkerOptions();
        HashMap<String, String> place = places.get(i);
        // Each place map is read for its lat, lng and formatted_address strings.
        double lat = Double.parseDouble(place.get("lat"));
        double lng = Double.parseDouble(place.get("lng"));
        String formattedAddress = place.get("formatted_address");
        LatLng latLng = new LatLng(lat, lng);
        markerOptions.position(latLng);
        markerOptions.title(formattedAddress);
        Address.this.map.addMarker(markerOptions);
        // Only the first result moves the camera; the other results are just marked.
        if (i == 0) {
          Address.this.map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
        i += 1;
      }
    }
  }
}
