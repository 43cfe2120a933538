// Stand-in for TemplateView from Google's native-ads templates library, which is not served by the
// package registries available here. It holds only the members the app calls so the app's layouts
// inflate and its code runs on the JVM.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * View usable in XML layouts that shows a native ad. setNativeAd shows one small TextView reading
 * "Iklan" (added the first time only).
 */
public class TemplateView extends FrameLayout {

    private TextView label;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        if (label == null) {
            label = new TextView(getContext());
            label.setText("Iklan");
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            addView(label, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
