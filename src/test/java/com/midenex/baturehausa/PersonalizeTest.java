/*
 * Drives the three setup pages through their views and checks what they store in "mySharedPrefs",
 * what they speak and where they lead. Before each test, a default speech engine is registered
 * with the package manager and secure settings, so the page's TextToSpeech has an engine to bind
 * to. speakLast completes the newest engine's start by calling its init listener with SUCCESS,
 * then returns the last text that engine spoke. Because it always takes the newest instance, it
 * also shows when a page has made a fresh engine for a new utterance.
 */
package com.midenex.baturehausa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PersonalizeTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("mySharedPrefs", Context.MODE_PRIVATE);

    /** A device's default speech engine, here one that is not pico, with UK English. */
    @Before
    public void installSpeechEngine() {
        ComponentName engine = new ComponentName("com.example.tts", "com.example.tts.Engine");
        // The default engine is read from this setting; the page later stores the same package
        // under "engine".
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.TTS_DEFAULT_SYNTH, engine.getPackageName());
        // Registering the service with a filter for the TTS service action lets the package
        // manager list it as an installed engine.
        IntentFilter filter = new IntentFilter(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addServiceIfNotPresent(engine);
        shadowOf(context.getPackageManager()).addIntentFilterForService(engine, filter);
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
    }

    /** Lets the newest engine finish starting, as a device does, and returns what it said. */
    static String speakLast() {
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine.getLastSpokenText();
    }

    private void type(Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    @Test
    public void page1StoresTheNameAndOpensPage3() {
        Activity page = Robolectric.setupActivity(Personalize.class);
        TextToSpeech welcomeEngine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertTrue(speakLast().startsWith("Welcome, I am new to HowSir"));
        // The default engine here is not the one the page wants, so it warns with this toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The engine I need to use is not available"));
        assertEquals("com.example.tts", prefs.getString("engine", ""));
        RelativeLayout root = page.findViewById(R.id.RelativeLayout1);
        // The banner is added as the root layout's last child.
        assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof AdView);

        // Spaces around both values check that the page trims them before storing.
        type(page, R.id.nameFullTxt, " Ada ");
        type(page, R.id.pronunceName, " Ah-da ");
        page.findViewById(R.id.inYorubaBtn).performClick();
        // The pronunciation button speaks the text untrimmed, on a new engine, and shuts the
        // welcome engine down.
        assertEquals(" Ah-da ", speakLast());
        assertTrue(shadowOf(welcomeEngine).isShutdown());

        page.findViewById(R.id.page1_nextBtn).performClick();
        // The confirmation speaks the trimmed pronunciation, while the dialog title shows the
        // trimmed name.
        assertEquals("Please are you sure you want to be called Ah-da?", speakLast());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Is Ada okay?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets any work posted by the dialog click run before the results are checked.
        ShadowLooper.idleMainLooper();

        assertEquals("Ada", prefs.getString("owner_name", null));
        assertEquals("Ah-da", prefs.getString("owner_name_pronounce", null));
        assertEquals(Personalize_3.class.getName(), LaunchTest.nextScreen(page));
        assertTrue(page.isFinishing());
    }

    @Test
    public void page1AsksAgainWhenEmptyOrRefused() {
        Activity page = Robolectric.setupActivity(Personalize.class);
        TextToSpeech welcomeEngine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        page.findViewById(R.id.inYorubaBtn).performClick();
        page.findViewById(R.id.page1_nextBtn).performClick();
        // With both fields empty, neither click made a new engine, and the Next click opened no
        // dialog.
        assertEquals(welcomeEngine, ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry, you need to enter your name"));

        type(page, R.id.nameFullTxt, "Ada");
        page.findViewById(R.id.page1_nextBtn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
        assertEquals("Ada", ((TextView) page.findViewById(R.id.nameFullTxt)).getText().toString());
        assertFalse(prefs.contains("owner_name"));
    }

    @Test
    public void page2NeedsAnOption() {
        Activity page = Robolectric.setupActivity(Personalize_2.class);
        Spinner religion = page.findViewById(R.id.religionSpinner);
        assertEquals(2, religion.getCount());
        page.findViewById(R.id.page2_nextBtn).performClick();
        // Page 2 writes firstuse true, unlike page 3, which writes false.
        assertTrue(prefs.getBoolean("firstuse", false));
        assertEquals("Religious apps setup complete", ShadowToast.getTextOfLatestToast());
        assertEquals(Personalize_3.class.getName(), LaunchTest.nextScreen(page));
        assertTrue(page.isFinishing());

        // Selecting -1 leaves no option chosen, which is refused with a toast.
        religion.setSelection(-1);
        page.findViewById(R.id.page2_nextBtn).performClick();
        assertEquals("Sorry, you need to select an option to proceed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void page3EndsSetupAndOpensWelcome() {
        // Page 3 reads the stored owner name into its header.
        prefs.edit().putString("owner_name", "Ada").commit();
        Activity page = Robolectric.setupActivity(Personalize_3.class);
        assertEquals("We are done Ada!", ((TextView) page.findViewById(R.id.textViewhdr)).getText().toString());
        page.findViewById(R.id.page3_finishBtn).performClick();
        // Reading with a default of true proves that false was written, which is what later sends
        // launches to Welcome.
        assertFalse(prefs.getBoolean("firstuse", true));
        assertEquals(Welcome.class.getName(), LaunchTest.nextScreen(page));
    }
}
