// Stand-in for the AppBrain ad SDK, which no registry here serves: only what the app calls. The
// interstitial is a plain placeholder, a toast; no ads are fetched.
package com.appbrain;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public final class AppBrain {
    private static final Ads ADS = new Ads();

    public static void init(Context context) {
    }

    public static Ads getAds() {
        return ADS;
    }

    public static final class Ads {
        public boolean showInterstitial(Activity activity) {
            // A toast here; the AppBrain SDK shows an interstitial ad.
            Toast.makeText(activity.getApplicationContext(), "Ad", Toast.LENGTH_SHORT).show();
            return true;
        }
    }
}
