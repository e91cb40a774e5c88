/*
 * Builds analytics events as JSON payloads under decoded keys and routes them all through
 * dispatchEvent. While the AdService in ComponentRegistry reports shouldDelay, dispatchEvent holds
 * events in pendingEvents; otherwise it hands them to a SimpleEventTracker for async sending.
 * flushPending replays the held events in the order they were queued, clears the list, then
 * flushes EventRouter. The ad-related report methods pass their arguments unchanged to
 * EventReporter9. A static pendingExtra value can be set ahead of time and is attached to the next
 * reportWithPendingExtra call, then cleared.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.talratra.guang.base.beans.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance per process, reached through getInstance, so the pending queue and the
 * storage backend are common to every caller.
 */
public class EventTracker2 {

    private static EventTracker2 instance;
    
    /**
     * Holds the application context taken in the constructor, never the caller's own context.
     */
    private Context context;

    /**
     * Null until queueEvent stores the first held event; flushPending empties it again, and replay
     * follows insertion order.
     */
    private List<PendingEvent> pendingEvents;

    /**
     * A non-static inner class, so each entry also refers to the tracker that created it;
     * eventData may be null, as reportBareEvent and sendEvent with a null map produce.
     */
    public class PendingEvent {
        public String eventName;
        public JSONObject eventData;

        public PendingEvent(String eventName, JSONObject eventData) {
            this.eventName = eventName;
            this.eventData = eventData;
        }
    }

    /**
     * Delivery backend created once in the constructor; dispatchEvent sends events through it and
     * reportUrlWithTime sends URLs through it.
     */
    private SimpleEventTracker storage;

