/*
 * Shows a short toast for an error and returns whether the exception was a Volley error. The toast
 * text is chosen from the Volley error subtype, or otherwise from the caller's message, with a
 * default text when that message is blank. Calls made off the main thread post the toast to the
 * main thread.
 */
package unnamed;

import com.syvetor.basis.net.CommonServerError;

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

public class ErrorToaster {

    public static boolean showError(final Context context, Exception exception) {
        return showErrorMessage(context, exception, null);
    }

    /**
     * An object that is null or not an Exception counts as no exception. The toast then shows the
     * default text, because the message is null.
     */
    public static boolean showErrorObject(final Context context, Object ex) {
        Exception exception = null;
        if (ex != null && ex instanceof Exception) {
            exception = (Exception) ex;
        }
        return showErrorMessage(context, exception, null);
    }

    /**
     * Returns true only for VolleyError instances. Whenever the context is non-null a toast is
     * shown, even when there is no exception.
     */
    public static boolean showErrorMessage(final Context context, Exception exception, String msg) {
        if (context == null) {
            return false;
        }
        boolean isHandlerException = false;
        // For any VolleyError the caller's msg is overwritten, so msg is used only for other
        // exceptions or when there is none.
        if (exception != null && exception instanceof VolleyError) {
            isHandlerException = true;
            if (exception instanceof CommonServerError) {
                // This type is tested first, so the server's own message is shown. If that message
                // is null or blank, it still falls through to the default text below.
                msg = ((CommonServerError) exception).getMessage();
            } else if (exception instanceof TimeoutError) {
                // connection timeout
                msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (exception instanceof ServerError) {
                // server error
                msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (exception instanceof ParseError) {
                msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (exception instanceof NetworkError) {
                // network error
                msg = StringDecoder.decode(new byte[]{}, new byte[]{});

            } else if (exception instanceof AuthFailureError) {
                msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                // for other unknown error
                msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            }


        }
        // Null, empty and whitespace-only messages are all replaced. For example, "  " trims to ""
        // and gets the default text.
        if (TextUtils.isEmpty(msg == null ? null : msg.trim())) {
            msg = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        // On the main thread the toast is shown at once. From any other thread it is posted
        // through ThreadHelper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            SafeToastUtils.makeToast(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            // Copied into a final local so the anonymous Runnable can capture the message chosen
            // above.
            final String finalMsg = msg;
            ThreadHelper.runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (context != null) {
                        SafeToastUtils.makeToast(context, finalMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }, false);
        }

        // Reflects only the exception type, not whether the toast actually appeared.
        return isHandlerException;
    }

}
