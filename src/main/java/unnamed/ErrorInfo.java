/*
 * Error record extending AbstractBaseAd; fastjson serializes its three string fields under the
 * snake_case names in their annotations.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class ErrorInfo extends AbstractBaseAd {
    @JSONField(name = "error_type")
    public String errorType;
    @JSONField(name = "error_src")
    public String errorSrc;
    @JSONField(name = "result_info")
    public String resultInfo;
}
