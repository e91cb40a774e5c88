/*
 * Loads a single KsDrawAd through the Kuaishou SDK and attaches its view to the container held by
 * the base class. Loading starts from onLossDone, and the success callback keeps the first ad,
 * applies its media extra info, builds an interaction listener and reports onAdLoaded.
 * attachDrawView and getExtraInfo depend on that load, since drawAd stays null until it succeeds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class DrawAdLoader extends KuaishouBiddingAd {

    /**
     * Set only in onDrawAdLoad, from the first non-null list element; null before a successful
     * load.
     */
    private KsDrawAd drawAd;
    /**
     * Kept so attachDrawView can register the same listener again before adding the view.
     */
    private KsDrawAd.AdInteractionListener adInteractionListener;

    public DrawAdLoader(Context context, BaseTask task, PositionConfigBean.PositionConfigItem positionConfigItem, AdLoaderListener eventListener, AdContainerParams adContainer, String positionId) {
        super(context, task, positionConfigItem, eventListener, adContainer, positionId);
    }

    @Override
    public boolean isBidEnabled() {
        return true;
    }

    @Override
    public void onLossDone() {
        // The SDK request is not made directly here but passed to runWhenSdkReady.
        runWhenSdkReady(this::loadDrawAd2);
    }

    private void loadDrawAd2() {
        // The request comes from the base class's buildScene builder, and results arrive
        // asynchronously in the listener below.
        KsAdSDK.getLoadManager().loadDrawAd(buildScene().build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int i, String s) {
                AppLog.error(logTag, StringCipher.decrypt(new byte[]{}, new byte[]{}) + i + StringCipher.decrypt(new byte[]{}, new byte[]{}) + s);
                // Failure is marked before notifying, and the SDK error code and message are
                // joined into one string for notifyError.
                markLoadFailed();
                notifyError(i + StringCipher.decrypt(new byte[]{}, new byte[]{}) + s);
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                AppLog.error(logTag, StringCipher.decrypt(new byte[]{}, new byte[]{}));
                // Only the first ad is used; a null list, an empty list or a null first element
                // falls to the failure branch.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    drawAd = list.get(0);
                    // Media extra info reaches the base class before any listener is set or load
                    // is reported.
                    applyExtraInfo(drawAd.getMediaExtraInfo());
                    // Only clicks and shows are forwarded to eventListener; the video playback
                    // callbacks just log.
                    adInteractionListener = new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            AppLog.info(logTag, StringCipher.decrypt(new byte[]{}, new byte[]{}));
                            if (eventListener != null) {
                                eventListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            AppLog.info(logTag, StringCipher.decrypt(new byte[]{}, new byte[]{}));
                            if (eventListener != null) {
                                eventListener.onAdShow();
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            AppLog.info(logTag, StringCipher.decrypt(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onVideoPlayError() {
                            AppLog.info(logTag, StringCipher.decrypt(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onVideoPlayPause() {
                            AppLog.info(logTag, StringCipher.decrypt(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onVideoPlayResume() {
                            AppLog.info(logTag, StringCipher.decrypt(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onVideoPlayStart() {
                            AppLog.info(logTag, StringCipher.decrypt(new byte[]{}, new byte[]{}));
                        }
                    };
                    drawAd.setAdInteractionListener(adInteractionListener);
                    // eventListener may be null, so every forward to it is guarded.
                    if (eventListener != null) {
                        eventListener.onAdLoaded();
                    }
                } else {
                    markLoadFailed();
                    notifyError(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

    @Override
    public void attachDrawView(Activity activity) {
        // Does nothing until an ad has loaded and an activity is given.
        if (drawAd != null && activity != null) {
            // 如果 ViewGroup 已经是有父控件的状态，说明广告被重复显示了
            if (drawAd.getDrawView(activity).getParent() != null) {
                return;
            }
            if (adContainer != null && adContainer.getContainer() != null) {
                // The listener built in onDrawAdLoad is set again just before the view is added.
                drawAd.setAdInteractionListener(adInteractionListener);
                adContainer.getContainer().addView(drawAd.getDrawView(activity));
            }
        }
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        // Reads a private field of the SDK ad object whose name comes from StringCipher; a null
        // drawAd or a missing field throws, which callers handle through the declared Throwable.
        Field field = drawAd.getClass().getDeclaredField(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(drawAd);
        // Returns the first AdInfo of the template, or null when the template is null or its list
        // is empty.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            AdInfo adInfo = adTemplate.adInfoList.get(0);
            return adInfo;
        }
        return null;
    }

}
