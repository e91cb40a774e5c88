/*
 * Contract for handling WeChat SDK requests, responses, messages and intents; implementations must
 * also implement LifecycleListener's methods.
 */
package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface WxApiHandler extends LifecycleListener {

    void onRequest(int requestCode, DeviceProfile request);

    void sendResponse(Context context, int reqCode, WxRequestHolder response);

    void onResponse(int respCode, BaseResp response);

    void sendMessage(Context context, String text, PayResultCallback payResultCallback);

    void handleIntent(WxRequestHolder holder);
}
