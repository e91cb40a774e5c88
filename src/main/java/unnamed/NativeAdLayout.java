package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.talratra.guang.pack.view.INativeAdView;

/**
 * This is used to assign the views for the native ad view.
 */
public interface NativeAdLayout extends INativeAdView {
    /**
     * 广告素材的挂载view
     */
    <T extends ViewGroup> T getContentContainer();

    /**
     * 广告推广容器
     */
    ViewGroup getBannerContainer();

    /**
     * 应用icon
     */
    ImageView getIconView();

    /**
     * 广告素材中的大图
     */
    ImageView getImageView();

    /**
     * 标题
     */
    TextView getTitleView();

    /**
     * 广告文字性描述
     */
    TextView getDescView();

    /**
     * 广告行为按钮文案
     */
    TextView getCallToActionView();

    /**
     * 广告行为按钮上方标识符
     */
    ImageView getLogoView();

    /**
     * 设置跳过按钮显示隐藏
     *
     * @param visible 是否展示
     */
    void setSkipButtonVisible(boolean visible);

    /**
     * 设置广告logo是否展示
     *
     * @param visible 是否展示
     */
    @Deprecated
    void setAdLogoVisible(boolean visible);

    /**
     * 设置广告素材是否可見
     */
    void setMediaVisible(boolean visible);

    /**
     * 广告原生view
     */
    View getNativeView();

    /**
     * 获取context
     */
    Context getContext();

    /**
     * 布局id
     *
     * @return 广告布局的layoutId
     */
    @LayoutRes int getLayoutId();

    /**
     * 根view
     */
    @NonNull
    View getRootView();

}
