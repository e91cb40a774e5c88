/*
 * Forwards login results and WeChat responses to a delegate that can be swapped at any time, and
 * drops them while no delegate is set; user-info callbacks are ignored.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.talratra.guang.base.beans.UserInfo;

public class DelegatingLoginListener implements WxRequestHolder {

    /**
     * Set through setDelegate and may be null, in which case both forwarding methods do nothing.
     */
    private WxRequestHolder delegate;

    public void setDelegate(WxRequestHolder delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(DeviceProfile respBean) {
        if (delegate != null) {
            delegate.onResult(respBean);
        }
    }

    @Override
    public void onUserInfo(UserInfo userInfo) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (delegate != null) {
            delegate.onResp(resp);
        }
    }
}
