/*
 * Base for banner-style native ad views. The constructor wraps the view's text view, if there is
 * one, in a TextVisibilityCallback and stores it as the single event listener, so each later
 * setTextVisibility value goes to that callback. initShakeView builds a BannerImageRender over the
 * banner container, passes it the subclass's image style unless that style is 0, and registers it
 * as the ad listener.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talratra.guang.pack.view.banner_render.ImageStyle;

public abstract class AbstractBannerView extends NativeAdView implements TextViewHolder {
    private ResultCallback4 eventListener;

    public AbstractBannerView(Context context, ViewGroup container) {
        super(context, container);
        // A null text view leaves eventListener unset, so setTextVisibility does nothing until
        // setEventListener or setCountdown supplies a listener.
        bindTextView();
    }

    public void bindTextView() {
        TextView textView = getTextView();
        if (textView != null) {
            setEventListener(new TextVisibilityCallback(textView));
        }
    }

    @Override
    public void setTextVisibility(int visibility) {
        if (eventListener != null) {
            eventListener.onResult(visibility);
        }
    }

    public void setEventListener(ResultCallback4 listener) {
        this.eventListener = listener;
    }

    /** The styles' name for {@link #setEventListener}: the countdown that the results of setTextVisibility go to. */
    public void setCountdown(ResultCallback4 countdown) {
        setEventListener(countdown);
    }

    public void startCountdown() {
    }

    @Override
    public void initShakeView() {
        BannerImageRender imageRender = new BannerImageRender(getBannerContainer());
        int imageStyle = getImageStyle();
        if (imageStyle != 0){
            imageRender.setImageStyle(imageStyle);
        }
        setAdListener(imageRender);
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> nativeAd) {
        super.setNativeDate(nativeAd);
    }

    @Override
    public void setAdLogoVisible(boolean visible) {
    }

    // 返回 0 时不设置图片样式
    @ImageStyle
    public int getImageStyle(){
        return 0;
    }
}
