/*
 * Holds play-count statistics as a fastjson data object: the recent play count and the share it
 * exceeds, kept as a string. toString joins both after decoded labels.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/** 播放次数统计 */
public class PlayTimesStat {
    /** 最近播放次数 */
    @JSONField(name = "recentTimes")
    public int recentTimes;

    /** 播放次数超过的比例 */
    @JSONField(name = "beyondPercent")
    public String beyondPercent;

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + recentTimes + StringDecoder.decode(new byte[]{}, new byte[]{}) + beyondPercent + "'}";
    }
}
