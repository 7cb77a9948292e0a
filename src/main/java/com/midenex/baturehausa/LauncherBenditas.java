/*
 * Opening screen that either skips straight to the welcome screen or plays a logo fade and then
 * moves on to the splash screen. The choice rests on the first-use flag in the app's private
 * preferences. Once the final setup page has stored it as false, the welcome screen opens and this
 * one finishes.
 */
package com.midenex.baturehausa;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class LauncherBenditas extends Activity {
    ImageView benditaspowered;
    public static String MY_PREFS = "mySharedPrefs";
    SharedPreferences prefs=null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        benditaspowered = (ImageView) findViewById(R.id.benditasLogo);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_out);

        setTitle(" ");

        prefs = getSharedPreferences(MY_PREFS, MODE_PRIVATE );
        // A missing flag counts as first use, so a fresh install plays the logo animation.
        boolean firsttime = prefs.getBoolean("firstuse", true);
        if(!firsttime) {
            Intent i = new Intent(getBaseContext(), Welcome.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            // finish only marks the activity to close. The rest of onCreate below still runs.
            finish();
        }

        benditaspowered.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation anim) {
                // When the fade ends, the logo is hidden and the splash screen opens. This screen
                // then finishes, so back does not return to it.
                benditaspowered.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(getBaseContext(), SplashShow.class);
                startActivity(intent);
                finish();
            }
            @Override
            public void onAnimationRepeat(Animation anim) {
                // do nothing
            }
            @Override
            public void onAnimationStart(Animation anim) {
                // do nothing
            }
        });
    }
}
