package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.talratra.guang.R;

/**
 * Interaction style 8: the popup of style 6 (image, icon, title, text, button, countdown, close) in layout yg_sdk_interction_style_4.
 */
public class InteractionStyle4View extends InteractionAdStyle2View {

    public InteractionStyle4View(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * Only the layout is overridden; everything else comes from InteractionAdStyle2View.
     */
    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_4;
    }
}
