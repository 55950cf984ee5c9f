/*
 * Shows the stored location history from LocationDb as a scrollable list. The list starts from the
 * todayval() cursor, and the full-history image swaps the shared todayCursor field to getvalues()
 * and rebinds the adapter. HistoryAdapter reads todayCursor each time it is asked for a count or a
 * row, so changing that field and notifying the adapter is what changes the list. Tapping a row
 * passes that row's columns 0 and 1 to ListViewMap. The map button opens Path only when one of the
 * two cursors has rows.
 */
package com.daltevio.mobilephonetracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class HistoryActivity extends Activity {

	ListView listView;
	RelativeLayout aboveLayout;
	ImageView backButton, mapButton, fullImage;
	HistoryAdapter adapter;

	private int screenWidth, screenHeight;
	/**
	 * todayCursor is the adapter's live data source and is reassigned when the full history is
	 * loaded; valuesCursor keeps the full getvalues() result used for the empty checks.
	 */
	Cursor todayCursor, valuesCursor;
	LocationDb dbHelper;
	String latitude, longitude;
	MainActivity mainActivity = new MainActivity();

	ConnectionDetector networkChecker;
	boolean connected;
	int selectedPosition;

	public HistoryActivity() {
		// The helper is only constructed here; onCreate opens it before any cursor is queried.
		dbHelper = new LocationDb(this);
	}

	/**
	 * Reserves a strip sized with SpalshActivity.dpToPx(5) and adds a standard banner into the
	 * banner frame. Any exception is swallowed, so a missing view or an ad failure leaves the rest
	 * of the screen working.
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

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		networkChecker = new ConnectionDetector(getApplicationContext());
		connected = networkChecker.isConnectingToInternet();
		if (connected)
			loadBannerAd();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// All widget sizes below are fractions of the raw screen pixels; for a 1080x1920 screen
		// the header is 1080x192, the back button 120x120 and the map button 160x160.
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		aboveLayout = (RelativeLayout) findViewById(R.id.aboverel);
		ViewGroup.LayoutParams layoutParams = aboveLayout.getLayoutParams();
		layoutParams.width = screenWidth;
		layoutParams.height = screenHeight / 10;

		backButton = (ImageView) findViewById(R.id.back);
		layoutParams = backButton.getLayoutParams();
		layoutParams.width = screenHeight / 16;
		layoutParams.height = screenHeight / 16;

		mapButton = (ImageView) findViewById(R.id.vwonmap);
		layoutParams = mapButton.getLayoutParams();
		layoutParams.width = screenHeight / 12;
		layoutParams.height = screenHeight / 12;

		fullImage = (ImageView) findViewById(R.id.fullimg);
		layoutParams = fullImage.getLayoutParams();
		// The image takes two thirds of the width, for example 1080 - 360 = 720 px.
		layoutParams.width = screenWidth - screenWidth / 3;
		layoutParams.height = screenHeight / 12;
		fullImage.setVisibility(View.INVISIBLE);

		listView = (ListView) findViewById(R.id.vw);
		layoutParams = listView.getLayoutParams();
		layoutParams.width = screenWidth;
		// The division is done in double and then truncated, so 1920 - 1920/4.5 = 1493.33 becomes
		// 1493 px.
		layoutParams.height = (int) (screenHeight - screenHeight / 4.5);

		adapter = new HistoryAdapter();

		dbHelper.open();
		todayCursor = dbHelper.todayval();
		// selectedPosition is still 0 here, so this only parks the cursor on the first row;
		// getView repositions the cursor for every row it draws.
		todayCursor.moveToPosition(selectedPosition);
		listView.setAdapter(adapter);
		valuesCursor = dbHelper.getvalues();
		// The full-history image is only offered when the full table has rows.
		if (valuesCursor.getCount() == 0) {
			fullImage.setVisibility(View.GONE);
		} else {
			fullImage.setVisibility(View.VISIBLE);
		}

		// The toast appears only when both queries came back empty.
		if (todayCursor.getCount() == 0 && valuesCursor.getCount() == 0) {
			Toast.makeText(getApplicationContext(), "There is no location history", Toast.LENGTH_SHORT).show();
		}

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(intent);
				finish();
			}
		});

		fullImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The background task reloads the same query behind a spinner and rebinds when it
				// finishes; meanwhile the cursor is also swapped right here and the list is
				// redrawn at once.
				new LoadValuesTask().execute();
				fullImage.setVisibility(View.GONE);
				todayCursor = dbHelper.getvalues();
				adapter.notifyDataSetChanged();
				listView.setAdapter(adapter);
			}
		});

		mapButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// After a full-history load, todayCursor already holds the getvalues() rows, so
				// this check then reads the same data twice.
				if (todayCursor.getCount() == 0 && valuesCursor.getCount() == 0) {
					Toast.makeText(getApplicationContext(), "There is no history", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(getApplicationContext(), Path.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Runs getvalues() off the UI thread and shows a blocking spinner until the swapped cursor is
	 * bound.
	 */
	class LoadValuesTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog = new ProgressDialog(HistoryActivity.this);

		@Override
		@SuppressLint("ShowToast")
		protected Void doInBackground(Void... params) {
			// Writes the shared field from the worker thread; the adapter only picks it up after
			// onPostExecute calls notifyDataSetChanged on the UI thread.
			todayCursor = dbHelper.getvalues();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			progressDialog.dismiss();
			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Loading...");
			progressDialog.setIndeterminate(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			// Not cancellable, so the user has to wait for onPostExecute to dismiss it.
			progressDialog.show();
		}
	}

	class HistoryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads whichever cursor is in the field at call time, so an empty cursor gives an
			// empty list.
			return todayCursor.getCount();
		}

		@Override
		public Object getItem(int position) {
			// Item and id are just the position; row data is read from the cursor in getView.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// get view loads the layout
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			selectedPosition = position;
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call and convertView is never reused, so each row
			// gets fresh views and listeners.
			convertView = layoutInflater.inflate(R.layout.list, null);
			RowHolder holder = new RowHolder();
			holder.aboveRowLayout = (RelativeLayout) convertView.findViewById(R.id.rel);
			ViewGroup.LayoutParams layoutParams = holder.aboveRowLayout.getLayoutParams();
			layoutParams.width = screenWidth;
			layoutParams.height = screenHeight / 6;

			holder.dateLayout = (RelativeLayout) convertView.findViewById(R.id.dtrel);
			layoutParams = holder.dateLayout.getLayoutParams();
			layoutParams.width = screenWidth / 4;
			layoutParams.height = screenHeight / 16;

			holder.addressLayout = (RelativeLayout) convertView.findViewById(R.id.addrel);
			layoutParams = holder.addressLayout.getLayoutParams();
			layoutParams.width = screenWidth - screenWidth / 4;
			layoutParams.height = screenHeight / 5;

			holder.dateText = (TextView) convertView.findViewById(R.id.dt);
			holder.timeText = (TextView) convertView.findViewById(R.id.tm);
			holder.addressText = (TextView) convertView.findViewById(R.id.addtext);

			holder.pinImage = (ImageView) convertView.findViewById(R.id.pin);
			layoutParams = holder.pinImage.getLayoutParams();
			// The pin is square at one tenth of the screen height, for example 192 px on a 1920 px
			// screen.
			layoutParams.width = screenHeight / 10;
			layoutParams.height = screenHeight / 10;

			// move cursor to current position

			todayCursor.moveToPosition(position);
			// obtain the data and set
			holder.dateText.setText(todayCursor.getString(2));
			holder.timeText.setText(todayCursor.getString(3));
			holder.addressText.setText(todayCursor.getString(4));

			// register the row for a context menu (long click)
			registerForContextMenu(convertView);

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					// The cursor is moved again because drawing other rows since then has left it
					// elsewhere; position is the value captured when this row was built.
					todayCursor.moveToPosition(position);
					latitude = todayCursor.getString(0);
					longitude = todayCursor.getString(1);

					Intent intent = new Intent(getApplicationContext(), ListViewMap.class);
					intent.putExtra("listlat", latitude);
					intent.putExtra("listlang", longitude);
					startActivity(intent);

				}
			});
			return convertView;
		}
	}

	private class RowHolder {
		RelativeLayout aboveRowLayout, dateLayout, addressLayout;
		TextView dateText, timeText, addressText;
		ImageView pinImage;
	}
}
