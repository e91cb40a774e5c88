/*
 * Wraps a splash-ad SDK ad as an ad source. onLossDone builds a listener, creates the SplashAD and
 * only fetches it. showAd later shows the ad in the container once the container and activity are
 * usable. The listener forwards load, show, click, close and error events to the loader listener
 * and records the loaded and exposed flags. Bid outcomes go to the SDK as win or loss
 * notifications, and getExtraJson reads a JSON object out of the SDK ad through a chain of
 * reflective field reads.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class SplashAdWrapper extends RewardVideoAdSource {

    private SplashAD splashAd;
    /**
     * Set on the first tick at or below 900 so exposure is reported only once.
     */
    private boolean exposed;
    /**
     * Set in onADLoaded; onNoAD reads it to decide between reporting an error and failing the
     * load.
     */
    private boolean loaded;

    public SplashAdWrapper(Context ctx, BaseTask task, PositionConfigBean.PositionConfigItem configAdItem,
                    AdLoaderListener listener, AdContainerParams container, String posId) {
        super(ctx, task, configAdItem, listener, container, posId);
    }

    @Override
    public boolean hasActivity() {
        return true;
    }

    @Override
    public boolean isCacheSupported() {
        return true;
    }

    /**
     * 显示广告
     */
    private void showAdIfReady(Activity activity) {
        //进行广告显示
        boolean containerAttachedToWindow = container != null
                && container.getContainer() != null;
        boolean activityIsValid = activity != null && !activity.isFinishing();
        // Showing needs a non-null container view attached to a window and an activity that exists
        // and is not finishing; otherwise the listener gets code -500 and an error is recorded.
        final boolean isReady = containerAttachedToWindow
                && container.getContainer().isAttachedToWindow()
                && activityIsValid;
        AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + isReady);
        if (isReady) {
            splashAd.showAd(container.getContainer());
        } else {
            AppLog.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            notifyListener(-500, StringDecoder.decode(new byte[]{}, new byte[]{}));
            notifyError(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 获取开屏广告 - 开始去拉取广告
     */
    @Override
    public void onLossDone() {
        SplashADListener adListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                // 广告被关闭回调
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Used when the SDK passes no error object: code 500 with an empty message.
                int errCode = 500;
                String errMsg = "";
                if (adError != null) {
                    errCode = adError.getErrorCode();
                    errMsg = adError.getErrorMsg();
                }
                AppLog.error(getTag(SplashAdWrapper.this), StringDecoder.decode(new byte[]{}, new byte[]{}) + errCode
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
                requesting = false;
                //已加载成功时只通知错误，否则上报并结束本次请求
                if (isLoaded(SplashAdWrapper.this)) {
                    notifyListener(errCode, errMsg);
                    notifyError(errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
                } else {
                    reportWithTokens("", 0, 0x03);
                    recordFailure(errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
                    //通知失败
                    loadFailed();
                }
            }

            @Override
            public void onADPresent() {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onADClicked() {
                // 广告被点击回调
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onADExposure() {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            /**
             * 倒计时回调，返回广告还将被展示的剩余时间
             * @param l 剩余时间
             */
            @Override
            public void onADTick(long l) {
                // The tick value is the remaining display time, so exposure fires once when 900 or
                // less remains.
                if (l <= 900 && listener != null && !exposed) {
                    AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + l);
                    listener.onAdExposure();
                    exposed = true;
                }
            }

            // Reports the bid price and level first, then sets loaded before the listener is told,
            // so a later onNoAD sees the ad as loaded.
            @Override
            public void onADLoaded(long expireTimestamp) {
                // 广告加载成功回调
                reportBidResult(splashAd.getECPM(), splashAd.getECPMLevel());
                loaded = true;
                handleExtras(splashAd.getExtraInfo());
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        };
        // The ad source is passed to the SDK only when it is non-empty; both paths pass 5000 to
        // the constructor.
        if (TextUtils.isEmpty(adSource)) {
            splashAd = new SplashAD(appContext, getPosId(), adListener, 5000);
        } else {
            splashAd = new SplashAD(appContext, getPosId(), adListener, 5000, adSource);
        }
        // Loads without showing; display happens later through showAd.
        splashAd.fetchAdOnly(); //预加载
    }

    /**
     * 分发结果
     *
     * @param outcomeToken 竞价结果原因
     * @param maxPrice     胜利的最大出价
     */
    @Override
    public void dispatchResult(String outcomeToken, int maxPrice) {
        // Does nothing before onLossDone has created the ad. Otherwise it logs the task, bid token
        // and outcome, then sends a loss notification with the winning maxPrice.
        if (splashAd != null) {
            AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getTask().getLogTag()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidToken
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + outcomeToken
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + maxPrice);
            //失败的广告取胜利的广告（maxPrice）
            splashAd.sendLossNotification(maxPrice, 1, outcomeToken);
        }
    }

    @Override
    public JSONObject getExtraJson() throws Throwable {
        // Each step reads one field of the previous object, starting at the grandparent class of
        // the SDK ad and ending at a field declared in the superclass of the last holder. A null
        // at any step throws, which the Throwable clause passes to the caller.
        Object sAdLoader = ReflectionUtils.readField(splashAd, splashAd.getClass()
                .getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object mSplashAdInfo = ReflectionUtils.readField(sAdLoader, sAdLoader.getClass(), StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        Object mADAdapterModel = ReflectionUtils.readField(mSplashAdInfo, mSplashAdInfo.getClass(), StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        Object mADServerModel = ReflectionUtils.readField(mADAdapterModel, mADAdapterModel.getClass(), StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        Object extInfoHolder = ReflectionUtils.readField(mADServerModel, mADServerModel.getClass(), StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        @SuppressWarnings("All")
        JSONObject extInfo = (JSONObject) ReflectionUtils.readField(extInfoHolder, extInfoHolder.getClass().getSuperclass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return extInfo;
    }

    @Override
    public void showAd(Activity activity) {
        showAdIfReady(activity);
    }

    @Override
    public void dispatchNoFill() {
        if (splashAd != null) {
            // Sends a win notification with winPrice, and only once the ad has been created.
            splashAd.sendWinNotification(winPrice);
        }
    }

    /**
     * Static accessors that let the anonymous listener read this wrapper's fields.
     */
    static boolean isLoaded(SplashAdWrapper wrapper) {
        return wrapper.loaded;
    }

    static String getTag(SplashAdWrapper wrapper) {
        return wrapper.logTag;
    }
}
