// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served by the package
// registries available here. It holds only the members the app calls, so the app's code compiles and
// runs on the JVM: every load succeeds, callbacks arrive on the main thread, nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Banner view usable in XML layouts. loadAd "succeeds" at once by showing one small TextView
 * reading "Iklan" (added the first time only).
 */
public class AdView extends FrameLayout {

    private TextView label;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        if (label == null) {
            label = new TextView(getContext());
            label.setText("Iklan");
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            addView(label, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
