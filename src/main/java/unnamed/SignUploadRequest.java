/*
 * Reports a signature check result: postParams packs the signature type, signature, status and
 * device into a JSON object and posts it through the inherited postJson to ApiPaths.tertiaryUrl
 * with the application context, passing the callback along.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 上报验签结果
 */
public class SignUploadRequest extends RsaJsonRequest<Object> {

    public void postParams(String signatureType, String signature, String signatureStatus, String device, AdCallback<Object> callback) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), signatureType);
            jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), signature);
            jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), signatureStatus);
            jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), device);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failed put is only printed, and the partly filled body is still sent.
        String params = jsonBody.toString();
        postJson(AdSdkManager.getApplication(), ApiPaths.tertiaryUrl, params, callback);
    }

}
