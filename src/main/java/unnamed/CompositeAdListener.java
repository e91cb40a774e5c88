/*
 * Fans each ad lifecycle callback out to an optional primary listener first, then to every
 * non-null listener in a list, so one event reaches all of them in a fixed order. The markShown,
 * removeAd and recordEvent calls exist only on AdEventSink, so they reach only listeners that also
 * implement it. A null list or null entries are skipped. A listener set both as primary and in the
 * list is called twice.
 */
package unnamed;

import java.util.List;

/**
 * AdEventListener与AdEventSink的组合listener，以保证各个listener被同时调用
 */
public class CompositeAdListener implements AdEventSink {
    /**
     * Not final: setPrimaryListener can replace or clear it after construction, and later events
     * go to the new value.
     */
    private AdLoaderListener primaryListener;
    private final List<AdLoaderListener> listeners;

    public CompositeAdListener(List<AdLoaderListener> listeners) {
        // No primary listener is set, so only the list is notified until one is.
        this(null, listeners);
    }

    /**
     * Either argument may be null; every dispatch checks both before use.
     */
    public CompositeAdListener(AdLoaderListener primaryListener, List<AdLoaderListener> listeners) {
        this.primaryListener = primaryListener;
        this.listeners = listeners;
    }

    @Override
    public void markShown(AdErrorInfo excuse) {
        if (primaryListener != null) {
            if (primaryListener instanceof AdEventSink) {
                ((AdEventSink) primaryListener).markShown(excuse);
            }
            if (primaryListener != null) {
                primaryListener.onAdDismissed();
            }
        }
        if (listeners != null) {
            for (AdLoaderListener listener : listeners) {
                if (listener != null) {
                    if (listener instanceof AdEventSink) {
                        ((AdEventSink) listener).markShown(excuse);
                    }
                    listener.onAdDismissed();
                }
            }
        }
    }

    @Override
    public void onAdShow() {
        if (primaryListener != null) {
            primaryListener.onAdShow();
        }
        if (listeners != null) {
            for (AdLoaderListener listener : listeners) {
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        }
    }

    @Override
    public void onAdRender() {
        if (primaryListener != null) {
            primaryListener.onAdRender();
        }
        if (listeners != null) {
            for (AdLoaderListener listener : listeners) {
                if (listener != null) {
                    listener.onAdRender();
                }
            }
        }
    }

    @Override
    public void removeAd(AdErrorInfo excuse) {
        if (primaryListener != null) {
            if (primaryListener instanceof AdEventSink) {
                ((AdEventSink) primaryListener).removeAd(excuse);
            }
        }
        if (listeners != null) {
            for (AdLoaderListener listener : listeners) {
                if (listener != null) {
                    if (listener instanceof AdEventSink) {
                        ((AdEventSink) listener).removeAd(excuse);
                    }
                }
            }
        }
    }

    @Override
    public void onAdExposure() {
        if (primaryListener != null) {
            primaryListener.onAdExposure();
        }
        if (listeners != null) {
            for (AdLoaderListener listener : listeners) {
                if (listener != null) {
                    listener.onAdExposure();
                }
            }
        }
    }

    @Override
    public void onAdDismissed() {
        AdErrorInfo excuse = new AdErrorInfo();
        excuse.setCode(-500);
        excuse.setMessage("");
        markShown(excuse);
    }

    @Override
    public void onAdReward() {
        if (primaryListener != null) {
            primaryListener.onAdReward();
        }
        if (listeners != null) {
            for (AdLoaderListener listener : listeners) {
                if (listener != null) {
                    listener.onAdReward();
                }
            }
        }
    }

    @Override
    public void onAdClicked() {
        if (primaryListener != null) {
            primaryListener.onAdClicked();
        }
        if (listeners != null) {
            for (AdLoaderListener listener : listeners) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        }
    }

    @Override
    public void onAdClosed() {
        if (primaryListener != null) {
            primaryListener.onAdClosed();
        }
        if (listeners != null) {
            for (AdLoaderListener listener : listeners) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }
    }

    @Override
    public void onAdFailed(String failedMessage) {
        if (primaryListener != null) {
            primaryListener.onAdFailed(failedMessage);
        }
        if (listeners != null) {
            for (AdLoaderListener listener : listeners) {
                if (listener != null) {
                    listener.onAdFailed(failedMessage);
                }
            }
        }
    }

    @Override
    public void onAdLoaded() {
        if (primaryListener != null) {
            primaryListener.onAdLoaded();
        }
        if (listeners != null) {
            for (AdLoaderListener listener : listeners) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        }
    }

    @Override
    public void recordEvent(AdPlaceholder adPlaceholder) {
        if (primaryListener != null && primaryListener instanceof AdEventSink) {
            ((AdEventSink) primaryListener).recordEvent(adPlaceholder);
        }
        if (listeners != null) {
            for (AdLoaderListener listener : listeners) {
                if (listener != null && listener instanceof AdEventSink) {
                    ((AdEventSink) listener).recordEvent(adPlaceholder);
                }
            }
        }
    }

    @Override
    public void onSkippedVideo() {
        if (primaryListener != null) {
            primaryListener.onSkippedVideo();
        }
        if (listeners != null) {
            for (AdLoaderListener listener : listeners) {
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }
        }
    }

    /**
     * 设置 PrimaryListener
     */
    public void setPrimaryListener(AdLoaderListener primary) {
        // Takes effect from the next event on; events already dispatched are not replayed.
        this.primaryListener = primary;
    }

}
