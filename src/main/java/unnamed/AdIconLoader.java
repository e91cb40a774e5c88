package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

/**
 * A BannerCallback that, once the ad is bound, loads the ad's icon into the given ImageView.
 */
public class AdIconLoader implements BannerCallback {
    private final ImageView iconView;

    /**
     * iconView may be null; onAdReady then does nothing.
     */
    public AdIconLoader(ImageView iconView) {
        this.iconView = iconView;
    }

    /**
     * Progress is ignored; only the ready ad matters.
     */
    @Override
    public void onProgress(float percent) {
    }

    @Override
    public void onAdReady(BaseNativeAd<?> ad) {
        if (ad == null || iconView == null) {
            return;
        }
        // the icon's address is read under getDescription (as NativeAdView reads it for the logo view)
        String iconUrl = ad.getDescription();
        // With a null or empty address no load starts and the view keeps what it showed.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.getInstance().load(iconUrl, iconView, AdSdkHelper.getConfig());
        }
    }
}
