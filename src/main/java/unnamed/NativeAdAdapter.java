/*
 * Wraps a Baidu NativeResponse as a BaseNativeAd for self-rendered layouts, mapping its title,
 * icon, images, description and brand onto the shared getters. Interaction is wired in
 * onRegisterClickViews, which registers views with the SDK. It turns SDK exposure into
 * recordImpression plus dispatchRenderAsync, and SDK clicks into dispatchClickAsync.
 * onBeforeExposure registers the single click view itself when a reflective lookup on BaseNativeAd
 * finds no matching method. load and getAdView do nothing, since the response arrives through the
 * constructor.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.talratra.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度自渲染
 *
 */
public class NativeAdAdapter extends BaseNativeAd<NativeResponse> {

    public NativeAdAdapter(NativeResponse adData, AdLoaderListener adListener) {
        super(adData, adListener);
    }

    @Override
    public String getPositionId() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void load() {

    }

    @Override
    public void onBeforeExposure(@NonNull ViewGroup renderContainer, @NonNull View clickView) {
        // Registers the click view directly when the base class lacks the looked-up method
        boolean flag = false;
        String methodName = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            // getDeclaredMethod searches only methods declared on BaseNativeAd itself with a
            // (ViewGroup, List) signature, not inherited ones; a miss throws and leaves flag
            // false.
            BaseNativeAd.class.getDeclaredMethod(methodName, ViewGroup.class, List.class);
            flag = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // When the lookup failed, the click view is wrapped in a one-element list and registered
        // here, so the view is still wired to the SDK.
        if (!flag) {
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            onRegisterClickViews(renderContainer, clickViews);
        }
    }

    @Override
    public String getSource() {
        return adData.getBaiduLogoUrl();
    }

    @Override
    public List<String> getImageUrls() {
        // Built once and cached in imageUrls; later calls return the same list.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            // The single image URL is preferred; the multi-picture list is used only when that URL
            // is empty, and if neither exists the cached list stays empty.
            if (!TextUtils.isEmpty(adData.getImageUrl())) {
                imageUrls.add(adData.getImageUrl());
            } else if (adData.getMultiPicUrls() != null && adData.getMultiPicUrls().size() > 0) {
                imageUrls.addAll(adData.getMultiPicUrls());
            }
        }
        return imageUrls;
    }

    @Override
    public String getAppName2() {
        // For example, action type 2 makes isVideoAd true and selects the download label; any
        // other type selects the detail label.
        int appNameId = isVideoAd() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        return AdSdkManager.getApplication().getResources().getString(appNameId);
    }

    @Override
    public String getButtonText() {
        return adData.getBrandName();
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public void onRegisterClickViews(@NonNull ViewGroup renderContainer, @NonNull List<View> clickViews) {
        if (adData == null || clickViews == null || clickViews.size() <= 0) {
            return;
        }
        // With no container, one is derived from the first click view: the view itself if it is a
        // ViewGroup, else its parent cast to ViewGroup, else null.
        if (renderContainer == null) {
            View clickView = clickViews.get(0);
            if (clickView instanceof ViewGroup) {
                renderContainer = (ViewGroup) clickView;
            } else if (clickView.getParent() != null) {
                renderContainer = (ViewGroup) clickView.getParent();
            } else {
                renderContainer = null;
            }
        }
        // Captured as final so the exposure callback can hand the resolved container to
        // recordImpression.
        final View itemView = renderContainer;
        // The same list is passed for both view-list arguments, so every click view is registered
        // in both roles.
        adData.registerViewForInteraction(renderContainer, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The impression is recorded on the container before the framework is notified
                // asynchronously.
                adData.recordImpression(itemView);
                dispatchRenderAsync();
            }

            @Override
            public void onADStatusChanged() {

            }

            @Override
            public void onAdClick() {
                AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                dispatchClickAsync();
            }

            @Override
            public void onAdUnionClick() {

            }

            @Override
            public void onADExposureFailed(int errCode) {

            }
        });
    }

    @Override
    public String getTitle() {
        return adData.getTitle();
    }

    @Override
    public boolean isVideoAd() {
        // Only action type 2 counts as video; every other value is treated as non-video.
        return adData.getAdActionType() == 2;
    }

    @Override
    public String getIconUrl() {
        return adData.getIconUrl();
    }

    @Override
    public String getImageUrl() {
        return adData.getDesc();
    }

    @Override
    public int getLogoResId() {
        return R.mipmap.ygsdk_baidu_ad_logo;
    }

    @Override
    public String getDescription() {
        return adData.getDesc();
    }
}
