/*
 * Shows the credits layout with a back button that finishes this screen, returning to whatever
 * activity started it.
 */
package com.midenex.baturehausa;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class CreditsActivity  extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.creditlayout);

        Button myBtn = (Button)findViewById(R.id.buttonBack);
        myBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Nothing is saved here, so finishing simply pops the screen.
                finish();
            }
        });
    }
}
