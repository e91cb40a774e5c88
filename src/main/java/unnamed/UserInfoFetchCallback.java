/*
 * Handles a successful response to the request started by UserInfoManager.fetchServerUserInfo. It
 * parses the JSON into an AdResponse marked with status 200 and logs an event. It then asks
 * AdStatusChecker for ads. When that answers, the response either goes to the configured auth
 * dispatcher, whose answer returns through UserInfoSyncCallback and UserInfoSyncRunnable, or is
 * saved on the manager directly.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class UserInfoFetchCallback implements Callbacks.SuccessListener<JSONObject> {

    public final UserInfoManager manager;

    public UserInfoFetchCallback(UserInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(JSONObject result) {
        AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
        final AdResponse userInfo = ConfigParser.parseFullConfig(result);
        // The 200 status matters later: dispatchCallbacks only reconsiders privacy consent for
        // status-200 responses.
        userInfo.statusCode = 200;
        String token = userInfo.token;
        boolean enabled = userInfo.clickable;
        UserInfoManager.logEventStatic(manager,
                StringDecoder.decode(new byte[]{}, new byte[]{}), token,
                enabled, userInfo.cacheMode, userInfo.partialUpdate);

        AdStatusChecker.getInstance().fetchAds(AdSdkManager.getApplication().getApplicationContext(),
                adResult -> {
                    // A non-empty ad result forces clickable to true before the response is saved,
                    // whatever the server sent.
                    if (!TextUtils.isEmpty(adResult)) {
                        userInfo.clickable = true;
                    }
                    if (AdSdkManager.getConfig().getAuthDispatcher() != null) {
                        AdSdkManager.getConfig().getAuthDispatcher().dispatch(userInfo,
                                new UserInfoSyncCallback(UserInfoFetchCallback.this, userInfo));
                    } else {
                        // Without a dispatcher the override is null, so applyUserState keeps no
                        // override flag and writes none to preferences.
                        UserInfoManager.saveUserInfoStatic(manager, userInfo, null);
                    }
                });
    }
}
