/*
 * Wraps the Tencent ad SDK's unified interstitial ad (com.qq.e) as an ad source that takes part in
 * bidding. onLossDone builds the SDK object with an anonymous listener and starts the load. That
 * listener reports the eCPM and extras, then forwards load, show, click and close events to
 * adListener. showAd displays the loaded ad. Every method shares the interstitialAD field, which
 * stays null until onLossDone has run with an Activity. getExtraJson reads a JSON object out of
 * the SDK object through a chain of fields read by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class BiddingInterstitialAd extends RewardVideoAdSource {

    /**
     * Set only in onLossDone, and only when an Activity is available. The notify, show,
     * video-option and destroy methods check it for null before use.
     */
    private UnifiedInterstitialAD interstitialAD;

    public BiddingInterstitialAd(Context context, BaseTask baseTask, PositionConfigBean.PositionConfigItem positionItem, AdLoaderListener adEventListener, AdContainerParams adContainer, String str) {
        super(context, baseTask, positionItem, adEventListener, adContainer, str);
    }


    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public JSONObject getExtraJson() throws Throwable {
        // Walks eight nested fields by reflection, starting in the grandparent class of the ad
        // object. The last two steps look the field up in the superclass of the current value's
        // class rather than in the class itself. interstitialAD must already exist. A null value
        // or a missing field anywhere along the chain throws, and the throws clause passes that to
        // the caller.
        UnifiedInterstitialAD ad = interstitialAD;

        Object read0 = ReflectionUtils.readField(ad, ad.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object read1 = ReflectionUtils.readField(read0, read0.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object read2 = ReflectionUtils.readField(read1, read1.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object read3 = ReflectionUtils.readField(read2, read2.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object read4 = ReflectionUtils.readField(read3, read3.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object read5 = ReflectionUtils.readField(read4, read4.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object read6 = ReflectionUtils.readField(read5, read5.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) ReflectionUtils.readField(read6, read6.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void dispatchResult(String str, int i) {
        // Sends a loss notification with i as the first argument, the constant 1 as the second,
        // and str as the third. Nothing is sent before the SDK object exists.
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAD;
        if (unifiedInterstitialAD != null) {
            AppLog.debug(this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}) + i);
            unifiedInterstitialAD.sendLossNotification(i, 1, str);
        }
    }

    @Override
    public void dispatchNoFill() {
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAD;
        if (unifiedInterstitialAD != null) {
            // Passes winPrice to the SDK object as its win notification, only once the ad has been
            // created.
            unifiedInterstitialAD.sendWinNotification(this.winPrice);
        }
    }

    @Override
    public void onLossDone() {
        // Without an Activity the SDK object cannot be built, so the load is marked failed and
        // reported at once. The toast appears only when the debug config flag is on.
        if (getActivity() == null) {
            String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.info(this.tag, decode);
            markLoadFailed();
            reportLoadFailure(decode);
            if (AdSdkManager.getConfig().isDebugEnabled()) {
                Context context = this.context;
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.adPositionId + " " + decode, 0).show();
                return;
            }
            return;
        }
        UnifiedInterstitialADListener mediaListener = new UnifiedInterstitialADListener() {
            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                AppLog.info(BiddingInterstitialAd.this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                BiddingInterstitialAd.this.reportWithTokens("", 0, 3);
                BiddingInterstitialAd.this.markLoadFailed();
                BiddingInterstitialAd.this.reportLoadFailure(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                AppLog.info(BiddingInterstitialAd.this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                BiddingInterstitialAd bidAd = BiddingInterstitialAd.this;
                // The eCPM and its level are reported, and the extras handled, before loaded is
                // set and onAdLoaded fires, so the bid data is already in place when the listener
                // reacts.
                bidAd.reportBidResult(BiddingInterstitialAd.this.interstitialAD.getECPM(), BiddingInterstitialAd.this.interstitialAD.getECPMLevel());
                BiddingInterstitialAd bidAd2 = BiddingInterstitialAd.this;

                bidAd2.handleExtras(BiddingInterstitialAd.this.interstitialAD.getExtraInfo());
                BiddingInterstitialAd.this.loaded = true;
                if (BiddingInterstitialAd.this.adListener != null) {
                    BiddingInterstitialAd.this.adListener.onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                AppLog.info(BiddingInterstitialAd.this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (BiddingInterstitialAd.this.adListener != null) {
                    BiddingInterstitialAd.this.adListener.onAdShow();
                }
            }

            @Override
            public void onADClosed() {
                AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (BiddingInterstitialAd.this.adListener != null) {
                    BiddingInterstitialAd.this.adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClicked() {
                AppLog.info(BiddingInterstitialAd.this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (BiddingInterstitialAd.this.adListener != null) {
                    BiddingInterstitialAd.this.adListener.onAdClicked();
                }
            }
        };
        Activity activity = getActivity();
        // A null or empty adSource selects the three-argument constructor. Otherwise adSource goes
        // in as the last argument, with null in the fourth position.
        if (TextUtils.isEmpty(this.adSource)) {
            this.interstitialAD = new UnifiedInterstitialAD(activity, this.posId, mediaListener);
        } else {
            this.interstitialAD = new UnifiedInterstitialAD(activity, this.posId, mediaListener, null, this.adSource);
        }
        // The video option is applied before loadAD so the mute setting covers the load. showAd
        // applies it again just before showing.
        applyVideoOption();
        this.interstitialAD.loadAD();
    }

    private void applyVideoOption() {
        if (this.interstitialAD != null) {
            // videoMuteMode 0 leaves the SDK default untouched. A value of 1 mutes both autoplay
            // and the detail page. Any other value, for example 2, builds the option with both
            // unmuted.
            int i = this.videoMuteMode;
            if (i != 0) {
                boolean z = true;
                if (i != 1) {
                    z = false;
                }
                this.interstitialAD.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(z).setDetailPageMuted(z).build());
            }
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (this.interstitialAD != null) {
            applyVideoOption();
            this.interstitialAD.show(activity);
        }
    }

    @Override
    public void destroyAd() {
        // The superclass clean-up runs first, then the SDK object is destroyed if one was made.
        // The field itself keeps its reference.
        super.destroyAd();
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAD;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.destroy();
        }
    }
}
