package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.talratra.guang.R;

/**
 * Native style 47: the single-image card of style 43 (image, title, button) in layout yg_sdk_native_ad_style_25.
 */
public class NativeStyle47View extends SingleImageNewsAdView {

    public NativeStyle47View(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_25;
    }
}
