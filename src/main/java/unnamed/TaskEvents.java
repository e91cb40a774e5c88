/*
 * Forwards ad callbacks to the listener taken from an AdLoaderBuilder and routes any exception
 * thrown while forwarding into onAdError. attach must run first; until then the listener is null
 * and forwarding is skipped. onAdDisplayed also prepares the builder's dialog provider and then
 * either shows its dialog over the top activity or reports instead.
 */
package unnamed;

import android.app.Activity;

/**
 * 把回调转发给构建器提供的监听器，转发出错时交给 onAdError
 */
public final class TaskEvents implements UpdateCheckListener {
    private AdLoaderBuilder delegate;
    private UpdateCheckListener delegateListener;

    /**
     * Caches getParamsView() once; if the builder later hands out a different listener, it is
     * picked up only by calling attach again.
     */
    public void attach(AdLoaderBuilder delegate) {
        this.delegate = delegate;
        this.delegateListener = delegate.getParamsView();
    }

    @Override
    public void onAdShown() {
        try {
            if (delegateListener != null) {
                delegateListener.onAdShown();
            }
        } catch (Throwable e) {
            onAdError(e);
        }
    }

    @Override
    public void onAdError(Throwable e) {
        // Catches and prints instead of calling itself, so a failing listener cannot loop back
        // into onAdError.
        try {
            if (delegateListener != null) {
                delegateListener.onAdError(e);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onAdClosed() {
        try {
            if (delegateListener != null) {
                delegateListener.onAdClosed();
            }
        } catch (Throwable e) {
            onAdError(e);
        }
    }

    @Override
    public void onAdLoaded() {
        try {
            if (delegateListener != null) {
                delegateListener.onAdLoaded();
            }
        } catch (Throwable e) {
            onAdError(e);
        }
    }

    @Override
    public void onAdSuccess(UpdateInfo updateInfo) {
        try {
            if (delegateListener != null) {
                delegateListener.onAdSuccess(updateInfo);
            }
        } catch (Throwable e) {
            onAdError(e);
        }
    }

    @Override
    public void onAdDisplayed(UpdateInfo updateInfo) {
        try {
            if (delegateListener != null) {
                delegateListener.onAdDisplayed(updateInfo);
            }
            // The provider gets the builder and the ad info before createDialog or report runs.
            // The dialog is shown only when the top activity is alive and getLoadParams().canShow
            // agrees; otherwise report() is called.
            AdDialogProvider value = delegate.getConfig();
            value.setRequest(delegate);
            value.setAdInfo(updateInfo);
            TopActivityTracker activityTracker = TopActivityTracker.getInstance();
            Activity topActivity = activityTracker.getTopActivity();
            boolean isActivityAlive = MainThreadUtils.isActivityAlive(topActivity);
            if (isActivityAlive &&
                    delegate.getLoadParams().canShow(updateInfo)) {
                DialogUtils.showDialogSafely(value.createDialog(topActivity));
            } else {
                value.report();
            }
        } catch (Throwable e) {
            onAdError(e);
        }
    }
}
