/*
 * Keeps a per-day set of ad cache keys whose latest reported error was event 20001 with one
 * decoded tag, and on later shows of those keys randomly blocks a configured percentage.
 * updateRules must run first with a non-empty key list, because reportShow and reportError do
 * nothing while disabled. reportError adds or removes keys, reportShow only reads them, and both
 * call refreshDayIfChanged so the set empties when the day of the month changes. Only one decoded
 * ad type is considered.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * 按天记录命中指定错误的广告，展示时按比例拦截
 */
//数量控制
public class FrequencyCapFilter implements AdEventReporter {

    /**
     * 需要记录的事件类型
     * */
    private final int targetEventType = 20001;

    private final String expectedTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * -1 means no day is recorded yet; the first refresh stores today without clearing anything.
     */
    private int currentDay = -1;
    private int blockPercent;
    private List<String> allowedKeys;

    /**
     * Keys whose most recent error matched the target event and tag; emptied on a new day.
     */
    private Set<String> seenKeys = new HashSet<>();

    private boolean enabled = false;

    private void refreshDayIfChanged() {
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_MONTH);
        if (currentDay == -1) {
            currentDay = today;
        } else if (currentDay != today) {
            seenKeys.clear();  // 新的一天则清空已出现记录
            currentDay = today;
        }
    }

    /**
     * Returns 5 to block the show and 0 to let it through; a show is only considered when the
     * filter is enabled, the type matches, it is not cached or auto-clicked, and its key is
     * non-empty and listed in allowedKeys.
     */
    @Override
    public int reportShow(String adId, String adType, String adCacheKey,
                          boolean isCache, boolean autoClick) {
        if (!enabled) return 0;

        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
            return 0;
        }

        // 兜底规则：不在执行范围内的不处理
        if (isCache || autoClick || TextUtils.isEmpty(adCacheKey) || (allowedKeys == null || !allowedKeys.contains(adCacheKey))) {
            return 0;
        }

        refreshDayIfChanged();

        // 如果当前广告已经记录过，则按比例拦截
        if (seenKeys.contains(toKey(adCacheKey))) {
            // nextInt(100) gives 0 to 99, so blockPercent 30 blocks draws 0 to 29, about 30% of
            // shows; 0 never blocks and 100 or more always blocks.
            int percent = new Random().nextInt(100);
            if (percent < blockPercent) {
                TrackerRegistry.getInstance().logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
                return 5;
            } else {
                TrackerRegistry.getInstance().logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
            }
        }

        return 0;
    }

    /**
     * Replaces the percent and key list; the filter is enabled only for a non-null, non-empty
     * list, so null or an empty list turns every check off. seenKeys is not cleared here, so keys
     * recorded under earlier rules remain.
     */
    public void updateRules(int percent, List<String> prepareSids) {
        this.blockPercent = percent;
        this.allowedKeys = prepareSids;
        this.enabled = this.allowedKeys != null && this.allowedKeys.size() > 0;
        TrackerRegistry.getInstance().logDebug(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                StringDecoder.decode(new byte[]{},
                        new byte[]{})
                        + percent
                        + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                        + ((prepareSids != null) ? prepareSids.toString() : StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                        + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                        + (enabled ? StringDecoder.decode(new byte[]{},
                        new byte[]{}) : StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                        + StringDecoder.decode(new byte[]{},
                        new byte[]{})
        );
    }

    /**
     * Clicks do not touch the recorded set.
     */
    @Override
    public void reportClick(String adId, String adCacheKey, String adType) {
        // do nothing
    }

    /**
     * Unlike reportShow, this does not check allowedKeys, so errors for any key of the matching
     * type update the set.
     */
    @Override
    public void reportError(String adId, String adCacheKey, String adType,
                            int eventType, String errorCode) {
        //如果不开启，直接忽略
        if (!enabled) return;

        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
            return;
        }

        refreshDayIfChanged();

        // 错误处理, 20001
        if (eventType == targetEventType && expectedTag.equals(errorCode)) {
            // Set.add returns true only for a new key, so a repeated matching error logs nothing.
            if (seenKeys.add(toKey(adCacheKey))) { // 如果原来没包含
                TrackerRegistry.getInstance().logDebug(StringDecoder.decode(new byte[]{},
                                new byte[]{}),
                        StringDecoder.decode(new byte[]{},
                                new byte[]{})
                                + adCacheKey + "   " + adId);
            }
        } else {
            // Any other event or error code for the key drops its record, so later shows of that
            // key are no longer capped.
            if (seenKeys.remove(toKey(adCacheKey))) { // 如果曾经有过这个数据
                TrackerRegistry.getInstance().logDebug(StringDecoder.decode(new byte[]{},
                                new byte[]{}),
                        StringDecoder.decode(new byte[]{},
                                new byte[]{})
                                + adCacheKey + "   " + adId + eventType + "  "
                                + errorCode);
            }
        }
    }


    /**
     * Identity mapping; seenKeys holds raw adCacheKey strings, so any change here applies to add,
     * remove and lookup alike.
     */
    private String toKey(String adId) {
        return adId;
    }
}
