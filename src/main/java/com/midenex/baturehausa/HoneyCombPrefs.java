/*
 * Builds the settings screen from the same preference resource as the boot preferences screen and
 * guards the repeat-count field the same way. Only digits can be typed. A value outside 1 to 5
 * becomes 5 with a notice, and the summary shows the current value.
 */
package com.midenex.baturehausa;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.Toast;

public class HoneyCombPrefs extends PreferenceActivity {

    EditTextPreference numtimesRepeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTitle("Preferences");

        addPreferencesFromResource(R.xml.aeonbootprefs);
        numtimesRepeat =(EditTextPreference) findPreference(getString(R.string.num_times_rept_caller_key));
        // Only digits may be entered
        numtimesRepeat.getEditText().setKeyListener(DigitsKeyListener.getInstance());
        numtimesRepeat.getEditText().addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                String stemp = s.toString();
                // Empty text is skipped so the user can clear the field before typing a new
                // number.
                if (!s.toString().contentEquals("")) {
                    // Logic is called every time text is entered into field.
                    // Out of range: reset to the maximum
                    if (Integer.parseInt(s.toString()) > 5 || Integer.parseInt(s.toString()) < 1) {
                        // Example: entering 9 clears the text and appends 5. That append re-enters
                        // this watcher, which sees 5 in range and just sets the summary.
                        s.clear();
                        s.append("5");
                        // stemp holds the text from before the reset, so the notice shows the
                        // rejected entry.
                        Toast.makeText(getBaseContext(), "Maximum is 5 please, you entered " + stemp,
                                Toast.LENGTH_LONG).show();
                    }
                    // Reached for every non-empty value, in range or reset, so the summary always
                    // matches the field.
                    numtimesRepeat.setSummary("Currently selected " + s.toString() + " - minium is 1 and max is 5");
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }
}
