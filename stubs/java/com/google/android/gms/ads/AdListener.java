// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served by the package
// registries available here. It holds only the members the app calls, so the app's code compiles and
// runs on the JVM: every load succeeds, callbacks arrive on the main thread, nothing is fetched.
package com.google.android.gms.ads;

/** Listener for ad events; the app overrides only the failure callback. */
public abstract class AdListener {

    public AdListener() {
    }

    /** Called when a load fails (never, here). */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
