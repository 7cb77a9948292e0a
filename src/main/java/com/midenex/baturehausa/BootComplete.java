/*
 * Starts the app after the device finishes booting. Which screen opens depends on two stored
 * flags: the auto-start setting in the default preferences and the first-use flag in the app's
 * private preferences.
 */
package com.midenex.baturehausa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BootComplete extends BroadcastReceiver
{
    public static String MY_PREFS = "mySharedPrefs";
    SharedPreferences prefs = null;
    boolean autoStartApp = true;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        prefs = context.getSharedPreferences(MY_PREFS, context.MODE_PRIVATE);
        SharedPreferences prefs_ActionBar = PreferenceManager.getDefaultSharedPreferences(context);
        String autoStartAppKey = context.getString(R.string.auto_start_app_key);
        // Auto-start counts as on when the setting has never been saved.
        autoStartApp = prefs_ActionBar.getBoolean(autoStartAppKey, true);
        boolean firsttime = prefs.getBoolean("firstuse", true);

        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // Setup still pending: open the launcher animation screen.
            if(autoStartApp && firsttime) {
                Intent i = new Intent(context, LauncherBenditas.class);
                // A receiver has no activity task of its own, so the new-task flag is needed to
                // start an activity from it.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }

            else if(autoStartApp && !firsttime) {
                // Setup already finished: go straight to the welcome screen. When auto-start is
                // off, neither branch runs and nothing opens.
                Intent i = new Intent(context, Welcome.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }

            else if (!autoStartApp) { }
        }
    }
}
