package com.midenex.baturehausa;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;

/**
 * Speaks either a caller announcement ("sayCall" extra) or a charging message ("sayCharging"
 * extra). Each start replaces the TextToSpeech with a new one, and nothing is spoken until its
 * onInit reports success.
 */
public class SpeakTTSNow extends Service {

	protected static final String TAG = "SpeakTTSNow";

	
	public static String MY_PREFS = "mySharedPrefs";
	SharedPreferences prefs = null;
	private TextToSpeech tts;
	String sayStuffFromExtra = null;
	AudioManager am = null;

	boolean is_init_tts = false;
	boolean selAnotherVoice = false;
	boolean isChargingStuff = false;
	private boolean sayChargeState;

	/**
	 * How many times a caller announcement is spoken; defaults to 2.
	 */
	int num_times_say_caller = 2;


	boolean PauseRingtone = true;

	int currentRingVolume = 0;
	// True from the first speakOut until an utterance is done, so the repeats that follow it
	// do not save the lowered level as the one to restore.
	boolean ringLowered = false;

	int seekbarValue = 0;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e(TAG, "Service created ...");
		SharedPreferences prefs_ActionBar = PreferenceManager
				.getDefaultSharedPreferences(this);

		String selAnotherVoiceKey = getString(R.string.select_another_voice_key);
		String numrepeatCallerKey = getString(R.string.num_times_rept_caller_key);
		
		selAnotherVoice = prefs_ActionBar.getBoolean(selAnotherVoiceKey,
				false);
	

		// An empty repeat setting counts as 1. Any other text goes to parseInt, so non-numeric
		// text throws NumberFormatException.
		if(prefs_ActionBar.getString(numrepeatCallerKey,"2").equalsIgnoreCase(""))
			num_times_say_caller = 1;
		else
			num_times_say_caller = Integer.parseInt(prefs_ActionBar.getString(numrepeatCallerKey,"2"));
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		Log.e(TAG, "Service destroyed ...");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Stays -1 when the system restarts the service with a null intent.
		int startResult = -1;
		sayStuffFromExtra = "";
		isChargingStuff = false;
		if (intent != null) {
			Bundle extras = intent.getExtras();

			if (extras.containsKey("sayCall")) {

				sayStuffFromExtra = extras.getString("sayCall");
			} else if (extras.containsKey("sayCharging")) {
				isChargingStuff = true;
				IntentFilter ifilter = new IntentFilter(
						Intent.ACTION_BATTERY_CHANGED);
				// A null receiver only returns the sticky ACTION_BATTERY_CHANGED intent and
				// registers nothing, so there is nothing to unregister.
				Intent batteryStatus = this.registerReceiver(null, ifilter);
				// EXTRA_PLUGGED is 0 on battery, a plug type when connected, and -1 when the extra
				// is missing. A value matching no branch below leaves the text empty.
				int status = batteryStatus.getIntExtra(
						BatteryManager.EXTRA_PLUGGED, -1);
				
				SharedPreferences prefs_ActionBar = PreferenceManager
						.getDefaultSharedPreferences(this);

				String sayChargeKey = getString(R.string.announce_charging_key);
				sayChargeState = prefs_ActionBar.getBoolean(sayChargeKey, true);
				if (status == BatteryManager.BATTERY_PLUGGED_USB) {
					sayStuffFromExtra = "Nah far ra charging";
				} else if (status == 0) {
					sayStuffFromExtra = "An chee ray charger";
				} else if (status == BatteryManager.BATTERY_PLUGGED_AC) {
					sayStuffFromExtra = "Na ga ma charging";
				} else if (status == -1) {
					sayStuffFromExtra = "Ka sir, charger nay?";
				}

			}

			prefs = getSharedPreferences(MY_PREFS, Context.MODE_PRIVATE);
			Log.e(TAG, sayStuffFromExtra);

			am = (AudioManager) getSystemService(AUDIO_SERVICE);

			// The engine of an earlier start is released before it is replaced.
			if (tts != null)
				tts.shutdown();
			// onInit runs later, so the text and flags above must already be set when this line
			// runs.
			tts = new TextToSpeech(getBaseContext(),
					new TextToSpeech.OnInitListener() {
						@Override
						public void onInit(int status) {
							if (status == TextToSpeech.SUCCESS) {
								int result = tts
										.setLanguage(Locale.UK);
								if (result == TextToSpeech.LANG_MISSING_DATA
										|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
									Log.e(TAG, "This Language is not supported");

								} else {

									if (isChargingStuff) {
										if(sayChargeState)
											try {
												speakOut(sayStuffFromExtra);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}

									} else {
										// Every repeat is posted with the same 2000 ms delay, so
										// all fire at about the same moment. They still play in
										// turn because speakOut queues with QUEUE_ADD.
										for (int x = 0; x < num_times_say_caller; x++) {
											Handler handler = new Handler();
											handler.postDelayed(
													new Runnable() {

														@Override
														public void run() {
															try {
																speakOut(sayStuffFromExtra);
															} catch (InterruptedException e) {
																e.printStackTrace();
															}

														}
													}, 2000L);
										}
									}

								}
							} else {
								Log.e(TAG, "Initilization Failed!");
							}

						}
					});
			startResult = START_STICKY;

		}

		return startResult;
	}

	/**
	 * Drops the ring stream to volume 1 while speaking so the announcement is heard over the
	 * ringtone. onDone restores the level saved in currentRingVolume, the one from before the
	 * announcement, however many repeats are queued.
	 */
	public void speakOut(String texttospeak) throws InterruptedException {
		final AudioManager audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
		int ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
		if (!ringLowered) {
			currentRingVolume = ringVolume;
			ringLowered = true;
		}

		// lower the ringtone while speaking
		if (PauseRingtone)
		{
				// Flag 0 changes the volume without showing any volume UI.
				audioManager.setStreamVolume(AudioManager.STREAM_RING,
						1, 0);
		}
		else
		{
				audioManager.setStreamVolume(AudioManager.STREAM_RING,
						ringVolume, 0);
		}

		// Replaces the previous listener. Every utterance uses the same id, and onDone fires once
		// per finished utterance.
		int result = tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

	                @Override
				    public void onDone(final String utteranceId) {
	                        // restore the ring volume once speaking is done
	    					System.out.println("done");
							audioManager.setStreamVolume(AudioManager.STREAM_RING,currentRingVolume, 0);
							ringLowered = false;
	                }    
	                
	            @Override
	             public void onStart(String arg0) {}

				@Override
				public void onError(String arg0) {
				}

			});


		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "stringId");
		
		// QUEUE_ADD appends instead of interrupting, so repeated announcements play one after
		// another.
		tts.speak(texttospeak, TextToSpeech.QUEUE_ADD, params);
		System.out.println("speaking after tts is over" + texttospeak+ " " +result);
		
		
	}
}
