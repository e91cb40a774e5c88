/*
 * Sends a JSON object to a fixed base URL and path through the request builder inherited from
 * BaseApiClient, and the caller's listeners receive the outcome. The path is fixed at construction
 * and returned by getPath.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class JsonPostClient extends BaseApiClient {
    /**
     * Set once in the constructor and never changed.
     */
    private final String apiPath;

    @Override
    public String getBaseUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getPath() {
        return apiPath;
    }

    public JsonPostClient(Context context) {
        super(context);
        this.apiPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public void postJson(@NonNull JSONObject payload,
                         Callbacks.SuccessListener<JSONObject> onSuccess,
                         Callbacks.ErrorListener onError) {

        // The URL comes from buildUrl with two fixed arguments and does not depend on payload; the
        // request carries payload as its body with method code 1, and results go to onSuccess or
        // onError.
        String fullUrl = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        newRequest()
                .url(fullUrl)
                .body(payload)
                .successListener(onSuccess)
                .errorListener(onError)
                .method(1)
                .build()
                .send();
    }

    public void reportStatus(int uploadedBytes,
                             String fileExt,
                             String originalPath,
                             String tempPath,
                             String cachePath,
                             Callbacks.SuccessListener<JSONObject> onSuccess,
                             Callbacks.ErrorListener onError) {
    }
}
