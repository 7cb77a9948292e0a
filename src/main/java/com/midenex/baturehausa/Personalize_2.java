/*
 * Setup page that requires a spinner selection. Once an item is selected, it stores the first-use
 * flag as true in the shared private preferences and opens the final setup page.
 */
package com.midenex.baturehausa;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

public class Personalize_2  extends Activity {
    public static String MY_PREFS = "mySharedPrefs";
    SharedPreferences prefs=null;
    Spinner religionSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalize_page_2);

        // Uses the same preference file as the boot receiver, the launcher and the other setup
        // pages, so the flag written here is the one they read.
        prefs = getSharedPreferences(MY_PREFS, MODE_PRIVATE);

        religionSpinner = (Spinner) findViewById(R.id.religionSpinner);

        Button nextBtn = (Button)findViewById(R.id.page2_nextBtn);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // getSelectedItemId returns a negative invalid-row value when nothing is selected,
                // which triggers the notice.
                long opID = religionSpinner.getSelectedItemId();
                if (opID < 0) {
                    Toast.makeText(getApplicationContext(), "Sorry, you need to select an option to proceed.", Toast.LENGTH_LONG).show();
                } else {
                    SharedPreferences.Editor mEditor = prefs.edit();
                    // Storing true keeps the boot receiver and the launcher treating setup as
                    // pending until the final page stores false.
                    mEditor.putBoolean("firstuse", true);
                    mEditor.commit();
                    Toast.makeText(getApplicationContext(), "Religious apps setup complete", Toast.LENGTH_LONG).show();
                    // Opens the last page, Personalize_3, and closes this one.
                    Intent selectTutsIntent = new Intent(getBaseContext(), Personalize_3.class);
                    startActivity(selectTutsIntent);
                    finish();

                }
            }
        });
    }
}
