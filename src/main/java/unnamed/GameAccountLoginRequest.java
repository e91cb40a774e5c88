/*
 * Sends a login request to ApiPaths.secondaryUrl through RsaJsonRequest.request, using either a
 * username and password or a mobile number and verification code. Both paths share
 * buildRequestBody, and the mobile number travels under the same key as the username.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.pack.bean.GameAccountLoginResponse;

import org.json.JSONObject;

public class GameAccountLoginRequest extends RsaJsonRequest<GameAccountLoginResponse> {

    public void loginByUsername(String username, String password, AdCallback<GameAccountLoginResponse> callback) {
        String jsonBody = buildRequestBody(username, null, password);
        request(AdSdkManager.getApplication(), ApiPaths.secondaryUrl, jsonBody, callback);
    }

    public void loginByMobile(String mobile, String verifyCode, AdCallback<GameAccountLoginResponse> callback) {
        String jsonBody = buildRequestBody(mobile, verifyCode, null);
        request(AdSdkManager.getApplication(), ApiPaths.secondaryUrl, jsonBody, callback);
    }

    // 构建请求JSON
    private String buildRequestBody(String username, String verifyCode, String password) {
        // Null or empty arguments are left out entirely, so loginByUsername("a", "", cb) produces
        // a body with only the username key. Any exception is printed, and the object built so far
        // is still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(username)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), username);
            }
            if (!TextUtils.isEmpty(verifyCode)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), verifyCode);
            }
            if (!TextUtils.isEmpty(password)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), password);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
