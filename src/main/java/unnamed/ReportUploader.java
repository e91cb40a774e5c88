/*
 * Builds a device report, posts it as a JSON request to a URL made by encryptKey, then records the
 * report time. collectAndReport fills the payload with the install time, URL-encoded user agents,
 * optional location, ADB, VPN and SIM flags and a selected id. It then starts fetching valid ids
 * and asks for a fingerprint token, whose callback calls sendReport. sendReport adds the token and
 * the collected ids, sends with one retry, and hands the install time to saveReportTime.
 * saveReportTime stores that time in PrefsHelper and emits a statistics event only when the time
 * changed. reportFailure posts a separate failure payload and tracks it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportUploader extends BaseApiClient {

    /**
     * Preferences store opened in the constructor; it keeps the last saved report time under one
     * key.
     */
    private PrefsHelper store;
    /**
     * In-memory copy of the stored time, loaded in the constructor and compared by saveReportTime
     * to skip repeat saves.
     */
    private long lastReportTime;

    public ReportUploader(Context context) {
        super(context);
        store = new PrefsHelper(AdSdkManager.getApplication(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        lastReportTime = store.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Only a changed value is written and tracked, so repeated runs that pass the same install
     * time save and emit just once.
     */
    private void saveReportTime(long newTime) {
        if (newTime != lastReportTime) {
            lastReportTime = newTime;
            store.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), newTime);

            JSONObject eventData = new JSONObject();
            try {
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdSdkManager.getSecretKey());
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DateFormatter.formatMillis(lastReportTime, null));
                StatisticsTracker.getInstance().trackScreenWithData(StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendReport(JSONObject payload, Set<String> validIds, String reportUrl,
                            Callbacks.SuccessListener<JSONObject> successListener,
                            Callbacks.ErrorListener errorListener,
                            long reportTime, String fingerprint) {
        try {
            // The token key is added only for a non-empty fingerprint, so a null or empty token
            // leaves it out.
            if (!TextUtils.isEmpty(fingerprint)) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), fingerprint);
            }
            // The ids are copied when this runs, so the array holds only what the fetchAds
            // callback has added by then, possibly none.
            JSONArray idsArray = new JSONArray();
            int index = 0;
            for (String adId : validIds) {
                idsArray.put(index, adId);
                index++;
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), idsArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AdSdkManager.isDebug()) {
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + payload.toString());
        }
        JsonObjectRequest request = JsonObjectRequest.newBuilder(context)
                .setUrl(reportUrl)
                .setParams(payload)
                .setListener(successListener)
                .setErrorListener(errorListener)
                .setRetryCount(1)
                .build2();
        request.send();
        // The time is saved right after send, whether or not the request later succeeds.
        saveReportTime(reportTime);
    }

    public void collectAndReport(final Callbacks.SuccessListener<JSONObject> successListener,
                                 final Callbacks.ErrorListener errorListener) {
        // The URL is rebuilt on each call through encryptKey, so it reflects the network type at
        // that moment.
        String reportUrl = encryptKey(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            final JSONObject payload = new JSONObject();
            // installTime is also the reportTime later passed to sendReport and saveReportTime.
            long installTime = DeviceInfo2.getFirstInstallTime(context);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), installTime);

            String webUa = DeviceInfo2.getWebUserAgent();
            String sysUa = DeviceInfo2.getSystemUserAgent();
            if (!TextUtils.isEmpty(webUa)) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), URLEncoder.encode(webUa));
            }
            if (!TextUtils.isEmpty(sysUa)) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), URLEncoder.encode(sysUa));
            }

            // Location is added only when the config enables it and a non-null array comes back;
            // elements 0 and 1 go under separate keys.
            if (AdSdkManager.getConfig().isLocationEnabled()) {
                double[] location = DeviceInfo2.getLocation(context);
                if (location != null) {
                    payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), location[0]);
                    payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), location[1]);
                }
            }

            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo2.isAdbEnabledLegacy(context));
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo2.isAdbEnabled(context));
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ConnectivityUtils.hasVpnInterface());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo2.isSimReady());

            String selectedId = InstalledAppChecker.getInstance().getSelectedId();
            if (!TextUtils.isEmpty(selectedId)) {
                JSONArray idsArray = new JSONArray();
                idsArray.put(selectedId);
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), idsArray);
            }

            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);

            // A concurrent key set lets the fetchAds callback add ids and sendReport iterate
            // without extra locking.
            final Set<String> validIds = ConcurrentHashMap.newKeySet();
            InstalledAppChecker.getInstance().fetchAds(context, response -> validIds.addAll(InstalledAppChecker.getInstance().getValidIds()));

            // The report is sent only from this token callback; if it never fires, nothing is sent
            // or saved.
            DeviceFingerprintManager.requestToken(fingerprint -> sendReport(payload, validIds, reportUrl, successListener, errorListener, installTime, fingerprint));
        } catch (Exception e) {
            // Any failure while building the payload is printed, and then no request is made.
            e.printStackTrace();
        }
    }

    /**
     * Sends the reason with a boolean flag and no listeners, so the server's reply is ignored, and
     * the saved report time is left unchanged.
     */
    public void reportFailure(String reason) {
        String reportUrl = encryptKey(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            final JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reason);
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);

            JsonObjectRequest request = JsonObjectRequest.newBuilder(context)
                    .setUrl(reportUrl)
                    .setParams(payload)
                    .setRetryCount(1)
                    .build2();
            request.send();

            // This inner try keeps a statistics failure separate from the request, which has
            // already been sent.
            JSONObject stats = new JSONObject();
            try {
                stats.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdSdkManager.getSecretKey());
                stats.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reason);
                StatisticsTracker.getInstance().trackScreenWithData(StringDecoder.decode(new byte[]{}, new byte[]{}), stats);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String encryptKey(String path) {
        // Joins the current network type name, this client's path and the given path into one
        // token, which both senders use as the request URL.
        return DeviceInfoUtils.buildTimestampedToken(DeviceInfoUtils.getNetworkTypeName(), getPath(), path);
    }

    @Override
    public String getPath() {
        // This fixed path is built into every URL that encryptKey returns.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
