/*
 * Shows a permission explanation screen after a delay and lets it be cancelled. showTip cancels
 * any pending tip, saves the text and posts a delayed message on the main looper. TipHandler then
 * starts PermissionTipActivity with that text, and cancelTip removes the pending message and posts
 * a FinishEvent on MessageBus.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talratra.guang.pack.activity.PermissionTipActivity;

public class PermissionTipController {
    private final int tipType = AUTO;
    private String tipText;
    private Handler handler = new TipHandler(Looper.getMainLooper());

    public class TipHandler extends Handler {
        public TipHandler(Looper looper) {
            super(looper);
        }

        @Override public void handleMessage(Message msg) {
            if (msg.what == AUTO) {
                Context app = AdSdkManager.getApplication();
                Intent intent = new Intent();
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(app, PermissionTipActivity.class);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), tipText);
                app.startActivity(intent);
            }
        }
    }

    /**
     * 显示权限申请提示
     *
     */
    public void showTip(String tip) {
        // Cancelling first leaves at most one pending message, so calls within 500 ms restart the
        // delay and only the last text is shown.
        cancelTip();
        this.tipText = tip;
        Message message = handler.obtainMessage(AUTO);
        //500ms后弹出权限说明
        handler.sendMessageDelayed(message, 500);
    }

    public void cancelTip() {
        handler.removeMessages(AUTO);
        MessageBus.getInstance().post(new PermissionTipActivity.FinishEvent());
    }

    private static final int AUTO = 0x01;
}
