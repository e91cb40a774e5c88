/*
 * Keeps one in-memory record per integer key of an ad that won a bid, and mirrors the whole map
 * into an MMKV store as JSON. The single instance loads the stored JSON in its constructor.
 * saveBid and markShowed change the map, and each change schedules a full rewrite on a background
 * thread. buildBidParams reads a record back, drops it once it is older than a day, and turns it
 * into string report parameters.
 */
package unnamed;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.pack.bean.BidRecordBean;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * 曝光记录缓存类
 */
public class BidRecordCache {

    //存放各流曝光竞价成功的广告--实时更新
    private final Map<Integer, BidRecordBean> bidRecords = new ConcurrentSkipListMap<>();
    private static final String logTag = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String logPrefix = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * A separate MMKV instance for this cache; loadRecords and saveRecords both use it with the
     * single cacheKey.
     */
    private final MMKV kvStore = MmkvHelper.getKvStore(StringDecoder.decode(new byte[]{},
            new byte[]{}));
    private static final String cacheKey = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * Holder idiom: the JVM creates the instance thread-safely the first time getInstance reads
     * this class, so the stored records are loaded only then.
     */
    public static final class SingletonHolder {
        private static final BidRecordCache instance = new BidRecordCache();

        private SingletonHolder() {
        }

        public static BidRecordCache getInstance() {
            return instance;
        }
    }

    /**
     * 从文件读取当前竞价缓存
     */
    private void loadRecords() {
        // A missing key yields "", which skips parsing; an existing stored map is merged into the
        // live map with putAll.
        String cacheValue = kvStore.decodeString(cacheKey, "");
        if (!TextUtils.isEmpty(cacheValue)) {
            AppLog.verboseLongMessage(logTag, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + cacheValue);
            Map<Integer, BidRecordBean> records = JSON.parseObject(cacheValue, new TypeReference<Map<Integer, BidRecordBean>>() {
            });
            if (records != null && !records.isEmpty()) {
                bidRecords.putAll(records);
            }
        }
    }

    /**
     * 判断广告是否超过一天时长
     */
    private boolean isExpired(BidRecordBean bean) {
        // 24 * 60 * 60 * 1000 = 86,400,000 ms fits in an int. A record whose requestTime is
        // 90,000,000 ms in the past counts as expired; one exactly 86,400,000 ms old does not.
        return System.currentTimeMillis() - bean.requestTime > 24 * 60 * 60 * 1000;
    }

    public static BidRecordCache getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 调度保存，异步保存
     */
    private void scheduleSave() {
        // Posts to the background so MMKV writes stay off the caller's thread. The concurrent map
        // lets the serializer iterate while other threads update it.
        ThreadHelper.postToBackground(() -> saveRecords());
    }

    /**
     * mmkv中保存实时竞价流缓存参数数据
     */
    private void saveRecords() {
        // Serializes the entire map on every save, so the last save to run writes the latest full
        // state.
        String json = JSON.toJSONString(bidRecords);
        AppLog.verboseLongMessage(logTag, StringDecoder.decode(new byte[]{},
                new byte[]{}) + json);
        kvStore.encode(cacheKey, json);
    }

