// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads.sdk.api), which is not served.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

/** The banner view. The app's Baidu banner loader reports failure without loading one. */
public class AdView extends RelativeLayout {

    public AdView(Context context) {
        super(context);
    }
}
