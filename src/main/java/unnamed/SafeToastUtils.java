/*
 * Creates toasts, passing each to ToastCompat.hookHandler on API level 25 only, and shows text
 * through one shared static toast. showToastDefault and showToast post to ThreadHelper.runOnMain,
 * build the shared toast from the application context the first time, then replace its text and
 * show it. getToast and setToast read or swap that instance, and setting null makes the next show
 * build a new one.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class SafeToastUtils {


	public static Toast getToast() {
		return toast;
	}

	public static Toast setToast(Toast t) {
		toast = t;
		return t;
	}

	private static Toast toast = null;

	public static Toast makeToast(Context context, CharSequence text, int duration) {
		// This local variable shadows the static field, so toasts made here are never shared.
		Toast toast = Toast.makeText(context, text, duration);
		if (Build.VERSION.SDK_INT == 25) {
			ToastCompat.hookHandler(toast);
		}
		return toast;
	}

	public static Toast makeToastFromResId(Context context, @StringRes int resId, int duration) {
		return makeToast(context, context.getResources().getText(resId), duration);
	}

	public static void showToastDefault(final Context context, final String str) {
		ThreadHelper.runOnMain(new Runnable() {
			@Override
			public void run() {
				if (toast == null) {
					synchronized (SafeToastUtils.class) {
						if (toast == null) {
							toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
							if (Build.VERSION.SDK_INT == 25) {
								ToastCompat.hookHandler(toast);
							}
						}
					}
				}
				toast.setText(str);
				toast.show();
			}
		}, false);
	}

	public static void showToast(final Context context, final String str, final boolean longDur) {
		ThreadHelper.runOnMain(new Runnable() {
			@Override
			public void run() {
				if (toast == null) {
					synchronized (SafeToastUtils.class) {
						if (toast == null) {
							// The duration is fixed when the shared toast is first built; later
							// calls reuse it whatever longDur says.
							toast = Toast.makeText(context.getApplicationContext(), "",
								longDur ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
							if (Build.VERSION.SDK_INT == 25) {
								ToastCompat.hookHandler(toast);
							}
						}
					}
				}
				toast.setText(str);
				toast.show();
			}
		}, false);
	}
}
