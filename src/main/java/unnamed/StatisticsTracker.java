/*
 * Collects device details, a persisted profile object and analytics events, and turns them into
 * JSON requests through JsonRequestManager. The single instance is reached through getInstance.
 * While PrivacyManager reports isAgreed() as true, each tracked event is held in pendingEvents.
 * Calling setEnabled(false) gathers the device info and replays those held events through
 * dispatchEvent. The profile lives in JsonPreferenceStore; every read or write of it locks on
 * storage.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsTracker {
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Holder-class singleton: the instance is built when this class is first loaded, on the first
     * getInstance call, and JVM class initialisation makes that construction happen once.
     */
    public static class InstanceHolder {
        private static final StatisticsTracker instance = new StatisticsTracker();

        private InstanceHolder() {}
        public static StatisticsTracker getInstance() {
            return instance;
        }
    }

    public static StatisticsTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    public interface EventKeys {
        String FIELD_ACTION = StringDecoder.decode(new byte[]{}, new byte[]{});
        String FIELD_CATEGORY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String FIELD_LABEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Inner class that keeps the three arguments of a deferred event so processEvent can be run
     * with them later; no callbacks are kept.
     */
    public class PendingEvent {
        public String name, action;
        public JSONObject extra;

        public PendingEvent(String name, String action, JSONObject extra) {
            this.name = name;
            this.action = action;
            this.extra = extra;
        }
    }

    private final JsonPreferenceStore storage;
    private final KeyValueStore settings;

    /**
     * Stays null until the constructor or setEnabled(false) reads the Android ID;
     * collectDeviceInfo adds it only when non-empty.
     */
    private String deviceId = null;
    private Map<String, Object> deviceInfo;

    /**
     * Created by queueEvent on first use, so setEnabled checks it for null before replaying.
     */
    private List<PendingEvent> pendingEvents;

    /**
     * Device details are gathered only when isAgreed() is false at construction; otherwise
     * deviceId and deviceInfo stay unset until setEnabled(false).
     */
    private StatisticsTracker() {
        if (!PrivacyManager.getInstance().isAgreed()) {
            deviceId = DeviceInfo2.getAndroidId(AdSdkManager.getApplication());
            deviceInfo = collectDeviceInfo();
        }

        this.storage = new JsonPreferenceStore();
        this.settings = new KeyValueStore();
    }
    /**
     * Passing true does nothing. Passing false refreshes deviceId and deviceInfo before the
     * replay, so replayed events see current device details.
     */
    public void setEnabled(boolean enabled) {
        if (!enabled) {
            deviceId = DeviceInfo2.getAndroidId(AdSdkManager.getApplication());
            deviceInfo = collectDeviceInfo();
            if (pendingEvents != null) {
                synchronized (pendingEvents) {
                    Iterator<PendingEvent> iterator = pendingEvents.iterator();
                    while (iterator.hasNext()) {
                        PendingEvent event = iterator.next();
                        // Each held event goes back through the normal dispatch path in the order
                        // it was queued.
                        dispatchEvent(event.name, event.action, event.extra);
                    }
                    // The list is emptied after the replay, so an event is not sent a second time
                    // by a later setEnabled(false).
                    pendingEvents.clear();
                }
            }
        }
    }
    /**
     * A null argument is ignored. Otherwise the stored object is loaded, mergeJson is applied with
     * it, and that same loaded object is saved, so the merged result must be in origin to persist.
     */
    public void updateProfile(JSONObject props) {
        if (props == null) {
            return;
        }

        // The lock makes the load, merge and save one step against the other profile methods that
        // lock on storage.
        synchronized (storage) {
            JSONObject origin = storage.loadJson();
            DeviceReporter.mergeJson(props, origin);
            storage.saveJson(origin);
        }
    }
    /**
     * Resets the stored profile to an empty object. */
    public void clearProfile() {
        synchronized (storage) {
            storage.saveJson(new JSONObject());
        }
    }
    /**
     * Removing a key that is absent leaves the object unchanged, but it is still written back.
     */
    public void removeProfileKey(String key) {
        synchronized (storage) {
            JSONObject data = storage.loadJson();
            data.remove(key);
            storage.saveJson(data);
        }
    }
    /**
     * Dispatches an event with the given action and empty data. */
    public void trackScreen(String action) {
        dispatchEvent(
            StringDecoder.decode(new byte[]{}, new byte[]{}), 
            action, 
            new JSONObject());
    }
    /**
     * Dispatches an event with the given data. */
    public void trackEvent(JSONObject event) {
        dispatchEvent(
            StringDecoder.decode(new byte[]{}, new byte[]{}), 
            null, 
            event);
    }
    /**
     * The callbacks reach processEvent, where only the branch that sends through sendJson or
     * fetchJson uses them.
     */
    public void trackEventWithCallback(JSONObject event, HttpClient.ResponseCallback<JSONObject> listener,
            HttpClient.ErrorCallback error) {
        processEvent(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            null,
            event,
            listener,
            error
        );
    }
    /**
     * Returns whatever loadJson gives under the storage lock; the shown code makes no separate
     * copy.
     */
    public JSONObject getProfile() {
        synchronized (storage) {
            return storage.loadJson();
        }
    }
    /**
     * Dispatches an event with the given action and data. */
    public void trackScreenWithData(String action, JSONObject event) {
        dispatchEvent(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            action,
            event
        );
    }
    /**
     * Returns true when no value is stored. Otherwise it formats the timestamp with the lazily
     * created pattern and compares the result to the stored string, so a stored value equal to
     * today's formatted date gives true.
     */
    private boolean matchesDate(long timestamp) {
        String value = settings.getValue();

        if (TextUtils.isEmpty(value)) {
            return true;
        }

        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                Locale.getDefault()
            );
        }

        return value.equals(dateFormat.format(timestamp));
    }
    private void dispatchEvent(String name, String action, JSONObject extra) {
        processEvent(name, action, extra, null, null);
    }
    private SimpleDateFormat dateFormat;

    /**
     * Collect static information about the current device. */
    private Map<String, Object> collectDeviceInfo() {
        Map<String, Object> props = new HashMap<>();

        props.put(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{})
        );

        // Any failure looking up AdService or reading its versions is swallowed, so both version
        // keys may be missing.
        try {
            AdService ads = ComponentRegistry.getInstance(AdService.class);
            props.put(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                ads.getVersion());
            props.put(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                ads.getSDKVersionCode()
            );
        } catch (Exception e) {
            
        }

        // Falls back to a constant when the OS release is null, so the key is always present.
        String platformVersion = android.os.Build.VERSION.RELEASE;
        if (platformVersion == null) {
            platformVersion = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        props.put(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            platformVersion
        );

        props.put(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            DeviceReporter.getBrandName());

        // The model is trimmed when present; an empty or null model gets a fixed fallback value
        // instead.
        String deviceModel = android.os.Build.MODEL;
        if (!TextUtils.isEmpty(deviceModel)) {
            props.put(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                deviceModel.trim()
            );
        } else {
            props.put(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // If the package lookup fails, the error is logged and the app version key is omitted.
        try {
            PackageInfo info = AdSdkManager.getApplication().getPackageManager().getPackageInfo(AdSdkManager.getApplication().getPackageName(), 0);
            String appVersionName = info.versionName;
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appVersionName);
        } catch (Exception e) {
            AppLog.error(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.logException(LOG_TAG, e);
        }

        // Starts from the DisplayMetrics size, which serves as the fallback when the window lookup
        // below fails.
        DisplayMetrics displayMetrics = AdSdkManager.getApplication().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        try {
            WindowManager windowManager = (WindowManager) (AdSdkManager.getApplication().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{})));
            Display display = windowManager.getDefaultDisplay();
            int orientation = display.getRotation();

            // getRealSize needs API 17. It replaces width and height with the full display size;
            // on older versions the metrics values stay.
            if (Build.VERSION.SDK_INT >= 17) {
                Point largest = new Point();
                display.getRealSize(largest);
                width = largest.x;
                height = largest.y;
            }

            // Both stored values are picked from the rotation and the two dimensions by
            // DeviceReporter helpers.
            props.put(
                StringDecoder.decode(new byte[]{ 9, 66, 83, 70, 86, 92, 89, 105, 67, 91, 73, 69, 88 }, new byte[]{}),
                DeviceReporter.selectValueForMode(orientation, width, height)
            );
            props.put(
                StringDecoder.decode(new byte[]{ 9, 66, 83, 70, 86, 92, 89, 105, 92, 87, 68, 86, 88, 64 }, new byte[]{}),
                DeviceReporter.selectAltValueForMode(orientation, width, height)
            );
        } catch (Exception e) {
            // On any failure the raw width and height are stored under other keys. If the failure
            // came after getRealSize, these are the real-size values.
            props.put(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                width
            );
            props.put(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                height
            );
        }

        if (!TextUtils.isEmpty(deviceId)) {
            props.put(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                deviceId
            );
        }

        // Read-only view, so events built from deviceInfo cannot change it.
        return Collections.unmodifiableMap(props);
    }
    /**
     * While isAgreed() is true the event is only queued. Otherwise the name selects either the
     * full tracking payload sent with the action, or a bare copy of extra sent through sendJson or
     * fetchJson with the callbacks.
     */
    private void processEvent(String name, String action, JSONObject extra, HttpClient.ResponseCallback<JSONObject> onSuccess, HttpClient.ErrorCallback onError) {
        if (PrivacyManager.getInstance().isAgreed()) {
            queueEvent(name, action, extra);
            return;
        }

        try {
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(name)) {
                // The payload is layered in order: device info first, then the stored profile,
                // then the event's extra data.
                JSONObject track = new JSONObject(deviceInfo);

                synchronized (storage) {
                    DeviceReporter.copyJson(storage.loadJson(), track);
                }

                DeviceReporter.copyJson(extra, track);
                String networkTypeName = NetworkTypeNames.getNetworkTypeName(AdSdkManager.getApplication());

                // Stores a boolean that is true when the network type name equals one fixed name;
                // the name itself is stored next.
                track.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    networkTypeName.equals(StringDecoder.decode(new byte[]{}, new byte[]{})));
                track.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    networkTypeName);

                long timestamp = System.currentTimeMillis();
                track.put(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    matchesDate(timestamp));

                // The key is set from deviceInfo only when the payload already has the first key
                // and deviceInfo holds the second.
                if (track.has(
                    StringDecoder.decode(new byte[]{}, new byte[]{})) && 
                    deviceInfo.containsKey(
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                    )) {
                    track.put(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        deviceInfo.get(
                            StringDecoder.decode(new byte[]{}, new byte[]{})
                        )
                    );
                }

                // This path does not pass the success or error callbacks.
                JsonRequestManager.getInstance().sendRequest(action, track);
            } else {
                // Unlike the first branch, this payload carries only the extra data and no device
                // or profile fields.
                JSONObject track = new JSONObject();
                DeviceReporter.copyJson(extra, track);

                // A name matching neither constant falls through and nothing is sent.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(name)) {
                    JsonRequestManager.getInstance().sendJson(track, onSuccess, onError);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(name)) {
                    JsonRequestManager.getInstance().fetchJson(track, onSuccess, onError);
                }
            }
        } catch (JSONException e) {
            // A JSONException while building the payload is printed and the event is dropped.
            e.printStackTrace();
        }
    }
    private void queueEvent(String name, String action, JSONObject extra) {
        // The list is created before the lock is taken because the lock object is the list itself.
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }

        synchronized (pendingEvents) {
            pendingEvents.add(new PendingEvent(name, action, extra));
        }
    }
}
