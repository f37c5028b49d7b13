// Stand-in for Google Mobile Ads (not served here): the ad events a listener may override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    /** Also reports the failure in the older form, as the SDK does. */
    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(ERROR_CODE_NO_FILL);
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** The stand-in's only answer to a load: no fill, told later on the main thread. */
    static void failLater(final AdListener listener) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError());
                }
            }
        });
    }
}
