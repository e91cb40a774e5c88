/*
 * Sends two kinds of server-side bidding request as protobuf messages through
 * ProtobufRequestFactory and reports the outcome to an AdCallback. requestBidding posts a Req and
 * hands the parsed Resp straight to the caller. requestCustomBidding posts a binary BidRequest and
 * rebuilds its BidResponse into the same Resp type, so callers handle both paths alike. Each
 * request is retried once, and only the message of any error is passed on. The shared instance
 * lives in SingletonHolder.
 */
package unnamed;

import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingCustomBean;

public final class CsjBiddingSource extends BaseApiClient {

    public CsjBiddingSource() {
        super(AdSdkManager.getApplication());
    }

    @Override
    public String getPath() {
        return null;
    }

    public final void requestBidding(String token, String posId, String templateId,
                                     AdCallback<CSJS2SBiddingBean.Resp> callback) {
        // The ad lot id joins the SDK secret key, posId and templateId with decoded string pieces.
        // A null token becomes an empty string, because protobuf builders reject null values.
        ProtobufRequestFactory request =
                (ProtobufRequestFactory) ProtobufRequestFactory.newBuilder(context, CSJS2SBiddingBean.Resp.getDefaultInstance())
                        .setRequestMessage(CSJS2SBiddingBean.Req.newBuilder()
                                .setToken(StringUtils.nullToEmpty(token))
                                .addAdsLots(StringDecoder.decode(new byte[]{}, new byte[]{}) + AdSdkManager.getSecretKey() + StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + templateId)
                                .build())
                        .setUrl(DeviceInfoUtils.buildTimestampedToken(DeviceInfoUtils.getSystemName(), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})))
                        .setRetryCount(1)
                        .setListener(resp -> {
                            // The response is rendered to JSON only when logging is on, since
                            // printing the whole message is wasted work otherwise.
                            if (AppLog.isEnabled()) {
                                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(resp));
                            }
                            callback.onSuccess(resp);
                        }).setErrorListener(it -> {
                            callback.onError(it.getMessage());
                        }).build();
        // Nothing is sent until execute is called, and the listeners above then receive the
        // result.
        request.execute();
    }

    public final void requestCustomBidding(String token, String posId, String pag, String ip,
                                           AdCallback<CSJS2SBiddingBean.Resp> callback) {
        // Unlike requestBidding, this request is sent in binary form, uses the app channel as its
        // request id and carries the caller's ip. A null token or ip is replaced by an empty
        // string.
        ProtobufRequestFactory request =
                (ProtobufRequestFactory) ProtobufRequestFactory.newBuilder(context, CSJS2SBiddingCustomBean.BidResponse.getDefaultInstance())
                        .enableBinary()
                        .setRequestMessage(CSJS2SBiddingCustomBean.BidRequest.newBuilder()
                                .setRequestId(StringUtils.nullToEmpty(AdStatReporter.getAppChannel()))
                                .setAdxName(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                .setIp(StringUtils.nullToEmpty(ip))
                                .addAdslots(CSJS2SBiddingCustomBean.BidRequest.AdSlot.newBuilder()
                                        .setId(StringDecoder.decode(new byte[]{}, new byte[]{}) + AdSdkManager.getSecretKey() + StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + pag)
                                        .build())
                                .setSdkToken(StringUtils.nullToEmpty(token))
                                .build())
                        .setUrl(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .setRetryCount(1)
                        .setListener(response -> {
                            // This response is logged every time, whatever the logging state,
                            // before the conversion below.
                            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(response));
                            CSJS2SBiddingBean.Resp.Builder resp = CSJS2SBiddingBean.Resp.newBuilder()
                                    .setStatusCode(response.getStatusCode())
                                    .setReason(response.getReason())
                                    .setDesc(response.getDesc());
                            // Only the first ad is used. With no ads, the Resp carries just the
                            // status code, reason and desc, and the price keeps its default.
                            if (response.getAdsCount() > 0) {
                                // The price is scaled down by 100 into a double, so a bid price of
                                // 1250 becomes 12.5.
                                resp.setPrice(response.getAds(0).getPrice() / 100D);
                                CSJS2SBiddingCustomBean.BidResponse.Ad.MaterialMeta material = response.getAds(0).getCreative();
                                // The markup and notice URLs are copied only when the creative has
                                // at least one win or loss URL; otherwise the Resp has a price but
                                // no adm.
                                if (material.getWinNoticeUrlCount() > 0 || material.getLossNoticeUrlCount() > 0) {
                                    resp.setAdm(material.getAdm());
                                    for (String winUrl : material.getWinNoticeUrlList()) {
                                        resp.addWinNoticeUrl(winUrl);
                                    }
                                    for (String lossUrl : material.getLossNoticeUrlList()) {
                                        resp.addLossNoticeUrl(lossUrl);
                                    }
                                }
                            }
                            // Success is reported for every parsed response, including one with no
                            // ads, so callers must check the status code and price.
                            callback.onSuccess(resp.build());
                        }).setErrorListener(it -> {
                            callback.onError(it.getMessage());
                        }).build();
        request.execute();
    }

    /**
     * The instance is created when SingletonHolder is first used, because the JVM initializes a
     * nested class lazily and only once.
     */
    public static class SingletonHolder {
        public static final CsjBiddingSource INSTANCE = new CsjBiddingSource();
    }
}
