/*
 * Shows the settings screen built from a preference XML resource and keeps the repeat-count entry
 * within whole numbers from 1 to 5 while the user types. Each edit is checked after it lands in
 * the field. A value out of range is replaced with 5, and a notice shows what was typed. The
 * preference summary always shows the current value.
 */
package com.midenex.baturehausa;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.widget.Toast;

public class BootUpPrefs extends PreferenceActivity {

    private static final String TAG = "BootUpPrefs";
    EditTextPreference numtimesRepeat;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTitle("Preferences");

        addPreferencesFromResource(R.xml.aeonbootprefs);
        numtimesRepeat =(EditTextPreference) findPreference(getString(R.string.num_times_rept_caller_key));
        // Only digits may be entered
        numtimesRepeat.getEditText().setKeyListener(DigitsKeyListener.getInstance());
        numtimesRepeat.getEditText().addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                String stemp = s.toString();
                // Empty text is left alone, so the user can delete the old number before typing a
                // new one.
                if (!s.toString().contentEquals("")) {
                    // Out of range: reset to the maximum
                    if (Integer.parseInt(s.toString()) > 5 || Integer.parseInt(s.toString()) < 1) {
                        // Example: typing 7 or 0 clears the field and appends 5. That append fires
                        // this watcher again, which now sees 5 in range and only updates the
                        // summary.
                        s.clear();
                        s.append("5");
                        // stemp was read before the reset, so the notice reports what was actually
                        // typed.
                        Toast.makeText(getBaseContext(), "Maximum is 5 please, you entered " + stemp,
                                Toast.LENGTH_LONG).show();
                    }
                    numtimesRepeat.setSummary("Currently selected "+s.toString()+" - minium is 1 and max is 5");
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

    }
    /**
     * Logs the stop only.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }
}
