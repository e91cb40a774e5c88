/*
 * Splash ad loader built on the SDK's SplashAd. loadAd creates the SplashAd with screen-sized
 * request parameters and a listener that forwards SDK events to adListener. showAd later renders
 * the ad into the container. In bidding mode, a cached ad's ECPM level is converted and stored.
 * The SDK is told of a bidding win when the ad is presented and of a loss through
 * reportBiddingFail. destroyAd releases the SDK object. Because splashAd is assigned only in
 * loadAd, loadAd has to run before showAd and getNativeAdObject.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;

public class SplashAdapter extends BaseAdLoader {

    /**
     * Null until loadAd runs; destroyAd and reportBiddingFail check for null, and the other uses
     * expect it set.
     */
    private SplashAd splashAd;

    public SplashAdapter(Context context, BaseTask baseTask, PositionConfigBean.PositionConfigItem positionConfigItem, AdLoaderListener listener, AdContainerParams adContainer, String adId) {
        super(context, baseTask, positionConfigItem, listener, adContainer, adId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void reportBiddingFail(AdLoader winner) {
        // Base class bookkeeping runs first. The SDK then gets the loss reason and the extras
        // built from the winner, but only if an ad was created.
        super.reportBiddingFail(winner);
        if (splashAd != null) {
            String reason = getBidFailReason();
            HashMap map = buildBidExtras(winner);
            AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdConfig().getAdPosId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + reason + StringDecoder.decode(new byte[]{}, new byte[]{}) + map.toString());
            splashAd.biddingFail(reason, map);
        }
    }

    @Override
    public Object getNativeAdObject() throws Throwable {
        // Reads a non-public field of the SDK object by reflection, then a field of that object. A
        // missing field surfaces to the caller as the declared Throwable.
        Object parent = ReflectUtils.reflect(splashAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        return ReflectUtils.reflect(parent).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public void showAd(Activity activity) {
        // Without a container there is nothing to render into, so the failure goes to notifyFail
        // instead of calling show.
        if (adContainer.getContainer() == null) {
            AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            notifyFail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            splashAd.show(adContainer.getContainer());
        }
    }


    @Override
    public void destroyAd() {
        // Base cleanup runs first; the null check covers destroy being called before loadAd.
        super.destroyAd();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public void loadAd() {
        // Width and height are the current configuration's screen size in dp, and three fixed
        // extras are added.
        RequestParameters.Builder builder = newRequestBuilder().setHeight(appContext.getResources().getConfiguration().screenHeightDp).setWidth(appContext.getResources().getConfiguration().screenWidthDp).addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Built with the application context, so the SDK object keeps no reference to an Activity.
        splashAd = new SplashAd(appContext.getApplicationContext(), adId, builder.build(), new SplashInteractionListener() {
            @Override
            public void onAdCacheSuccess() {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The ECPM is converted and stored only in bidding mode, and before onAdLoaded, so
                // a listener reading it already sees the value.
                if (isBiddingMode()) {
                    double ecpm = convertEcpm(splashAd.getECPMLevel());
                    setEcpm(ecpm);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailed(String s) {
                AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                // The failure is reported first, then resources are released.
                notifyLoadFail(s);
                releaseOnFail();
            }

            @Override
            public void onLpClosed() {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdPresent() {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShow();
                }
                // Reports a bidding win to the SDK, using the ad's own ECPM level as the price.
                if (splashAd != null) {
                    AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdConfig().getAdPosId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + splashAd.getECPMLevel());
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }
            }

            // Left empty; the loaded signal comes from onAdCacheSuccess instead.
            @Override
            public void onADLoaded() {
            }

            // Left empty; load failures reach the listener only through onAdFailed.
            @Override
            public void onAdCacheFailed() {
            }

            @Override
            public void onAdDismissed() {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdClick() {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        });
        // The app sid from the global config is set after construction and before load.
        splashAd.setAppSid(AdSdkManager.getConfig().getAppSid());
        splashAd.load();
    }
}
