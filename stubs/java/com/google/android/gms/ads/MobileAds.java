// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served by the package
// registries available here. It holds only the members the app calls, so the app's code compiles and
// runs on the JVM: every load succeeds, callbacks arrive on the main thread, nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Entry point; initialisation does nothing but report completion. */
public class MobileAds {

    private MobileAds() {
    }

    /** Initialises without a listener; nothing to do. */
    public static void initialize(Context context) {
    }

    /** Calls the listener on the main thread with an (empty) status. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }
}
