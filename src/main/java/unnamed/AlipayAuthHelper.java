/*
 * Runs an authorization flow in stages. It requests auth info through AccountApiClient,
 * Base64-decodes it, decrypts it with ByteDecryptor and hands the UTF-8 text to the SDK's
 * AuthTask. The result map that AuthTask returns is wrapped in ConfigBundle and turned into one
 * callback outcome. Results reach the caller only through notifySuccess, notifyCancel or
 * notifyError, and each of these does nothing when the callback is null.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.AuthTask;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public class AlipayAuthHelper {
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String STATUS_SUCCESS = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String STATUS_CANCEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String STATUS_FAILURE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String MEMO_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String RESULT_CODE_SUCCESS = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String RESULT_CODE_FAILURE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String NAME_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The catch covers exceptions thrown while requestPlain runs on this call stack. It prints the
     * trace and reports a decoded message through notifyError.
     */
    public static void authenticate(Activity activity, AlipayAuthCallback callback) {
        try {
            AccountApiClient.getInstance().requestPlain(response -> {
                JSONObject data = response.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The response must hold a nested object under a decoded key. Without it the flow
                // stops with an error before anything is decrypted.
                if (data == null) {
                    notifyError(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                
                String encrypted = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                
                // optString returns an empty string for a missing key, so this one check rejects
                // both an absent value and a blank one.
                if (TextUtils.isEmpty(encrypted)) {
                    notifyError(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                
                // The auth info arrives Base64-encoded and encrypted
                byte[] decrypted = ByteDecryptor.decrypt(Base64.decode(encrypted, Base64.DEFAULT));
                // The decrypted bytes are read as UTF-8, and that text is the info string that
                // AuthTask receives.
                String decryptedText = new String(decrypted, StandardCharsets.UTF_8);
                
                // AuthTask needs the Activity to show its UI. ConfigBundle wraps the returned map,
                // and its getName, getPath, getToken and getExtra supply the status, the result
                // code and the two values for AlipayAuthBean.
                Map<String, String> authResult = new AuthTask(activity).authV2(decryptedText, true);
                ConfigBundle bundle = new ConfigBundle(authResult, true);
                
                String resultStatus = bundle.getName();
                // Success needs both the status and the code to match. The status checks come
                // before the result-code failure check, so a status equal to STATUS_CANCEL gives
                // onCancel even when getPath also matches RESULT_CODE_FAILURE.
                if (TextUtils.equals(resultStatus, STATUS_SUCCESS)
                        && TextUtils.equals(bundle.getPath(), RESULT_CODE_SUCCESS)) {
                    // Even after a successful status, an empty token or extra value is reported as
                    // an error, so AlipayAuthBean is only built from two non-empty strings.
                    if (TextUtils.isEmpty(bundle.getToken()) || TextUtils.isEmpty(bundle.getExtra())) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        notifyError(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        notifySuccess(callback, new AlipayAuthBean(bundle.getToken(), bundle.getExtra()));
                    }
                } else if (TextUtils.equals(resultStatus, STATUS_CANCEL)) {
                    notifyCancel(callback);
                } else if (TextUtils.equals(resultStatus, STATUS_FAILURE)) {
                    notifyError(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (TextUtils.equals(bundle.getPath(), RESULT_CODE_FAILURE)) {
                    notifyError(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    // Any status and code that match none of the checks above end here as an
                    // error.
                    notifyError(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }, error -> notifyError(callback, error.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The three notify helpers each do their own null check, so a caller may pass a null callback
     * and the flow still runs, just without reporting.
     */
    private static void notifyError(AlipayAuthCallback callback, String message) {
        if (callback != null) {
            callback.onError(message);
        }
    }

    private static void notifyCancel(AlipayAuthCallback callback) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    private static void notifySuccess(AlipayAuthCallback callback, AlipayAuthBean bean) {
        if (callback != null) {
            callback.onSuccess(bean);
        }
    }
}
