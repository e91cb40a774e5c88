/*
 * Wraps a Baidu NativeResponse as a BaseNativeAd. It exposes the response's text, images, logo and
 * optional video view through the base getters, and forwards the SDK's click and exposure
 * callbacks to the base dispatch methods. The response is supplied to the constructor, and load
 * does nothing. Before exposure, onBeforeExposure registers the clicked view itself unless
 * BaseNativeAd declares the registration method it looks up by reflection. The video view is built
 * lazily, needs the context passed at construction, and is reused afterwards.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.talratra.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度信息流广告
 */

public class BaiduNativeAd extends BaseNativeAd<NativeResponse> {

    /**
     * Used only to build the video view; when it is null, getAdView returns null.
     */
    private Context context;
    /**
     * Video view cached by getAdView: it is created and rendered on the first call that has a
     * video and a context, then returned unchanged on later calls.
     */
    public XNativeView nativeView;

    public BaiduNativeAd(Context context, NativeResponse nativeAd, AdLoaderListener adListener) {
        super(nativeAd, adListener);
        setContext(context);
    }

    @Override
    public void onRegisterClickViews(@NonNull ViewGroup clickContainer, @NonNull List<View> clickViews) {
        // With no response or no click views there is nothing to bind, so registration is skipped
        // without any callback.
        if (adData == null || clickViews == null || clickViews.size() <= 0) {
            return;
        }
        View contains = clickContainer;
        // Although the parameter is annotated non-null, a null container is handled: the first
        // click view is used if it is a ViewGroup, otherwise its parent, otherwise null is passed
        // to the SDK.
        if (clickContainer == null) {
            View t = clickViews.get(0);
            if (t instanceof ViewGroup) {
                contains = t;
            } else {
                if (t.getParent() != null) {
                    contains = (ViewGroup) t.getParent();
                } else {
                    contains = null;
                }
            }
        }
        // A final copy is needed because the anonymous listener captures it to record the
        // impression.
        View finalContains = contains;
        adData.registerViewForInteraction(contains, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
            @Override
            public void onAdClick() {
                AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                dispatchClickAsync();
            }

            @Override
            public void onAdUnionClick() {
                AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADExposed() {
                AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The impression is recorded against the same container that was registered, and
                // only after that is the render event dispatched.
                adData.recordImpression(finalContains);
                dispatchRenderAsync();

            }

            /**
             * 广告展示失败的回调
             */
            @Override
            public void onADExposureFailed(int i) {

            }

            @Override
            public void onADStatusChanged() {
                AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }

    @Override
    public void load() {

    }

    @Override
    public String getTitle() {
        return adData.getTitle();
    }

    /**
     * These getters fill base slots with other response fields: the description slot gets the icon
     * URL, the button text gets the brand name, and the image URL gets the description text.
     */
    @Override
    public String getDescription() {
        return adData.getIconUrl();
    }

    @Override
    public String getButtonText() {
        return adData.getBrandName();
    }

    @Override
    public String getImageUrl() {
        return adData.getDesc();
    }

    @Override
    public List<String> getImageUrls() {
        // The list is built once and cached, even when empty. The single image URL wins over the
        // multi-picture list, so a response with both yields one entry and a response with neither
        // yields an empty list.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            if (!TextUtils.isEmpty(adData.getImageUrl())) {
                imageUrls.add(adData.getImageUrl());
            } else if (adData.getMultiPicUrls() != null && adData.getMultiPicUrls().size() > 0) {
                imageUrls.addAll(adData.getMultiPicUrls());
            }
        }
        return imageUrls;
    }

    @Override
    public int getLogoResId() {
        return R.mipmap.ygsdk_baidu_ad_logo;
    }

    @Override
    public String getAppName2() {
        // Chooses the download or detail label from isVideoAd, reading it through the
        // application's resources rather than the stored context.
        int str = isVideoAd() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        return AdSdkManager.getApplication().getResources().getString(str);
    }

    @Override
    public String getStatus() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSource() {
        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + adData.getBaiduLogoUrl());
        return adData.getBaiduLogoUrl();
    }

    @Override
    public boolean isVideoAd() {
        // Video status comes from the action type alone, and getAppName2 picks its label from this
        // result.
        return adData.getAdActionType() == 2;
    }

    @Override
    public View getAdView() {
        // Only a response with a non-empty video URL and a positive duration gets a video view;
        // any other response gets null.
        if (TextUtils.isEmpty(adData.getVideoUrl()) || adData.getDuration() <= 0) {
            AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        if (context == null) {
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        // Building the view only once keeps render from running again on later calls; the progress
        // bar is 1 dp, gray on a black background.
        if (nativeView == null) {
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(Color.GRAY);
            nativeView.setProgressBackgroundColor(Color.BLACK);
            nativeView.setProgressHeightInDp(1);
            nativeView.setNativeItem(adData);
            nativeView.render();
        }
        return nativeView;
    }

    @Override
    public void onBeforeExposure(@NonNull ViewGroup container, @NonNull View clickView) {
        String registerMethodName = StringDecoder.decode(new byte[]{}, new byte[]{});
        boolean containRegisterMethod = false;
        try {
            // Checks by reflection whether BaseNativeAd declares a method of the decoded name
            // taking a ViewGroup and a List; if it is missing, NoSuchMethodException is printed
            // and the flag stays false.
            BaseNativeAd.class.getDeclaredMethod(registerMethodName, ViewGroup.class, List.class);
            containRegisterMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // 基类不含注册方法时，自己注册点击view
        if (!containRegisterMethod) {
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Only the single clicked view passed in is registered, inside the given container.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            onRegisterClickViews(container, clickViews);
        }
    }

    /**
     * Called by the constructor; a later call changes the context used for a video view that has
     * not been built yet.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    // the views show this as the extra text line (hidden when empty); the icon address is getDescription
    @Override
    public String getIconUrl() {
        return null;
    }
}
