package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;

import org.json.JSONObject;

public class VerifyCodeManager {

    private void deliverError(VolleyError volleyError, AdService2.LoadCallback callback) {
        String errorCode = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String errorMsg = StringDecoder.decode(new byte[]{},
                new byte[]{});
        if (volleyError instanceof YGServerError) {
            YGServerError serverError = (YGServerError) volleyError;
            errorCode = String.valueOf(serverError.getErrorCode());
            errorMsg = serverError.getMessage();
        }
        if (callback != null) {
            callback.onResult(false, errorCode, errorMsg, new JSONObject());
        }
    }

    private void onError(AdService2.LoadCallback callback, VolleyError e) {
        deliverError(e, callback);
    }

    private void onFailure(AdService2.LoadCallback callback, VolleyError e) {
        deliverError(e, callback);
    }

    public static VerifyCodeManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public static final class SingletonHolder {
        private static final VerifyCodeManager INSTANCE = new VerifyCodeManager();

        private SingletonHolder() {}

        public static VerifyCodeManager getInstance() {
            return INSTANCE;
        }
    }

    private static final String TOKEN_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String TIME_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});

    private VerifyCodeManager() {}

    private void handleSuccess(String phone, AdService2.LoadCallback callback, JSONObject result) {
        ComponentRegistry.getInstance(BuyFunctionSpec.class).bindAccount(phone, new ResultCallback10<String>() {
            @Override
            public void onSuccess(String vipData) {
            }
        }, new StateListener() {
            @Override
            public void onStateChanged(ResponseError responseError) {

            }
        });
        MmkvHelper.getKvStore(StringDecoder.decode(new byte[]{},
                new byte[]{})).encode(TOKEN_KEY, phone);
        if (callback != null) {
            callback.onResult(true, StringDecoder.decode(new byte[]{},
                    new byte[]{}), StringDecoder.decode(new byte[]{},
                    new byte[]{}), result);
        }
    }

    private long getRemainingCooldown(long cooldownSeconds) {
        if (cooldownSeconds <= 0) {
            cooldownSeconds = 60;
        }
        long savedMillis = MmkvHelper.getKvStore(StringDecoder.decode(new byte[]{},
                new byte[]{})).decodeLong(TIME_KEY, 0L);
        if (savedMillis == 0L) {
            return 0L;
        }
        long currentTimeMillis = SystemClock.elapsedRealtime();
        long diffMillis = currentTimeMillis - savedMillis;
        if (diffMillis <= 0L) {
            return 0L;
        }
        double ceil = Math.ceil((cooldownSeconds * 1000.0 - diffMillis) / 1000.0);
        long remainingSeconds = (long) ceil;
        if (remainingSeconds < 0L) {
            remainingSeconds = 0L;
        }
        return remainingSeconds;
    }

    public void sendCode(String phone, AdService2.LoadCallback callback) {
        ApiRequestClient client = new ApiRequestClient(AdSdkManager.getApplication());
        client.postRequestWithKey(phone, response -> {
            MmkvHelper.getKvStore(StringDecoder.decode(new byte[]{},
                    new byte[]{}))
                    .encode(TIME_KEY, SystemClock.elapsedRealtime());
            if (callback != null) {
                callback.onResult(true, StringDecoder.decode(new byte[]{},
                        new byte[]{}), StringDecoder.decode(new byte[]{},
                        new byte[]{}), response);
            }
        }, e -> {
            onFailure(callback, e);
        });
    }

    public boolean hasToken() {
        return !TextUtils.isEmpty(getToken());
    }

    public String getToken() {
        return MmkvHelper.getKvStore(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                .decodeString(TOKEN_KEY, "");
    }

    public long getCooldownSeconds() {
        return getRemainingCooldown(60L);
    }

    public void login(String phone, String code, AdService2.LoadCallback callback) {
        ApiRequestClient client = new ApiRequestClient(AdSdkManager.getApplication());
        client.postRequest(phone, code, result -> {
            handleSuccess(phone, callback, result);
        }, e -> {
            onError(callback, e);
        });
    }
}
