/*
 * Loads one Kuaishou feed ad through the SDK and attaches its view to the host container on
 * demand. onLossDone builds the scene and, once the SDK is ready, starts the load. The load
 * callback stores the ad in feedAd, mutes it, wires an interaction listener that forwards clicks,
 * shows and dislikes to adListener, and then reports success or failure. showAd and getExtraInfo
 * read that stored state, so they only do their work after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手信息流广告混出对象
 */
public class KuaishouFeedAd extends KuaishouBiddingAd {

    /**
     * 信息流广告对象
     */
    private KsFeedAd feedAd;
    /**
     * 信息流交互回调监听器
     */
    private KsFeedAd.AdInteractionListener interactionListener;

    public KuaishouFeedAd(Context context, BaseTask task, PositionConfigBean.PositionConfigItem positionConfigItem, AdLoaderListener adListener, AdContainerParams adContainer, String indexKey) {
        super(context, task, positionConfigItem, adListener, adContainer, indexKey);
    }

    /**
     * Requests exactly one ad. The container's width is passed only when it is nonzero, because a
     * view that has not been laid out yet reports 0; in that case the scene keeps whatever width
     * buildScene gave it.
     */
    @Override
    public void onLossDone() {
        KsScene.Builder sceneBuilder = buildScene();
        sceneBuilder.adNum(1);
        if (adContainer != null && adContainer.getContainer() != null) {
            int width = adContainer.getContainer().getWidth();
            if (width != 0) {
                sceneBuilder.width(width);
            }
        }
        runWhenSdkReady(() -> loadFeedAd(sceneBuilder));

    }

    /**
     * Does nothing until a load has stored feedAd. The parent check keeps a repeated call from
     * adding the same view again, which Android rejects for a view that already has a parent.
     */
    @Override
    public void showAd(Activity activity) {
        if (feedAd != null && activity != null) {
            if (feedAd.getFeedView(activity).getParent() == null) {
                if (adContainer != null && adContainer.getContainer() != null) {
                    feedAd.setAdInteractionListener(interactionListener);
                    adContainer.getContainer().addView(feedAd.getFeedView(activity));
                }
            }
        }
    }

    private void loadFeedAd(KsScene.Builder sceneBuilder) {
        KsAdSDK.getLoadManager().loadConfigFeedAd(sceneBuilder.build(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                markLoadFailed();
                reportError(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

                // Only the first ad is used, matching adNum(1). A null list, an empty list or a
                // null first element all count as a failed load.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    feedAd = list.get(0);
                    applyExtraInfo(feedAd.getMediaExtraInfo());
                    feedAd.setVideoSoundEnable(false);

                    interactionListener = new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdShow();
                            }
                        }

                        @Override
                        public void onDislikeClicked() {
                            AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                // A dislike is reported to the listener as a close.
                                adListener.onAdClosed();
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }
                    };

                    // The listener is also kept in a field so that showAd can set it again before
                    // attaching the view.
                    feedAd.setAdInteractionListener(interactionListener);

                    // onAdLoaded fires only after feedAd and its listener are set, so a listener
                    // that reacts by calling showAd finds them ready.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    markLoadFailed();
                    reportError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }
        });
    }

    /**
     * Throws if no ad has loaded, because feedAd is then null. A missing field or denied access
     * also propagates as the declared Throwable.
     */
    @Override
    public Object getExtraInfo() throws Throwable {
        Class aClass = feedAd.getClass();
        // the SDK keeps its AdInfo in a private field, read it reflectively
        Field admodel = aClass.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        admodel.setAccessible(true);
        return (AdInfo) admodel.get(feedAd);
    }

    @Override
    public boolean isBidEnabled() {
        return true;
    }
}
