/*
 * Declares the membership and purchase contract: callers set the user id, then query membership,
 * buy a product, list products, check an order or bind an account. Each query, purchase or binding
 * call answers through a ResultCallback10, and each of them except queryMemberInfo also takes a
 * separate StateListener for failure. The nested classes are the values those calls take or hand
 * back: MemberInfo, PurchaseParams, PurchaseResult and OrderStatus.
 */
package com.talratra.guang.base.services.function;

import android.app.Activity;

import org.json.JSONArray;

import unnamed.ResultCallback10;
import unnamed.StateListener;

/** The SDK's in-app purchase / membership function. */
public interface FunctionInnerBuy {

    void setUserId(String userId);

    String getUserId();

    /**
     * queryMemberInfo is the only query given no StateListener, so its caller has only the result
     * callback to hear from.
     */
    void queryMemberInfo(ResultCallback10<MemberInfo> resultCallback);

    /**
     * Of the three purchase calls only purchase takes a host Activity and a channel;
     * purchaseOnTopActivity and purchaseViaApp receive just the params and the two callbacks.
     */
    void purchase(Activity host, int channel, PurchaseParams params, ResultCallback10<PurchaseResult> resultCallback, StateListener failCallback);

    void purchaseOnTopActivity(PurchaseParams params, ResultCallback10<PurchaseResult> resultCallback, StateListener failCallback);

    void purchaseViaApp(PurchaseParams params, ResultCallback10<PurchaseResult> resultCallback, StateListener failCallback);

    void queryList(String phone, ResultCallback10<JSONArray> resultCallback, StateListener failCallback);

    void queryDefaultList(ResultCallback10<JSONArray> resultCallback, StateListener failCallback);

    void queryUserList(ResultCallback10<JSONArray> resultCallback, StateListener failCallback);

    void queryOrderStatus(String orderNo, ResultCallback10<OrderStatus> resultCallback, StateListener failCallback);

    void bindAccount(String accountName, ResultCallback10<String> resultCallback, StateListener failCallback);

    /** Membership state: expiry time (0 = not a member) and the bound account. */
    class MemberInfo {
        private long expireTime;
        private String boundAccount;

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public String getBoundAccount() {
            return boundAccount;
        }

        public void setBoundAccount(String boundAccount) {
            this.boundAccount = boundAccount;
        }
    }

    /** What to buy. */
    class PurchaseParams {
        private String productId;
        private int productInfo;
        private String extraInfo;

        /**
         * The no-argument constructor leaves productId and extraInfo null and productInfo 0; with
         * no setters, a PurchaseParams cannot be changed after construction.
         */
        public PurchaseParams() {
        }

        public PurchaseParams(String productId, int productInfo, String extraInfo) {
            this.productId = productId;
            this.productInfo = productInfo;
            this.extraInfo = extraInfo;
        }

        public String getProductId() {
            return productId;
        }

        public int getProductInfo() {
            return productInfo;
        }

        public String getExtraInfo() {
            return extraInfo;
        }
    }

    /** A finished purchase. */
    class PurchaseResult {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

    /** The server's state of an order (a fastjson bean). */
    class OrderStatus {
    }
}
