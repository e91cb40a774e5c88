/*
 * Shows a short toast for a failed network request and reports whether the failure was a Volley
 * error. Both show… entry points delegate to showErrorToast with no caller message. For a
 * VolleyError the message is chosen by its subtype; otherwise the caller's message is kept, and a
 * null or blank message falls back to the generic network-error string. The toast is shown
 * directly on the main thread and is posted there from any other thread.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.talratra.guang.base.R;
import com.talratra.guang.base.net.YGServerError;

/**
 * 处理 网络请求错误时的 弹框
 */
public class NetworkErrorToast {

    /**
     * 网络请求错误提示
     */
    public static boolean showNetworkError(Context context, Exception exception) {
        return showErrorToast(context, exception, null);
    }

    /**
     * 网络请求错误提示
     *
     * @param context context
     * @param result  result
     * @return true 如果是VolleyError错误
     */
    public static boolean showNetworkErrorFromObject(Context context, Object result) {
        Exception exception = null;
        // A result that is not an Exception is handled like null: the generic message is shown and
        // false is returned.
        if (result != null && result instanceof Exception) {
            exception = (Exception) result;
        }
        return showErrorToast(context, exception, null);
    }


    /**
     * 根据异常给出提示
     */
    public static boolean showErrorToast(final Context context, Exception exception, String message) {
        if (context == null) {
            return false;
        }
        boolean isVolleyError = false;
        if (exception != null) {
            // Subtypes are tested in order and the first match wins; YGServerError supplies its
            // own message, which may still be blank and then falls back to the generic text below.
            if (exception instanceof VolleyError) {
                isVolleyError = true;
                if (exception instanceof YGServerError) {
                    message = ((YGServerError) exception).getMessage();
                } else if (exception instanceof TimeoutError) {
                    //网络请求超时
                    message = context.getString(R.string.yg_sdk_network_error_timeout_tips);
                } else if (exception instanceof ServerError) {
                    //服务器异常
                    message = context.getString(R.string.yg_sdk_network_error_server_error_tips);
                } else if (exception instanceof ParseError) {
                    //请求包解析失败
                    message = context.getString(R.string.yg_sdk_network_error_parse_error_tips);
                } else if (exception instanceof NetworkError) {
                    //网络连接错误
                    message = context.getString(R.string.yg_sdk_net_work_error);
                } else if (exception instanceof AuthFailureError) {
                    //Authentication 错误
                    message = context.getString(R.string.yg_sdk_net_work_error);
                } else {
                    message = context.getString(R.string.yg_sdk_net_work_error);
                }
            }

        }

        // Blank text counts as missing, e.g. "   " trims to "" and is replaced by the generic
        // network-error string.
        if (message == null || TextUtils.isEmpty(message.trim())) {
            message = context.getString(R.string.yg_sdk_net_work_error);
        }

        // Toasts are shown directly only when the current thread's looper is the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            SafeToastUtils.makeToast(context, message, Toast.LENGTH_SHORT).show();
        } else {
            // message is reassigned above, so a final copy is needed for the anonymous Runnable.
            final String text = message;
            ThreadHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (null != context) {
                        SafeToastUtils.makeToast(context, text, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        // True only for VolleyError subtypes, whatever message was shown; other exceptions, null
        // and non-exceptions give false.
        return isVolleyError;
    }


}
