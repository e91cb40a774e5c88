/*
 * Implements in-app purchase and membership functions on top of a remote client and an MMKV store.
 * The membership expiry, the bound account and the last sync time are kept both in fields and in
 * the store. A key built from the device name, the SDK secret and the config id marks which device
 * and configuration those cached values belong to. queryMemberInfo answers from that cache when it
 * can, and otherwise fetches from the server and writes the reply back. Purchases post an order
 * and pass the reply to PurchaseResponseHandler, whose callbacks later call saveExpireTime and
 * trackEvent here.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InnerBuyService implements FunctionInnerBuy {

    /**
     * Store name and key names used by saveExpireTime and clearCache. The constructor and the
     * remote callbacks decode their own names rather than reading these fields.
     */
    private static final String userStoreName = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String expireTimeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String boundAccountKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String lastSyncTimeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String userKeyStoreKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Set through setUserId and sent with purchase, purchaseViaApp and queryUserList. It stays
     * null until set.
     */
    private String userId;
    private Application application;
    private VerifyCodeApi remoteClient;
    /**
     * In-memory copy of the cached membership state, which queryMemberInfo trusts. For that
     * reason, each store write in this class is paired with an update of the matching field.
     */
    private long expireTime;
    private String boundAccount;
    private long lastSyncTime;
    /**
     * User key read once at construction. queryMemberInfo compares against this value, and it is
     * not refreshed when a new key is written to the store.
     */
    private String savedUserKey;

    /**
     * Loads the cached state before any call is made. A missing expiry or last-sync value reads as
     * 0 and a missing bound account as an empty string, which queryMemberInfo treats as nothing
     * cached. savedUserKey may be null, and queryMemberInfo checks it with TextUtils.isEmpty.
     */
    public InnerBuyService(Application application) {
        this.application = application;
        remoteClient = new VerifyCodeApi(application);
        MMKV store = MmkvHelper.getKvStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
        expireTime = store.decodeLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        lastSyncTime = store.decodeLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boundAccount = store.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        savedUserKey = store.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Called by purchaseViaApp and by both payment callbacks once a payment succeeds. It updates
     * the field and the store together, and it does not touch lastSyncTime.
     */
    void saveExpireTime(long timeline) {
        expireTime = timeline;
        MMKV store = MmkvHelper.getKvStore(userStoreName);
        store.encode(expireTimeKey, timeline);

        // Storing the current key next to the expiry ties this value to the device and SDK
        // configuration, which queryMemberInfo checks on its first step.
        String currentUserKey = buildUserKey();
        store.encode(userKeyStoreKey, currentUserKey);
    }

    /**
     * Reports a purchase outcome through AdService. The payment callbacks pass status 200 with an
     * empty detail on success, and the payment component's own code and message on failure.
     */
    void trackEvent(String orderNo, int gateId, int statusCode, String detail) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), orderNo);
            params.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), gateId);
            params.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), statusCode);
            params.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), detail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ComponentRegistry.getInstance(AdService.class)
                .reportEvent(StringDecoder.decode(new byte[]{},
                        new byte[]{}), params);
    }

    /**
     * clearAll removes every entry in this store, not only the keys this class reads.
     */
    private void clearCache() {
        MMKV store = MmkvHelper.getKvStore(userStoreName);
        store.clearAll();
    }

    // Identifies the device and SDK configuration the cached data belongs to
    private String buildUserKey() {
        // The parts are joined with no separator, so a device name D, secret S and config id 7
        // give the key "DS7".
        JSONObject deviceInfo = DeviceInfoUtils.buildDeviceInfo(application);
        String deviceName = deviceInfo.optString(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        return deviceName + AdSdkManager.getSecretKey()
                + AdSdkManager.getConfig().getConfigId();
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void queryMemberInfo(ResultCallback10<MemberInfo> resultCallback) {
        // Cached values saved under another user key are discarded
        if (!TextUtils.isEmpty(savedUserKey)) {
            // The comparison uses the key read at construction. On a mismatch the store is wiped
            // and the fields reset, so both cache checks below fall through to a server fetch.
            String uk = buildUserKey();
            if (!uk.equals(savedUserKey)) {
                clearCache();
                expireTime = 0;
                boundAccount = "";
                lastSyncTime = 0;
            }
        }

        // A positive expiry is returned straight from the cache without asking the server, however
        // long ago it was synced.
        if (expireTime > 0) {
            MemberInfo result = new MemberInfo();
            result.setExpireTime(expireTime);
            result.setBoundAccount(boundAccount);
            resultCallback.onSuccess(result);
            return;
        }

        // With no positive expiry, a sync that TimeSync.isSameSyncDay places on the same day as
        // now still skips the request. The result then carries the cached expiry, which is 0 or
        // below at this point, so repeated calls in that period do not reach the server.
        if (lastSyncTime > 0) {
            boolean isToday = TimeSync.isSameSyncDay(System.currentTimeMillis(), lastSyncTime);
            if (isToday) {
                MemberInfo result = new MemberInfo();
                result.setExpireTime(expireTime);
                result.setBoundAccount(boundAccount);
                resultCallback.onSuccess(result);
                return;
            }
        }

        remoteClient.fetchConfig(new Callbacks.SuccessListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resp) {
                // Missing fields read as an empty account name and an expiry of 0.
                String accountName = resp.optString(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                long tmpExpireTime = resp.optLong(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // A reply naming this decoded account value is treated as having no bound account.
                if (StringDecoder.decode(new byte[]{}, new byte[]{})
                        .equals(accountName)) {
                    accountName = "";
                }

                MemberInfo result = new MemberInfo();
                result.setExpireTime(tmpExpireTime);
                result.setBoundAccount(accountName);

                // Fields are set before the store writes so that getLastSyncTime and getUserKey
                // below return current values. The stored user key lets the next construction
                // recognise this cache as its own.
                setExpireTime(tmpExpireTime);
                setBoundAccount(accountName);
                setLastSyncTime(System.currentTimeMillis());

                MMKV store = MmkvHelper.getKvStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
                store.encode(StringDecoder.decode(new byte[]{}, new byte[]{}), tmpExpireTime);
                store.encode(StringDecoder.decode(new byte[]{},
                        new byte[]{}), accountName);
                store.encode(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        getLastSyncTime());
                store.encode(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        getUserKey());
                resultCallback.onSuccess(result);
            }
        }, new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                // A network error is reported through onSuccess as no membership, so callers never
                // see a failure from this method. Nothing is cached in this case, so the next call
                // asks the server again.
                MemberInfo result = new MemberInfo();
                result.setExpireTime(0);
                result.setBoundAccount("");
                resultCallback.onSuccess(result);
            }
        });
    }

    @Override
    public void purchase(Activity host, int channel, PurchaseParams params, ResultCallback10<PurchaseResult> resultCallback, StateListener failCallback) {
        // Only channels 0, 1 and 2 are accepted. Any other value fails at once with code -1, and
        // no request is sent.
        if (channel != 0 && channel != 1 && channel != 2) {
            failCallback.onStateChanged(new ResponseError(-1,
                    StringDecoder.decode(new byte[]{}, new byte[]{})));
            return;
        }

        // Channel 0 falls back to channel 1
        if (channel == 0) {
            channel = 1;
        }

        // The handler receives the channel after the fallback, so it only ever sees 1 or 2. On a
        // network error, the error code and message are logged before the failure is forwarded.
        remoteClient.uploadInfo(userId, params.getProductId(), params.getProductInfo(), channel, params.getExtraInfo(), new PurchaseResponseHandler(this, failCallback, channel, resultCallback, host), error -> {
            ResponseError errorObj = ResponseError.fromVolleyError(error);
            AdTracker.logCodeEvent(errorObj.getErrorCode2(),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) + errorObj.getErrorMessage());
            failCallback.onStateChanged(errorObj);
        });
    }

    @Override
    public void purchaseOnTopActivity(PurchaseParams params, ResultCallback10<PurchaseResult> resultCallback, StateListener failCallback) {
        // Always uses channel 1, with the activity ActivityUtils reports as on top as the host.
        purchase(ActivityUtils.getTopActivity(), 1, params, resultCallback, failCallback);
    }

    @Override
    public void purchaseViaApp(PurchaseParams params, ResultCallback10<PurchaseResult> resultCallback, StateListener failCallback) {
        // Fails with -1 before any request when the required app package is not installed.
        boolean isAppInstalled = AppUtils2.isAppInstalled(application,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!isAppInstalled) {
            failCallback.onStateChanged(new ResponseError(-1,
                    StringDecoder.decode(new byte[]{}, new byte[]{})));
            return;
        }

        // The record is submitted with channel 2, but the reply is handled in this method rather
        // than by PurchaseResponseHandler.
        remoteClient.submitRecord(userId, params.getProductId(), 2, new Callbacks.SuccessListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jReq) {
                        if (jReq == null) {
                            failCallback.onStateChanged(new ResponseError(-1,
                                    StringDecoder.decode(new byte[]{},
                                            new byte[]{})));
                            return;
                        }

                        String secret = jReq.optString(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        String orderId = jReq.optString(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        long endTime = jReq.optLong(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        // The end time is saved before the secret is decrypted, so it stays stored
                        // even if decryption or the login setup then fails.
                        InnerBuyService.this.saveExpireTime(endTime);

                        String authUrl = null;
                        try {
                            // Any exception from decryption or from LoginPlatform init lands in
                            // the catch and is reported as code -1. The order id is returned only
                            // after init completes.
                            authUrl = StringCipher.decrypt(secret);
                            LoginPlatform facade = ComponentRegistry.getInstance(LoginPlatform.class);
                            facade.init(AdSdkManager.getApplication(), authUrl);

                            PurchaseResult result = new PurchaseResult();
                            result.setOrderId(orderId);
                            resultCallback.onSuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            failCallback.onStateChanged(new ResponseError(-1,
                                    StringDecoder.decode(new byte[]{}, new byte[]{})));
                        }
                    }
                },
                error -> failCallback.onStateChanged(ResponseError.fromVolleyError(error)));
    }

    @Override
    public void queryList(String phone, ResultCallback10<JSONArray> resultCallback, StateListener failCallback) {
        // A reply whose field is absent or not an array fails with -1.
        remoteClient.requestSmsLogin(phone,
                resp -> {
                    JSONArray outlets = resp.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (outlets != null) {
                        resultCallback.onSuccess(outlets);
                    } else {
                        failCallback.onStateChanged(new ResponseError(-1,
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{})));
                    }
                },
                error -> failCallback.onStateChanged(ResponseError.fromVolleyError(error)));
    }

    @Override
    public void queryDefaultList(ResultCallback10<JSONArray> resultCallback, StateListener failCallback) {
        // Sends the same request as queryList, with a null phone.
        queryList(null, resultCallback, failCallback);
    }

    @Override
    public void queryUserList(ResultCallback10<JSONArray> resultCallback, StateListener failCallback) {
        // Handles the reply the same way as queryList, but the request is keyed by userId instead
        // of a phone.
        remoteClient.checkStatus(userId,
                resp -> {
                    JSONArray outlets = resp.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (outlets != null) {
                        resultCallback.onSuccess(outlets);
                    } else {
                        failCallback.onStateChanged(new ResponseError(-1,
                                StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                },
                error -> failCallback.onStateChanged(ResponseError.fromVolleyError(error)));
    }

    @Override
    public void queryOrderStatus(String orderNo, ResultCallback10<OrderStatus> resultCallback, StateListener failCallback) {
        remoteClient.sendVerifyCode(orderNo, new Callbacks.SuccessListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resp) {
                // fastjson maps the whole reply onto OrderStatus. A null result is reported as -1.
                OrderStatus result = JSON.parseObject(resp.toString(), OrderStatus.class);
                if (result != null) {
                    resultCallback.onSuccess(result);
                } else {
                    failCallback.onStateChanged(new ResponseError(-1,
                            StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
            }
        }, new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                failCallback.onStateChanged(ResponseError.fromVolleyError(error));
            }
        });
    }

    @Override
    public void bindAccount(String accountName, ResultCallback10<String> resultCallback, StateListener failCallback) {
        // Only this branch checks failCallback for null. Every other path calls it directly.
        if (TextUtils.isEmpty(accountName)) {
            if (failCallback != null) {
                failCallback.onStateChanged(new ResponseError(-1,
                        StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            return;
        }

        // An account already bound locally is answered without a request: the same name succeeds,
        // and any other name fails with code 2.
        if (!TextUtils.isEmpty(boundAccount)) {
            if (boundAccount.equals(accountName)) {
                resultCallback.onSuccess(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            } else {
                failCallback.onStateChanged(new ResponseError(2,
                        StringDecoder.decode(new byte[]{},
                                new byte[]{})));
            }
            return;
        }

        remoteClient.resetPassword(accountName,
                new Callbacks.SuccessListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        int eventCode = response.optInt(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        // Server code 1 binds and persists the account, and codes 2 and 3 are
                        // passed on as the error code. Anything else, including a missing field
                        // read as 0, becomes code 0.
                        switch (eventCode) {
                            case 1:
                                setBoundAccount(accountName);
                                MMKV store = MmkvHelper.getKvStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                store.encode(StringDecoder.decode(new byte[]{}, new byte[]{}), accountName);
                                resultCallback.onSuccess(StringDecoder.decode(new byte[]{},
                                        new byte[]{}));
                                break;
                            case 2:
                                failCallback.onStateChanged(new ResponseError(2,
                                        StringDecoder.decode(new byte[]{}, new byte[]{})));
                                break;
                            case 3:
                                failCallback.onStateChanged(new ResponseError(3,
                                        StringDecoder.decode(new byte[]{},
                                                new byte[]{})));
                                break;
                            default:
                                failCallback.onStateChanged(new ResponseError(0,
                                        StringDecoder.decode(new byte[]{}, new byte[]{})));
                        }
                    }
                },
                new Callbacks.ErrorListener() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        // Network errors map to code 500 with Volley's message, which can be null.
                        failCallback.onStateChanged(new ResponseError(500,
                                volleyError.getMessage()));
                    }
                });
    }

    private void setLastSyncTime(long tm) {
        lastSyncTime = tm;
    }

    private long getLastSyncTime() {
        return lastSyncTime;
    }

    private void setExpireTime(long time) {
        expireTime = time;
    }

    private void setBoundAccount(String accountName) {
        boundAccount = accountName;
    }

    Application getApplication() {
        return application;
    }

    /**
     * Rebuilds the key on each call rather than returning savedUserKey.
     */
    private String getUserKey() {
        return buildUserKey();
    }
}
