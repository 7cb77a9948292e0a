/*
 * Final setup page. It greets the user by the name saved on the first page and, when finish is
 * pressed, marks setup as done and opens the welcome screen.
 */
package com.midenex.baturehausa;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Personalize_3  extends Activity {
    public static String MY_PREFS = "mySharedPrefs";
    SharedPreferences prefs=null;
    TextView txtHdr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        prefs = getSharedPreferences(MY_PREFS, MODE_PRIVATE);

        //currently Personalizing
        setContentView(R.layout.personalize_page_3);
        txtHdr = (TextView)findViewById(R.id.textViewhdr);
        TextView txtInstr = (TextView)findViewById(R.id.instrTv);

        AppFont myFont = new AppFont();
        myFont.setHdrFont(txtHdr,txtInstr, this);

        // Empty when no name was saved, which gives the header "We are done !".
        String owner_name = prefs.getString("owner_name", "");
        txtHdr.setText("We are done " + owner_name + "!");


        Button finishtBtn = (Button)findViewById(R.id.page3_finishBtn);
        finishtBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Personalizing is done
                // Now record that fact so we don't keep coming back here
                SharedPreferences.Editor mEditor = prefs.edit();
                // With firstuse false, the boot receiver and the launcher both open the welcome
                // screen directly.
                mEditor.putBoolean("firstuse", false);
                mEditor.commit();
                Intent i = new Intent(getBaseContext(), Welcome.class);
                startActivity(i);
                // Finishing drops this page, so back from the welcome screen does not return to
                // setup.
                finish();
            }
        });


    }
}
