/*
 * Runs WeChat login and payment. sendResponse registers a listener in one of two lists by type. It
 * then answers at once from a logged-in user's cached info, or with a failure when the app checked
 * by isAppInstalled is missing, and otherwise sends a SendAuth request and stores the type in
 * WXEntryActivity.tempFrom. Login results return through onRequest and onResponse, which hand them
 * to whatever DispatcherPair returns for the type. sendMessage sends a PayReq and keeps its
 * callback in one field until a response whose getType() is 5 arrives or the send fails.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.pack.activity.WXEntryActivity;
import com.talratra.guang.pack.bean.AppWXPayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信授权登、支付
 */
public class WxAuthPayManager extends BaseAdService implements WxApiHandler {

    /**
     * Both lists are passed by reference to DispatcherPair, so holders added in sendResponse are
     * visible to it; type 1 goes to tempListeners and every other type goes here.
     */
    private final List<WxRequestHolder> listeners = new ArrayList<>();
    private final List<WxRequestHolder> tempListeners = new ArrayList<>();
    /**
     * Pending pay callback. It is set only just before a PayReq is sent and is cleared after the
     * pay response or a failed send, so a second payment started before the first ends overwrites
     * it.
     */
    private PayResultCallback callback;
    /**
     * This same object is given to DispatcherPair; handleIntent only swaps its inner target and
     * never replaces this reference.
     */
    private DelegatingLoginListener delegate = new DelegatingLoginListener();
    private final DispatcherPair dispatcher = new DispatcherPair(listeners, tempListeners, delegate);

    /**
     * Copies the cached user's sex, avatar URL, name, access token and WeChat ids into a
     * DeviceProfile with count 0 and enabled true, then dispatches it like a fresh login result.
     */
    private void sendLoginSuccess(int type, UserInfo userInfo) {
        DeviceProfile info = new DeviceProfile();
        info.setCount(0);
        DeviceProfile.Attributes data = new DeviceProfile.Attributes();
        data.setLevel(userInfo.getSex());
        data.setSecondary(userInfo.getHeadImgUrl());
        data.setPrimary(userInfo.getWeixinName());
        info.setAttributes(data);
        info.setTitle(userInfo.getAccessToken());
        info.setSummary(userInfo.getWeixinUnionId());
        info.setLabel(userInfo.getWeixinOpenId());
        info.setEnabled(true);
        AppLog.warn(null, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        onRequest(type, info);
    }

    @Override
    public void onRequest(int tempType, DeviceProfile userInfo) {
        // A null profile becomes a failure result with count -1, so the chosen listener never
        // receives null.
        if (userInfo == null) {
            userInfo = new DeviceProfile();
            userInfo.setCount(-1);
            userInfo.setTag(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        dispatcher.getCallback(tempType).onResult(userInfo);
    }

    @Override
    public void sendResponse(Context context, int type, WxRequestHolder requestHolder) {
        // The holder is registered before any outcome is known, so even the immediate results
        // below can reach it.
        if (type == 1) {
            tempListeners.add(requestHolder);
        } else {
            listeners.add(requestHolder);
        }
        UserApi userApi = ComponentRegistry.getInstance(UserApi.class);
        // A logged-in user with cached info skips WeChat entirely; if getUserInfo returns null,
        // the flow continues to a fresh request.
        if(userApi.isLoggedIn()) {
            final UserInfo info = userApi.getUserInfo();
            if (info != null) {
                sendLoginSuccess(type, info);
                return;
            }
        }
        // When the app is missing, a count -1 result with a tag message is logged and dispatched
        // instead of sending a request.
        if (!AppUtils2.isAppInstalled(context, StringDecoder.decode(new byte[]{},
                new byte[]{}))) {
            DeviceProfile respBean = new DeviceProfile();
            respBean.setCount(-1);
            respBean.setTag(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            AppLog.warn(null, respBean.getTag());
            onRequest(type, respBean);
            return;
        }
        // 发起微信请求
        final IWXAPI wxAPI = WXAPIFactory.createWXAPI(context, AdSdkManager.getConfig()
                .getWxAppId(), true);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = StringDecoder.decode(new byte[]{},
                new byte[]{});
        req.state = StringDecoder.decode(new byte[]{},
                new byte[]{});
        wxAPI.sendReq(req);
        WXEntryActivity.tempFrom = type;
    }

    @Override
    public void onResponse(int tempType, BaseResp resp) {
        // Handled here only when getType() is 5 and a pay callback is pending; everything else,
        // including type 5 with no callback, goes to the dispatcher.
        if (resp.getType() == 5 && callback != null) {
            // Codes are 0 for success, 1 for user cancel and 2 for a common error; any other
            // errCode gives 3, with errStr as the summary when it is non-empty.
            int result = 3;
            String summary = StringDecoder.decode(new byte[]{},
                    new byte[]{});
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_COMM:
                    result = 2;
                    summary = StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    result = 0;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = 1;
                    summary = StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    break;
                default:
                    if (resp.errStr == null || "".equals(resp.errStr)) {
                        summary = StringDecoder.decode(new byte[]{},
                                new byte[]{});
                    } else {
                        summary = resp.errStr;
                    }
                    break;
            }
            if (result == 0) {
                callback.onSuccess();
            } else {
                callback.onResult(result, summary);
            }
            // Cleared so each pay result is delivered once; a later type 5 response falls through
            // to the dispatcher.
            this.callback = null;
            return;
        }
        dispatcher.getCallback(tempType).onResp(resp);
    }

    //--------------------微信支付


    @Override
    public void sendMessage(Context context, String orderString, PayResultCallback resultCallback) {
        final AppWXPayBean wxPayBean = JSON.parseObject(orderString, AppWXPayBean.class);
        if (!AppUtils2.isAppInstalled(context, StringDecoder.decode(new byte[]{},
                new byte[]{}))) {
            // When the app is missing, the result is reported as code 2 without storing the
            // callback.
            resultCallback.onResult(2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            final IWXAPI api = WXAPIFactory.createWXAPI(context, wxPayBean.appid, false);
            // Payment is attempted only when the supported API level is at least 0x22000001; lower
            // levels get code 2.
            if (api.getWXAppSupportAPI() >= 0x22000001) {
                callback = resultCallback;
                final PayReq req = new PayReq();
                req.appId = wxPayBean.appid;
                req.partnerId = wxPayBean.partnerId;
                req.prepayId = wxPayBean.prepayId;
                req.packageValue = wxPayBean.replacePackage;
                req.nonceStr = wxPayBean.nonceStr;
                req.timeStamp = wxPayBean.timestamp;
                req.sign = wxPayBean.sign;
                // A false return means no response will arrive to clear the callback, so the
                // failure is reported as code 3 and cleared here.
                if (!api.sendReq(req)) {
                    callback.onResult(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    callback = null;
                }
            } else {
                resultCallback.onResult(2, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }
    }

    @Override
    public void handleIntent(WxRequestHolder listener) {
        // Passing null stops forwarding through the shared delegate.
        delegate.setDelegate(listener);
    }

    /**
     * Maps 1 to 1 and every other value to 2.
     */
    public static int normalizeTempFrom(int tempType) {
        return tempType == 1 ? 1 : 2;
    }
}
