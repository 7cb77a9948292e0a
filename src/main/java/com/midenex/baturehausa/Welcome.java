/*
 * Greets the owner by time of day. onCreate writes a greeting with the stored owner name and, when
 * the greet-owner preference is on, speaks a second version built from the pronunciation spelling.
 * On the first run it also speaks an extra phrase and records the "sayKoyi" flag so that phrase is
 * not spoken again. The same method animates the text and shows a toast when the animation ends,
 * lets a tap anywhere close the screen, loads a banner ad and wires a button that opens a store
 * page. The options menu opens the preferences screen for the device's API level, back shows an
 * interstitial while finishing, and onDestroy releases the TextToSpeech.
 */
package com.midenex.baturehausa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.Locale;

public class Welcome extends Activity {

	private static final String TAG = "Welcome";

	TextView welcomeText = null;
	String fullgreet;
	String fullgreetWrite;
	SharedPreferences prefs = null;
	public static String MY_PREFS = "mySharedPrefs";
	private TextToSpeech tts;
	
	/**
	 * Loaded from "sayKoyi" (default false). It is read once in onCreate, so the commit in onInit
	 * changes only later launches.
	 */
	boolean sayKoyituranci = false;
	boolean selAnotherVoice = false;
	boolean greetOwnerPref = true;

	AdView adView;
	final String adViewID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		
		AppBrain.init(this);
		prefs = getSharedPreferences(MY_PREFS, Context.MODE_PRIVATE);
		welcomeText = (TextView) findViewById(R.id.welcomeText);
		AppFont myFont = new AppFont();
		myFont.setHdrFont(null, welcomeText, this);

		SharedPreferences prefs_ActionBar = PreferenceManager
				.getDefaultSharedPreferences(this);

		String greetMeKey = getString(R.string.greet_owner_key);

					adView = new AdView(this);
					adView.setAdUnitId(adViewID);
					adView.setAdSize(AdSize.SMART_BANNER);
		
		// A missing preference counts as true, so the spoken greeting is on by default.
		greetOwnerPref = prefs_ActionBar.getBoolean(greetMeKey, true);

		// personalize bit
		String owner_name = prefs.getString("owner_name", "").trim();
		// The spoken greeting uses this pronunciation spelling, while the written text uses
		// owner_name. Either may be empty, which leaves only the greeting phrase.
		String owner_name_say = prefs.getString("owner_name_pronounce", "").trim();
		
		// koyi bit
		sayKoyituranci = prefs.getBoolean("sayKoyi", false);
		String greetingtosay = "";
		String greetingtowrite = "";
		// set the initial text
		Calendar c = Calendar.getInstance();
		// HOUR_OF_DAY is 0–23 in the device's time zone.
		int mHour = c.get(Calendar.HOUR_OF_DAY);

		// The three ranges cover every hour from 0 to 23, so both greeting strings are always set.
		// Hours 12–14 and 15–23 produce the same phrase. For example, at hour 9 the written text
		// is "Ina kwana " plus the name, and at hour 14 it is "Ina Yini " plus the name.
		if (mHour >= 0 && mHour < 12) {
			greetingtosay = "In nar kwarnar? ";
			greetingtowrite = "Ina kwana ";

		}

		if (mHour >= 12 && mHour < 15) {
			greetingtosay = "In nar woonee, ";
			greetingtowrite = "Ina Yini ";

		}

		if (mHour >= 15 && mHour <= 23) {
			greetingtosay = "In nar woonee, ";
			greetingtowrite = "Ina Yini ";

		}

		// With an empty pronunciation name, fullgreet is just the greeting phrase, keeping its
		// trailing comma or question mark.
		fullgreet = greetingtosay + owner_name_say;
		fullgreetWrite = greetingtowrite + owner_name;

		setTitle(" ");

		welcomeText.setText(fullgreetWrite);
		
