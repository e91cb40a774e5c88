// Stand-in for the GDT (Tencent YLH) ad SDK, which is not served.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/** Where a native ad's video would play; the stand-in's plain ads show their image colour in it. */
public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
