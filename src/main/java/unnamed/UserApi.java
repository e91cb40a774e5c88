/*
 * Contract for a user session service: it holds a token and user info, answers login and VIP
 * status, sends JSON requests with or without the token, reports events, and keeps a server time
 * beside the local time. Request results come back through Callbacks success and error listeners,
 * and the service also acts as a LifecycleListener.
 */
package unnamed;

import com.talratra.guang.base.beans.UserInfo;

import org.json.JSONObject;

public interface UserApi extends LifecycleListener {

    void setToken(String token);

    /**
     * 返回用户信息
     */
    UserInfo getUserInfo();

    /**
     * 请求接口
     */
    void requestJson(String url, Callbacks.SuccessListener<JSONObject> listener, Callbacks.ErrorListener errorListener);

    /**
     * 请求接口
     */
    void requestJsonWithToken(String url, Callbacks.SuccessListener<JSONObject> listener, Callbacks.ErrorListener errorListener);

    /**
     * 是否用户已经登录
     */
    boolean isLoggedIn();

    /**
     * 是否是vip用户
     */
    boolean isVip();

    /**
     * 清除会话
     */
    void clearSession();

    /**
     * 上报事件接口 num 上报数值
     */
    void reportEvent(String category, String action, String label, String num);

    /**
     * 请求用户信息
     */
    void requestUserInfo(Callbacks.SuccessListener<UserInfo> successListener, Callbacks.ErrorListener errorListener);

    void requestUserInfoWithSession(LoginResult sessionResult, Callbacks.SuccessListener<UserInfo> userInfoListener, Callbacks.ErrorListener errorListener);

    void setListener(UserInfoCallback listener);

    void setServerTime(long time);

    long getServerTime();

    long getLocalTime();

}
