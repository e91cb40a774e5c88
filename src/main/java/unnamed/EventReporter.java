/*
 * Reports SDK status codes, result codes with messages, and a snapshot of device information to a
 * service endpoint. Every call builds its URL with buildServiceUrl, fills a JSONObject body and
 * sends it right away. Any exception thrown while building or sending is caught and printed, so
 * callers never see a failure. reportStatus and reportResult handle their own responses by
 * logging, and reportResult also passes the outcome to AdTracker. uploadDeviceInfo hands its
 * responses to the caller's listeners instead.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventReporter extends BaseApiClient {

    public EventReporter(Context context) {
        super(context);
    }

    /**
     * 上报状态.
     *
     * @param status 状态码
     */
    public void reportStatus(int status) {
        String url = buildServiceUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));

        try {
            JSONObject body = new JSONObject();
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), status);

            // getStorage supplies the request builder. The body goes in as base parameters, and
            // method code 1 is set explicitly, the same as in reportResult.
            getStorage()
                    .setUrl(url)
                    .setBaseParams(body)
                    .setSuccessListener(response -> {
                        AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    })
                    .setErrorListener(error -> {
                        AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());
                    })
                    .setMethod(1)
                    .build()
                    .sendRequest();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 上报结果.
     *
     * @param status  状态码
     * @param message 错误信息
     */
    public void reportResult(int status, String message) {
        String url = buildServiceUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));

        try {
            JSONObject body = new JSONObject();
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), status);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);

            getStorage()
                    .setUrl(url)
                    .setBaseParams(body)
                    .setSuccessListener(response -> {
                        AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + status + StringDecoder.decode(new byte[]{}, new byte[]{}) + message + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The last argument records whether the report reached the server: true
                        // here, and false in the error listener below, with the same status and
                        // message.
                        AdTracker.logErrorCode(status, message, false, true);
                    })
                    .setErrorListener(error -> {
                        AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());
                        AdTracker.logErrorCode(status, message, false, false);
                    })
                    .setMethod(1)
                    .build()
                    .sendRequest();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 上报设备信息.
     *
     * @param successListener 成功监听器
     * @param errorListener   错误监听器
     */
    public void uploadDeviceInfo(Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        String url = buildServiceUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));

        try {
            JSONObject body = new JSONObject();
            // User agent and host name are optional: a null or empty value leaves its key out
            // entirely, and a present value is URL-encoded before it goes into the body.
            String userAgent = DeviceInfo2.getUserAgent();
            String hostName = DeviceInfo2.getHostName();

            if (!TextUtils.isEmpty(userAgent)) {
                body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), URLEncoder.encode(userAgent));
            }
            if (!TextUtils.isEmpty(hostName)) {
                body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), URLEncoder.encode(hostName));
            }

            // Install time, device state, app state and the VPN interface check are always
            // included, whatever the later checks return.
            long firstInstallTime = DeviceInfo2.getFirstInstallTime(context);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), firstInstallTime);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo2.getDeviceState(context));
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo2.getAppState(context));
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ConnectivityUtils.hasVpnInterface());

            // The system value is added only when the version check reports that the version is
            // out of range.
            if (!EnvCheckUtils.VersionChecker.isVersionInRange()) {
                body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo2.getSystemValue());
            }

            // In a special environment the identifier is never sent. Otherwise a non-empty id is
            // wrapped in a one-element JSON array.
            if (!EnvCheckUtils.VersionChecker.isSpecialEnvironment()) {
                String deviceId = InstalledAppChecker.getInstance().getSelectedId();
                if (!TextUtils.isEmpty(deviceId)) {
                    JSONArray idList = new JSONArray();
                    idList.put(deviceId);
                    body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), idList);
                }
            }

            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + body.toString());

            // This uses the constructor's context and a different builder path (setParams, build2,
            // send) from the two reports above, and it sets no method code.
            JsonObjectRequest request = JsonObjectRequest.newBuilder(context)
                    .setUrl(url)
                    .setParams(body)
                    .setListener(successListener)
                    .setErrorListener(errorListener)
                    .build2();
            request.send();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String buildServiceUrl(String url) {
        // Unlike AutoStrategyRequester.buildUrl, this passes the network type name from
        // DeviceInfoUtils as the first argument to buildTimestampedToken, and it reads that name
        // again on each call.
        String networkType = DeviceInfoUtils.getNetworkTypeName();
        return DeviceInfoUtils.buildTimestampedToken(networkType, getPath(), url);
    }

    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
