// Stand-in for the Google mobile ads SDK's AdSize, which no registry here serves: only what the
// app calls. The size is in dp.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Fixed 320x50; the SDK's fits the screen width.
     */
    public static final AdSize SMART_BANNER = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
