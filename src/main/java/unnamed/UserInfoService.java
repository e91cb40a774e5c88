package unnamed;

import com.talratra.guang.base.beans.UserInfo;

/**
 * The user-info component (found through ComponentRegistry): asks the server for the user info and keeps
 * the time of the user's state.
 */
public interface UserInfoService extends LifecycleListener {

    void requestUserInfo(Callbacks.SuccessListener<UserInfo> successListener, Callbacks.ErrorListener errorListener);

    void setStateTimestamp(long timestampMillis);
}
