/*
 * Handles the server reply to a purchase order. It reads the order number, an encrypted payload
 * and the expiry, decrypts the payload, and passes it to the payment component chosen by payType.
 * The expiry is held here until TypeOneCallback or TypeTwoCallback reports success and saves it
 * through the service, so a failed payment leaves the cached membership unchanged.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONObject;

public class PurchaseResponseHandler implements
        Callbacks.SuccessListener<JSONObject> {

    public final InnerBuyService service;
    public final StateListener errorListener;
    public final int payType;
    public final ResultCallback10<FunctionInnerBuy.PurchaseResult> successCallback;
    public final Activity activity;
    /**
     * Volatile because onSuccess writes it and the payment callbacks read it later, possibly on
     * another thread.
     */
    volatile long expireTime;

    public PurchaseResponseHandler(InnerBuyService service,
                                   StateListener errorListener,
                                   int payType,
                                   ResultCallback10<FunctionInnerBuy.PurchaseResult> successCallback,
                                   Activity activity) {
        this.service = service;
        this.errorListener = errorListener;
        this.payType = payType;
        this.successCallback = successCallback;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (response == null) {
            errorListener
                    .onStateChanged(new ResponseError(-1,
                            StringDecoder.decode(new byte[]{}, new byte[]{})));
            return;
        }

        String orderNo = response.optString(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        String cipherData = response.optString(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        this.expireTime = response.optLong(StringDecoder.decode(new byte[]{},
                new byte[]{}));

        try {
            String json = StringCipher.decrypt(cipherData);
            // Only payType 1 and 2 are handled. Any other value ends without calling either
            // listener.
            if (this.payType == 1) {
                WxApiHandler wxapi = ComponentRegistry
                        .getInstance(WxApiHandler.class);
                PayResultCallback callback = new TypeOneCallback(this, orderNo);
                wxapi.sendMessage(service.getApplication(), json,
                        callback);
            } else if (this.payType == 2) {
                LoginPlatform facade = ComponentRegistry
                        .getInstance(LoginPlatform.class);
                ResultCallback8 callback = new TypeTwoCallback(this, orderNo);
                facade.authorize(activity, json, orderNo, callback);
            }
        } catch (Exception e) {
            // A failure in decryption or dispatch is logged and reported to errorListener as code
            // -1.
            int errorCode = -1;
            String errorMsg = StringDecoder.decode(new byte[]{},
                    new byte[]{});
            AdTracker.logCodeEvent(errorCode, errorMsg);
            errorListener.onStateChanged(new ResponseError(errorCode,
                    StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }
}
