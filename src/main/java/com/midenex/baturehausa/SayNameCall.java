/*
 * Announces incoming calls by voice. Phone-state broadcasts arrive in onReceive: on ringing it
 * builds an announcement from the stored owner name and the caller's contact name, and if the
 * announce-caller preference is on it starts SpeakTTSNow with that text in the "sayCall" extra. On
 * idle it stops that service, and off-hook is only logged. getContactName turns the incoming
 * number into a display name through the contacts PhoneLookup table.
 */
package com.midenex.baturehausa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;

public class SayNameCall extends BroadcastReceiver {

	SharedPreferences prefs = null;
	public static String MY_PREFS = "mySharedPrefs";
	AudioManager am = null;
	String callAnnouncement = null;
	boolean sayPhoneCalls = true;

	private final static String TAG = "SayNameCall";

	@Override
	public void onReceive(Context context, Intent intent) {
		prefs = context.getSharedPreferences(MY_PREFS, Context.MODE_PRIVATE);
		String owner_name = prefs.getString("owner_name", "").trim();
		SharedPreferences prefs_ActionBar = PreferenceManager
				.getDefaultSharedPreferences(context);
		String sayCallKey = context.getString(R.string.announce_caller_key);
		// A missing preference counts as true, so calls are announced until the user turns this
		// off.
		sayPhoneCalls = prefs_ActionBar.getBoolean(sayCallKey, true);
		// ----------We listen to the phone state
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		String number = intent
				.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
		// Calling equals on the constant keeps a broadcast without a state extra from throwing; a
		// null state matches none of the three branches.
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {

			// For owner name "Sam" and an unknown number 555, this gives "Sam, 555 Na' keerar". An
			// empty owner name leaves a leading ", ". If the contacts query returns no cursor, the
			// string contains "null".
			callAnnouncement = owner_name + ", "
					+ getContactName(context, number) + " Na' keerar";
			if(sayPhoneCalls)
			{
				Intent intentCall = new Intent(context, SpeakTTSNow.class);
				intentCall.putExtra("sayCall", callAnnouncement);
				context.startService(intentCall);
				Log.e(TAG, "Calling Service now ...");
			}
					

			// This calls getContactName a second time, so the contacts table is queried again just
			// for the log line.
			Log.d(TAG, "Its Ringing [" + getContactName(context, number) + "]");

		}
		// Stopping the service runs SpeakTTSNow.onDestroy, which stops and shuts down its
		// TextToSpeech, so speech ends when the call ends.
		if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
			Intent intentCall = new Intent(context, SpeakTTSNow.class);
			context.stopService(intentCall);
			Log.d(TAG, "Its Idle");
		}
		if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
			Log.d(TAG, "Its OffHook");
		}
	}

	/*
	 * Looks up the contact name for a number; returns the number itself
	 * when no contact matches
	 */
	private String getContactName(Context mContext, String phoneNumber) {
		Cursor cursor = null;
		String[] projection = new String[] {
				ContactsContract.PhoneLookup.DISPLAY_NAME,
				ContactsContract.PhoneLookup._ID };

		Uri contactUri = Uri
				.withAppendedPath(
						ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
						Uri.encode(phoneNumber));
		// The filter URI matches the number against stored contact numbers, and the projection
		// limits each row to the name and id.
		cursor = mContext.getContentResolver().query(contactUri,
				projection, null, null, null);

		if (cursor == null) {
			return null;
		}

		String contactName = null;
		// Only the first row is read, so when several contacts share the number the provider's
		// first match is used.
		if (cursor.moveToFirst()) {
			contactName = cursor.getString(cursor
					.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
			Log.v(TAG, "Contact Found @ " + phoneNumber);
			Log.v(TAG, "Contact name  = " + contactName);
		} else {
			Log.v(TAG, "Contact Not Found @ " + phoneNumber);
			cursor.close();
			return phoneNumber;
		}

		// The not-found branch has already closed and returned, so this closes the cursor only on
		// the found path.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return contactName;
	}

}
