/*
 * Adapts a KsNativeAd to BaseNativeAd. Most getters read straight from the wrapped adData, and
 * getImageUrls caches the list it builds. Click registration forwards the SDK's click and show
 * callbacks to dispatchClickAsync and dispatchRenderAsync. onBeforeExposure registers clicks
 * itself only when reflection finds that BaseNativeAd does not declare a particular method taking
 * (ViewGroup, List).
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.talratra.guang.adsource.kuaishousource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自渲染广告
 */
public class NativeAdRenderer extends BaseNativeAd<KsNativeAd> {

    public NativeAdRenderer(KsNativeAd ksNativeAd, AdLoaderListener listener) {
        super(ksNativeAd, listener);
    }


    @Override
    public void load() {
        // do nothing
    }

    @Override
    public void onBeforeExposure(@NonNull ViewGroup clickContainer, @NonNull View adContainer) {
        boolean isRemovedMethod = false;
        try {
            // getDeclaredMethod searches only BaseNativeAd itself, not its superclasses; the
            // exception is the only way isRemovedMethod becomes true.
            BaseNativeAd.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class, List.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            isRemovedMethod = true;
        }
        // 基类中查找不到该方法时，直接注册点击视图
        if (isRemovedMethod) {
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // In the fallback, the whole ad container becomes the single clickable view.
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(adContainer);
            onRegisterClickViews(clickContainer, clickViewList);
        }
    }

    @Override
    public View getAdView() {
        // Sound is switched off before the SDK builds the video view, which is created with the
        // application context rather than the container's context.
        KSAdVideoPlayConfigImpl videoPlayConfig = new KSAdVideoPlayConfigImpl();
        videoPlayConfig.setVideoSoundEnable(false); // 视频静音
        return adData.getVideoView(AdSdkManager.getApplication(), videoPlayConfig);
    }

    @Override
    public String getTitle() {
        return adData.getAppName();
    }

    @Override
    public String getDescription() {
        return adData.getAppIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        // The list is built once, on the first call, from the SDK image list and kept in
        // imageUrls. A null image list yields an empty list, and later calls return the same list
        // object.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            List<KsImage> imgList = adData.getImageList();
            if (imgList != null) {
                for (KsImage imgBean : imgList) {
                    imageUrls.add(imgBean.getImageUrl());
                }
            }
        }
        return imageUrls;
    }

    @Override
    public String getPositionId() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getImageUrl() {
        return adData.getAdDescription();
    }

    @Override
    public String getAppName2() {
        String tips = adData.getActionDescription();
        // Falls back to a decoded default when the action description is null or empty.
        return TextUtils.isEmpty(tips) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : tips;
    }

    @Override
    public boolean isVideoAd() {
        return adData.getInteractionType() == 1;
    }

    @Override
    public int getLogoResId() {
        return R.drawable.ygsdk_kuaishou_ad_tag;
    }

    @Override
    public String getButtonText() {
        return adData.getAdSource();
    }

    @Override
    public void onRegisterClickViews(@NonNull ViewGroup clickContainer, @NonNull List<View> clickViewList) {
        if (adData == null || clickViewList == null || clickViewList.size() <= 0) return;
        // With no container given, the first click view is used if it is a ViewGroup, otherwise
        // its parent. If it is neither and has no parent, the container stays null when it is
        // passed to the SDK.
        if (clickContainer == null) {
            View clickView = clickViewList.get(0);
            if (clickView instanceof ViewGroup) {
                clickContainer = (ViewGroup) clickView;
            } else if (clickView.getParent() != null) {
                clickContainer = (ViewGroup) clickView.getParent();
            }
        }

        // Only click and show events are forwarded; the download-dialog callbacks do nothing.
        adData.registerViewForInteraction(clickContainer, clickViewList, new KsNativeAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                dispatchClickAsync();
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                dispatchRenderAsync();
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        });
    }

    /**
     * Exposes the wrapped SDK object to callers that need SDK calls which BaseNativeAd does not
     * cover.
     */
    public KsNativeAd getKsNativeAd() {
        return adData;
    }

    // the views show this as the extra text line (hidden when empty); the icon address is getDescription
    @Override
    public String getIconUrl() {
        return null;
    }
}
