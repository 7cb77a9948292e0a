/*
 * Lets the user write a message and hand it to an installed email app, keeping any unsent draft
 * across visits. The draft is stored under one key in the shared private preferences. onPause
 * writes the field's text there, and onResume reads it back into the field, so the text survives
 * leaving and returning. Sending starts a chooser, then empties both the stored draft and the
 * field. The close button just finishes the screen.
 */
package com.midenex.baturehausa;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class ContactUsViaNetMail extends Activity  {
    static final String TAG = "Contact Us";
    EditText mailMessage;
    public static String MY_PREFS = "mySharedPrefs";
    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contactsulayout);

        mailMessage = (EditText) findViewById(R.id.editMsg);
        Button sendBtnView = (Button) findViewById (R.id.sendBtn);

        sendBtnView.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                // The second call replaces the first, so the intent goes out as message/rfc822,
                // the MIME type of an email message.
                i.setType("message/rfc822");
                i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"messages@mail.example"});
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Message from VPT.TAB ID:android_id");
                // The body is the field's Editable contents, passed as a CharSequence.
                i.putExtra(android.content.Intent.EXTRA_TEXT, mailMessage.getText());
                try {
                    // The draft is cleared only if starting the chooser throws nothing. On
                    // ActivityNotFoundException the text stays in the field and in storage.
                    startActivity(Intent.createChooser(i, "Send email..."));
                    prefs = getSharedPreferences(MY_PREFS, Context.MODE_PRIVATE );
                    SharedPreferences.Editor mEditor = prefs.edit();
                    mEditor.putString("savedContactMsg", "");
                    mEditor.commit();
                    // Clearing the field also matters. onPause runs once the chooser covers this
                    // screen, and without this it would save the sent text again as a draft.
                    mailMessage.setText(null);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getBaseContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button CloseBtnView = (Button) findViewById (R.id.closeBtn);

        CloseBtnView.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // close this screen
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        prefs = getSharedPreferences(MY_PREFS, Context.MODE_PRIVATE );
        // With no saved draft the default empty string leaves the field blank.
        String msgSaved = prefs.getString("savedContactMsg","");
        mailMessage.setText(msgSaved);
        Log.d(TAG, "onResume");
    }

    @Override
    protected void onPause() {
// Save the unsent message
        super.onPause();
        prefs = getSharedPreferences(MY_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = prefs.edit();
        // Saves whatever the field holds, including an empty string, overwriting any earlier
        // draft.
        mEditor.putString("savedContactMsg", mailMessage.getText().toString());
        // commit writes synchronously, so the draft is stored before this screen can be stopped.
        mEditor.commit();
        Log.d(TAG, "onPause");
    }


    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

}
