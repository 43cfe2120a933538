// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served by the package
// registries available here. It holds only the members the app calls, so the app's code compiles and
// runs on the JVM: every load succeeds, callbacks arrive on the main thread, nothing is fetched.
package com.google.android.gms.ads.initialization;

/** Status handed to the initialisation listener; the app reads nothing from it. */
public interface InitializationStatus {
}
