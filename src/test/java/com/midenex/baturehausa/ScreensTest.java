/*
 * Checks the settings screens, the contact form and the credits page through their views.
 * HoneyCombPrefs and BootUpPrefs must show the same five switches with the same defaults and the
 * same repeat-count field, whose text is checked and clamped as it is typed. The contact form
 * keeps an unsent message across a stop and restart, hands it to an email chooser, and clears it
 * once sent.
 */
package com.midenex.baturehausa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesKeepTheRepeatCountWithinOneToFive() {
        // Switch keys and their expected defaults are paired by index.
        int[] switches = {R.string.auto_start_app_key, R.string.announce_caller_key,
                R.string.announce_charging_key, R.string.select_another_voice_key, R.string.greet_owner_key};
        boolean[] defaults = {true, true, true, false, true};
        // List.of needs Java 9 or later for the tests.
        for (Class<? extends PreferenceActivity> screen : java.util.List.of(HoneyCombPrefs.class, BootUpPrefs.class)) {
            PreferenceActivity prefs = Robolectric.setupActivity(screen);
            for (int i = 0; i < switches.length; i++) {
                CheckBoxPreference pref = (CheckBoxPreference) prefs.findPreference(context.getString(switches[i]));
                assertEquals(defaults[i], pref.isChecked());
            }
            EditTextPreference repeat = (EditTextPreference) prefs.findPreference(context.getString(R.string.num_times_rept_caller_key));
            // The stored repeat count is a string, two by default.
            assertEquals("2", repeat.getText());
            EditText field = repeat.getEditText();
            assertTrue(field.getKeyListener() instanceof DigitsKeyListener);

            // setText fires the field's watcher at once: nine is over the maximum, so it is
            // replaced by five and a toast is shown.
            field.setText("9");
            assertEquals("5", field.getText().toString());
            assertEquals("Maximum is 5 please, you entered 9", ShadowToast.getTextOfLatestToast());
            // Zero, below the minimum, also becomes five rather than one.
            field.setText("0");
            assertEquals("5", field.getText().toString());
            field.setText("3");
            assertEquals("3", field.getText().toString());
            // An accepted value updates the summary while the dialog is still open.
            assertEquals("Currently selected 3 - minium is 1 and max is 5", repeat.getSummary().toString());
        }
    }

    @Test
    public void contactUsKeepsTheDraftAndSendsIt() {
        ActivityController<ContactUsViaNetMail> controller = Robolectric.buildActivity(ContactUsViaNetMail.class).setup();
        ContactUsViaNetMail contact = controller.get();
        EditText message = contact.findViewById(R.id.editMsg);
        message.setText("Sannu");
        // Pausing and stopping saves the draft; clearing the field afterwards lets the restart
        // prove the draft is restored from storage.
        controller.pause().stop();
        message.setText("");
        controller.restart().start().resume();
        assertEquals("Sannu", message.getText().toString());

        contact.findViewById(R.id.sendBtn).performClick();
        Intent chooser = shadowOf(contact).getNextStartedActivity();
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("message/rfc822", send.getType());
        assertEquals("Sannu", send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        assertEquals("", message.getText().toString());
        // After sending, the saved draft is overwritten with an empty string rather than removed.
        assertEquals("", context.getSharedPreferences("mySharedPrefs", Context.MODE_PRIVATE).getString("savedContactMsg", null));

        contact.findViewById(R.id.closeBtn).performClick();
        assertTrue(contact.isFinishing());
    }

    @Test
    public void contactUsWithoutAnEmailApp() {
        // With activity checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, standing for a phone with no email app. The page must catch
        // it, show a toast and keep the message.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity contact = Robolectric.setupActivity(ContactUsViaNetMail.class);
        ((EditText) contact.findViewById(R.id.editMsg)).setText("Sannu");
        contact.findViewById(R.id.sendBtn).performClick();
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
        assertEquals("Sannu", ((EditText) contact.findViewById(R.id.editMsg)).getText().toString());
    }

    @Test
    public void creditsBackFinishes() {
        Activity credits = Robolectric.setupActivity(CreditsActivity.class);
        credits.findViewById(R.id.buttonBack).performClick();
        assertTrue(credits.isFinishing());
    }
}
