/*
 * Sends analytics events and fetches JSON data over the SDK's HTTP helpers, through one shared
 * instance. Both methods build their address with buildUrl, which passes the locale name,
 * getPath() and the request path to DeviceInfoUtils.buildTimestampedToken.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件统计事件相关请求
 */

public class EventReporter5 extends BaseApiClient {

	/**
	 * 上报事件
	 */
	public void reportEvent(String event, String params, String currEventId) {
		// Nothing is sent while the SDK config reports itself disabled.
		if (AdSdkManager.getConfig().isDisabled()) return;
		String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
		try {
			JSONObject body = new JSONObject();
			body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), event);
			// The params entry is left out when params is null or empty; event and currEventId are
			// always put, though org.json drops a key whose value is null.
			if (!TextUtils.isEmpty(params)) {
				body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
			}
			body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currEventId);
			// The outcome is only logged, with one retry; the caller is never told of failure, and
			// exceptions raised while building the body are printed and swallowed.
			getStorage()
					.setUrl(url)
					.setBaseParams(body)
					.setSuccessListener(response -> AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})))
					.setErrorListener(error -> AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage()))
					.setRetries(1)
					.build()
					.sendRequest();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从接口拉取 JSON 数据
	 */
	public void fetchJson(String url, Callbacks.SuccessListener<JSONObject> onSuccess, Callbacks.ErrorListener onFailure) {
		// The channel stands in for the app secret when the secret is empty.
		String secret = TextUtils.isEmpty(AdSdkManager.getAppSecret()) ? AdSdkManager.getChannel() : AdSdkManager.getAppSecret();

		String path = StringDecoder.decode(new byte[]{}, new byte[]{}) + AdSdkManager.getConfig().getAppId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + secret;
		// The extra url segment is appended only when it is non-empty.
		if (!TextUtils.isEmpty(url)) {
			path += StringDecoder.decode(new byte[]{}, new byte[]{}) + url;
		}
		StringApiRequest.newBuilder(AdSdkManager.getApplication())
				.setUrl(buildUrl(path))
				.setListener(resp -> {
					try {
						// Success requires a JSON object under the decoded key; a missing object
						// or an unparsable body becomes a VolleyError passed to onFailure, while
						// network errors pass straight through.
						JSONObject root = new JSONObject(resp);
						JSONObject data = root.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
						if (data != null) {
							onSuccess.onSuccess(data);
						} else {
							onFailure.onError(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})));
						}
					} catch (JSONException e) {
						onFailure.onError(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})));
					}
				})
				.setErrorListener(error -> onFailure.onError(error))
				.build2()
				.send();
	}

	@Override
	public String buildUrl(String path) {
		return DeviceInfoUtils.buildTimestampedToken(DeviceInfoUtils.getLocaleName(), getPath(), path);
	}

	@Override
	public String getPath() {
		return StringDecoder.decode(new byte[]{}, new byte[]{});
	}

	public EventReporter5() {
		super(AdSdkManager.getApplication());
	}

	public static EventReporter5 getInstance() {
		return InstanceHolder.getInstance(); // 通过内部类获取实例
	}

	/**
	 * The holder delays creating the instance until getInstance first runs, and JVM class
	 * initialization makes that creation happen once even across threads.
	 */
	public static class InstanceHolder {
		private static final EventReporter5 INSTANCE = new EventReporter5();

		private InstanceHolder() {
		}

		public static EventReporter5 getInstance() {
			return INSTANCE;
		}
	}
}
