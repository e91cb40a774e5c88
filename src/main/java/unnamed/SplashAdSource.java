/*
 * Splash-type ad source that builds a SplashAdView inside the ViewGroup from the container params,
 * if there is one, in place of the inherited ad view. It keeps that view so its animator can be
 * released when the view is replaced or destroyed.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

public class SplashAdSource extends FeedAdAdapter {

    public SplashAdView splashContainer;

    public SplashAdSource(Context act, BaseTask task, PositionConfigBean.PositionConfigItem vm,
                          AdLoaderListener view,
                          AdContainerParams container, String id) {
        super(act, task, vm, view, container, id);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public NativeAdLayout createAdView(NativeAdLayout layout) {
        ViewGroup splshContainer = adContainer == null ? null : adContainer.getContainer();
        if (splshContainer == null) {
            return super.createAdView(layout);
        } else {
            SplashAdView view = new SplashAdView(context, splshContainer);
            // Releases the previous splash view's animator before the reference is overwritten,
            // since only the newest view is kept.
            if (splashContainer != null) {
                splashContainer.releaseAnimator();
            }
            splashContainer = view;
            return view;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Null-checked because createAdView may never have built a splash view, or destroy may run
        // more than once.
        if (splashContainer != null) {
            splashContainer.releaseAnimator();
            splashContainer = null;
        }
    }
}
