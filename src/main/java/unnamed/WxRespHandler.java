/*
 * Receives a WeChat SDK response and its holder; the body does nothing.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WxRespHandler {

    public static void handleResponse(WxRequestHolder requestHolder, BaseResp resp) {
    }
}
