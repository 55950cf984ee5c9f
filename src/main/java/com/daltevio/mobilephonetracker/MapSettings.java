/*
 * Builds a settings screen whose rows are sized from the display, with two reusable dialogs whose
 * radio groups store the map type under "val" and the sampling interval under "timeval" (codes 1
 * to 4, default 1) in the shared preferences file that Path and MapServiceCls also read. Each
 * radio change is committed at once, so the cancel areas only dismiss. A delete row asks for
 * confirmation before clearing the stored history through LocationDb, and a banner ad is added
 * only when ConnectionDetector reports a connection.
 */
package com.daltevio.mobilephonetracker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MapSettings extends Activity{

	/**
	 * Static, so the last measured screen size and last selected codes stay on the class after the
	 * activity is gone; each onCreate overwrites the screen size before any layout uses it.
	 */
	public static int screenWidth,screenHeight,mapType,intervalType;

	RelativeLayout topLayout,timeLayout,typeLayout,deleteLayout,mapDialogLayout,mapTextLayout
	,mapRadioLayout,mapCancelLayout,timeDialogLayout,timeTextLayout,timeRadioLayout,timeCancelLayout;

	ImageView backButton;
	ConnectionDetector connectionDetector;
	boolean connected=false;
	

	final CharSequence maptypes[]=new CharSequence[]{" Normal "," Satellite "," Hybrid "," Terrain "};
	final CharSequence intervals[]=new CharSequence[]{" Every 5 minutes "
			," Every 10 minutes "," Every 15 minutes "," Every 20 minutes "};

	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	LocationDb historyDatabase;

	RadioGroup maptypeRadioGroup,intervalsRadioGroup;
	RadioButton normalRadioButton,satelliteRadioButton,hybridRadioButton,terrainRadioButton,
	fiveMinRadioButton,tenMinRadioButton,fifteenMinRadioButton,twentyMinRadioButton;
	Dialog intervalsTypeDialog;
	int selectedIndex,mapTypevalue,timevalue;
	
	
	/**
	 * Shrinks the banner spacer to 5 dp through SpalshActivity.dpToPx, reveals the banner
	 * container and loads a banner into it. Any exception is swallowed, including the one dpToPx
	 * throws when the splash screen has not set its static context in this process, which leaves
	 * the screen without a banner.
	 */
	private void loadBannerAd() {

		try {
			RelativeLayout bnlayout = (RelativeLayout) findViewById(R.id.bannerspace);
			int height = SpalshActivity.dpToPx(5);
			bnlayout.getLayoutParams().height = height;
			LinearLayout linear_lay = (LinearLayout) findViewById(R.id.banner_lay);
			linear_lay.setVisibility(View.VISIBLE);
			AdView adView1 = new AdView(this);
			adView1.setAdSize(AdSize.BANNER);
			adView1.setAdUnitId( getResources().getString(R.string.banner_id));
			FrameLayout frameLayout = (FrameLayout) findViewById(R.id.banner);
			frameLayout.addView(adView1);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView1.loadAd(adRequest);
			
			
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
		setContentView(R.layout.activity_settings);

		// Every row below is sized from these pixels: rows take a tenth of the height and the back
		// icon a fourteenth, so a 1080 by 1920 screen gives 1080 by 192 rows and a 137 by 137
		// icon.
		DisplayMetrics dmetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dmetrics);
		screenWidth = dmetrics.widthPixels;
		screenHeight = dmetrics.heightPixels;
		
		
		connectionDetector=new ConnectionDetector(getApplicationContext());
		connected=connectionDetector.isConnectingToInternet();
		// Offline, loadBannerAd is skipped, so the banner container is never made visible here.
		if(connected){
		
		loadBannerAd();
		}
		

		topLayout=(RelativeLayout)findViewById(R.id.toprel);
		LayoutParams params1 = topLayout.getLayoutParams();
		params1.width =screenWidth;
		params1.height =screenHeight/10;

		backButton=(ImageView)findViewById(R.id.back);
		LayoutParams params2 = backButton.getLayoutParams();
		params2.width =screenHeight/14;
		params2.height =screenHeight/14;

		typeLayout=(RelativeLayout)findViewById(R.id.typerel);
		LayoutParams params3 = typeLayout.getLayoutParams();
		params3.width =screenWidth;
		params3.height =screenHeight/10;



		timeLayout=(RelativeLayout)findViewById(R.id.timerel);
		LayoutParams params4 = timeLayout.getLayoutParams();
		params4.width =screenWidth;
		params4.height =screenHeight/10;




		deleteLayout=(RelativeLayout)findViewById(R.id.delrel);
		LayoutParams params5 = deleteLayout.getLayoutParams();
		params5.width =screenWidth;
		params5.height =screenHeight/10;




		historyDatabase = new LocationDb(this);


		// Same file name as the service and Path use, so codes committed here reach the sampling
		// loop on its next reschedule and the map screen on its next creation.
		sharedPreferences = getSharedPreferences("com.daltevio.mobilephonetracker", MODE_PRIVATE);
		editor = sharedPreferences.edit();

		// Built once and reused; the row listener only shows it. Its width loses a twelfth of the
		// screen, so 1080 px gives 1080 - 90 = 990, and its height is half the screen.
		final Dialog mapTypeDialog = new Dialog(MapSettings.this);
		mapTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mapTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mapTypeDialog.setContentView(R.layout.maptypedialog);

		mapDialogLayout=(RelativeLayout)mapTypeDialog.findViewById(R.id.dilogrel);
		LayoutParams params6 = mapDialogLayout.getLayoutParams();
		params6.width =screenWidth-screenWidth/12;
		params6.height =screenHeight/2;


		mapTextLayout=(RelativeLayout)mapTypeDialog.findViewById(R.id.textrel);
		LayoutParams params7 = mapTextLayout.getLayoutParams();
		params7.width=screenWidth/2;
		params7.height=screenHeight/14;


		mapRadioLayout=(RelativeLayout)mapTypeDialog.findViewById(R.id.radiorel);
		LayoutParams params8 = mapRadioLayout.getLayoutParams();
		params8.width=screenWidth;
		params8.height=screenHeight/3;


		mapCancelLayout=(RelativeLayout)mapTypeDialog.findViewById(R.id.cancelrel);
		LayoutParams params9 = mapCancelLayout.getLayoutParams();
		params9.width=screenWidth/4;
		params9.height=screenHeight/6;




		normalRadioButton=(RadioButton)mapTypeDialog.findViewById(R.id.nmap);
		satelliteRadioButton=(RadioButton)mapTypeDialog.findViewById(R.id.satmap);
		hybridRadioButton=(RadioButton)mapTypeDialog.findViewById(R.id.hybmap);
		terrainRadioButton=(RadioButton)mapTypeDialog.findViewById(R.id.termap);

		maptypeRadioGroup=(RadioGroup)mapTypeDialog.findViewById(R.id.maptypes);

		// Restores the saved map type; an unset key reads as 1 (normal) and a value outside 1 to 4
		// leaves no button checked. This runs before the listener is attached, so restoring writes
		// nothing back.
		mapTypevalue = sharedPreferences.getInt("val", 1);
		if (mapTypevalue==1) {
			normalRadioButton.setChecked(true);
		} else if (mapTypevalue==2) {
			satelliteRadioButton.setChecked(true);

		} else if (mapTypevalue==3) {
			hybridRadioButton.setChecked(true);
		}

		else if (mapTypevalue==4) {
			terrainRadioButton.setChecked(true);
		}




		maptypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// get selected radio button from radioGroup
				selectedIndex = maptypeRadioGroup.indexOfChild(findViewById(arg1));


				// Branches on the checked button id, and each branch stores the code Path turns
				// into a map type: 1 normal, 2 satellite, 3 hybrid, 4 terrain. commit writes
				// synchronously on the main thread.
				int selectedId = maptypeRadioGroup
						.getCheckedRadioButtonId();

				if (selectedId==R.id.nmap) {


					mapType=1;
					editor.putInt("val", mapType);
					editor.commit();
				} 

				else if (selectedId==R.id.satmap) {
					mapType=2;
					editor.putInt("val", mapType);
					editor.commit();



				} else if (selectedId==R.id.hybmap) {
					mapType=3;
					editor.putInt("val", mapType);
					editor.commit();

				}

				else if (selectedId==R.id.termap) {
					mapType=4;
					editor.putInt("val", mapType);
					editor.commit();
				}







			}
		});


		// ********* TIMER DIALOG********** //


		intervalsTypeDialog= new Dialog(MapSettings.this);
		intervalsTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		intervalsTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		intervalsTypeDialog.setContentView(R.layout.timedialog);


		timeDialogLayout=(RelativeLayout)intervalsTypeDialog.findViewById(R.id.tmdilogrel);
		LayoutParams params10 = timeDialogLayout.getLayoutParams();
		params10.width =screenWidth-screenWidth/12;
		params10.height =screenHeight/2;


		timeTextLayout=(RelativeLayout)intervalsTypeDialog.findViewById(R.id.textrel1);
		LayoutParams params11 = timeTextLayout.getLayoutParams();
		params11.width=screenWidth/2;
		params11.height=screenHeight/14;


		timeRadioLayout=(RelativeLayout)intervalsTypeDialog.findViewById(R.id.radiorel1);
		LayoutParams params12= timeRadioLayout.getLayoutParams();
		params12.width=screenWidth;
		params12.height=screenHeight/3;


		timeCancelLayout=(RelativeLayout)intervalsTypeDialog.findViewById(R.id.cancelrel1);
		LayoutParams params13 = timeCancelLayout.getLayoutParams();
		params13.width=screenWidth/4;
		params13.height=screenHeight/6;



		fiveMinRadioButton=(RadioButton)intervalsTypeDialog.findViewById(R.id.fivem);
		tenMinRadioButton=(RadioButton)intervalsTypeDialog.findViewById(R.id.tenm);
		fifteenMinRadioButton=(RadioButton)intervalsTypeDialog.findViewById(R.id.fiftmin);
		twentyMinRadioButton=(RadioButton)intervalsTypeDialog.findViewById(R.id.twenmin);

		intervalsRadioGroup=(RadioGroup)intervalsTypeDialog.findViewById(R.id.intervaltypes);








		intervalsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// get selected radio button from radioGroup



				int selectedId = intervalsRadioGroup
						.getCheckedRadioButtonId();

				if (selectedId==R.id.fivem) {


					// Codes 1 to 4 become 5, 10, 15 and 20 minute delays in the service's
					// Runnable, which rereads this key only when it reschedules, so a new choice
					// sets the delay after the next sample, not the one already waiting.
					intervalType=1;
					editor.putInt("timeval", intervalType);
					editor.commit();
				} 

				else if (selectedId==R.id.tenm) {
					intervalType=2;
					editor.putInt("timeval", intervalType);
					editor.commit();



				} else if (selectedId==R.id.fiftmin) {
					intervalType=3;
					editor.putInt("timeval", intervalType);
					editor.commit();

				}
				else if (selectedId ==R.id.twenmin) {
					intervalType=4;
					editor.putInt("timeval", intervalType);
					editor.commit();
				}







			}
		});



		timeCancelLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				intervalsTypeDialog.dismiss();

			}
		});

		// Restored after the listener above is attached, so checking the saved button fires it and
		// commits the same code back; an unset key reads as 1 (five minutes) and a value outside 1
		// to 4 checks nothing.
		timevalue= sharedPreferences.getInt("timeval", 1);


		if (timevalue==1) {
			fiveMinRadioButton.setChecked(true);



		} else if (timevalue==2) {
			tenMinRadioButton.setChecked(true);

		} else if (timevalue==3) {

			fifteenMinRadioButton.setChecked(true);
		}
		else if (timevalue==4) {

			twentyMinRadioButton.setChecked(true);

		}





		// Both rows only show their prebuilt dialogs, whose buttons already reflect the stored
		// codes.
		typeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				mapTypeDialog.show();





			}
		});


		timeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				
				 intervalsTypeDialog.show();


			}
		});



		deleteLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {



				// Delete history

				AlertDialog.Builder builder = new AlertDialog.Builder(MapSettings.this);
				// The dialog cannot be dismissed by back or an outside touch, so the user must
				// pick Yes or No; Yes runs deleteall between open and close before the toast
				// appears.
				builder.setTitle("Are you sure you want to delete?");
				builder
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								historyDatabase.open();
								historyDatabase.deleteall();
								historyDatabase.close();
								Toast.makeText(getApplicationContext(),"Delete total history",Toast.LENGTH_SHORT).show();





							}
						})
						.setNegativeButton("No",	new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
							}
						});

				AlertDialog deleteHistory = builder.create();
				deleteHistory.show();
			}
		});


		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Unlike system back, which only finishes this screen, the back icon starts a new
				// MainActivity before finishing.
				Intent intent=new Intent(getApplicationContext(),MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		

		mapCancelLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Dismissing discards nothing, since each radio change was committed when it was
				// made.
				mapTypeDialog.dismiss();

			}
		});

		


	}

	@Override
	protected void onResume() {
		super.onResume();



	}





}
