/*
 * Requests a server-to-server ad bid for one placement and hands the result to an AdCallback as a
 * KuaiShouS2SBiddingBean.Resp. requestBid picks the path from the AdConfigManager flag. One path
 * sends a protobuf request through ProtobufRequestFactory. The other posts a JSON body on the
 * shared Volley queue and copies the JSON reply field by field into the same protobuf response
 * type, so callers see one result shape either way. A single lazily created instance is reached
 * through getInstance.
 */
package unnamed;

import com.android.volley.Request;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 快手竞价请求客户端
 */
public class KuaishouBiddingClient extends BaseApiClient {

    /**
     * Hands the application context from AdSdkManager to the base client, so the shared instance
     * never holds an Activity.
     */
    public KuaishouBiddingClient() {
        super(AdSdkManager.getApplication());
    }

    @Override
    public String getBaseUrl() {
        return DeviceInfoUtils.getSystemName();
    }

    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Protobuf path: sends the token, with null sent as an empty string, and one impression entry.
     * Long.parseLong runs outside any try block, so a null or non-numeric posId throws
     * NumberFormatException straight to the caller and the callback is never invoked.
     */
    private void requestBidSimple(String superToken, String posId, AdCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        ProtobufRequestFactory request = (ProtobufRequestFactory) ProtobufRequestFactory
                .newBuilder(context, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .setRequestMessage(KuaiShouS2SBiddingBean.Req.newBuilder()
                        .setSdkToken(StringUtils.nullToEmpty(superToken))
                        .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder()
                                .setPosId(Long.parseLong(posId))
                                .build())
                        .build())
                .setUrl(DeviceInfoUtils.buildTimestampedToken(DeviceInfoUtils.getSystemName(),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setRetryCount(1)
                .setListener(resp -> {
                    // JsonFormat.printToString walks the whole message, so the check keeps that
                    // cost off when logging is disabled.
                    if (AppLog.isEnabled()) {
                        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(resp));
                    }
                    // The parsed protobuf response is passed on unchanged; only the JSON path
                    // builds a Resp by hand.
                    callback.onSuccess(resp);
                })
                .setErrorListener(e -> {
                    callback.onError(e.getMessage());
                })
                .build();

        // The request is only sent here; everything before this only builds it.
        request.execute();
    }

    /**
     * JSON path: posId is sent as a string, not parsed, so it cannot fail on a non-numeric id the
     * way the protobuf path does. Any exception while building or enqueuing the request is caught
     * at the bottom and reported through onError.
     */
    private final void requestBidJson(String superToken, String posId, String sceneName, String posKey, AdCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        final String url = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sceneName);
            requestObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), posKey);
            requestObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), superToken);
            JSONArray adImpInfoArray = new JSONArray();
            JSONObject adImpInfoObj = new JSONObject();
            adImpInfoObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), posId);
            adImpInfoObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            // The impression array always holds exactly one object, at index 0.
            adImpInfoArray.put(0, adImpInfoObj);
            requestObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adImpInfoArray);

            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + requestObject.toString());
            AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The request is added to the shared default queue, so this method returns before any
            // response arrives and both outcomes come back only through the listeners below.
            RequestQueues.getDefaultQueue(AdSdkManager.getApplication())
                    .add(new BidJsonRequest(Request.Method.POST, url, requestObject, response -> {
                        AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
                        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + response.toString());
                        AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                        try {
                            // Missing numeric fields fall back to -1 and missing strings to "", so
                            // a reply without these fields still builds a response instead of
                            // failing.
                            final long result = response.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1L);
                            final String errorMsg = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                            final long llsid = response.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1L);
                            KuaiShouS2SBiddingBean.KsOriginResponse.Builder builder = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                                    .setResult(result)
                                    .setErrorMsg(errorMsg)
                                    .setLlsid(llsid)
                                    .setEgid(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                    .setCookie(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                    .setImpAdInfo(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                    .setExtra(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                            final JSONArray adBidsArray = response.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // A missing or empty bid array leaves the response with no bids, and
                            // null array entries are skipped. For example, a three-entry array
                            // whose middle entry is not an object yields two AdBids.
                            if (null != adBidsArray && adBidsArray.length() > 0) {
                                for (int i = 0; i < adBidsArray.length(); i++) {
                                    final JSONObject adBids = adBidsArray.optJSONObject(i);
                                    if (null != adBids) {
                                        // A missing creative id becomes -1, and a missing price
                                        // becomes 0.
                                        final KuaiShouS2SBiddingBean.AdBids.Builder adBidsBuilder = KuaiShouS2SBiddingBean.AdBids.newBuilder()
                                                .setCreativeId(adBids.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1L))
                                                .setEcpm(adBids.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L))
                                                .setBidEcpm(adBids.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L))
                                                .setWinNoticeUrl(adBids.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                                .setLossNoticeUrl(adBids.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                                        builder.addAdBids(adBidsBuilder.build());
                                    }
                                }
                            }
                            // The request id is the llsid as a decimal string, so a reply without
                            // llsid gets request id "-1".
                            callback.onSuccess(KuaiShouS2SBiddingBean.Resp.newBuilder()
                                    .setRequestId("" + llsid)
                                    .setKsOriginResponse(builder.build())
                                    .build());
                        } catch (Exception e) {
                            // This also catches exceptions thrown from inside callback.onSuccess,
                            // so in that case the callback receives onError after onSuccess.
                            callback.onError(e.getMessage());
                        }
                    }, e -> {
                        // The decoded default message is used only when the listener receives a
                        // null error.
                        String errMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                        if (e != null) {
                            errMsg = e.getMessage();
                        }

                        AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
                        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
                        AppLog.verboseLongMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                        // Errors are logged with the URL before the caller hears about them, which
                        // mirrors the logging on the success side.
                        callback.onError(errMsg);
                    }));

        } catch (Exception e) {
            callback.onError(e.getMessage());
        }
    }

    /**
     * Only the JSON path sends posKey and the configured scene name; the protobuf path drops both.
     */
    public final void requestBid(String superToken, String posId, String posKey, AdCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        // 开启时走 JSON 竞价接口，否则走 protobuf 接口
        if (AdConfigManager.getInstance().getBiddingEnabled()) {
            requestBidJson(superToken, posId, AdConfigManager.getInstance().getSceneName(), posKey, callback);

        } else {
            requestBidSimple(superToken, posId, callback);
        }
    }

    /**
     * Always returns the same instance, created on first use.
     */
    public static KuaishouBiddingClient getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The instance is created when this holder class is first initialised, which the JVM does once
     * and thread-safely on the first getInstance call.
     */
    public static class SingletonHolder {
        private static final KuaishouBiddingClient INSTANCE = new KuaishouBiddingClient();

        private SingletonHolder() {
        }

        public static KuaishouBiddingClient getInstance() {
            return INSTANCE;
        }
    }

}
