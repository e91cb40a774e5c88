/*
 * Maps a numeric style code to the ad view class that renders it. createStyleByType returns
 * NativeAdLayout views and createViewByType returns TextViewHolder views. The two public entry
 * points call them with the compat check on. With compat on, an ad that has neither image URLs nor
 * an ad view gets a fixed fallback view whatever the code. Codes that neither method lists fall
 * back to a default view of that kind.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.talratra.guang.pack.view.style.NativeAdStyle29;

public class NativeAdStyleFactory {

    /**
     * Entry point for holder styles, with the empty-data fallback enabled.
     */
    public static TextViewHolder createStyleView(int style, Context context, ViewGroup parent, BaseNativeAd<?> ad) {
        return createViewByType(style, context, parent, ad, true);
    }

    /**
     * Entry point for layout styles, with the empty-data fallback enabled.
     */
    public static NativeAdLayout createAdView(int style, Context context, ViewGroup parent, BaseNativeAd<?> ad) {
        return createStyleByType(style, context, parent, ad, true);
    }

    public static NativeAdLayout createStyleByType(int style, Context context, ViewGroup parent, BaseNativeAd<?> ad, boolean compat) {
        // With compat on, an ad lacking both images and an ad view gets NativeAdBannerView
        // whatever the style. A null ad skips this check and is resolved by style alone.
        if (compat && ad != null && isEmptyAdData(ad)) {
            return new NativeAdBannerView(context, parent);
        }
        switch (style) {
            case 1:
                return new NativeStyle2AdView(context, parent);
            case 3:
                return new NativeNewsAdView(context, parent);
            case 4:
                // Style 4 depends on the ad: more than one image URL (say three) gives the
                // multi-image banner. One URL, no URLs or a null ad give the news view.
                if (ad != null && ad.getImageUrls() != null && ad.getImageUrls().size() > 1) {
                    return new BannerMultiImageAdView(context, parent);
                } else {
                    return new NativeNewsAdView(context, parent);
                }
            case 10:
                return new NativeStyle5View(context, parent);
            case 11:
                return new NativeAdStyle6Holder(context, parent);
            case 13:
                return new NativeStyle7View(context, parent);
            case 14:
                return new MarqueeNativeStyle8View(context, parent);
            case 15:
                return new NativeAdBannerView(context, parent);
            case 21:
                // Codes 21 and 22 build the same class and differ only in the third constructor
                // argument; 23 and 24 do the same with another class.
                return new MarqueeBannerAdView(context, parent, 3);
            case 22:
                return new MarqueeBannerAdView(context, parent, 2);
            case 23:
                return new MarqueeNativeAdView(context, parent, 2);
            case 24:
                return new MarqueeNativeAdView(context, parent, 3);
            case 34:
                return new NewsImageStyle(context, parent);
            case 35:
                return new NewsStyle13View(context, parent);
            case 36:
                return new NewsStyle14View(context, parent);
            case 37:
                return new NativeAdStyle15View(context, parent);
            case 38:
                return new NewsNativeAdView(context, parent);
            case 39:
                return new NativeStyle39View(context, parent);
            case 40:
                return new NativeStyle40View(context, parent);
            case 41:
                return new NativeAdStyle19View(context, parent);
            case 42:
                return new NativeStyle20AdView(context, parent);
            case 43:
                return new SingleImageNewsAdView(context, parent);
            case 44:
                return new NativeStyle22View(context, parent);
            case 45:
                return new NewsNativeAdHolder(context, parent);
            case 46:
                return new NativeAdStyle24Holder(context, parent);
            case 47:
                return new NativeStyle47View(context, parent);
            case 48:
                return new NewsSingleImageAdView(context, parent);
            case 49:
                return new AdStyle27View(context, parent);
            case 55:
                return new BannerAdView(context, parent);
            case 56:
                return new NativeAdStyle28View(context, parent);
            case 57:
                return new NativeAdStyle29(context, parent);
        }
        // Any code not listed above, including 0 or a negative value, falls back to
        // NativeStyle1View.
        return new NativeStyle1View(context, parent);
    }

    public static TextViewHolder createViewByType(int style, Context context, ViewGroup parent, BaseNativeAd<?> ad, boolean compat) {
        // The empty-data fallback here is InteractionStyle6AdView, the same view that code 16
        // produces.
        if (compat && ad != null && isEmptyAdData(ad)) {
            return new InteractionStyle6AdView(context, parent);
        }
        // The nested switches act as one lookup: 25, 26, 33 and 50 are tried first, then 6 to 9,
        // then 16 to 20. For example, 7 misses the first switch and returns InteractionStyle3View
        // from the second.
        switch (style) {
            case 25:
                return new InteractionStyle11View(context, parent);
            case 26:
                return new CountdownInterstitialView(context, parent);
            case 33:
                return new NativeInteractionStyle13View(context, parent);
            case 50:
                return new InteractionStyle14View(context, parent);
            default:
                switch (style) {
                    case 6:
                        return new InteractionAdStyle2View(context, parent);
                    case 7:
                        return new InteractionStyle3View(context, parent);
                    case 8:
                        return new InteractionStyle4View(context, parent);
                    case 9:
                        return new InterstitialStyle5View(context, parent);
                    default:
                        switch (style) {
                            case 16:
                                return new InteractionStyle6AdView(context, parent);
                            case 17:
                                return new InteractionAdView(context, parent);
                            case 18:
                                return new AnimatedInteractionView(context, parent);
                            case 19:
                                return new NativeInteractionAdView(context, parent);
                            case 20:
                                return new InteractionStyle10View(context, parent);
                        }
                        // Codes matched by none of the three switches, such as 1 or 99, end here.
                        return new NativeInteractionStyle1View(context, parent);
                }
        }
    }

    /**
     * True only when the image URL list is null or empty and there is no ad view; either one being
     * present makes the data usable.
     */
    private static boolean isEmptyAdData(@NonNull BaseNativeAd<?> ad) {
        boolean emptyImage = ad.getImageUrls() == null || ad.getImageUrls().isEmpty();
        boolean e2 = ad.getAdView() == null;
        return emptyImage && e2;
    }
}
