package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.talratra.guang.R;

/**
 * Native style 40: the news card of style 36 (title, text, one image, close) in layout yg_sdk_native_ad_style_18.
 */
public class NativeStyle40View extends NewsStyle14View {

    public NativeStyle40View(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_18;
    }
}
