/*
 * Wraps one AdPositionController and fans its ad events out to listeners. The constructor builds
 * an internal AdEventSink and hands it to the controller. For each event the sink forwards, it
 * calls the single external listener first, if one is set, and then every listener added through
 * addListener. Most public lifecycle and load methods delegate straight to the controller.
 * requestLoad and requestPrivacyCheck go through the shared AdRequestMerger's preload instead, and
 * when it reports false they retry a different controller method on the background pool.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdContainer {
    private final AdPositionController loader;
    /**
     * CopyOnWriteArrayList lets addListener run while an event is being dispatched without a
     * ConcurrentModificationException. Each dispatch iterates a snapshot, so a listener added
     * mid-dispatch first hears the next event.
     */
    private final List<AdEventSink> listeners = new CopyOnWriteArrayList<>();
    /**
     * Nullable. setExternalListener can replace it at any time, and it is called before the added
     * listeners on every forwarded event.
     */
    private AdEventSink externalListener;
    /**
     * Set to false by requestLoad and to true by requestPrivacyCheck, and no preload result resets
     * it. isLoading therefore reports which of the two was called last.
     */
    private boolean loading = false;

    public AdContainer(Context context, @NonNull TextHolder view) {
        // Uses a fresh AdContainerParams and no external listener.
        this(context, view, new AdContainerParams(), null);
    }

    public AdContainer(Context context, @NonNull TextHolder view, AdContainerParams config) {
        this(context, view, config, null);
    }

    public AdContainer(Context context, @NonNull TextHolder view, AdContainerParams config, AdEventSink quitListener) {
        this.externalListener = quitListener;
        /**
         * 内部监听：将广告事件转发给外部监听
         */
        AdEventSink internalListener = new AdEventSink() {

            @Override
            public void onAdLoaded() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = loader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{});

                // Calling the external listener first means it sees a load before any listener
                // added through addListener.
                if (externalListener != null) {
                    externalListener.onAdLoaded();
                }

                // 通知外部监听所有广告
                for (AdLoaderListener listener : listeners) {
                    listener.onAdLoaded();
                }
            }


            @Override
            public void onAdFailed(String reason) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = loader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{});

                if (externalListener != null) {
                    externalListener.onAdFailed(reason);
                }

                for (AdLoaderListener listener : listeners) {
                    listener.onAdFailed(reason);
                }
            }

            // recordEvent, removeAd and onAdDismissed are not forwarded: neither the external
            // listener nor the added listeners receive them.
            @Override
            public void recordEvent(AdPlaceholder view) {
            }

            @Override
            public void removeAd(AdErrorInfo view) {
            }


            @Override
            public void onAdShow() {
                if (externalListener != null) {
                    externalListener.onAdShow();
                }

                for (AdLoaderListener listener : listeners) {
                    listener.onAdShow();
                }
            }

            @Override
            public void markShown(AdErrorInfo view) {
                // The same AdErrorInfo instance is passed to the external listener and then to
                // each added listener.
                if (externalListener != null) {
                    externalListener.markShown(view);
                }

                for (AdEventSink listener : listeners) {
                    listener.markShown(view);
                }

            }

            @Override
            public void onAdRender() {
                if (externalListener != null) {
                    externalListener.onAdRender();
                }

                for (AdLoaderListener listener : listeners) {
                    listener.onAdRender();
                }
            }

            @Override
            public void onAdExposure() {
                if (externalListener != null) {
                    externalListener.onAdExposure();
                }

                for (AdLoaderListener listener : listeners) {
                    listener.onAdExposure();
                }
            }

            @Override
            public void onAdClicked() {
                if (externalListener != null) {
                    externalListener.onAdClicked();
                }

                for (AdLoaderListener listener : listeners) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdClosed() {
                if (externalListener != null) {
                    externalListener.onAdClosed();
                }

                for (AdLoaderListener listener : listeners) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onSkippedVideo() {
                if (externalListener != null) {
                    externalListener.onSkippedVideo();
                }

                for (AdLoaderListener listener : listeners) {
                    listener.onSkippedVideo();
                }
            }

            @Override
            public void onAdReward() {
                if (externalListener != null) {
                    externalListener.onAdReward();
                }

                for (AdLoaderListener listener : listeners) {
                    listener.onAdReward();
                }
            }
        };

        // The sink reads the loader field only when an event arrives, which is why it can be built
        // before this assignment.
        loader = new AdPositionController(context, view, config, internalListener);
    }

    public String getName() {
        return loader.getPositionId();
    }

    public void addListener(AdEventSink listener) {
        listeners.add(listener);
    }

    public void setExternalListener(AdEventSink listener) {
        externalListener = listener;
    }

    public void load(Activity activity, AdContainerParams config) {
        // Passes both the activity and the per-call config to the controller's show2; the config
        // given to the constructor is not reused here.
        loader.show2(activity, config);
    }

    public void clear() {
        loader.notifyClosed();
    }

    public void release() {
        loader.refreshLoader();
    }


    public void loadAdAuto() {
        loader.scheduleLoad();
    }

    public void showAd(Activity activity) {
        loader.loadAd(activity, -1);
    }

    public void onStart(Activity activity) {
        loader.loadAdAuto(activity);
    }

    public void onPause() {
        // onPause delegates to the controller's init, the same method requestLoad retries in the
        // background after a failed preload.
        loader.init();
    }

    public void onResume() {
        loader.showDebugToast();
    }

    /**
     * Clears the loading flag and asks the shared AdRequestMerger to preload this container. When
     * the callback reports false, loader.init is scheduled on the thread pool; a true result only
     * builds a log string.
     */
    public void requestLoad() {

        loading = false;
        StringDecoder.decode(new byte[]{}, new byte[]{});

        String tag = loader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{});
        AdRequestMerger.getInstance().preload(this, new Callback2<Boolean>() {
            @Override
            public void onResult(Boolean loaded) {
                if (loaded) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String message = loader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String message = loader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    // postToBackground sends this to ThreadPoolHelper's pool, not to
                    // ThreadHelper's HandlerThread, so it is not ordered against delayed
                    // background tasks.
                    ThreadHelper.postToBackground(loader::init);

                }
            }
        });
    }

    /**
     * Follows the same flow as requestLoad, but sets loading to true and falls back to
     * requestLoadCached instead of init when preload reports false.
     */
    public void requestPrivacyCheck() {
        loading = true;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String tag = loader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{});
        AdRequestMerger.getInstance().preload(this, new Callback2<Boolean>() {
            @Override
            public void onResult(Boolean loaded) {
                if (loaded) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String message = loader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String message = loader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    ThreadHelper.postToBackground(loader::requestLoadCached);
                }
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public AdPositionConfig getAdData() {
        return loader.getLoaderInfo();
    }


    public AdLoader getAdLoader() {
        return loader.getCurrentLoader();
    }


    public AdContainerParams getConfig() {
        // Returns whatever the controller's getAdListener gives back, typed as AdContainerParams.
        return loader.getAdListener();
    }
}
