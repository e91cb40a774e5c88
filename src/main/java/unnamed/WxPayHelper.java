/*
 * Bridges app payments to the WeChat Open SDK. sendPayRequest checks that the installed WeChat
 * supports payment, stores the caller's callback in PayManager and sends a PayReq copied from
 * PayParams. parseWxResponse maps a pay response to an app code and message, and postPayResult
 * broadcasts a PayResult through EventDispatcher. Codes are 0 success, 1 user cancel (SDK errCode
 * -2), 2 failure (errCode -1), and 3 for anything else.
 */
package unnamed;

import android.app.Activity;
import android.util.Pair;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** 付款业务帮助类 */
public class WxPayHelper {

    /** 调起微信支付 */
    public static void sendPayRequest(Activity activity, PayParams params, PayCallback payCallback) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, params.appId, false);
        int payApiSupport = api.getWXAppSupportAPI();
        // Payment requires the installed WeChat to report an API level at least the SDK's pay
        // threshold.
        boolean support = payApiSupport >= Build.PAY_SUPPORTED_SDK_INT;
        if (support) {
            // The callback is stored before sending so that the response handler can reach it
            // through PayManager; each local failure below clears it after reporting.
            PayManager.getInstance().setCallback(payCallback);
            PayReq request = new PayReq();
            request.appId = params.appId;
            request.partnerId = params.partnerId;
            request.prepayId = params.prepayId;
            request.packageValue = params.packageValue;
            request.nonceStr = params.nonceStr;
            request.timeStamp = params.timeStamp;
            request.sign = params.sign;
            boolean b = api.sendReq(request);
            if (!b) {
                // A false return from sendReq means the request was not handed to WeChat, so the
                // callback gets code 3 at once.
                PayManager.getInstance().getCallback().onResult(Pair.create(3, StringDecoder.decode(new byte[]{}, new byte[]{})));
                PayManager.getInstance().setCallback(null);
            }
        } else {
            PayManager.getInstance().getCallback().onResult(Pair.create(3, StringDecoder.decode(new byte[]{}, new byte[]{})));
            PayManager.getInstance().setCallback(null);
            // A toast is also shown in this case, because WeChat cannot take the request.
            ToastHelper.show(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /** 推送付款结果 */
    public static void postPayResult(int code, String msg) {
        PayResult result = new PayResult();
        result.code = code;
        result.message = msg;
        // Listeners get the result through the event dispatcher rather than through a direct
        // callback.
        EventDispatcher.getInstance().post(result);
    }

    public static Pair<Integer, String> parseWxResponse(BaseResp resp) {
        // These defaults stand for response types other than pay: code 3 with a fixed message.
        int result = 3;
        String msg = StringDecoder.decode(new byte[]{}, new byte[]{});

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case 0:
                    result = 0;
                    msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case -2:
                    result = 1;
                    msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case -1:
                    result = 2;
                    msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                default:
                    result = 3;
                    msg = resp.errStr;
                    // Falls back to a fixed message when the SDK supplies no error text.
                    if (msg == null || "".equals(msg)) {
                        msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                    break;
            }
        }
        return Pair.create(result, msg);
    }
}