    /**
     * 保存竞价成功广告缓存
     *
     * @param bidSuccess    true：客户端竞价，false：服务端竞价
     * @param winBidSession 竞价成功的广告会话ID
     * @param requestStream 请求的流ID
     * @param sourceType    流类型
     * @param adPosId       广告位id
     * @param price         竞价价格
     * @param sessionId     当前请求的session
     * @param sdkVersion    sdk版本号
     * @param showed        是否曝光过
     * @param expireTime    有效期
     */
    public void saveBid(boolean bidSuccess, String winBidSession, String requestStream, String sourceType, String adPosId,
                        int price, double price2, String sessionId, boolean showed, long expireTime) {
        AppLog.verboseLongMessage(logTag, StringDecoder.decode(new byte[]{},
                new byte[]{}) + requestStream + StringDecoder.decode(new byte[]{},
                new byte[]{}) + price2 + StringDecoder.decode(new byte[]{},
                new byte[]{}) + price + StringDecoder.decode(new byte[]{},
                new byte[]{}) + sourceType + StringDecoder.decode(new byte[]{},
                new byte[]{}) + adPosId + StringDecoder.decode(new byte[]{},
                new byte[]{}) + sessionId + StringDecoder.decode(new byte[]{},
                new byte[]{}) + bidSuccess + StringDecoder.decode(new byte[]{},
                new byte[]{}) + winBidSession + StringDecoder.decode(new byte[]{},
                new byte[]{}) + showed + StringDecoder.decode(new byte[]{},
                new byte[]{}) + expireTime);
        // Records with a null stream or ad position are silently ignored.
        if (requestStream != null && adPosId != null) {
            // The record is looked up and stored under the int passed as price, not under
            // requestStream.
            BidRecordBean bid = bidRecords.get(price);
            if (bid != null && AppLog.isEnabled()) {
                AppLog.verboseLongMessage(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + JSON.toJSONString(bid));
            }
            // An existing record is replaced when it has expired, its session differs from
            // winBidSession, or its ecpm is below price2. For example, a stored ecpm of 3.0 with
            // price2 5.0 is replaced, while price2 2.0 with the same session and a fresh record
            // keeps the old entry.
            if (bid == null || isExpired(bid) || !winBidSession.equals(bid.sessionId) || bid.ecpm < price2) {
                bidRecords.put(price, new BidRecordBean(winBidSession, requestStream, sourceType, adPosId, price, price2, sessionId, showed, expireTime));
                scheduleSave();
            }
        }
    }


    /**
     * 更新竞价成功广告的曝光标志
     *
     * @param sourceType   广告流type
     * @param callbackSid  广告播放session
     * @param winSessionId 广告的winSessionId
     */
    public void markShowed(String sourceType, String callbackSid, int winSessionId) {
        AppLog.verboseLongMessage(logTag, StringDecoder.decode(new byte[]{},
                new byte[]{}) + callbackSid + StringDecoder.decode(new byte[]{},
                new byte[]{}) + winSessionId + StringDecoder.decode(new byte[]{},
                new byte[]{}) + sourceType);
        // Updates the bean in place and then persists it; nothing changes unless callbackSid
        // matches the record's sourceSessionId.
        BidRecordBean bid = bidRecords.get(winSessionId);
        if (bid != null && callbackSid != null && callbackSid.equals(bid.sourceSessionId)) {
            bid.isShowed = true;
            scheduleSave();
        }
    }


    /**
     * Private, so the holder's instance is the only one, and its records are restored from MMKV
     * before first use.
     */
    private BidRecordCache() {
        loadRecords();
    }

    /**
     * 构造上报参数
     *
     * @param requestStream       填充广告流
     * @param supportDisplayVideo 上报参数中的开关取值
     */
    public ArrayMap<String, String> buildBidParams(int requestStream, boolean supportDisplayVideo) {
        // Returns null either when there is no record for the key or when the record has expired;
        // callers must handle both.
        BidRecordBean bid = bidRecords.get(requestStream);
        if (bid == null) {
            return null;
        }

        // Expired records are pruned lazily here, and the removal is persisted too.
        if (isExpired(bid)) {
            bidRecords.remove(requestStream);
            scheduleSave();
            return null;
        }

        // Exactly one source-type entry is added per record; an unmatched sourceType falls into
        // the final branch.
        ArrayMap<String, String> params = new ArrayMap<>();
        //构造对应的流的竞价成功的参数
        if (StringDecoder.decode(new byte[]{},
                new byte[]{}).equals(bid.sourceType)) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(bid.sourceType)) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(bid.sourceType)) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        } else if (StringDecoder.decode(new byte[]{},
                new byte[]{}).equals(bid.sourceType)) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        } else {
            //未知广告流
            params.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        // The bid ratio is added to ecpm before scaling by 100 and truncating. For example, ecpm
        // 1.234 with ratio 0.1 gives 133.4 and is reported as "133".
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ((int) ((bid.ecpm + AdConfigManager.getInstance().getBidRatio().doubleValue()) * 100)) + "");
        params.put(StringDecoder.decode(new byte[]{},
                new byte[]{}), supportDisplayVideo ? StringDecoder.decode(new byte[]{},
                new byte[]{}) : StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // The shown flag set by markShowed is reported as one of two fixed strings.
        params.put(StringDecoder.decode(new byte[]{},
                new byte[]{}), bid.isShowed ? StringDecoder.decode(new byte[]{},
                new byte[]{}) : StringDecoder.decode(new byte[]{},
                new byte[]{}));
        return params;
    }
}
