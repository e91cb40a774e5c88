package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.talratra.guang.R;

/**
 * Native style 39: the title / icon / button card of style 1 in layout yg_sdk_native_ad_style_17.
 */
public class NativeStyle39View extends NativeStyle1View {

    public NativeStyle39View(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_17;
    }
}
