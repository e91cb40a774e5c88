/*
 * Wraps a UnifiedInterstitialAD from the com.qq.e library as a RewardVideoAdSource that supports
 * bidding. onLossDone creates the ad with a listener and starts a full-screen load. When an ad
 * arrives, that listener reports its ECPM, sets loaded, notifies adListener and attaches a media
 * listener; its other callbacks map library events onto adListener. showAd, dispatchResult and
 * dispatchNoFill act only when interstitialAd is non-null, so they do nothing until onLossDone has
 * created the ad. getExtraJson pulls a JSONObject out of the ad's internal fields by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class GdtInterstitialAdapter extends RewardVideoAdSource {
    /**
     * Created in onLossDone and replaced on each call. Every other method reads the ad from here.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAdapter(Context context, BaseTask task, PositionConfigBean.PositionConfigItem item, AdLoaderListener listener, AdContainerParams container, String adStrategyType) {
        super(context, task, item, listener, container, adStrategyType);
    }

    @Override
    public JSONObject getExtraJson() throws Throwable {
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
        Object readField = ReflectionUtils.readField(unifiedInterstitialAD, unifiedInterstitialAD.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[0], new byte[0]));
        Object readField2 = ReflectionUtils.readField(readField, readField.getClass(), StringDecoder.decode(new byte[0], new byte[0]));
        Object readField3 = ReflectionUtils.readField(readField2, readField2.getClass(), StringDecoder.decode(new byte[0], new byte[0]));
        Object readField4 = ReflectionUtils.readField(readField3, readField3.getClass(), StringDecoder.decode(new byte[0], new byte[0]));
        return (JSONObject) ReflectionUtils.readField(readField4, readField4.getClass().getSuperclass(), StringDecoder.decode(new byte[0], new byte[0]));
    }

    @Override
    public void onLossDone() {
        // Construction needs an Activity. Without one, resources are released and the error goes
        // out through dispatchError before any ad object exists. A toast repeats the message only
        // when the SDK config has debug enabled.
        if (getActivity() == null) {
            String errorMsg = StringDecoder.decode(new byte[0], new byte[0]);
            AppLog.info(this.logTag, errorMsg);
            releaseResources();
            dispatchError(errorMsg);
            if (AdSdkManager.getConfig().isDebugEnabled()) {
                Toast.makeText(this.context, StringDecoder.decode(new byte[0], new byte[0]) + this.sourceName + " " + errorMsg, 0).show();
                return;
            }
            return;
        }
        // Created before the ad, because both constructors below take it. All adListener calls are
        // null-checked, so a source with no listener still runs.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
            public void onADClicked() {
                AppLog.info(null, StringDecoder.decode(new byte[0], new byte[0]));
                if (GdtInterstitialAdapter.this.adListener != null) {
                    GdtInterstitialAdapter.this.adListener.onAdClicked();
                }
            }

            @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
            public void onADClosed() {
                // Dismissed is reported before closed. This order is kept for every close event.
                AppLog.info(null, StringDecoder.decode(new byte[0], new byte[0]));
                if (GdtInterstitialAdapter.this.adListener != null) {
                    GdtInterstitialAdapter.this.adListener.onAdDismissed();
                    GdtInterstitialAdapter.this.adListener.onAdClosed();
                }
            }

            @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
            public void onADExposure() {
                AppLog.info(null, StringDecoder.decode(new byte[0], new byte[0]));
                // The library's exposure event is reported as onAdShow. onAdExposure is sent
                // later, by onVideoComplete.
                if (GdtInterstitialAdapter.this.adListener != null) {
                    GdtInterstitialAdapter.this.adListener.onAdShow();
                }
            }

            @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
            public void onADOpened() {
                AppLog.info(null, StringDecoder.decode(new byte[0], new byte[0]));
            }

            @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
            public void onADReceive() {
                AppLog.info(null, StringDecoder.decode(new byte[0], new byte[0]));
                GdtInterstitialAdapter gdtInterstitialAdapter = GdtInterstitialAdapter.this;
                // The bid result and the extras are recorded before loaded is set and onAdLoaded
                // fires. A listener reacting to the load therefore already sees the price data.
                gdtInterstitialAdapter.reportBidResult(gdtInterstitialAdapter.interstitialAd.getECPM(), GdtInterstitialAdapter.this.interstitialAd.getECPMLevel());
                GdtInterstitialAdapter gdtInterstitialAdapter2 = GdtInterstitialAdapter.this;
                gdtInterstitialAdapter2.handleExtras(gdtInterstitialAdapter2.interstitialAd.getExtraInfo());
                GdtInterstitialAdapter.this.loaded = true;
                if (GdtInterstitialAdapter.this.adListener != null) {
                    GdtInterstitialAdapter.this.adListener.onAdLoaded();
                }
                // The media listener is attached only after an ad has been received. Video events
                // from earlier are not observed.
                GdtInterstitialAdapter.this.interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
                    public void onVideoComplete() {
                        AppLog.info(null, StringDecoder.decode(new byte[0], new byte[0]));
                        if (GdtInterstitialAdapter.this.adListener != null) {
                            // Video completion is reported to the host as exposure.
                            GdtInterstitialAdapter.this.adListener.onAdExposure();
                        }
                    }

                    @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
                    public void onVideoError(AdError adError) {
                        AppLog.info(null, StringDecoder.decode(new byte[0], new byte[0]) + (adError != null ? StringDecoder.decode(new byte[0], new byte[0]) + adError.getErrorMsg() + StringDecoder.decode(new byte[0], new byte[0]) + adError.getErrorCode() : ""));
                    }

                    @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
                    public void onVideoInit() {
                        AppLog.info(null, StringDecoder.decode(new byte[0], new byte[0]));
                    }

                    @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
                    public void onVideoLoading() {
                        AppLog.info(null, StringDecoder.decode(new byte[0], new byte[0]));
                    }

                    @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
                    public void onVideoPageClose() {
                        AppLog.info(null, StringDecoder.decode(new byte[0], new byte[0]));
                    }

                    @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
                    public void onVideoPageOpen() {
                        AppLog.info(null, StringDecoder.decode(new byte[0], new byte[0]));
                    }

                    @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
                    public void onVideoPause() {
                        AppLog.info(null, StringDecoder.decode(new byte[0], new byte[0]));
                    }

                    @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
                    public void onVideoReady(long j) {
                        AppLog.info(null, StringDecoder.decode(new byte[0], new byte[0]) + j);
                    }

                    @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
                    public void onVideoStart() {
                        AppLog.info(null, StringDecoder.decode(new byte[0], new byte[0]));
                    }
                });
            }

            @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
            public void onNoAD(AdError adError) {
                // A no-fill is reported with an empty string, 0 and 3 before the error is
                // dispatched. Resources are released first, so the failure goes out with the
                // source already cleaned up.
                GdtInterstitialAdapter.this.reportWithTokens("", 0, 3);
                AppLog.info(null, StringDecoder.decode(new byte[0], new byte[0]) + adError.getErrorMsg());
                GdtInterstitialAdapter.this.releaseResources();
                // The dispatched message joins the numeric error code and the library's message
                // around a decoded separator.
                GdtInterstitialAdapter.this.dispatchError(adError.getErrorCode() + StringDecoder.decode(new byte[0], new byte[0]) + adError.getErrorMsg());
            }

            @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
            public void onVideoCached() {
                AppLog.info(null, StringDecoder.decode(new byte[0], new byte[0]));
            }

            @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
            public void onADLeftApplication() {
            }

            @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
            public void onRenderFail() {
            }

            @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
            public void onRenderSuccess() {
            }
        };
        Activity activity = getActivity();
        // An empty adSource selects the three-argument constructor. Otherwise adSource goes to the
        // five-argument form with null in the fourth position.
        if (TextUtils.isEmpty(this.adSource)) {
            this.interstitialAd = new UnifiedInterstitialAD(activity, this.posId, listener);
        } else {
            this.interstitialAd = new UnifiedInterstitialAD(activity, this.posId, listener, null, this.adSource);
        }
        // The call returns at once. The outcome arrives later through onADReceive or onNoAD on the
        // listener above.
        this.interstitialAd.loadFullScreenAD();
    }

    @Override
    public void dispatchResult(String str, int i) {
        if (this.interstitialAd != null) {
            AppLog.debug(this.logTag, StringDecoder.decode(new byte[0], new byte[0]) + getAdInfo().getAdId() + StringDecoder.decode(new byte[0], new byte[0]) + this.posId + StringDecoder.decode(new byte[0], new byte[0]) + str + StringDecoder.decode(new byte[0], new byte[0]) + i);
            this.interstitialAd.sendLossNotification(i, 1, str);
        }
    }

    @Override
    public void showAd(Activity activity) {
        UnifiedInterstitialAD ad = this.interstitialAd;
        if (ad != null) {
            ad.showFullScreenAD(activity);
        }
    }

    @Override
    public void destroyAd() {
        // The superclass clean-up runs even when no ad exists. The library ad is destroyed only if
        // one was created.
        super.destroyAd();
        UnifiedInterstitialAD ad = this.interstitialAd;
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public void dispatchNoFill() {
        LiteAbstractAD liteAbstractAD = this.interstitialAd;
        if (liteAbstractAD != null) {
            liteAbstractAD.sendWinNotification(this.winPrice);
        }
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public boolean isVideoAd() {
        return true;
    }
}
