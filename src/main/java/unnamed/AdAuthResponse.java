/*
 * Data holder that fastjson fills from a response with an SDK token string and a list of entries,
 * each holding a position id string.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AdAuthResponse {
    @JSONField(name = "sdkToken")
    public String sdkToken;
    @JSONField(name = "adImpInfo")
    public List<AdImpInfo> adImpInfo;

    public static class AdImpInfo {
        @JSONField(name = "posId")
        public String posId;
    }
}
