/*
 * Decides whether an ad price string is high enough to bid, trying two tests against statistics
 * from ConfigStore.loadConfig. The first test takes the first AdVideoStat whose inclusive range
 * holds the stored rewardVideoFinishCount and wins if the price is at least its ecpm. Failing
 * that, given a PlayTimesStat and enough stored recent eCPMs, the price wins if it reaches their
 * recent average scaled by beyondPercent and a decoded factor. Parse or arithmetic errors count as
 * a loss, and the debug branches never change the result.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;

/**
 * 广告竞价价格预测是否能竞价成功。
 */
public class BidEligibilityChecker {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 广告价格是否满足竞价
     *
     * @param list  广告预估数据
     * @param price 广告价格
     * @return true 表示满足，false表示不满足
     */
    public static boolean isPriceEligible(List<AdVideoStat> list, PlayTimesStat playTimesStat, String price) {
        // Debug-only work builds values and discards them.
        if (DebugConfig.isDebug()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            if (list != null) {
                list.toString();
            }
            if (playTimesStat != null) {
                playTimesStat.toString();
            }
        }
        // Without stored stats both tests are skipped and false is returned; a null list skips
        // only the first test, and a null playTimesStat skips only the second.
        AdStats adStats = ConfigStore.loadConfig();
        if (adStats != null) {
            String statsText = StringDecoder.decode(new byte[]{}, new byte[]{}) + adStats.toString();
            if (list != null) {
                long finishCount = adStats.rewardVideoFinishCount;
                // Range bounds are inclusive, so with finishCount 5 a range of 3 to 5 matches;
                // list order matters because only the first match is tested.
                for (AdVideoStat stat : list) {
                    //符合条件
                    if (stat.startVideoTimes <= finishCount && finishCount <= stat.endVideoTimes) {
                        if (DebugConfig.isDebug()) {
                            String statText = StringDecoder.decode(new byte[]{}, new byte[]{}) + stat.toString();
                        }
                        try {
                            BigDecimal pricebd = new BigDecimal(price);
                            BigDecimal epmcbd = new BigDecimal(stat.ecpm);
                            //广告价格大于等于历史广告的价格
                            int ret = pricebd.compareTo(epmcbd);
                            // compareTo ignores scale, so price "1.50" against ecpm "1.5" gives 0
                            // and wins. An unparsable value throws and is caught, and the loop
                            // then ends, so the second test still runs.
                            if (ret >= 0) {
                                if (DebugConfig.isDebug()) {
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                }
                                //竞价成功
                                return true;
                            }
                        } catch (Exception e) {
                            //竞价失败
                        }
                        // 只判断第一个符合条件的区间
                        break;
                    }
                }
            }
            if (DebugConfig.isDebug()) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            //按近期广告的平均价格判断
            if (playTimesStat != null) {
                String lastEcpms = adStats.lastRewardVideoEcpms;
                if (lastEcpms != null) {
                    // The stored string is split on a decoded separator; an empty stored string
                    // yields one empty entry, whose parse later fails.
                    List<String> ecpms = Arrays.asList(lastEcpms.split(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    int recentTimes = playTimesStat.recentTimes;
                    if (DebugConfig.isDebug()) {
                        String sizeText = StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpms.size();
                    }
                    //数据足够时才进行判断
                    if (ecpms.size() >= recentTimes) {
                        if (DebugConfig.isDebug()) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                        }
                        int size = ecpms.size();
                        //如果超过播放频次则从数组中取玩家最新行为数据
                        if (size > recentTimes) {
                            // With 5 entries and recentTimes 3, subList(2, 5) keeps the last
                            // three.
                            ecpms = ecpms.subList(size - recentTimes, ecpms.size());
                        }
                        try {
                            BigDecimal tot = new BigDecimal(0);
                            for (String ecpm : ecpms) {
                                tot = tot.add(new BigDecimal(ecpm));
                            }
                            // divide keeps the sum's scale with HALF_UP rounding: "1","2","2" sum
                            // to 5 and 5/3 gives 2, while "1.0","2.0","2.0" give 1.7. A
                            // recentTimes of 0 leaves an empty list, so the division by zero
                            // throws and counts as a loss.
                            BigDecimal
                                    avg =
                                    tot.divide(new BigDecimal(ecpms.size()), RoundingMode.HALF_UP)
                                            .multiply(new BigDecimal(playTimesStat.beyondPercent)
                                                    .multiply(new BigDecimal(StringDecoder.decode(new byte[]{}, new byte[]{}))));
                            if (DebugConfig.isDebug()) {
                                String avgText = StringDecoder.decode(new byte[]{}, new byte[]{}) + avg.toString();
                            }
                            BigDecimal pricebd = new BigDecimal(price);
                            //广告价格大于等于历史广告的值
                            int ret = pricebd.compareTo(avg);
                            if (ret >= 0) {
                                //可以竞价
                                if (DebugConfig.isDebug()) {
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                }
                                return true;
                            }
                        } catch (Exception e) {
                            //竞价失败
                        }
                    }
                }
            }
        }
        //在这里竞价失败
        if (DebugConfig.isDebug()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // Reached whenever neither test returned true.
        return false;
    }

}
