/*
 * On every broadcast it receives, starts the speech service with a sayCharging extra holding an
 * empty string, without checking the intent's action.
 */
package com.midenex.baturehausa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.util.Log;

public class PowerConnectionReceiver extends BroadcastReceiver{

    private static final String TAG = "PowerConnectionReceiver";
    public static String MY_PREFS = "mySharedPrefs";
    SharedPreferences prefs=null;
    AudioManager am = null;
    boolean sayChargeState = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The receiver does no speaking itself. It only starts the service from the broadcast's
        // context.
        Intent intentCall = new Intent(context, SpeakTTSNow.class);
        intentCall.putExtra("sayCharging", "");
        context.startService(intentCall);
        Log.e(TAG,"Saying Charging Now...");
    }

}
