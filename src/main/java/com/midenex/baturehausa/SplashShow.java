/*
 * Shows a splash screen and then routes the user. The logo plays a fade animation, and when it
 * ends the image is hidden and the "firstuse" flag in the private preferences picks the next
 * screen: Personalize when the flag is true or absent, otherwise Welcome. Either way the splash
 * finishes itself after starting the next activity. alertWarning builds a first-use dialog whose
 * OK button follows the same Personalize route.
 */
package com.midenex.baturehausa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class SplashShow extends Activity {

	ImageView mainSplashImage = null;
	TextView wordphrasesText = null;
	SharedPreferences prefs = null;
	public static String MY_PREFS = "mySharedPrefs";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come first, because findViewById below looks up views in this
		// layout.
		setContentView(R.layout.maintitlescreen);

		mainSplashImage = (ImageView) findViewById(R.id.mainSpeakLogoSplash);
		Animation enterZoom = AnimationUtils.loadAnimation(this,
				R.anim.fade_in_out_splash);

		enterZoom.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// The logo is hidden before navigating so it does not stay drawn at its last
				// animation frame while the next activity starts.
				mainSplashImage.setVisibility(View.INVISIBLE);

				// first thing when going in is to check if it is the first time
				// this goes

			prefs = getSharedPreferences(MY_PREFS,
								Context.MODE_PRIVATE);
						// check if first time running app
						boolean firstuse = prefs.getBoolean("firstuse", true);

						// if this is the first start

						if (firstuse) {
							// A fresh install has no "firstuse" key, so the default true sends it
							// here. This activity only reads the flag and never writes it.
							Intent intent = new Intent(getBaseContext(),
									Personalize.class);
							startActivity(intent);
							// Finishing the splash removes it from the back stack, so pressing
							// back in the next screen does not return here.
							SplashShow.this.finish();

						} else {
							Intent intent = new Intent(getBaseContext(),
									Welcome.class);
							startActivity(intent);
							SplashShow.this.finish();

						}

			}

		});
		// Any earlier animation on the image is cleared so the new one starts from its first
		// frame.
		mainSplashImage.clearAnimation();

		mainSplashImage.startAnimation(enterZoom);

	}
	
	
	/**
	 * Shows a modal dialog with the first-use title and message. Pressing OK opens Personalize and
	 * finishes the splash, the same as the first-use branch.
	 */
	void alertWarning()
	{
		
		 AlertDialog alertDialog = new AlertDialog.Builder(this).create();
      alertDialog.setTitle(getString (R.string.first_time_use_));
      alertDialog.setMessage(getString(R.string.thanks_for_installing_mama_chef));
      alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok),
      new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
        	 

         		Intent intent = new Intent(getBaseContext(),
     					Personalize.class);
     			startActivity(intent);
     			SplashShow.this.finish();

         }
      });

      alertDialog.show();
		
		
	}

}
