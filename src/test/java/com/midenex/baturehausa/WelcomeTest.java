/*
 * Checks Welcome's time-of-day greeting, what it speaks, the "sayKoyi" flag, the banner, the menu
 * and the ways out. setHour fixes the local hour by changing the JVM's default time zone;
 * restoreTimeZone puts it back after each test, because otherwise it would carry into later tests.
 * The greeting engine is built on another thread, so startSpeech polls the private tts field by
 * reflection before completing the engine's start.
 */
package com.midenex.baturehausa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    /**
     * Spoken once after the greeting, while "sayKoyi" is not yet set.
     */
    private static final String KOYI = "Eee Dan. Anna sown a ko-yee too rain chee, tar bar nan.";
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("mySharedPrefs", Context.MODE_PRIVATE);
    /**
     * Read when JUnit makes the instance for a test, so it holds the zone from before setHour.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        prefs.edit().putString("owner_name", "Ada").putString("owner_name_pronounce", "Ah-da").commit();
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    /** Moves the clock's zone so that the local hour is the one given. */
    private static void setHour(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Gives an offset from -12 to +11. For hour 8 at 20 UTC, floorMod(8 - 20 + 12, 24) - 12 =
        // -12, and 20 - 12 = 8.
        int offset = Math.floorMod(hour - utcHour + 12, 24) - 12;
        // Locale.US keeps the digits ASCII, so the id reads as GMT-12 or GMT+3.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", offset)));
    }

    /** The greeting engine is made on a thread: wait for it, then let it start as a device does. */
    private static ShadowTextToSpeech startSpeech(Activity welcome) throws Exception {
        Field tts = Welcome.class.getDeclaredField("tts");
        tts.setAccessible(true);
        // Waits up to 500 tries of 10 ms, five seconds in all; if the field is still unset, the
        // lines below fail.
        for (int i = 0; i < 500 && tts.get(welcome) == null; i++) {
            Thread.sleep(10);
        }
        ShadowTextToSpeech engine = shadowOf((TextToSpeech) tts.get(welcome));
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine;
    }

    @Test
    public void welcomeGreetsAndLeads() throws Exception {
        setHour(8);
        Activity welcome = Robolectric.setupActivity(Welcome.class);
        assertEquals("Ina kwana Ada", ((TextView) welcome.findViewById(R.id.welcomeText)).getText().toString());
        // The screen shows the owner name, while speech uses the pronunciation.
        assertEquals(Arrays.asList("In nar kwarnar? Ah-da", KOYI), startSpeech(welcome).getSpokenTextList());
        assertTrue(prefs.getBoolean("sayKoyi", false));
        assertEquals("Touch the screen to exit...", ShadowToast.getTextOfLatestToast());
        assertTrue(((ViewGroup) welcome.findViewById(R.id.adlayholder)).getChildAt(0) instanceof AdView);

        welcome.findViewById(R.id.buttonKoyiTuranci).performClick();
        Intent store = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.koyaturanci", store.getDataString());

        // Choosing the prefs menu item opens HoneyCombPrefs.
        welcome.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.prefs, 0);
        assertEquals(HoneyCombPrefs.class.getName(), LaunchTest.nextScreen(welcome));

        welcome.onBackPressed();
        assertTrue(welcome.isFinishing());
        // Leaving shows an interstitial, which the AppBrain stub shows as an Ad toast.
        assertEquals("Ad", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afternoonGreetingAndKoyiOnlyOnce() throws Exception {
        setHour(15);
        // Koyi has already been said, so only the greeting is spoken.
        prefs.edit().putBoolean("sayKoyi", true).commit();
        Activity welcome = Robolectric.setupActivity(Welcome.class);
        assertEquals("Ina Yini Ada", ((TextView) welcome.findViewById(R.id.welcomeText)).getText().toString());
        assertEquals(Arrays.asList("In nar woonee, Ah-da"), startSpeech(welcome).getSpokenTextList());

        long now = SystemClock.uptimeMillis();
        // A touch anywhere on the layout closes the screen, as its toast says.
        welcome.findViewById(R.id.layoutWelcome).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void greetingSwitchedOffSaysNothing() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.greet_owner_key), false).commit();
        Robolectric.setupActivity(Welcome.class);
        // With the greeting switched off, no speech engine has been made.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }
}
