/*
 * Decides whether a gate condition holds from two persisted counters: a day number and a per-day
 * tally. checkAndRecord reads both counters, a stored date and a JSON list of count records from
 * default preferences, then picks the record whose key equals the last character of the device
 * OAID. When asked to record, it first advances or resets the counters against today's date and
 * commits them. It then hands the record's two target values and the counters to matchesCounts.
 * Any missing preference, unmatched key, date failure or exception yields false.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Date;
import java.util.List;

public class CountChecker {

    public static final String decodedKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Each target value sets a rule for one counter: 0 requires the counter to be above 1, 1
     * requires it to equal 1, and 2 places no rule on it. The first target applies to counts0 and
     * the second to counts1. For example, targets (0, 1) with counts0 = 3 and counts1 = 1 return
     * true, while targets (1, 2) with counts0 = 2 return false.
     */
    public static boolean matchesCounts(int targetFirstCount, int targetSecondCount,
                                         int counts0, int counts1) {
        boolean ok = false;
        if (targetFirstCount == 0 && targetSecondCount == 0) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return counts0 > 1 && counts1 > 1;
        } else if (targetFirstCount == 0 && targetSecondCount == 1) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return counts0 > 1 && counts1 == 1;
        } else if (targetFirstCount == 0 && targetSecondCount == 2) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return counts0 > 1;
        } else if (targetFirstCount == 1 && targetSecondCount == 0) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return counts0 == 1 && counts1 > 1;
        } else if (targetFirstCount == 1 && targetSecondCount == 1) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return counts0 == 1 && counts1 == 1;
        } else if (targetFirstCount == 1 && targetSecondCount == 2) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return counts0 == 1;
        } else if (targetFirstCount == 2 && targetSecondCount == 0) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return counts1 > 1;
        } else if (targetFirstCount == 2 && targetSecondCount == 1) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return counts1 == 1;
        } else if (targetFirstCount == 2 && targetSecondCount == 2) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return true;
        }
        // Any target value outside 0 to 2 matches no branch and falls through to false.
        return ok;
    }

    /**
     * Callers pass increaseCount = true to count one more event before checking, or false to check
     * the stored counters unchanged.
     */
    public static boolean checkAndRecord(boolean increaseCount) {
        PrefsHelper prefsHelper = PrefsHelper.openDefault(AppHelper.getApplication());
        int storedCount = prefsHelper.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        int storedWeight = prefsHelper.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        String storedDate = prefsHelper.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String storedCounts = prefsHelper.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String stateLog = StringDecoder.decode(new byte[]{}, new byte[]{}) + storedCount
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + storedWeight
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + storedDate;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String countsLog = StringDecoder.decode(new byte[]{}, new byte[]{}) + storedCounts;
        // A default of -1 or an empty string means the value was never saved, so the check fails
        // before any parsing.
        if (TextUtils.isEmpty(storedDate) || storedCount == -1 || storedWeight == -1 || TextUtils.isEmpty(storedCounts)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        try {
            // The stored counts string must be a JSON array of CountRecord; malformed text throws
            // and is caught below, returning false.
            List<CountRecord> records = JSON.parseArray(storedCounts, CountRecord.class);
            if (records == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return false;
            }
            // The empty check below also keeps substring from receiving a negative index on an
            // empty OAID.
            String oaid = DeviceInfoHelper.resolveOaidFromSdk(AppHelper.getApplication());
            if (TextUtils.isEmpty(oaid)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return false;
            }
            // 按 OAID 末位字符匹配配置
            String key = oaid.substring(oaid.length() - 1);
            Integer targetFirstCount = null;
            Integer targetSecondCount = null;
            // Only the first record with a matching key is used, because the loop breaks on it.
            for (CountRecord record : records) {
                if (key.equals(record.key)) {
                    targetFirstCount = record.firstCount;
                    targetSecondCount = record.secondCount;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String matchLog = StringDecoder.decode(new byte[]{}, new byte[]{}) + record.key
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + targetFirstCount
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + targetSecondCount;
                    break;
                }
            }
            // No matching record leaves both targets null, and unboxing a null into matchesCounts
            // would throw, so the method returns false first.
            if (targetFirstCount == null || targetSecondCount == null) {
                return false;
            }
            String today = DateUtils.formatYmd(new Date());
            int diff = DateUtils.daysBetween(today, storedDate);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String dateLog = StringDecoder.decode(new byte[]{}, new byte[]{}) + today
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + storedDate
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + diff;
            // DateUtils.daysBetween signals failure with -1 here, so no counters are written in
            // that case.
            if (diff == -1) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return false;
            }

            if (increaseCount) {
                // 天序号未变则累加次数，否则保存新的天序号并重置次数
                if (storedCount == ++diff) {
                    storedWeight += 1;
                } else {
                    prefsHelper.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), diff);
                    storedCount = diff;
                    storedWeight = 1;
                }
                // The tally is written on both branches, and commit persists it together with any
                // new day number.
                prefsHelper.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), storedWeight);
                prefsHelper.commit();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String updateLog = StringDecoder.decode(new byte[]{}, new byte[]{}) + storedWeight
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + storedCount;
            }

            // With increaseCount false, this compares the stored day number, not one derived from
            // today's date.
            boolean result = matchesCounts(targetFirstCount, targetSecondCount, storedCount, storedWeight);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String resultLog = StringDecoder.decode(new byte[]{}, new byte[]{}) + result;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
