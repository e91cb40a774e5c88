/*
 * Wraps one already loaded NativeUnifiedADData so the shared BaseNativeAd views can show and track
 * it. The text getters map the SDK's fields onto the base class's slots. getImageUrls builds the
 * image list once, and video ads (pattern type 2) get a lazily created MediaView from getAdView.
 * onBeforeExposure uses reflection to check whether BaseNativeAd declares a click-registration
 * method; if it does not, the item registers the preview view itself. onRegisterClickViews binds
 * the ad to a NativeAdContainer, forwards clicks and exposures to the base dispatchers and reports
 * errors with the stored ids. It binds the MediaView only if getAdView has already created one.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class NativeAdItem extends BaseNativeAd<NativeUnifiedADData> {

    /**
     * Side length in pixels of the proxy click view, converted from 15dp once when the class
     * loads.
     */
    private static final int ICON_SIZE = DisplayUtils.dpToPx(15.0F);

    /**
     * These ids are used only in the error report built in onADError.
     */
    private final String appId;
    private final String posId;
    private final String adId;

    /**
     * Created by the first getAdView call on a video ad and bound in onRegisterClickViews.
     */
    private MediaView mediaView;
    /**
     * Null when the shorter constructor is used; default options are built when the media view is
     * bound.
     */
    private VideoOption videoOption;

    /**
     * Delegates with no video options.
     */
    public NativeAdItem(NativeUnifiedADData ad, String appId, String posId, String adId, AdLoaderListener listener) {
        this(ad, null, appId, posId, adId, listener);
    }
    
    public NativeAdItem(NativeUnifiedADData ad, VideoOption videoOption, String appId, String posId, String adId, AdLoaderListener listener) {
        super(ad, listener);

        this.appId = appId;
        this.posId = posId;
        this.adId = adId;

        this.videoOption = videoOption;
    }

    @Override
    public int getLogoResId() {
        return 0;
    }

    @Override
    public String getAppName2() {

        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getPositionId() {

        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getTitle() {
        // Prefers the app name from the MIIT info when that info exists and the name is non-empty;
        // otherwise uses the ad title.
        if (adData.getAppMiitInfo() != null && !TextUtils.isEmpty(adData.getAppMiitInfo().getAppName())) {
            return adData.getAppMiitInfo().getAppName();
        }
        return adData.getTitle();
    }

    // The views read the icon address under getDescription and the ad's text under getImageUrl (as the CSJ, KS and Baidu wrappers give them).
    @Override
    public String getDescription() {

        return adData.getIconUrl();
    }

    @Override
    public String getImageUrl() {

        return adData.getDesc();
    }

    @Override
    public List<String> getImageUrls() {
        // Built only once, in the base-class field, so later calls return the same list. If there
        // is no image list, the single getImgUrl value is added even if it is null.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            List<String> images = adData.getImgList();
            if (images != null && !images.isEmpty()) {
                imageUrls.addAll(images);
            } else {
                imageUrls.add(adData.getImgUrl());
            }
        }
        return imageUrls;
    }

    @Override
    public String getButtonText() {

        // The button slot carries the title, the same value getTitle falls back to.
        return adData.getTitle();
    }

    @Override
    public boolean isAppAd() {
        return adData.isAppAd();
    }

    @Override
    public void destroy() {
        if (adData != null) {
            // Any exception from the SDK's destroy is swallowed, so teardown does not throw.
            try {
                adData.destroy();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public View getAdView() {
        // Pattern type 2 is the same value isVideoAd treats as video; every other type gets no
        // view.
        if (adData.getAdPatternType() == 2) {
            if (mediaView == null) {
                mediaView = new MediaView(AdSdkManager.getApplication());
            }
            return mediaView;
        }

        return null;
    }

    @Override
    public void onBeforeExposure(@NonNull ViewGroup adHolderView, @NonNull View previewView) {
        boolean defaultSetAdRequiredSDKVersion = true;
        // Only whether the reflective lookup finds a BaseNativeAd method taking a ViewGroup and a
        // List matters; the method is never invoked.
        try {
            String methodName = StringDecoder.decode(new byte[]{}, new byte[]{});
            BaseNativeAd.class.getDeclaredMethod(methodName, ViewGroup.class, List.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            defaultSetAdRequiredSDKVersion = false;
        }

        // Falls back to registering the preview view as the only clickable view.
        if (!defaultSetAdRequiredSDKVersion) {
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(previewView);

            // Goes through the normal registration path with a one-view list.
            onRegisterClickViews(adHolderView, clickableViews);
        }
    }

    @Override
    public void onRegisterClickViews(@NonNull ViewGroup adHolderView, @NonNull List<View> clickableViews) {
        if (adHolderView == null && (clickableViews != null && clickableViews.size() > 0)) {
            return;
        }

        Context context = adHolderView.getContext();
        List<View> ls;

        // Reuses a NativeAdContainer found among the holder's ancestors; otherwise adds a new one
        // that fills the holder.
        NativeAdContainer rootView = findNativeAdContainer(adHolderView);
        if (rootView == null) {
            rootView = new NativeAdContainer(context);
            adHolderView.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // A small proxy view inside the container receives the clicks of the first clickable view.
            View recyclerItemView = new View(context);
            ls = new ArrayList<>();
            ls.add(recyclerItemView);
            rootView.addView(recyclerItemView, ICON_SIZE, ICON_SIZE);

            // Each click on the first clickable view fires the proxy's click, which sits inside
            // the container, and then reports the click to analytics. An empty list fails here at
            // get(0).
            View v = recyclerItemView;
            clickableViews.get(0).setOnClickListener(v1 -> {
                v.performClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v1);
            });


        } else {
            // With an existing container, the caller's own views are bound directly.
            ls = clickableViews;
        }
        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + clickableViews.size());
        // The SDK receives the container and either the single proxy view or the caller's views.
        adData.bindAdToView(context, rootView, null, ls);
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                // SDK click and exposure events go to the base class's asynchronous dispatchers.
                dispatchClickAsync();
            }

            @Override
            public void onADError(AdError error) {
                // The message joins the error code, a decoded string and the error text, and is
                // reported as event type 1 with this item's ids.
                String errorMsg = error.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg();
                EventTracker2.getInstance(AdSdkManager.getApplication()).reportEvent(1, getAppId(NativeAdItem.this), getPosId(NativeAdItem.this), getAdId(NativeAdItem.this), errorMsg);
            }

            @Override
            public void onADExposed() {
                dispatchRenderAsync();
            }

            @Override
            public void onADStatusChanged() {
            }
        });

        // Non-null only if getAdView ran for a video ad, so other ads skip media binding.
        if (mediaView != null) {
            if (videoOption == null) {
                videoOption = new VideoOption.Builder().build();
            }
            // Every media callback below is empty; clicks and exposures come only through the
            // event listener.
            adData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {

                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoCompleted() {
                }

                @Override
                public void onVideoError(AdError error) {
                }

                @Override
                public void onVideoClicked() {
                }

                @Override
                public void onVideoStop() {
                }
            });
        }
    }

    /**
     * Static accessors through which the anonymous listener reads this item's ids.
     */
    private static String getAppId(NativeAdItem nativeAdItem) {
        return nativeAdItem.appId;
    }

    private static String getPosId(NativeAdItem nativeAdItem) {
        return nativeAdItem.posId;
    }

    private static String getAdId(NativeAdItem nativeAdItem) {
        return nativeAdItem.adId;
    }

    private NativeAdContainer findNativeAdContainer(ViewGroup adHolderView) {
        ViewParent parent = adHolderView.getParent();
        // Checks the holder's parent and then its ancestors, six levels in all (i from 0 to 5),
        // and stops early at the root.
        for (int i = 0; i <= 5; i++) {
            if (parent instanceof NativeAdContainer) {
                return (NativeAdContainer) parent;
            }
            if (parent == null) {
                break;
            }
            parent = parent.getParent();
        }
        return null;
    }

    @Override
    public void load() {
        // the ad data comes loaded
    }

    @Override
    public boolean isVideoAd() {
        // Same type-2 test that getAdView uses to decide whether to create a media view.
        return adData.getAdPatternType() == 2;
    }

    // the views show this as the extra text line (hidden when empty); the icon address is getDescription
    @Override
    public String getIconUrl() {
        return null;
    }
}
