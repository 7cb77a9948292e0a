/*
 * Applies bundled asset typefaces to a screen's labels, a thin face for the header and a light
 * face for the instruction text.
 */
package com.midenex.baturehausa;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class AppFont {
    public void setHdrFont(TextView Hdr_tv, TextView instr_tv, Context c) {
        // A null view is skipped, so callers can style only one of the two labels.
        if (Hdr_tv != null) {
            Typeface myFont = Typeface.createFromAsset(c.getAssets(), "fonts/roboto-thin.ttf");
            Hdr_tv.setTypeface(myFont);
        }

        if (instr_tv != null) {
            Typeface myFont = Typeface.createFromAsset(c.getAssets(), "fonts/roboto-light.ttf");
            instr_tv.setTypeface(myFont);
        }
    }
}
