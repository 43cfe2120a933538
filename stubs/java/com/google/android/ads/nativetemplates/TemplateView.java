// Stand-in for TemplateView from Google's native-ads templates library, which is not served by the
// package registries available here. It holds only the members the app calls so the app's layouts
// inflate and its code runs on the JVM.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * View usable in XML layouts that shows a native ad the way the banner stand-in shows its ad: one
 * small label reading "Iklan".
 */
public class TemplateView extends AdView {

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        loadAd(null);
    }
}
