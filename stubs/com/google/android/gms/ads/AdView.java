// Stand-in for the Google mobile ads SDK's AdView, which no registry here serves: only what the
// app calls. A real View that shows a plain grey box of the banner's size; it loads no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A plain View here; the SDK's AdView is a ViewGroup holding the ad.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    /** No ads are fetched, so the unit id is not needed. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.widthDp * density));
        setMinimumHeight((int) (adSize.heightDp * density));
    }

    /** Nothing is fetched: the placeholder stays as it is. */
    public void loadAd(AdRequest request) {
    }
}
