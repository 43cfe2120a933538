// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served by the package
// registries available here. It holds only the members the app calls, so the app's code compiles and
// runs on the JVM: every load succeeds, callbacks arrive on the main thread, nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/** Loads native ads: each requested ad is delivered to the native-ad listener on the main thread. */
public class AdLoader {

    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;

    private AdLoader(NativeAd.OnNativeAdLoadedListener nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
    }

    /** Delivers one ad. */
    public void loadAd(AdRequest adRequest) {
        loadAds(adRequest, 1);
    }

    /** Delivers count ads, one callback each. */
    public void loadAds(AdRequest adRequest, int count) {
        final NativeAd.OnNativeAdLoadedListener listener = nativeAdListener;
        if (listener == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (int i = 0; i < count; i++) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNativeAdLoaded(new NativeAd());
                }
            });
        }
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        /** Kept for the caller's sake; loads never fail, so it is not called. */
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeAdListener);
        }
    }
}
