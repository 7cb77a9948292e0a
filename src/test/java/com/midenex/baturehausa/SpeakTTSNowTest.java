/*
 * Runs SpeakTTSNow through Robolectric's service controller and checks what its engine says and
 * when. A start intent carries either "sayCall", the text to announce, or an empty "sayCharging",
 * for which the text follows the last battery broadcast. start creates the service, sends one
 * start command and then completes the newest engine's start with SUCCESS. Timing is checked by
 * moving the main looper's clock by hand, so delayed work runs only when the test lets it.
 */
package com.midenex.baturehausa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SpeakTTSNowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    @Before
    public void setUp() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
    }

    /** Starts the service as startService does and lets its engine start; returns the engine. */
    private ShadowTextToSpeech start(Intent intent) {
        Robolectric.buildService(SpeakTTSNow.class, intent).create().startCommand(0, 1);
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine;
    }

    @Test
    public void callerIsAnnouncedTwiceWithTheRingLowered() {
        // Ring volume is set to 6 so that its lowering and restoring can be seen.
        audio.setStreamVolume(AudioManager.STREAM_RING, 6, 0);
        ShadowTextToSpeech engine = start(new Intent(app, SpeakTTSNow.class).putExtra("sayCall", "Ada, Bello Na' keerar"));
        // Nothing is spoken before two seconds have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertTrue(engine.getSpokenTextList().isEmpty());

        // Two more tasks give both repeats, since the default count is two.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(Arrays.asList("Ada, Bello Na' keerar", "Ada, Bello Na' keerar"), engine.getSpokenTextList());
        // The ring stays at 1 while the announcement runs.
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_RING));

        // Running what is left restores the ring to its earlier volume.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void repeatCountComesFromThePreferences() {
        // Stored as a string, as the repeat field stores it; all four repeats fit within three
        // seconds.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.num_times_rept_caller_key), "4").commit();
        ShadowTextToSpeech engine = start(new Intent(app, SpeakTTSNow.class).putExtra("sayCall", "Ada, 0700 Na' keerar"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(4, engine.getSpokenTextList().size());
    }

    private String charging(Intent battery) {
        // Sticky, so the service starting next still sees this battery state.
        app.sendStickyBroadcast(battery);
        ShadowTextToSpeech engine = start(new Intent(app, SpeakTTSNow.class).putExtra("sayCharging", ""));
        return engine.getLastSpokenText();
    }

    @Test
    public void chargerTextFollowsThePlug() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // The same intent is reused, and each putExtra replaces the plug value. With no plug
        // extra, the service asks about a charger; USB, unplugged and AC each give their own line.
        assertEquals("Ka sir, charger nay?", charging(battery));
        assertEquals("Nah far ra charging", charging(battery.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)));
        assertEquals("An chee ray charger", charging(battery.putExtra(BatteryManager.EXTRA_PLUGGED, 0)));
        assertEquals("Na ga ma charging", charging(battery.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)));

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.announce_charging_key), false).commit();
        // With charging announcements off, the newest engine speaks nothing.
        assertNull(charging(battery));
    }

    @Test
    public void aCallAfterTheChargerIsSpokenInFullOnANewEngine() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        ServiceController<SpeakTTSNow> service = Robolectric.buildService(SpeakTTSNow.class,
                new Intent(app, SpeakTTSNow.class).putExtra("sayCharging", "")).create().startCommand(0, 1);
        TextToSpeech chargingEngine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // A call that arrives while the charging engine exists shuts that engine down and makes a
        // new one, so the call is not cut short.
        service.withIntent(new Intent(app, SpeakTTSNow.class).putExtra("sayCall", "Ada, Bello Na' keerar")).startCommand(0, 2);
        assertTrue(shadowOf(chargingEngine).isShutdown());

        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The new engine says the call the default two times.
        assertEquals(2, engine.getSpokenTextList().size());
    }

    @Test
    public void stoppingShutsTheEngineDown() {
        ServiceController<SpeakTTSNow> service = Robolectric.buildService(SpeakTTSNow.class,
                new Intent(app, SpeakTTSNow.class).putExtra("sayCall", "Ada, Bello Na' keerar")).create().startCommand(0, 1);
        // Destroying the service shuts its engine down, even though the engine never finished
        // starting.
        service.destroy();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }
}
