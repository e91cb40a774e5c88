package com.talratra.guang.pack.view.style;

import android.content.Context;
import android.view.ViewGroup;

import com.talratra.guang.R;

import unnamed.NativeStyle1View;

/**
 * Native style 57: the title / icon / button card of style 1 in layout yg_sdk_native_ad_style_29.
 */
public class NativeAdStyle29 extends NativeStyle1View {

    public NativeAdStyle29(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        // Only this layout differs. Everything else comes from NativeStyle1View.
        return R.layout.yg_sdk_native_ad_style_29;
    }
}