		if(greetOwnerPref)
		{
			// The engine is created on a separate thread, and onInit reads the tts field, so
			// speech only starts after init reports success and the UK locale is accepted.
			new Thread(new Runnable() {
	            public void run() {
	                tts = new TextToSpeech(getBaseContext(), new TextToSpeech.OnInitListener() {
	    				@Override
	    				public void onInit(int status) {
	    					if (status == TextToSpeech.SUCCESS) {
	    						int result = tts.setLanguage(Locale.UK);
	    						if(result==TextToSpeech.LANG_MISSING_DATA || result==TextToSpeech.LANG_NOT_SUPPORTED){
	    							Log.e(TAG, "This Language is not supported");

	    						}
	    						else{
	    							speakOut(fullgreet);
	    							
	    							// Both utterances go on the same queue, so the extra phrase
	    							// plays after the greeting. commit writes the flag
	    							// synchronously before onInit returns.
	    							if(!sayKoyituranci)
	    								{
	    								speakOut("Eee Dan. Anna sown a ko-yee too rain chee, tar bar nan.");
	    								SharedPreferences.Editor mEditor = prefs.edit();
	    								mEditor.putBoolean("sayKoyi", true);
	    								mEditor.commit();
	    								}
	    							
	    						}
	    					} else {
	    						Log.e(TAG, "Initilization Failed!");
	    					}
	    								
	    				}
	    			});
	            }
	        }).start();
			
								
		}

		
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.welcome_anim);
		welcomeText.startAnimation(animation);
		
		RelativeLayout layAll = (RelativeLayout) findViewById(R.id.layoutWelcome);
		// Any touch on the root layout finishes the activity. Returning false means the event is
		// not consumed.
		layAll.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				Welcome.this.finish();
				return false;
			}
		});
		
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				// The hint appears only after the welcome animation ends, not when the screen
				// opens.
				Toast.makeText(Welcome.this.getBaseContext(), "Touch the screen to exit...", Toast.LENGTH_LONG).show();

			}
		});
		
		
		// some ads
		
		LinearLayout layAd = (LinearLayout) findViewById(R.id.adlayholder);
		layAd.addView(adView);
		// Only the emulator is registered as a test device, so real devices request live ads.
		AdRequest request = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				 .build();
		adView.loadAd(request);
		// end of ads
		
		
		// KOyiTUranci button
		
		Button adbutton = (Button) findViewById(R.id.buttonKoyiTuranci);
		adbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
			    String url = "https://play.google.com/store/apps/details?id=com.example.koyaturanci";
			    Intent intentben = new Intent(Intent.ACTION_VIEW);
			    intentben.setData(Uri.parse(url));
			    startActivity(intentben);

			}
		});
		
		adbutton.bringToFront();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.my_menu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.prefs:
			// Devices below Honeycomb get BootUpPrefs, and newer ones get HoneyCombPrefs.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				startActivity(new Intent(this, BootUpPrefs.class));
			} else {
				startActivity(new Intent(this, HoneyCombPrefs.class));
			}
			break;

		}

		// The super call runs for handled items too, so its result is what gets returned.
		return super.onOptionsItemSelected(item);

	}
	
    private void speakOut(String texttospeak) {

        // QUEUE_ADD plays each call after the previous utterance, so the greeting is heard whole.
        tts.speak(texttospeak, TextToSpeech.QUEUE_ADD, null);
    }
    
    @Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// isFinishing is true when the back press finished this activity, so the interstitial
		// shows only as the screen closes.
		if (isFinishing()) {
	          // Ad overlay will show whenever the activity won't be changed
	          // by the press of the back button.
		  AppBrain.getAds().showInterstitial(this);
	        }
	}
    
    @Override
    public void onDestroy() {
        // tts stays null when the greeting preference is off or the thread has not yet run, so the
        // null check avoids calling stop on nothing.
        if (tts != null) {
	    tts.stop();
	    tts.shutdown();
	}
	super.onDestroy();
    }

}
