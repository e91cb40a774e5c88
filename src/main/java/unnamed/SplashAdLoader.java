/*
 * Builds splash ads on the unified native loader, placing each ad in a SplashAdView inside the
 * given container when one exists. It tracks the latest view so its animator is released when
 * replaced or when the loader is released.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

public class SplashAdLoader extends NativeUnifiedAdLoader {

    /**
     * Latest splash view created; its animator is released before it is replaced or cleared.
     */
    private SplashAdView currentSplashView;

    public SplashAdLoader(
            Context context,
            BaseTask parent,
            PositionConfigBean.PositionConfigItem config,
            AdLoaderListener adListener,
            AdContainerParams adContainer,
            String bidAdUnitId
    ) {
        super(context, parent, config, adListener, adContainer, bidAdUnitId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public NativeAdLayout createLoaderWrapper(NativeAdLayout gdtNativeAdLayout) {
        ViewGroup containerView = container == null ? null : container.getContainer();
        // Without a container view the parent's wrapper is used and no splash view is tracked.
        if (containerView == null) {
            return super.createLoaderWrapper(gdtNativeAdLayout);
        }
        SplashAdView splashView = new SplashAdView(mContext, containerView);
        // The old view's animator is released first so only the newest view keeps a running
        // animator.
        if (currentSplashView != null) {
            currentSplashView.releaseAnimator();
        }
        currentSplashView = splashView;
        return splashView;
    }

    @Override
    public void release() {
        super.release();
        // Clearing the field after release keeps a later release call from touching the old view
        // again.
        if (currentSplashView != null) {
            currentSplashView.releaseAnimator();
            currentSplashView = null;
        }
    }
}
