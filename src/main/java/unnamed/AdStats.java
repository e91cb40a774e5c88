package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class AdStats {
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
        return Deobfuscator.decode(new byte[]{}, new byte[]{}) + this.dataTime + Deobfuscator.decode(new byte[]{}, new byte[]{}) + this.realtimeAllArpu + '\'' + Deobfuscator.decode(new byte[]{}, new byte[]{}) + this.rewardVideoFinishCount + Deobfuscator.decode(new byte[]{}, new byte[]{}) + this.todayRewardVideoFinishCount + Deobfuscator.decode(new byte[]{}, new byte[]{}) + this.splashShowCount + Deobfuscator.decode(new byte[]{}, new byte[]{}) + this.firstRewardVideoEcpm + '\'' + Deobfuscator.decode(new byte[]{}, new byte[]{}) + this.lastRewardVideoEcpms + '\'' + '}';
    }
}
