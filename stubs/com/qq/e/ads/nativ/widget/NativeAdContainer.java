// Stand-in for the GDT (Tencent YLH) ad SDK, which is not served.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** The view a self-render native ad is bound to (NativeUnifiedADData.bindAdToView). */
public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context) {
        super(context);
    }
}
