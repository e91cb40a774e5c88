/*
 * Ad view style for a draw-video layout that looks its views up inside the inherited
 * bannerContainer. When asked for the button view, it gives it a rounded two-colour gradient and a
 * text colour. initShakeView installs a BannerImageRender over the ad container as the ad
 * listener; the icon and native views are not provided and come back null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;
import com.talratra.guang.pack.view.banner_render.ImageStyle;

public class DrawVideoAdView extends AdCloseStyle {


    /**
     * Two ARGB colours held as signed ints; replaced only through setGradientColors.
     */
    private int[] gradientColors = new int[]{-703155, -3656204};
    /**
     * Parsed once at construction; zero leaves the layout's own text colour in place.
     */
    private int buttonTextColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));

    public DrawVideoAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_video_draw_style_layout;
    }

    @ImageStyle
    public int getImageStyle() {
        return 2;
    }

    @Override
    public TextView getTitleView() {
        return bannerContainer.findViewById(R.id.ad_title);
    }

    @Override
    public ImageView getLogoView() {
        return bannerContainer.findViewById(R.id.ad_icon);
    }

    @Override
    public TextView getCallToActionView() {
        return bannerContainer.findViewById(R.id.ad_des);
    }

    /**
     * Returns the ad_btn view (while getCallToActionView returns ad_des) and restyles it with a
     * new drawable on every call.
     */
    @Override
    public TextView getDescView() {
        TextView textView = bannerContainer.findViewById(R.id.ad_btn);
        if (gradientColors != null && gradientColors.length > 1) {
            GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.BL_TR, gradientColors);
            // The corner radius passes through FloatRounding.round before use.
            bg.setCornerRadius(FloatRounding.round(22.0F));
            bg.setShape(GradientDrawable.RECTANGLE);
            textView.setBackground(bg);
        }
        if (buttonTextColor != 0) {
            textView.setTextColor(buttonTextColor);
        }
        return textView;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getImageView() {
        return bannerContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public View getNativeView() {
        return null;
    }


    @NonNull
    @Override
    public View getRootView() {
        return bannerContainer.findViewById(R.id.click_view);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.ad_view_container);
    }

    @Override
    public void initShakeView() {
        // The render works on the ad_view_container group and takes image style 2 from
        // getImageStyle.
        BannerImageRender render = new BannerImageRender(getBannerContainer());
        render.setImageStyle(getImageStyle());
        setAdListener(render);
    }

    public void setButtonTextColor(int color) {
        this.buttonTextColor = color;
    }

    /**
     * A single colour is doubled into a solid two-stop gradient; null or empty input keeps the
     * current colours.
     */
    public void setGradientColors(int[] colors) {
        if (colors != null && colors.length > 1) {
            this.gradientColors = colors;
        } else if (colors != null && colors.length == 1) {
            this.gradientColors = new int[]{colors[0], colors[0]};
        }
    }
}
