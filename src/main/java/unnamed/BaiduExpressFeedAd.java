/*
 * Loads one express feed ad through the native ad SDK, renders it, and places its view in the host
 * container. loadAd() keeps the first returned response in expressResponse, and the listener hears
 * "loaded" only once rendering succeeds. Every no-ad, load or render failure ends in
 * notifyLoadFailed(). showAd() and the bidding reports work only after a load has stored a
 * response; without one, showAd() reports error -100 and reportBiddingFail() does only the
 * base-class part.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

/**
 * 百度native express信息流
 */

public class BaiduExpressFeedAd extends BaseAdLoader {

    /**
     * Built once in the constructor for this loader's adId and reused by every loadAd() call.
     */
    private final BaiduNativeManager nativeManager;

    /**
     * Stays null until onNativeLoad receives a non-empty list; showAd() and reportBiddingFail()
     * check it for null before use.
     */
    private ExpressResponse expressResponse;

    /**
     * Style type that gets a three-quarter-screen-width container in showAd(); any other style
     * fills the parent's width.
     */
    private static final int EXPRESS_STYLE_TYPE = 41;

    public BaiduExpressFeedAd(Context context, BaseTask task, PositionConfigBean.PositionConfigItem configItem,
                              AdLoaderListener listener, AdContainerParams container, String script) {
        super(context, task, configItem, listener, container, script);
        // Relies on adId, which is read only after the super call has run.
        nativeManager = new BaiduNativeManager(context, adId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void reportBiddingFail(AdLoader challenger) {
        super.reportBiddingFail(challenger);
        if (expressResponse != null) {
            String reason = getBidFailReason();
            HashMap<String, Object> extra = buildBidParams(challenger);
            AppLog.debug(tag, StringCipher.decrypt(new byte[]{}, new byte[]{}) + getTask().getLogTag() + StringCipher.decrypt(new byte[]{}, new byte[]{}) + adId + StringCipher.decrypt(new byte[]{}, new byte[]{}) + reason + StringCipher.decrypt(new byte[]{}, new byte[]{}) + extra.toString());
            expressResponse.biddingFail(reason, extra);
        }
    }


    @Override
    public Object getRawResponse() throws Throwable {
        // Reads a field of the loaded response by name through reflection; any failure, such as a
        // missing field, is thrown to the caller.
        return ReflectUtils.reflect(expressResponse).field(StringCipher.decrypt(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public void showAd(Activity activity) {
        // A response that is missing or no longer available is reported as error -100 instead of
        // being shown.
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            View adView = expressResponse.getExpressAdView();

            if (adContainer.getContainer() != null && adView != null) {
                ViewGroup.LayoutParams adContainerParams;
                if (expressResponse.getStyleType() == EXPRESS_STYLE_TYPE) {
                    //按3/4屏宽自适应宽度
                    int width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth() * 3 / 4;
                    adContainerParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    //宽度铺满，高度自适应
                    adContainerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                // Binds the activity to the response before its view is attached to the container.
                expressResponse.bindInteractionActivity(activity);
                adContainer.getContainer().addView(adView, adContainerParams);
            } else {
                //判空错误
                reportError(-100, StringCipher.decrypt(new byte[]{}, new byte[]{}));
            }
        } else {
            //广告为空或已不可用
            reportError(-100, StringCipher.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void loadAd() {
        RequestParameters parameters = createRequestBuilder().build();
        // Passes the config's getLastActiveTime() value to setAppSid on each load.
        nativeManager.setAppSid(AdSdkManager.getConfig().getLastActiveTime());
        nativeManager.loadExpressAd(parameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onLpClosed() {
                AppLog.info(tag, StringCipher.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNativeFail(int code, String msg) {
                // The error text is the code, a separator and the SDK message; setErrorMessage
                // stores it before the failure is announced.
                String errMsg = code + StringCipher.decrypt(new byte[]{}, new byte[]{}) + msg;
                AppLog.error(tag, StringCipher.decrypt(new byte[]{}, new byte[]{}) + errMsg);
                setErrorMessage(errMsg);
                notifyLoadFailed();
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                AppLog.info(tag, StringCipher.decrypt(new byte[]{}, new byte[]{}));
                // A null or empty result counts as a failed load, not a success.
                if (list == null || list.size() == 0) {
                    setErrorMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                    notifyLoadFailed();
                    return;
                }

                // Only the first response is kept; any others in the list are ignored.
                expressResponse = list.get(0);
                // The eCPM is set only when eCPM is enabled, converted from the response's eCPM
                // level.
                if (isEcpmEnabled()) {
                    double ecpm = convertEcpm(expressResponse.getECPMLevel());
                    setEcpm(ecpm);
                }

                expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdClick() {
                        AppLog.error(tag, StringCipher.decrypt(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdExposed() {
                        // On exposure the listener's onAdShow fires, then the SDK gets a bidding
                        // success at the response's own eCPM level.
                        AppLog.error(tag, StringCipher.decrypt(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdShow();
                        }
                        if (expressResponse != null) {
                            AppLog.debug(tag, StringCipher.decrypt(new byte[]{}, new byte[]{}) + getTask().getLogTag() + StringCipher.decrypt(new byte[]{}, new byte[]{}) + adId + StringCipher.decrypt(new byte[]{}, new byte[]{}) + expressResponse.getECPMLevel());
                            expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                        }
                    }

                    @Override
                    public void onAdRenderFail(View view, String reason, int code) {
                        String errMsg = code + StringCipher.decrypt(new byte[]{}, new byte[]{}) + reason;
                        AppLog.error(tag, StringCipher.decrypt(new byte[]{}, new byte[]{}) + errMsg);
                        // A render failure is reported as a load failure, so the listener never
                        // sees onAdLoaded for this response.
                        setErrorMessage(errMsg);
                        notifyLoadFailed();
                    }

                    @Override
                    public void onAdRenderSuccess(View view, float width, float height) {
                        AppLog.error(tag, StringCipher.decrypt(new byte[]{}, new byte[]{}) + width + StringCipher.decrypt(new byte[]{}, new byte[]{}) + height);
                        // onAdLoaded is sent here, after rendering, not when onNativeLoad returns,
                        // so "loaded" means the view is ready to attach.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdUnionClick() {
                        AppLog.error(tag, StringCipher.decrypt(new byte[]{}, new byte[]{}));
                    }
                });
                // Starts rendering; the result comes back through onAdRenderSuccess or
                // onAdRenderFail above.
                expressResponse.render();
            }

            @Override
            public void onNoAd(int code, String reason) {
                // Handled exactly like onNativeFail: message stored, then a failed load.
                String errMsg = code + StringCipher.decrypt(new byte[]{}, new byte[]{}) + reason;
                AppLog.error(tag, StringCipher.decrypt(new byte[]{}, new byte[]{}) + errMsg);
                setErrorMessage(errMsg);
                notifyLoadFailed();
            }

            @Override
            public void onVideoDownloadFailed() {
                // Video download results are only logged; they do not change the load outcome.
                AppLog.info(tag, StringCipher.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLog.info(tag, StringCipher.decrypt(new byte[]{}, new byte[]{}));
            }


        });
    }

}
