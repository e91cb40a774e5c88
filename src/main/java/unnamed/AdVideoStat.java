/*
 * Holds video ad play statistics as a fastjson data object whose JSON names match the field names;
 * toString joins each field after a decoded label string.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/** 广告播放统计 */
public class AdVideoStat {
    /** 广告播放开始次数 */
    @JSONField(name = "startVideoTimes")
    public long startVideoTimes;

    /** 广告播放结束次数 */
    @JSONField(name = "endVideoTimes")
    public long endVideoTimes;

    /** 广告价格 */
    @JSONField(name = "ecpm")
    public String ecpm;

    @Override
    public String toString() {
        // ecpm is appended as is, so a null value prints as the text null.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + startVideoTimes + StringDecoder.decode(new byte[]{}, new byte[]{}) + endVideoTimes + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm + "'}";
    }
}
