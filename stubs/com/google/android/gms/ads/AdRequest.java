// Stand-in for the Google mobile ads SDK's AdRequest, which no registry here serves: only what
// the app calls. Ads are not rebuilt, so a request asks no network for anything.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static final class Builder {
        /**
         * The id is ignored; the SDK records test devices.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
