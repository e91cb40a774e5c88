/*
 * Builds a bid request that describes the current app, one impression sized to the app screen, and
 * the device (user agent, screen size, network type and device identifiers). It sends the request
 * by HTTP POST and hands the result to an AdCallback as a GDTS2SBiddingBean.Resp. The public
 * requestBid chooses one of two paths from AdConfigManager's bidding flag. The JSON path
 * serializes a BidRequest with fastjson, queues a Volley BidJsonRequest and maps the JSON reply
 * field by field into a Resp builder. The protobuf path sends a GDTS2SBiddingBean.Req through
 * ProtobufRequestFactory and receives a Resp directly. The one instance comes from a holder-class
 * singleton bound to AdSdkManager's application.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告出价请求器
 */
public final class AdBidRequester extends BaseApiClient {

    /**
     * Protobuf path: builds the Ext, App, Imp and Device sub-messages, wraps them in one Req and
     * posts it. Every string from outside the code passes through StringUtils.nullToEmpty, because
     * generated protobuf setters throw NullPointerException on null. An absent value is therefore
     * sent as an empty string instead of failing the call.
     */
    private void requestProtobufBid(String appId,
                                    String tagId,
                                    String buyerId,
                                    AdCallback<GDTS2SBiddingBean.Resp> callback) {
        // Maps the connection type to a number: Ethernet 1, WiFi 2, 2G 4, 3G 5 and 4G 6. Any other
        // type, such as none or unknown, keeps the initial 0, and 3 is never produced. For
        // example, on WiFi the device message carries connectiontype 2.
        final NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        int connectionType = 0;
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            connectionType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            connectionType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            connectionType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            connectionType = 6;
        }

