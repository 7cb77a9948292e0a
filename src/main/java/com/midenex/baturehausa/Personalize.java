/*
 * First setup page. It collects the user's name and how that name should be spoken, speaks text
 * through the platform text-to-speech engine, and shows a banner ad. All speech goes through
 * sayStuff, which builds a fresh TextToSpeech on each call, speaks from its init callback, and
 * records the default engine name in the shared private preferences. The next button confirms the
 * entry with a dialog that also speaks the pronunciation. Accepting saves both strings and opens
 * the final setup page. onDestroy stops and shuts down the last engine.
 */
package com.midenex.baturehausa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class Personalize extends Activity {
    Button pronounce;
    /**
     * Holds only the most recent engine. sayStuff shuts the previous one down before replacing it,
     * and onDestroy releases the last.
     */
    private TextToSpeech tts;
    final String adViewID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String TAG = "Personalize";
    public static String MY_PREFS = "mySharedPrefs";
    SharedPreferences prefs=null;
    TextView owner_name;
    TextView pronuceTxt;
    AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalize_page_1);

        // Create the adView
        adView = new AdView(this);
        adView.setAdUnitId(adViewID);
        // SMART_BANNER lets the ad library size the banner to the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        prefs = getSharedPreferences(MY_PREFS, MODE_PRIVATE);
        owner_name = (TextView)findViewById(R.id.nameFullTxt);
        pronuceTxt = (TextView)findViewById(R.id.pronunceName);

        TextView hdrText = (TextView) findViewById(R.id.hdrText_page1);
        TextView txtInstr = (TextView)findViewById(R.id.instrTv);
        TextView pronounceInstr = (TextView)findViewById(R.id.pronounceLbl);

        AppFont myFont = new AppFont();
        myFont.setHdrFont(hdrText,txtInstr, this);
        // The header gets the thin face and both instruction labels get the light face. The null
        // header here styles only the pronunciation label.
        myFont.setHdrFont(null,pronounceInstr, this);

        pronounce = (Button)findViewById(R.id.inYorubaBtn);
        pronounce.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The stored engine name is only logged here. indexOf gives -1 when "pico" is
                // absent, and the name is an empty string until sayStuff has saved one.
                String engine = prefs.getString("engine", "");
                Log.i(TAG, "Current engine " + engine);
                Log.i(TAG, "Current engine Index of pico " + engine.indexOf("pico"));
                String stuff_to_say = "";
                // An empty pronunciation field speaks nothing.
                if(pronuceTxt.getText().length() > 0) {
                    stuff_to_say = pronuceTxt.getText().toString();
                    sayStuff(stuff_to_say);
                }
            }
        });

        Button nextBtn = (Button)findViewById(R.id.page1_nextBtn);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The notice shows only when both fields are empty. Text in either field is enough
                // to reach the confirmation dialog.
                if (owner_name.getText().length() < 1 && pronuceTxt.getText().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Sorry, you need to enter your name (and its pronunciation) to proceed. Thank you!", Toast.LENGTH_LONG).show();
                } else {
                    // Take a quick preview of the values
                    Context context = Personalize.this;
                    String title="Is " + owner_name.getText().toString().trim() +" okay?";
                    // The spoken question uses the pronunciation text, and the shown message uses
                    // the written name, so the user both hears and reads the result.
                    String messageSay = "Please are you sure you want to be called " + pronuceTxt.getText().toString().trim() + "?";
                    String messageText = "Please are you sure you want to be called " + owner_name.getText().toString().trim() + "?";
                    sayStuff(messageSay);
                    String button1String = "Yes";
                    String button2String = "Try Again";
                    AlertDialog.Builder ad = new AlertDialog.Builder(context);
                    ad.setTitle(title);
                    ad.setMessage(messageText); // shows to user the right name
                    ad.setPositiveButton(button1String, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {
                            // Both values are trimmed before saving. commit finishes writing
                            // before the final page reads owner_name for its greeting.
                            SharedPreferences.Editor mEditor = prefs.edit();
                            mEditor.putString("owner_name",owner_name.getText().toString().trim());
                            mEditor.putString("owner_name_pronounce",pronuceTxt.getText().toString().trim());
                            mEditor.commit();
                            Toast.makeText(getApplicationContext(), "Welcome, " + owner_name.getText().toString().trim(), Toast.LENGTH_LONG).show();
                            // Skips straight to the final page. Finishing removes this page from
                            // the back stack.
                            Intent selectTutsIntent = new Intent(getBaseContext(), Personalize_3.class);
                            startActivity(selectTutsIntent);
                            finish();
                        }
                    });
                    ad.setNegativeButton(button2String, new DialogInterface.OnClickListener() {
                        // Try Again only dismisses the dialog, leaving both fields as typed for
                        // editing.
                        public void onClick(DialogInterface dialog, int arg1) {
                        }
                    });
                    ad.show();
                }
            }
        });

        // Get the ad layout (from view XML file) single ready layout and add the adView to it
        RelativeLayout layAll = (RelativeLayout)findViewById(R.id.RelativeLayout1);
        // The banner is appended to the page's root RelativeLayout. No position rules are set in
        // this code.
        layAll.addView(adView);

        // Initiate a generic request to load it with this new ad
        AdRequest request = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        // The emulator is registered as a test device, so ads requested there come back as test
        // ads.
        adView.loadAd(request);
        // Spoken welcome
        sayStuff("Welcome, I am new to HowSir, doa'meen? Nee Batoo Ree yar nay. please give me a little help. Enter the details below.");
    }

    /**
     * Stops any speech in progress and frees the engine before teardown. tts is null only if
     * sayStuff never ran.
     */
    public void onDestroy(){
        if(tts != null){
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Replaces the engine with a new one on every call, shutting the previous one down, and speaks
     * only after it reports success, so speech starts asynchronously.
     */
    public void sayStuff(String stuff_to_say) {
        // Shutting the old engine down first also cuts off any speech it was still producing.
        if(tts != null){
            tts.shutdown();
        }
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {

                if (status == TextToSpeech.SUCCESS) {
                    // Only the default engine's name is checked. Any engine without "pico" in its
                    // name still speaks after the warning.
                    if(!tts.getDefaultEngine().contains("pico")) {
                        Toast.makeText(getApplicationContext(),"The engine I need to use is not available in your system. I will use the default but pronunciations may not come out well. Enable PICO for better results through Settings > Language & Input > Text to Speech output.",Toast.LENGTH_LONG).show();
                    }
                    Log.i(TAG, "Default Engine is: " + tts.getDefaultEngine());
                    // Remember the default TTS engine
                    SharedPreferences.Editor mEditor = prefs.edit();
                    // This stored name is what the pronounce button later logs.
                    mEditor.putString("engine", tts.getDefaultEngine());
                    mEditor.commit();
                    // Example: if UK English data is missing, setLanguage returns
                    // LANG_MISSING_DATA and the text is not spoken, only logged. Any other result
                    // goes on to speak.
                    int result = tts.setLanguage(Locale.UK);

                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e(TAG, "This Language is not supported");
                    } else {
                        speakOut(stuff_to_say);
                    }

                } else {
                    Log.e(TAG, "Initilization Failed!");
                }

            }
        });
    }

    private void speakOut(String texttospeak) {
       // QUEUE_FLUSH drops anything still queued on this engine and speaks the new text at once.
       // The null passes no extra parameters.
       tts.speak(texttospeak, TextToSpeech.QUEUE_FLUSH, null);

    }
}
