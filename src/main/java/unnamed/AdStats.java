/*
 * Holds ad statistics that fastjson fills from the JSON keys named in each @JSONField annotation,
 * and turns them into a single string in toString.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class AdStats {
    /**
     * This field is kept as a String, as are firstRewardVideoEcpm and realtimeAllArpu, so the JSON
     * text is carried without being parsed as a number.
     */
    @JSONField(name = "lastRewardVideoEcpms")
    public String lastRewardVideoEcpms;

    @JSONField(name = "rewardVideoFinishCount")
    public long rewardVideoFinishCount;

    @JSONField(name = "todayRewardVideoFinishCount")
    public long todayRewardVideoFinishCount;

    @JSONField(name = "firstRewardVideoEcpm")
    public String firstRewardVideoEcpm;

    @JSONField(name = "splashShowCount")
    public long splashShowCount;

    @JSONField(name = "realtimeAllArpu")
    public String realtimeAllArpu;

    @JSONField(name = "dataTime")
    public long dataTime;

    @Override
    public String toString()
    {
        // Joins the fields in a fixed order starting with dataTime, each after a decoded label;
        // the three String fields are each followed by a single quote, and the result ends with a
        // closing brace.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.dataTime + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.realtimeAllArpu + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.rewardVideoFinishCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.todayRewardVideoFinishCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.splashShowCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.firstRewardVideoEcpm + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.lastRewardVideoEcpms + '\'' + '}';
    }
}
