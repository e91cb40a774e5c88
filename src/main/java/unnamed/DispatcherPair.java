/*
 * Routes the outcome of a WeChat request to waiting callbacks, with getCallback choosing one of
 * two dispatchers by id. Each dispatcher first turns a null result into a failure profile. A
 * profile that succeeded but is not yet enabled triggers a UserApi user-info request first. The
 * final profile then goes to every registered callback, and the shared list is cleared. The login
 * variant also forwards each result and response to a single delegate before the list.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.net.YGServerError;

import java.util.List;

public class DispatcherPair {

    private final WxRequestHolder loginDispatcher;
    private final WxRequestHolder listDispatcher;

    public DispatcherPair(List<WxRequestHolder> pendingList, List<WxRequestHolder> callbacks, WxRequestHolder lastCallback) {
        this.listDispatcher = new ListDispatcher(callbacks);
        this.loginDispatcher = new LoginDispatcher(lastCallback, pendingList);
    }

    /**
     * Id 2 selects the login dispatcher; 1 and any other value fall back to the list dispatcher.
     */
    public WxRequestHolder getCallback(final int relatedId) {
        WxRequestHolder holder = listDispatcher;
        switch (relatedId) {
            case 1:
                holder = listDispatcher;
                break;
            case 2:
                holder = loginDispatcher;
                break;
        }
        return holder;
    }

    //============================静态内部类======================================

    /**
     * 微信登录时分发数据的管理类
     *
     */
    public static final class LoginDispatcher implements WxRequestHolder {

        private final List<WxRequestHolder> callbacks;
        /**
         * Receives each result and response ahead of the list callbacks. It is never cleared, so
         * it also sees results that arrive after the list was emptied.
         */
        private WxRequestHolder            delegate;

        public LoginDispatcher(WxRequestHolder delegate, List<WxRequestHolder> callbacks) {
            this.callbacks = callbacks;
            this.delegate = delegate;
        }

        @Override
        public void onUserInfo(UserInfo userInfo) {
        }

        @Override
        public void handleResult(DeviceProfile profile) {
            // A null profile or a non-zero count counts as failure and is dispatched at once. A
            // null one is replaced by a profile with count -1 and a decoded tag, so callbacks
            // never receive null.
            if (profile == null || !profile.isCountZero()) {//请求失败
                if (profile == null) {
                    profile = new DeviceProfile();
                    profile.setCount(-1);
                    profile.setTag(StringDecoder.decode(new byte[] {},
                            new byte[] {}));
                }
                dispatchAndClear(profile);
                return;
            }
            // Count zero and already enabled: the profile is dispatched without any user-info
            // request.
            if (profile.isEnabled()) {
                dispatchAndClear(profile);
                return;
            }
            final DeviceProfile finalProfile = profile;
            // Otherwise user info is requested for this session. Success dispatches the original
            // profile and failure dispatches a profile built from the error. The list stays
            // uncleared until one of them runs.
            final UserApi api = ComponentRegistry.getInstance(UserApi.class);
            api.requestUserInfoWithSession(profile, (userInfo) -> onLoginSuccess(finalProfile, userInfo),
                    (error) -> dispatchError(error));
        }

        private void onLoginSuccess(DeviceProfile profile, UserInfo userInfo) {
            AppLog.info(null, StringDecoder.decode(new byte[] {}, new byte[] {}) + userInfo);
            dispatchAndClear(profile);
        }

        private void dispatchAndClear(DeviceProfile profile) {
            if (delegate != null) {
                delegate.handleResult(profile);
            }
            for (WxRequestHolder callback : callbacks) {
                if (callback != null) {
                    callback.handleResult(profile);
                }
            }
            // Clearing makes each pending callback fire once per result. The caller's list is
            // emptied too, because the same list object is held rather than a copy.
            callbacks.clear();
        }

        private void dispatchError(VolleyError error) {
            DeviceProfile profile = new DeviceProfile();
            // A YGServerError keeps its own code as the count, so code 5 gives count 5; any other
            // Volley error gives -1. In both cases the error message becomes the tag.
            if (error instanceof YGServerError) {
                profile.setCount(((YGServerError) error).getErrorCode());
            } else {
                profile.setCount(-1);
            }
            profile.setTag(error.getMessage());
            dispatchAndClear(profile);
        }

        @Override
        public void onResp(BaseResp resp) {
            if (delegate != null) {
                delegate.onResp(resp);
            }
            for (WxRequestHolder callback : callbacks) {
                if (callback != null) {
                    callback.onResp(resp);
                }
            }
        }
    }

    /**
     * 多个分发数据的管理类
     *
     */
    public static final class ListDispatcher implements WxRequestHolder {

        /**
         * Shared with the caller and emptied after each result, exactly as in LoginDispatcher, but
         * here there is no delegate.
         */
        private final List<WxRequestHolder> callbacks;

        public ListDispatcher(List<WxRequestHolder> callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public void onUserInfo(UserInfo userInfo) {
        }

        @Override
        public void handleResult(DeviceProfile profile) {
            // Same failure rules as the login variant: null or a non-zero count is dispatched
            // immediately, with null replaced by a count -1 profile.
            if (profile == null || !profile.isCountZero()) {//请求失败
                if (profile == null) {
                    profile = new DeviceProfile();
                    profile.setCount(-1);
                    profile.setTag(StringDecoder.decode(new byte[] {},
                            new byte[] {}));
                }
                dispatchAndClear(profile);
                return;
            }
            if (profile.isEnabled()) {
                dispatchAndClear(profile);
                return;
            }
            final DeviceProfile finalProfile = profile;
            final UserApi api = ComponentRegistry.getInstance(UserApi.class);
            // Path for a successful but not yet enabled profile; both the success and error
            // callbacks end in dispatchAndClear.
            api.requestUserInfoWithSession(profile, (userInfo) -> onLoginSuccess(finalProfile, userInfo),
                    (error) -> dispatchError(error));
        }

        private void onLoginSuccess(DeviceProfile profile, UserInfo userInfo) {
            AppLog.info(null, StringDecoder.decode(new byte[] {}, new byte[] {}) + userInfo);
            dispatchAndClear(profile);
        }

        private void dispatchAndClear(DeviceProfile profile) {
            for (WxRequestHolder callback : callbacks) {
                if (callback != null) {
                    callback.handleResult(profile);
                }
            }
            callbacks.clear();
        }

        private void dispatchError(VolleyError error) {
            DeviceProfile profile = new DeviceProfile();
            if (error instanceof YGServerError) {
                profile.setCount(((YGServerError) error).getErrorCode());
            } else {
                profile.setCount(-1);
            }
            profile.setTag(error.getMessage());
            dispatchAndClear(profile);
        }

        @Override
        public void onResp(BaseResp resp) {
            for (WxRequestHolder callback : callbacks) {
                if (callback != null) {
                    callback.onResp(resp);
                }
            }
        }
    }
}
