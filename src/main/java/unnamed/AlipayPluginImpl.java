/*
 * Runs an Alipay login flow and an Alipay payment flow, and emits tracking events through
 * AdService at each stage. A VIP user is answered at once with the stored Ali user id. Otherwise
 * auth info is fetched through requestManager, Base64-decoded, possibly given a suffix, and passed
 * to AuthTask.authV2 on a pool thread. The result is handled on the main thread, where a matching
 * status posts an event whose success stores a token in UserApi. init(Application) must run first,
 * because requestManager is only created there.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayPluginImpl extends BaseAdService implements LoginPlatform {

    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Stays null until init(Application) runs, and every network path below uses it without a null
     * check.
     */
    private EventReporter6 requestManager;
    //最近一次请求授权信息的时间
    private long lastRequestTime;

    @Override
    public void init(Application application) {
        super.init(application);
        // Calling init again replaces the instance that later requests use.
        requestManager = new EventReporter6(context);
    }

    @Override
    public void login(Activity activity,boolean append,AdEventListener2 listener) {
        UserApi manager = ComponentRegistry.getInstance(UserApi.class);
        //用户已经登陆
        if (manager.isVip()){
            // VIP path: no network call is made, and the Ali user id serves as the key; a null
            // source means sendLoginEvent leaves out its source field.
            sendLoginEvent(true, StringDecoder.decode(new byte[]{}, new byte[]{}),manager.getUserInfo().getAliUserId(),null);
            PlatformKey key = new PlatformKey();
            key.setKey(manager.getUserInfo().getAliUserId());
            listener.onSuccess(key);
        }else{
            //没有登陆，发起授权登陆
            requestAuthInfo(activity,append,listener);
        }
    }

    /**
     * Requests closer than 1000 ms together are dropped with only a log line, and the listener is
     * never called for them. For example, requests at t=5000 and t=5600 give a 600 ms gap, so the
     * second is dropped, while one at t=6000 would go ahead. The timestamp is taken when the
     * request starts, not when it completes, and 0 means no request has been made yet.
     */
    private void requestAuthInfo(Activity activity,boolean append,AdEventListener2 listener){
        if (lastRequestTime == 0 || (System.currentTimeMillis() - lastRequestTime)  >= 1000){
            lastRequestTime = System.currentTimeMillis();
            // A success goes to handleAuthResponse; a Volley error goes to reportVolleyError.
            requestManager.requestConfig(object -> handleAuthResponse(append,activity,listener,object),error -> reportVolleyError(listener,error));
        }else{
            AppLog.info(LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A null object or a missing field fails through reportError, and so does a JSONException. If
     * the decoded string already contains the marker, it is used unchanged; otherwise append
     * chooses which of two suffixes is added.
     */
    private void handleAuthResponse(boolean append,Activity activity,AdEventListener2 listener,JSONObject object) {
        try {
            if (object != null && object.has(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                String content = object.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String authInfo = Base64StringCodec.decode(content);
                if (!authInfo.contains(StringDecoder.decode(new byte[]{}, new byte[]{} ))){
                    if (append){
                        authInfo =  authInfo + StringDecoder.decode(new byte[]{}, new byte[]{});
                    }else{
                        authInfo =  authInfo + StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                }
                // authV2 blocks, so the call must run off the main thread.
                launchAuth(activity, authInfo,listener);
            }else{
                String message = StringDecoder.decode(new byte[]{}, new byte[]{});
                reportError(message,listener);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            String message = StringDecoder.decode(new byte[]{}, new byte[]{});
            reportError(message,listener);
        }

    }

    /**
     * The VolleyError's details are discarded, and only a fixed message is reported.
     */
    private void reportVolleyError(AdEventListener2 listener,VolleyError error) {
        String message = StringDecoder.decode(new byte[]{}, new byte[]{});
        reportError(message,listener);
    }

    /**
     * The listener is notified first, then a type-3 status event is sent with no source or click
     * URL.
     */
    private void reportError(String message,AdEventListener2 listener) {
        listener.onFailed(message);
        sendStatusEvent(3, message, null, null);
    }


    private void launchAuth(final Activity activity, final String authInfo, final AdEventListener2 listener) {
        Runnable runnable = () -> {
            startAlipayAuth(activity, authInfo,listener);
        };
        ThreadPoolHelper.runOnPool(runnable);
    }

    private void startAlipayAuth(final Activity activity, final String authInfo,final AdEventListener2 listener) {
        try {
            // Checks that the SDK class is present; if it is missing, the catch reports the
            // failure on the main thread.
            Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}) );
            boolean install = AppUtils2.isUriHandlerAvailable(activity.getApplicationContext());
            // The result only selects which type-1 status message is sent; the flow continues
            // either way.
            if (install){
                sendStatusEvent(1, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
            }else{
                sendStatusEvent(1, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
            }
            AuthTask task = new AuthTask(activity);
            // 调用授权接口，获取授权结果
            Map<String, String> result = task.authV2(authInfo, true);
            // The result map is handled on the main thread, so listener callbacks run there.
            ThreadHelper.postToMain(new Runnable() {

                @Override
                public void run() {
                    AdParamParser ap = new AdParamParser(result, true);
                    // The value read through getAppId is what gets compared as the result status.
                    String resultStatus = ap.getAppId();
                    AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + resultStatus);
                    if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(resultStatus)) {
                        String clickUrl = ap.getClickUrl();
                        String downloadUrl = ap.getDownloadUrl();
                        sendStatusEvent(2,StringDecoder.decode(new byte[]{}, new byte[]{}),downloadUrl,clickUrl);
                        // The argument order matters: on success downloadUrl becomes the token and
                        // clickUrl the source.
                        requestManager.postEvent(clickUrl, downloadUrl, o -> onAuthSuccess(downloadUrl,listener,clickUrl,o),volleyError -> onAuthFailure(listener,downloadUrl,clickUrl,volleyError));
                    } else {
                        String channel = ap.getChannel();
                        // The tracked message includes both status and channel, while the listener
                        // only gets a prefix plus the status.
                        String message = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), resultStatus, channel);
                        listener.onFailed(StringDecoder.decode(new byte[]{}, new byte[]{}) + resultStatus);
                        sendStatusEvent(3, message, null, null);
                    }
                }

                private void onAuthSuccess(String token,AdEventListener2 listener,String source,JSONObject o) {
                    // The token is stored before the listener is told, so the listener already
                    // sees it set.
                    ComponentRegistry.getInstance(UserApi.class).setToken(token);
                    PlatformKey key = new PlatformKey();
                    key.setKey(token);
                    listener.onSuccess(key);
                    String message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), message);

                    sendLoginEvent(true, message,token,source);
                }

                private void onAuthFailure(AdEventListener2 listener,String token,String source,VolleyError volleyError) {
                    // The VolleyError's toString text is appended so the failure cause reaches
                    // both the log and the listener.
                    String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + volleyError.toString();
                    AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
                    listener.onFailed(message);
                    sendLoginEvent(false, message,token,source);
                }
            });
        } catch (ClassNotFoundException e) {
            ThreadHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    String message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    listener.onFailed(message);
                    sendStatusEvent(3,message, null, null);
                }
            });
        }
    }


    /**
     * payInfo is passed straight to payV2 as the order info, and payV2 blocks, so it runs on the
     * pool.
     */
    @Override
    public void authorize(Activity activity, String payInfo,String source, ResultCallback8 callback) {
        Runnable runnable = () -> startAlipayPay(activity,payInfo,callback,source);
        ThreadPoolHelper.runOnPool(runnable);
    }


    @Override
    public void init(Context context, String orderCode) {
        Uri uri = Uri.parse(orderCode);
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                uri);
        // NEW_TASK is required because the context passed in may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * There are four outcomes. A matching status calls onSuccess. Any other status is parsed as an
     * int and passed to onFailure with the message. A null result gives 502, and a missing SDK
     * class gives 501; that last case is called directly on the pool thread, unlike the others.
     */
    private void startAlipayPay(final Activity activity, final String orderInfo, final ResultCallback8 callback, final String source) {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}) );
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            ThreadHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (result != null){
                        String resultStatus = result.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String resultMessage = result.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(resultStatus)){
                            callback.onSuccess();
                        }else{
                            try {
                                // For example, a status of "6001" gives onFailure(6001, message).
                                // A null or non-numeric status makes parseInt throw, and 500 is
                                // reported instead.
                                int statusCode = Integer.parseInt(resultStatus);
                                callback.onFailure(statusCode,resultMessage);
                            } catch (Exception e) {
                                callback.onFailure(500, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            //上报参数
                            try {
                                // Reporting runs after the callback, and its exceptions are
                                // swallowed, so it cannot change the outcome already delivered.
                                String reportStr = result.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                handleAuthResult(reportStr,source);
                            } catch (Exception e) {
                            }
                        }
                    }else{
                        callback.onFailure(502, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                }

            });

        } catch (ClassNotFoundException e) {
            callback.onFailure(501, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A null or empty string does nothing. Missing keys throw a JSONException, which is only
     * printed. The raw string is sent only when the nested code differs from the fixed value.
     */
    private void handleAuthResult(String reportStr,String source) {
        if (!TextUtils.isEmpty(reportStr)){
            try {
                JSONObject response = new JSONObject(reportStr);
                JSONObject innerResponse = response.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String resultCode = innerResponse.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(resultCode)){
                    requestManager.sendEventQuietly(reportStr,source);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * In this class, type 1 marks the start of auth, 2 a successful auth status, and 3 a failure.
     * Empty source or clickUrl fields are left out, and after a JSONException the partly filled
     * param is still tracked.
     */
    private void sendStatusEvent(int type,String message,String source,String clickUrl){
        JSONObject param = new JSONObject();
        try {
            param.put(StringDecoder.decode(new byte[]{}, new byte[]{}),type);
            param.put(StringDecoder.decode(new byte[]{}, new byte[]{}),message);
            param.put(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(source)) {
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
            }

            if (!TextUtils.isEmpty(clickUrl)){
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}),clickUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ComponentRegistry.getInstance(AdService.class).trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), param);
    }

    /**
     * token and source are optional fields; success and message are always written unless put
     * throws.
     */
    private void sendLoginEvent(boolean success,String message,String token,String source) {
        JSONObject param = new JSONObject();
        try {
            param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), success);
            param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            if (!TextUtils.isEmpty(token)){
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
            }
            if (!TextUtils.isEmpty(source)){
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ComponentRegistry.getInstance(AdService.class).trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), param);
    }

}
