/*
 * Sends system broadcasts through the application so the receivers registered in the manifest get
 * them, then checks which service or activity each one started. A contacts provider stands in for
 * the phone book under the contacts authority. setUp stores the owner name with a trailing space,
 * so the expected texts also show it being trimmed. send idles the main looper after each
 * broadcast so the receivers have run before anything is read. nextAnnouncement takes the next
 * started service and returns its "sayCall" extra, or null when no service was started.
 */
package com.midenex.baturehausa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The receivers as the manifest registers them, reached through broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone's contacts, with one contact: Bello on 08031234567. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().startsWith("/phone_lookup/") && "08031234567".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[] {"Bello", 1});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Registering under com.android.contacts makes the receiver's phone-lookup queries reach
        // this provider.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        app.getSharedPreferences("mySharedPrefs", Context.MODE_PRIVATE).edit().putString("owner_name", "Ada ").commit();
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private void setPreference(int key, boolean on) {
        // This is the default preferences file, the one PreferenceActivity screens write to, keyed
        // by the resource string.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(key), on).commit();
    }

    private void phone(String state, String number) {
        send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    private String nextAnnouncement() {
        Intent service = shadowOf(app).getNextStartedService();
        return service == null ? null : service.getStringExtra("sayCall");
    }

    @Test
    public void ringingAnnouncesTheCaller() {
        phone(TelephonyManager.EXTRA_STATE_RINGING, "08031234567");
        // A known number is announced by the contact's name, after the trimmed owner name.
        assertEquals("Ada, Bello Na' keerar", nextAnnouncement());

        phone(TelephonyManager.EXTRA_STATE_RINGING, "0700");
        // An unknown number is read out as it came.
        assertEquals("Ada, 0700 Na' keerar", nextAnnouncement());

        setPreference(R.string.announce_caller_key, false);
        phone(TelephonyManager.EXTRA_STATE_RINGING, "08031234567");
        // With caller announcement off, the receiver starts no service.
        assertNull(nextAnnouncement());
    }

    @Test
    public void idleStopsTheAnnouncement() {
        // Going idle stops the speaking service; a null number is accepted.
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals(SpeakTTSNow.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void chargerChangesAreAnnounced() {
        for (String action : new String[] {Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED}) {
            send(new Intent(action));
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(SpeakTTSNow.class.getName(), service.getComponent().getClassName());
            // Plugging in and unplugging both send the same empty extra, so the service itself
            // must work out which happened.
            assertEquals("", service.getStringExtra("sayCharging"));
        }
    }

    @Test
    public void bootOpensTheAppWhenAutoStartIsOn() {
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // With no firstuse flag stored, boot opens the launcher, as a fresh start would.
        assertEquals(LauncherBenditas.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        app.getSharedPreferences("mySharedPrefs", Context.MODE_PRIVATE).edit().putBoolean("firstuse", false).commit();
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(Welcome.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        setPreference(R.string.auto_start_app_key, false);
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