        // Ext carries only the buyer id, so a null buyerId becomes "".
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder()
                .setBuyerId(StringUtils.nullToEmpty(buyerId))
                .build();
        // The caller's appId goes alongside the host app's package name and display name from
        // AppUtils.
        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
                .setId(StringUtils.nullToEmpty(appId))
                .setBundle(StringUtils.nullToEmpty(AppUtils.getAppPackageName()))
                .setName(StringUtils.nullToEmpty(AppUtils.getAppName()))
                .build();
        // The request holds a single impression. Its video size is the app screen height and
        // width, and its bid floor currency is a decoded constant.
        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                .setBidfloorcur(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}))
                .setTagid(StringUtils.nullToEmpty(tagId))
                .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                        .setH(ScreenUtils.getAppScreenHeight())
                        .setW(ScreenUtils.getAppScreenWidth())
                        .build())
                .build();
        // The device height comes from getScreenHeight while the width comes from
        // getAppScreenWidth. The ifa field is filled from DeviceInfo2.getImei with the application
        // context. OAID and Android id go into the DeviceExt sub-message.
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(StringUtils.nullToEmpty(DeviceInfo2.getWebUserAgent()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(connectionType)
                .setIfa(StringUtils.nullToEmpty(DeviceInfo2
                        .getImei(AdSdkManager.getApplication())))
                .setMake(StringUtils.nullToEmpty(Build.MANUFACTURER))
                .setModel(StringUtils.nullToEmpty(Build.MODEL))
                .setOsv(StringUtils.nullToEmpty(Build.VERSION.RELEASE))
                .setOs(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}))
                .setDevicetype(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}))
                .setLanguage(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}))
                .setGeo(GDTS2SBiddingBean.Geo.newBuilder()
                        .setCountry(StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}))
                        .build())
                .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                        .setOaid(StringUtils.nullToEmpty(AdSdkManager.getExtraParams().getOaid()))
                        .setAndroidId(StringUtils.nullToEmpty(DeviceInfoUtils.getCachedDeviceId(AdSdkManager.getApplication())))
                        .build())
                .build();

        // The factory is given the inherited context and Resp's default instance, which tells it
        // which message type to parse the reply into. The URL is built by buildTimestampedToken
        // from the system name and two decoded strings, so it is recomputed on every call.
        ProtobufRequestFactory<GDTS2SBiddingBean.Resp> requestSender = ProtobufRequestFactory
                .newBuilder(context, GDTS2SBiddingBean.Resp.getDefaultInstance())
                .setRequestMessage(GDTS2SBiddingBean.Req.newBuilder()
                        .setExt(ext)
                        .setApp(app)
                        .addImp(imp)
                        .setDevice(device)
                        .build())
                .setUrl(DeviceInfoUtils.buildTimestampedToken(
                        DeviceInfoUtils.getSystemName(),
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}),
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{})))
                .setMethod(Request.Method.POST)
                .setSuccessListener(response -> {
                    // The guard keeps JsonFormat.printToString, which renders the whole response,
                    // from running when logging is off.
                    if (AppLog.isEnabled()) {
                        AppLog.info(StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{}),
                                StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{})
                                        + JsonFormat.printToString(response));
                    }
                    // The parsed Resp is passed to the caller unchanged.
                    callback.onSuccess(response);
                })
                .setErrorListener(error -> {
                    // Only the message text is forwarded. It can be null when the error carries no
                    // message.
                    callback.onError(error.getMessage());
                })
                .build();
        // Nothing is sent until execute is called; the request is built but idle before that.
        requestSender.execute();
    }

    /**
     * JSON path: fills a BidRequest object with the same app, impression and device data as the
     * protobuf path, plus an MD5 of the device id. Strings are assigned without nullToEmpty.
     * fastjson's toJSONString omits null fields by default, so absent values are left out of the
     * body instead of being sent as "".
     */
    private void requestJsonBid(String appId,
                                String tagId,
                                String buyerId,
                                String packageMD5,
                                AdCallback<GDTS2SBiddingBean.Resp> callback) {
        // 构建请求
        final BidRequest requestBean = new BidRequest();
        {
            // The request id and the impression id both come from AdStatReporter.getAppChannel, so
            // they carry the same value.
            requestBean.requestId = AdStatReporter.getAppChannel();
            final BidRequest.Impression impBean = new BidRequest.Impression();
            {
                impBean.impressionId = AdStatReporter.getAppChannel();
                impBean.bidFloorCurrency = StringDecoder.decode(
                        new byte[]{},
                        new byte[]{});
                // As in the protobuf path, the video size is the app screen height and width.
                final BidRequest.Impression.Video size = new BidRequest.Impression.Video();
                {
                    size.height = ScreenUtils.getAppScreenHeight();
                    size.width = ScreenUtils.getAppScreenWidth();
                }
                impBean.video = size;
                impBean.tagId = tagId;
            }
            // The list always holds exactly one impression.
            List<BidRequest.Impression> impressionList = new ArrayList<>();
            impressionList.add(impBean);
            requestBean.impressions = impressionList;

            final BidRequest.App appBean = new BidRequest.App();
            {
                appBean.appId = appId;
                appBean.bundle = AppUtils.getAppPackageName();
                appBean.name = AppUtils.getAppName();
            }
            requestBean.app = appBean;

            final BidRequest.Device deviceBean = new BidRequest.Device();
            {
                deviceBean.userAgent = DeviceInfo2.getWebUserAgent();
                deviceBean.height = ScreenUtils.getScreenHeight();
                deviceBean.width = ScreenUtils.getAppScreenWidth();
                // Uses the same mapping as the protobuf path, with an explicit else branch setting
                // 0 for any unlisted network type.
                final NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
                if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
                    deviceBean.connectionType = 1;
                } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                    deviceBean.connectionType = 2;
                } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
                    deviceBean.connectionType = 4;
                } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
                    deviceBean.connectionType = 5;
                } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
                    deviceBean.connectionType = 6;
                } else {
                    deviceBean.connectionType = 0;
                }
                deviceBean.ifa = DeviceInfo2.getImei(AdSdkManager.getApplication());
                // The hash is computed after ifa is set, so didMd5 is always the MD5 of the exact
                // value sent in ifa.
                deviceBean.didMd5 = Md5Utils2.md5(deviceBean.ifa);
                deviceBean.ip = packageMD5;
                final BidRequest.Device.Geo geoBean = new BidRequest.Device.Geo();
                {
                    geoBean.country = StringDecoder.decode(
                            new byte[]{},
                            new byte[]{});
                }
                deviceBean.geo = geoBean;
                deviceBean.make = Build.MANUFACTURER;
                deviceBean.model = Build.MODEL;
                deviceBean.os = StringDecoder.decode(
                        new byte[]{},
                        new byte[]{});
                deviceBean.osVersion = Build.VERSION.RELEASE;
                deviceBean.deviceType = StringDecoder.decode(
                        new byte[]{},
                        new byte[]{});
                deviceBean.language = StringDecoder.decode(
                        new byte[]{},
                        new byte[]{});
                // The extension carries the OAID from AdSdkManager's extra params and the cached
                // device id as androidId.
                final BidRequest.Device.DeviceExt deviceExtBean = new BidRequest.Device.DeviceExt();
                deviceExtBean.oaid = AdSdkManager.getExtraParams().getOaid();
                deviceExtBean.androidId = DeviceInfoUtils.getCachedDeviceId(AdSdkManager.getApplication());
                deviceBean.deviceExtension = deviceExtBean;
            }
            requestBean.device = deviceBean;

            // The buyer id is wrapped in a BidRequestExt and stored in the request's
            // openSdkVersion field.
            final BidRequest.BidRequestExt extensionBean = new BidRequest.BidRequestExt();
            extensionBean.buyerId = buyerId;
            requestBean.openSdkVersion = extensionBean;
        }
        // Unlike the protobuf path, the URL here is a single decoded constant with no timestamp
        // component.
        String url = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        // This try covers serialization and queueing. Any exception thrown before the request is
        // added is reported through onError, and nothing is sent.
        try {
            // The fastjson string is re-parsed into an org.json JSONObject because the Volley
            // request takes its body in that type.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(requestBean));
            // The bracketing verboseLongMessage calls surround info lines that log the URL and the
            // full request body. Unlike the protobuf path, these logs are not guarded by
            // AppLog.isEnabled, so jsonObject.toString() always runs.
            AppLog.verboseLongMessage(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
            AppLog.info(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{})
                            + url);
            AppLog.info(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{})
                            + jsonObject.toString());
            AppLog.verboseLongMessage(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));

            // Volley calls exactly one of the two listeners below for this request. The listeners
            // capture url, requestBean and callback from this method.
            BidJsonRequest request = new BidJsonRequest(
                    Request.Method.POST,
                    url,
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Logs the URL and the raw reply in the same bracketed shape as the
                            // request log.
                            AppLog.verboseLongMessage(
                                    StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}),
                                    StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}));
                            AppLog.info(StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}),
                                    StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{})
                                            + url);
                            AppLog.info(StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}),
                                    StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{})
                                            + response.toString());
                            AppLog.verboseLongMessage(StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}),
                                    StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}));
                            // Any exception during mapping is sent to onError instead of a partly
                            // built response. This includes a NumberFormatException from the price
                            // parse.
                            try {
                                // Top-level fields use optString with a "" default, so a missing
                                // key yields an empty string instead of an exception.
                                GDTS2SBiddingBean.Resp.Builder respBuilder = GDTS2SBiddingBean.Resp.newBuilder()
                                        .setId(response.optString(StringDecoder.decode(
                                                new byte[]{},
                                                new byte[]{}
                                        ), ""))
                                        .setBidid(response.optString(StringDecoder.decode(
                                                new byte[]{},
                                                new byte[]{}
                                        ), ""))
                                        .setCur(response.optString(StringDecoder.decode(
                                                new byte[]{},
                                                new byte[]{}
                                        ), ""))
                                        .setToken(response.optString(StringDecoder.decode(
                                                new byte[]{},
                                                new byte[]{}
                                        ), ""))
                                        .setNbr(response.optString(StringDecoder.decode(
                                                new byte[]{},
                                                new byte[]{}
                                        ), ""));
                                // The seat-bid array is optional. If it is null or empty, the Resp
                                // has no seat bids and is still reported as a success.
                                JSONArray seatbidArray = response.optJSONArray(StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{}));
                                if (seatbidArray != null && seatbidArray.length() > 0) {
                                    for (int i = 0; i < seatbidArray.length(); i++) {
                                        // optJSONObject returns null for entries that are not
                                        // objects, and those entries are skipped.
                                        JSONObject seatbidObject = seatbidArray.optJSONObject(i);
                                        if (seatbidObject != null) {
                                            GDTS2SBiddingBean.SeatBid.Builder seatbidBuilder = GDTS2SBiddingBean.SeatBid.newBuilder()
                                                    .setSeat(seatbidObject.optString(StringDecoder.decode(
                                                            new byte[]{},
                                                            new byte[]{}
                                                    ), ""));
                                            // Each seat's bid array is read the same way. A seat
                                            // with no bids is still added at the end with only its
                                            // seat name.
                                            JSONArray bidArray = seatbidObject.optJSONArray(StringDecoder.decode(
                                                    new byte[]{},
                                                    new byte[]{}));
                                            if (bidArray != null && bidArray.length() > 0) {
                                                for (int j = 0; j < bidArray.length(); j++) {
                                                    JSONObject jsonObject = bidArray.optJSONObject(j);
                                                    if (jsonObject != null) {
                                                        // The price is read as a string, with a decoded
                                                        // default when missing, and then parsed by
                                                        // Double.parseDouble. A numeric JSON value 12
                                                        // becomes "12" and then 12.0. A non-numeric string
                                                        // throws and fails the whole response. When a bid
                                                        // omits h or w, the request's device height or width
                                                        // fills in. For example, a missing w on a
                                                        // 1080-pixel-wide app screen gives w 1080.
                                                        seatbidBuilder.addBid(GDTS2SBiddingBean.Bid.newBuilder()
                                                                .setPrice(Double.parseDouble(jsonObject.optString(StringDecoder.decode(
                                                                        new byte[]{},
                                                                        new byte[]{}),
                                                                        StringDecoder.decode(
                                                                                new byte[]{},
                                                                                new byte[]{}
                                                                        )
                                                                )))
                                                                .setLurl(jsonObject.optString(StringDecoder.decode(
                                                                        new byte[]{},
                                                                        new byte[]{}
                                                                ), ""))
                                                                .setNurl(jsonObject.optString(StringDecoder.decode(
                                                                        new byte[]{},
                                                                        new byte[]{}
                                                                ), ""))
                                                                .setId(jsonObject.optString(StringDecoder.decode(
                                                                        new byte[]{},
                                                                        new byte[]{}
                                                                ), ""))
                                                                .setImpid(jsonObject.optString(StringDecoder.decode(
                                                                        new byte[]{},
                                                                        new byte[]{}
                                                                ), ""))
                                                                .setCid(jsonObject.optString(StringDecoder.decode(
                                                                        new byte[]{},
                                                                        new byte[]{}
                                                                ), ""))
                                                                .setCrid(jsonObject.optString(StringDecoder.decode(
                                                                        new byte[]{},
                                                                        new byte[]{}
                                                                ), ""))
                                                                .setBundle(jsonObject.optString(StringDecoder.decode(
                                                                        new byte[]{},
                                                                        new byte[]{}
                                                                ), ""))
                                                                .setH(jsonObject.optInt(StringDecoder.decode(
                                                                        new byte[]{},
                                                                        new byte[]{}
                                                                ), requestBean.device.height))
                                                                .setW(jsonObject.optInt(StringDecoder.decode(
                                                                        new byte[]{},
                                                                        new byte[]{}
                                                                ), requestBean.device.width))
                                                                .build());
                                                    }
                                                }
                                            }
                                            // The seat is added whether or not any of its bids
                                            // were usable.
                                            respBuilder.addSeatbid(seatbidBuilder.build());
                                        }
                                    }
                                }
                                // Success is reported only after the whole reply has been mapped.
                                callback.onSuccess(respBuilder.build());
                            } catch (Exception e) {
                                callback.onError(e.getMessage());
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The decoded default message is used only when Volley passes a null
                            // error.
                            String message = StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{});
                            if (error != null) {
                                message = error.getMessage();
                            }
                            AppLog.verboseLongMessage(
                                    StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}),
                                    StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}));
                            AppLog.info(StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}),
                                    StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{})
                                            + url);
                            AppLog.info(StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}),
                                    StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{})
                                            + message);
                            AppLog.verboseLongMessage(StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}),
                                    StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}));
                            // The message can be null when the VolleyError has no message of its
                            // own.
                            callback.onError(message);
                        }
                    });
            // The request goes onto the default queue built from the application context. Sending
            // is asynchronous, so this method returns before any listener runs.
            RequestQueues.getDefaultQueue(AdSdkManager.getApplication()).add(request);
        } catch (Exception e) {
            // This catch is reached only for failures before queueing, such as JSON conversion
            // errors.
            callback.onError(e.getMessage());
        }
    }

    /**
     * When the bidding flag is true, the JSON path runs and receives packageMD5. Otherwise the
     * protobuf path runs and packageMD5 is not used. The flag is read on every call, so a config
     * change takes effect on the next request.
     */
    public void requestBid(String appId,
                           String tagId,
                           String buyerId,
                           String packageMD5,
                           AdCallback<GDTS2SBiddingBean.Resp> callback) {
        if (AdConfigManager.getInstance().getBiddingEnabled()) {
            requestJsonBid(
                    appId,
                    tagId,
                    buyerId,
                    packageMD5,
                    callback);
        } else {
            requestProtobufBid(
                    appId,
                    tagId,
                    buyerId,
                    callback);
        }
    }

    /**
     * The constructor is private, so instances come only from SingletonHolder. It passes
     * AdSdkManager's application to BaseApiClient, so the first getInstance call should come after
     * that application is set.
     */
    private AdBidRequester() {
        super(AdSdkManager.getApplication());
    }

    /**
     * Returns null; neither bid path in this class calls getPath, because each builds its own URL.
     */
    @Override
    public String getPath() {
        return null;
    }

    /**
     * INSTANCE is created when SingletonHolder is first initialized. The JVM's
     * class-initialization guarantee makes that creation happen once, even with concurrent
     * callers.
     */
    public static class SingletonHolder {
        private static final AdBidRequester INSTANCE = new AdBidRequester();

        private SingletonHolder() {
        }

        public static AdBidRequester getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Delegates to the holder, which defers construction until the first call.
     */
    public static AdBidRequester getInstance() {
        return SingletonHolder.getInstance();
    }
}
