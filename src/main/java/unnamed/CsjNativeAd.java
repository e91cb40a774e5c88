/*
 * Adapts a ready-loaded TTNativeAd from the bytedance openadsdk to the BaseNativeAd contract used
 * by the rest of the ad code. Getters read straight from the wrapped adData, though several return
 * a different ad field than their name suggests. Clicks are wired in onRegisterClickViews, which
 * registers views with the SDK and forwards SDK click and show callbacks to dispatchClickAsync and
 * dispatchRenderAsync. onBeforeExposure calls that registration only when the base class lacks a
 * certain declared method.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adsource.csjsource.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 穿山甲信息流广告
 */
public class CsjNativeAd extends BaseNativeAd<TTNativeAd> {

    /**
     * Loader that produced this ad, kept public for callers; this class only stores it.
     */
    public AdLoader adLoader;

    /**
     * The SDK ad is passed up to the base class, which exposes it here as adData.
     */
    public CsjNativeAd(TTNativeAd ttNativeAd, AdLoaderListener listener, AdLoader adLoader) {
        super(ttNativeAd, listener);
        this.adLoader = adLoader;
    }

    @Override
    public void onBeforeExposure(@NonNull ViewGroup container, @NonNull View clickView) {
        boolean selfRender = false;
        String methodName = StringDecoder.decode(new byte[]{},
                new byte[]{});
        try {
            BaseNativeAd.class.getDeclaredMethod(methodName, ViewGroup.class, List.class);
            selfRender = true;
        } catch (NoSuchMethodException e) {
            // A missing method is the expected case on the fallback path, so it is only printed.
            e.printStackTrace();
        }
        // 基类未声明该方法时，自行注册点击视图
        if (!selfRender) {
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Wraps the one click view in a list to match the registration signature.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            onRegisterClickViews(container, clickViews);
        }
    }

    @Override
    public View getAdView() {
        return adData.getAdView();
    }

    @Override
    public String getTitle() {
        return adData.getTitle();
    }

    @Override
    public String getDescription() {
        // Returns the icon image URL when the ad has an icon, otherwise null.
        TTImage ttImage = adData.getIcon();
        if (ttImage != null) {
            return ttImage.getImageUrl();
        }
        return null;
    }

    @Override
    public String getImageUrl() {
        // Returns the SDK ad's description text.
        return adData.getDescription();
    }

    @Override
    public List<String> getImageUrls() {
        // Built once and cached in imageUrls, so later SDK image changes are not reflected. A null
        // image list yields an empty, non-null list.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            List<TTImage> imageList = adData.getImageList();
            if (imageList != null) {
                for (TTImage image : imageList) {
                    imageUrls.add(image.getImageUrl());
                }
            }
        }
        return imageUrls;
    }

    @Override
    public String getIconUrl() {
        // Reads a JSONObject from the media extra map under a decoded key, then an optional string
        // from it. A missing key gives a null object, and the resulting NullPointerException, like
        // a wrong value type, is swallowed, so callers get "" rather than null.
        Map<String, Object> mediaExtra = adData.getMediaExtraInfo();
        if (mediaExtra != null) {
            try {
                JSONObject extraJson = (JSONObject) mediaExtra.get(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                return extraJson.optString(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            } catch (Exception e) {
            }
        }
        return "";
    }

    @Override
    public int getLogoResId() {
        return R.drawable.ygsdk_csj_ad_tag;
    }

    @Override
    public String getPositionId() {
        // A decoded constant rather than an id read from the ad data.
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public void load() {
        // the ad data comes loaded
    }

    @Override
    public void destroy() {
        try {
            // Failures from the SDK during destroy are ignored so teardown never throws.
            adData.destroy();
        } catch (Exception e) {
        }
    }

    @Override
    public String getAppName2() {
        String buttonText = adData.getButtonText();
        // Falls back to a decoded default label when the SDK gives no button text.
        return TextUtils.isEmpty(buttonText) ? StringDecoder.decode(new byte[]{},
                new byte[]{}) : buttonText;
    }

    @Override
    public String getButtonText() {
        // Returns the SDK ad's source field.
        return adData.getSource();
    }

    @Override
    public boolean isVideoAd() {
        return adData.getInteractionType() == 4;
    }

    @Override
    public void onRegisterClickViews(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        // Does nothing when there is no ad or no click view, so a later call with views is still
        // needed.
        if (adData != null && clickViews != null && clickViews.size() > 0) {
            // With no container, the first click view is used if it is itself a ViewGroup, else
            // its parent. The parent cast assumes that parent is a ViewGroup, and with neither the
            // SDK receives a null container.
            if (container == null) {
                View firstClickView = clickViews.get(0);
                if (firstClickView instanceof ViewGroup) {
                    container = (ViewGroup) firstClickView;
                } else if (firstClickView.getParent() != null) {
                    container = (ViewGroup) firstClickView.getParent();
                } else {
                    container = null;
                }
            }
            // Separate copies are passed so the SDK's click list and creative list do not share
            // the caller's list.
            List<View> clickViews1 = new ArrayList<>(clickViews);
            List<View> creativeViews = new ArrayList<>(clickViews);
            // A fresh download listener is attached on every registration.
            adData.setDownloadListener(new AdDownloadListener());
            adData.registerViewForInteraction(container, clickViews1, creativeViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    // Normal and creative clicks are reported the same way.
                    dispatchClickAsync();
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    dispatchClickAsync();
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    // The SDK show callback is what counts as the rendered impression here.
                    dispatchRenderAsync();
                }
            });
        }
    }
}
