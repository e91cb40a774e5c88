/*
 * Callback contract for progress updates and a ready native ad.
 */
package unnamed;

public interface BannerCallback {

    void onProgress(float percent);

    void onAdReady(BaseNativeAd<?> ad);
}
