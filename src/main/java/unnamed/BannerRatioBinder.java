/*
 * Before handing a ready ad to BannerImageRender, copies a positive aspectRatio onto the container
 * when that container is a RatioLayout.
 */
package unnamed;

import android.view.ViewGroup;

import com.talratra.guang.pack.view.RatioLayout;

/**
 * 有比例时先设置到RatioLayout上
 */
public class BannerRatioBinder extends BannerImageRender {
    public BannerRatioBinder(RatioLayout layout){
        super(layout);
    }

    @Override
    public void onAdReady(BaseNativeAd<?> ad) {
        final float ratio;
        // A ratio of zero or less, or another container type, leaves the layout unchanged; super
        // runs in every case.
        if((ratio = this.aspectRatio) > 0){
            final ViewGroup container;
            if((container = this.container) instanceof RatioLayout){
                ((RatioLayout)container).setRatio(ratio);
            }
        }
        super.onAdReady(ad);
    }
}