    private EventTracker2(Context context) {
        this.context = context.getApplicationContext();
        this.storage = new SimpleEventTracker(this.context);
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops a second construction when two threads pass the first check together.
     * Only the first call's context is used; later calls ignore their argument.
     */
    public static EventTracker2 getInstance(Context context) {
        if (instance == null) {
            synchronized (EventTracker2.class) {
                if (instance == null) {
                    instance = new EventTracker2(context);
                }
            }
        }
        return instance;
    }

    // Puts both values into a nested object of the given JSON, creating it if missing; returns the input on failure.
    public static String appendNestedFields(String json, String first, String second) {
        try {
            // A string that is not a JSON object throws here; the catch below then returns the
            // input string unchanged.
            JSONObject root = new JSONObject(json);
            // optJSONObject gives null when the key is absent or holds a non-object value, and in
            // both cases a fresh object is put under that key.
            JSONObject nested = root.optJSONObject(StringDecoder.decode(new byte[] {}, new byte[] {}));
            if (nested == null) {
                nested = new JSONObject();
                root.put(StringDecoder.decode(new byte[] {}, new byte[] {}), nested);
            }
            // put overwrites any values already stored under these keys in the nested object.
            nested.put(StringDecoder.decode(new byte[] {}, new byte[] {}), first);
            nested.put(StringDecoder.decode(new byte[] {}, new byte[] {}), second);
            return root.toString();
        } catch (Exception ignored) {
            ignored.printStackTrace();
            return json;
        }
    }

    /**
     * Compares the decoded constants against source with case-sensitive equals, in order, so the
     * first match wins; a null or unmatched source yields ADN.other.
     */
    private UROIAdEnum.ADN toAdNetwork(String source) {
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(source)) {
            return UROIAdEnum.ADN.bytedance_pangle;
        }
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(source)) {
            return UROIAdEnum.ADN.gdt;
        }
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(source)) {
            return UROIAdEnum.ADN.baidu;
        }
        return UROIAdEnum.ADN.other;
    }

    /**
     * With skip set to true nothing happens at all, including the router flush.
     */
    public void flushPending(boolean skip) {
        if (skip) return;

        final List<PendingEvent> events = this.pendingEvents;

        if (events != null) {
            for (PendingEvent event : events) {
                // Each held event goes back through dispatchEvent with its original name and
                // payload.
                dispatchEvent(event.eventName, event.eventData);
            }

            // clear empties the same list object so queueEvent can reuse it later.
            this.pendingEvents.clear();
        }

        // The router flush runs even when no events were held.
        EventRouter.getInstance(context).flush();
    }

    /**
     * Sends a fixed two-field payload straight to AdService.trackEvent, so this event never enters
     * the delay queue.
     */
    public void reportDefaultEvent() {
        JSONObject json = new JSONObject();
        try {
            json.put(
                StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {})
            );
            json.put(
                StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {})
            );
        } catch (JSONException ignored) {
            // If a put fails, the event is still sent with whatever fields were added before the
            // failure.
            ignored.printStackTrace();
        }
        ComponentRegistry.getInstance(AdService.class).trackEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), json);
    }

    /**
     * org.json drops a key whose value is put as null, so a null key or value argument leaves that
     * field out of the payload.
     */
    public void reportPair(String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), key);
            json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), value);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
        dispatchEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), json);
    }

    public void reportBareEvent() {
        // Dispatches with a null payload, which is also what gets queued while delivery is held.
        dispatchEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), null);
    }

    /**
     * Sends only when baseUrl is non-empty and timestamp is positive; a timestamp of 0 or an empty
     * URL leads to the warning in the else branch.
     */
    public void reportUrlWithTime(String baseUrl, long timestamp) {
        if (!TextUtils.isEmpty(baseUrl) && timestamp > 0) {
            // A timestamp that fails isSameDay stops here after a warning, and nothing is sent.
            if (!isSameDay(timestamp)) {
                AppLog.warn(null, StringDecoder.decode(new byte[] {}, new byte[] {}));
                return;
            }

            // buildUpon keeps the URL's existing query, and appendQueryParameter adds instead of
            // replacing, so a name already present would appear twice.
            Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
            builder.appendQueryParameter(
                StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {})
            );
            builder.appendQueryParameter(
                StringDecoder.decode(new byte[] {}, new byte[] {}),
                String.valueOf(System.currentTimeMillis())
            );
            String finalUrl = builder.build().toString();
            AppLog.info(null, StringDecoder.decode(new byte[] {}, new byte[] {}) + finalUrl);
            // Goes straight to storage, so this URL is never held by the shouldDelay queue.
            storage.sendMessage(finalUrl);
        } else {
            AppLog.warn(null, StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * The ad report methods pass their arguments unchanged to EventReporter9 and never touch the
     * local queue.
     */
    public void reportAdImpression(TextHolder holder, String adId, String eventName, int adType, @Nullable Map<String, Object> extra) {
        EventReporter9.getInstance(context).reportEvent(holder, adId, eventName, adType, extra);
    }

    public void reportAdEvent(String adId, String eventName, String adType, int count, @Nullable Map<String, Object> extra) {
        EventReporter9.getInstance(context).reportCounted(adId, eventName, adType, count, extra);
    }

    public void reportAd(TextHolder holder, String adId, String eventName, int adType, @Nullable Map<String, Object> extra) {
        EventReporter9.getInstance(context).reportTagged(holder, adId, eventName, adType, extra);
    }

    public void reportAdWithListener(TextHolder holder, String adId, String eventName, int adType, @Nullable Map<String, Object> listener, Map<String, Object> sink) {
        EventReporter9.getInstance(context).reportWithMap(holder, adId, eventName, adType, listener, sink);
    }

    public void reportAdWithExtras(TextHolder holder, String adId, String eventName, int adType, @Nullable Map<String, Object> left, Map<String, Object> right) {
        EventReporter9.getInstance(context).reportWithExtras(holder, adId, eventName, adType, left, right);
    }

    /**
     * The duration goes into the payload as a long, under the same event name each call.
     */
    public void reportTimedEvent(String eventName, long duration) {
        try {
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(new byte[] {}, new byte[] {}), eventName);
            payload.put(StringDecoder.decode(new byte[] {}, new byte[] {}), duration);
            dispatchEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), payload);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Adds payload only when it is non-empty, then sends the same JSONObject both through
     * dispatchEvent and to TrackingService.
     */
    public void reportAndTrack(String name, String payload) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), name);
            if (!TextUtils.isEmpty(payload)) {
                json.put(
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    payload
                );
            }
            dispatchEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), json);
            TrackingService.getInstance().report(context, StringDecoder.decode(new byte[] {}, new byte[] {}), json);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Sends no event; it installs a filter on EventRouter, built from a new ProviderFactory on
     * each call.
     */
    public void reportSession() {
        EventRouter.getInstance(context).setFilter(new ProviderFactory().createProvider());
    }

    /**
     * JSONObject(Map) converts the map; any failure is caught by the broad catch and the event is
     * dropped. A null map dispatches a null payload.
     */
    public void sendEvent(String eventName, Map<?, ?> payload) {
        try {
            JSONObject data = null;
            if (payload != null) {
                data = new JSONObject(payload);
            }
            dispatchEvent(eventName, data);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * level is stored as an int; a null param or data drops its key, and extra is added only when
     * non-empty.
     */
    public void reportSimpleEvent(int level, String param, String data, String extra) {
        try {
            JSONObject json = new JSONObject();
            json.put(
                StringDecoder.decode(new byte[] {}, new byte[] {}),
                level
            );
            json.put(
                StringDecoder.decode(new byte[] {}, new byte[] {}),
                param
            );
            json.put(
                StringDecoder.decode(new byte[] {}, new byte[] {}),
                data
            );
            if (!TextUtils.isEmpty(extra)) {
                json.put(
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    extra
                );
            }
            dispatchEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), json);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
    }

    public void reportEventKey(String key) {
        try {
            JSONObject json = new JSONObject();
            json.put(
                StringDecoder.decode(new byte[] {}, new byte[] {}),
                key
            );
            dispatchEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), json);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
    }

    public void reportEvent(int level, String param, String data, String extra, String more) {
        EventReporter9.getInstance(context).reportWithCallbacks(level, param, data, extra, more);
    }

    /**
     * extra is changed in place, so the caller's object gains the decoded key; a null extra is
     * replaced with a new empty object.
     */
    public void reportJsonEvent(String param, JSONObject extra) {
        try {
            JSONObject json = extra != null ? extra : new JSONObject();
            json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), param);
            dispatchEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), json);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
    }

    public void reportNamedEvent(String name, String type, String value) {
        // A null or empty type sends nothing; value and name are each optional.
        if (TextUtils.isEmpty(type)) return;
        try {
            JSONObject json = new JSONObject();
            json.put(
                StringDecoder.decode(new byte[] {}, new byte[] {}),
                type
            );
            if (!TextUtils.isEmpty(value)) {
                json.put(
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    value
                );
            }
            if (!TextUtils.isEmpty(name)) {
                json.put(
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    name
                );
            }
            dispatchEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), json);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
    }

    public void reportEventName(String name) {
        try {
            JSONObject json = new JSONObject();
            json.put(
                StringDecoder.decode(new byte[] {}, new byte[] {}),
                name
            );
            dispatchEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), json);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * pendingExtra is attached only when non-empty and then cleared, so it goes with a single
     * event; the payload then goes to both dispatchEvent and TrackingService.
     */
    public void reportWithPendingExtra(String eventName) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), eventName);
            if (!TextUtils.isEmpty(pendingExtra)) {
                json.put(
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    pendingExtra
                );
                pendingExtra = null;
            }
            dispatchEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), json);
            TrackingService.getInstance().report(context, StringDecoder.decode(new byte[] {}, new byte[] {}), json);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
    }

    public void reportWithPayload(String eventName, JSONObject payload) {
        try {
            // As in reportJsonEvent, a non-null payload is changed in place by the put below.
            JSONObject json = payload != null ? payload : new JSONObject();
            json.put(
                StringDecoder.decode(new byte[] {}, new byte[] {}),
                eventName
            );
            dispatchEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), json);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Static, so the value is shared by every caller and is consumed by the next
     * reportWithPendingExtra.
     */
    public static void setPendingExtra(String extra) {
        pendingExtra = extra;
    }

    /**
     * volatile so a value written by setPendingExtra on one thread is seen by
     * reportWithPendingExtra on another.
     */
    private volatile static String pendingExtra;

    /**
     * Compares only the DAY_OF_YEAR field of each Calendar, both built in the device's default
     * time zone.
     */
    private boolean isSameDay(long timestamp) {
        Calendar requestTime = Calendar.getInstance();
        requestTime.setTimeInMillis(timestamp);
        Calendar today = Calendar.getInstance();
        return requestTime.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    public void init() {
    }

    /**
     * Creates the list on first use, so pendingEvents stays null until something is held.
     */
    private void queueEvent(String eventName, JSONObject data) {
        if (this.pendingEvents == null) {
            this.pendingEvents = new ArrayList<>();
        }
        this.pendingEvents.add(new PendingEvent(eventName, data));
    }

    // Events are held back while the ad service asks for a delay and sent later by flushPending.
    public void dispatchEvent(String eventName, JSONObject data) {
        // shouldDelay is checked for each event, so delivery switches between queueing and sending
        // as soon as the ad service's answer changes.
        if (ComponentRegistry.getInstance(AdService.class).shouldDelay()) {
            queueEvent(eventName, data);
        } else {
            this.storage.sendAsync(eventName, data);
        }
    }

    /**
     * holder must be non-null, since getText is called on it and only JSONException is caught.
     */
    public void reportUserEvent(int eventType, TextHolder holder, String type, String value, long timestamp, Map<String, Object> extra) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), eventType);
            json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), holder.getText());
            json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), type);
            json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), value);
            String city = null;
            UserApi api = ComponentRegistry.getInstance(UserApi.class);
            UserInfo user = api.getUserInfo();
            if (user != null) {
                city = user.getCurrentCity();
            }
            // city stays null when there is no user, and org.json then leaves the key out of the
            // payload.
            json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), city);
            // The timestamp is added only when it is positive.
            if (timestamp > 0) {
                json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), timestamp);
            }
            if (extra != null) {
                // Extra entries are put last, so a key matching a fixed field overwrites it, and a
                // null value removes it.
                for (Map.Entry<String, Object> entry : extra.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
            dispatchEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), json);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
    }
}
