/*
 * A banner loader that never delivers an ad. loadAd reports failure code -100 through
 * handleEventFailed and then moves on to the next source through loadNext. isReady always returns
 * false.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.baidu.mobads.sdk.api.AdView;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 封装百度 Banner 接口。
 */
@Deprecated
public class BaiduBannerLoader extends AdLoader {

    private final AtomicBoolean shown = new AtomicBoolean(false);
    private AdView adView;

    public BaiduBannerLoader(Context context, BaseTask task, PositionConfigBean.PositionConfigItem configItem,
    AdLoaderListener adListener, AdContainerParams adContainer, String parallelIdentifier) {
        super(context, task, configItem, adListener, adContainer, parallelIdentifier);
    }

    @Override
    public void loadAd() {
        handleEventFailed(-100, StringDecoder.decode(new byte[] {}, new byte[] {}));
        loadNext();
    }

    @Override
    public boolean isReady() {
        return false;
    }

    private void attachAdView() {
        adContainer.getContainer().setVisibility(View.GONE);
        // Sizes of -1 add the view with MATCH_PARENT width and height.
        adContainer.getContainer().addView(adView, -1, -1);
    }

    @Override
    public void showAd(Activity activity) {
        // Only makes the container visible. No view is added here.
        adContainer.getContainer().setVisibility(View.VISIBLE);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
