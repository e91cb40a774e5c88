/*
 * Sends a statistics event when an activity starts after the app has been away longer than a
 * session timeout. onActivityPaused stamps the current time into sessionTimer, and
 * onActivityStarted compares the current time with that stamp against sessionTimer's expiry. When
 * the gap is large enough, it stores a first-seen time once, clears flagStore and sends a JSON
 * payload through StatisticsTracker. The reported field lives only in this instance and records
 * whether it has already sent an event.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLaunchTracker implements Application.ActivityLifecycleCallbacks {
	private static final String TAG =StringDecoder.decode(new byte[] {
		
	}, new byte[] {
		
	});
	private boolean reported = false;
	private KeyValueStore prefsStore = new KeyValueStore();
	private PreferenceFlag flagStore = new PreferenceFlag();
	private SessionTimer sessionTimer = new SessionTimer();

	/**
	 * Writes the formatted current time only while the store is empty, so the first value written
	 * is kept on every later call.
	 */
	private void initInstallTime() {
		if (TextUtils.isEmpty(prefsStore.getValue())) {
			String format = DateFormatter.formatMillis(System.currentTimeMillis(), StringDecoder.decode(new byte[] {
				
			}, new byte[] {
				
			}));
			prefsStore.putValue(format);
		}
	}

	private boolean shouldReport() {
		long nowMills = System.currentTimeMillis();
		long jan_0_2000 = 946656000000L;
		//系统时间早于2000-1-1时，就用2000-1-1当系统时间
		if (nowMills < jan_0_2000) {
			nowMills = jan_0_2000;
		}

		long lastTime = sessionTimer.getTime();
		long timeout = sessionTimer.getExpiryMillis();

		// Math.abs makes a clock set backward count as a long gap too; e.g. expiry 30000, last
		// pause at 1,000,000 and now 1,040,000 gives 40000 > 30000, so an event is sent.
		boolean report = Math.abs(nowMills - lastTime) > timeout;
		AppLog.debug(TAG, StringDecoder.decode(new byte[] {
			
		}, new byte[] {
			
		}) + report);
		return report;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

	}

	@Override
	public void onActivityStarted(Activity activity) {
		try {
			if (!shouldReport()) {
				return;
			}
			initInstallTime();

			if (flagStore.isFlag()) {
				flagStore.setFlag(false);
			}

			JSONObject data = new JSONObject();

			// This is false in the first event this instance sends and true in later ones, because
			// reported is set only after the track call returns.
			data.put(StringDecoder.decode(new byte[] {
			
			}, new byte[] {
			
			}), reported);

			// A failure while adding the class name is swallowed, so the event is still sent
			// without that field.
			try {
				data.put(StringDecoder.decode(new byte[] {
				
				}, new byte[] {
				
				}), activity.getClass().getName());
			} catch (Exception e) {
			}

			StatisticsTracker.getInstance().trackScreenWithData(StringDecoder.decode(new byte[] {
			
			}, new byte[] {
			
			}), data);
			reported = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {

	}

	@Override
	public void onActivityPaused(Activity activity) {
		//记录退出时间
		sessionTimer.setTime(System.currentTimeMillis());
	}

	@Override
	public void onActivityStopped(Activity activity) {

	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {

	}
}
