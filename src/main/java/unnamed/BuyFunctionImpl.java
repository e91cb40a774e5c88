/*
 * Forwarding facade for purchases and membership. init creates the InnerBuyService from the
 * application, and every other method passes its arguments unchanged to that service. Results and
 * failures reach the caller only through the callbacks it supplies.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import org.json.JSONArray;

/** The {@link BuyFunctionSpec} registered by {@link ClassPairRegistrar}: hands every call to an {@link InnerBuyService}. */
public class BuyFunctionImpl extends BaseAdService implements BuyFunctionSpec {
    /**
     * Null until init runs, so calling any forwarding method before init throws
     * NullPointerException.
     */
    private InnerBuyService service;

    @Override
    public void init(Application application) {
        // The base service is initialised first, and the delegate is created afterwards from the
        // same application.
        super.init(application);
        service = new InnerBuyService(application);
    }

    @Override
    public void setUserId(String userId) {
        service.setUserId(userId);
    }

    @Override
    public String getUserId() {
        return service.getUserId();
    }

    @Override
    public void queryMemberInfo(ResultCallback10<MemberInfo> resultCallback) {
        service.queryMemberInfo(resultCallback);
    }

    /**
     * Takes an explicit host activity and channel. The two purchase variants below take neither
     * and leave the choice of screen to the service.
     */
    @Override
    public void purchase(Activity host, int channel, PurchaseParams params, ResultCallback10<PurchaseResult> resultCallback, StateListener failCallback) {
        service.purchase(host, channel, params, resultCallback, failCallback);
    }

    @Override
    public void purchaseOnTopActivity(PurchaseParams params, ResultCallback10<PurchaseResult> resultCallback, StateListener failCallback) {
        service.purchaseOnTopActivity(params, resultCallback, failCallback);
    }

    @Override
    public void purchaseViaApp(PurchaseParams params, ResultCallback10<PurchaseResult> resultCallback, StateListener failCallback) {
        service.purchaseViaApp(params, resultCallback, failCallback);
    }

    /**
     * No argument is checked here; a null phone, orderNo or accountName reaches the service
     * exactly as given.
     */
    @Override
    public void queryList(String phone, ResultCallback10<JSONArray> resultCallback, StateListener failCallback) {
        service.queryList(phone, resultCallback, failCallback);
    }

    @Override
    public void queryDefaultList(ResultCallback10<JSONArray> resultCallback, StateListener failCallback) {
        service.queryDefaultList(resultCallback, failCallback);
    }

    @Override
    public void queryUserList(ResultCallback10<JSONArray> resultCallback, StateListener failCallback) {
        service.queryUserList(resultCallback, failCallback);
    }

    @Override
    public void queryOrderStatus(String orderNo, ResultCallback10<OrderStatus> resultCallback, StateListener failCallback) {
        service.queryOrderStatus(orderNo, resultCallback, failCallback);
    }

    /**
     * Like every method here, it returns at once; its outcome arrives only through resultCallback
     * or failCallback.
     */
    @Override
    public void bindAccount(String accountName, ResultCallback10<String> resultCallback, StateListener failCallback) {
        service.bindAccount(accountName, resultCallback, failCallback);
    }
}
