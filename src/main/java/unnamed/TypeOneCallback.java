/*
 * Receives the outcome of a payType 1 payment sent through WxApiHandler and completes the purchase
 * started by PurchaseResponseHandler. Success saves the handler's expiry, returns the order id and
 * tracks status 200. Failure forwards the payment code and message and tracks them.
 */
package unnamed;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

public class TypeOneCallback implements PayResultCallback {

    public final PurchaseResponseHandler handler;
    public final String orderId;

    public TypeOneCallback(PurchaseResponseHandler handler, String orderNo) {
        this.handler = handler;
        this.orderId = orderNo;
    }

    @Override
    public void onSuccess() {
        AdTracker.logMessage(orderId);
        // The expiry comes from the order reply held by the handler, not from the payment result.
        handler.service.saveExpireTime(handler.expireTime);

        FunctionInnerBuy.PurchaseResult result = new FunctionInnerBuy.PurchaseResult();
        result.setOrderId(orderId);
        handler.successCallback.onSuccess(result);

        handler.service.trackEvent(orderId, handler.payType, 200,
                "");
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        AdTracker.logCodeEvent(errorCode, errorMsg);
        handler.errorListener.onStateChanged(new ResponseError(errorCode, errorMsg));

        handler.service.trackEvent(orderId, handler.payType, errorCode,
                errorMsg);
    }

}
