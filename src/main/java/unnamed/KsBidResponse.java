/*
 * Data holder that fastjson fills from a Kuaishou bid response: a request id plus the original
 * response. Every field of the original response, including each bid's prices and its win and loss
 * notice URLs, is kept as a string.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 快手竞价返回
 */
public class KsBidResponse {

    /**
     * requestId
     */
    @JSONField(name = "requestId")
    public String requestId;

    /**
     * 快手原始返回
     */
    @JSONField(name = "ksOriginResponse")
    public KsOriginResponse ksOriginResponse;

    public static class KsOriginResponse {

        @JSONField(name = "llsid")
        public String llsid;

        @JSONField(name = "result")
        public String result;

        @JSONField(name = "errorMsg")
        public String errorMsg;

        @JSONField(name = "egid")
        public String egid;

        @JSONField(name = "impAdInfo")
        public String impAdInfo;

        @JSONField(name = "extra")
        public String extra;

        @JSONField(name = "cookie")
        public String cookie;

        /**
         * Null when the JSON has no adBids key; each entry describes one bid.
         */
        @JSONField(name = "adBids")
        public List<AdBidItem> adBids;

        /**
         * ecpm and bidEcpm are strings, so callers must parse them and cope with null or
         * non-numeric values.
         */
        public static class AdBidItem {

            @JSONField(name = "ecpm")
            public String ecpm;

            @JSONField(name = "bidEcpm")
            public String bidEcpm;

            @JSONField(name = "creativeId")
            public String creativeId;

            @JSONField(name = "winNoticeUrl")
            public String winNoticeUrl;

            @JSONField(name = "lossNoticeUrl")
            public String lossNoticeUrl;
        }
    }
}
