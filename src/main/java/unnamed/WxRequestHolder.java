package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.talratra.guang.base.beans.UserInfo;

/** Receives the outcome of a WeChat request: the login result, the user, the raw response. */
public interface WxRequestHolder {
    default void onResult(DeviceProfile profile) {
    }

    /**
     * Forwards to onResult, so implementers override onResult. Both default to doing nothing.
     */
    default void handleResult(DeviceProfile profile) {
        onResult(profile);
    }

    void onUserInfo(UserInfo userInfo);

    void onResp(BaseResp resp);
}
