/*
 * Tracks the app's progress through numbered stages and sends one JSON event per milestone through
 * AnalyticsHelper.trackEvent. All state is static: timestamps that are recorded once, a float
 * currentStage that each report overwrites, and AtomicBoolean latches that limit several events to
 * one send per process. Each report builds its payload with createBaseEvent and then adds timings,
 * referrer, source or merged fields before tracking it. startSession emits nothing until
 * reportLaunch has run; an earlier call only sets startRequested, which reportLaunch reads
 * afterwards. The message reports are dropped while currentStage is below 1.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class StageEventReporter {


    /**
     * Zero means "not yet recorded"; each mark method sets its timestamp on the first call only,
     * so later calls keep the earliest time.
     */
    public static long appStartTime = 0L;
    public static long sessionStartTime = 0L;
    public static long foregroundStartTime = 0L;
    /**
     * Set by startSession when the session event is sent; addRequestDuration measures from it and
     * adds nothing while it is still zero.
     */
    public static long lastRequestTime = 0L;
    /**
     * Holds the last stage reported, not the highest one: each report overwrites it in call order,
     * so reportStage1 after reportLaunch moves it from 6.0 back to 1.0.
     */
    public static float currentStage = 0.0F;
    public static final float stage1 = 1.0F;
    public static final float stage2 = 2.0F;
    public static final float stage21 = 2.1F;
    public static final float stage211 = 2.11F;
    public static final float stage212 = 2.12F;
    public static final float stage22 = 2.2F;
    public static final float stage221 = 2.21F;
    public static final float stage222 = 2.22F;
    public static final float stage23 = 2.3F;
    public static final float stage231 = 2.31F;
    public static final float stage232 = 2.32F;
    public static final float stage24 = 2.4F;
    public static final float stage241 = 2.41F;
    public static final float stage242 = 2.42F;
    public static final float stage25 = 2.5F;
    public static final float stage251 = 2.51F;
    public static final float stage252 = 2.52F;
    public static final float stage3 = 3.0F;
    public static final float stage41 = 4.1F;
    public static final float stage42 = 4.2F;
    public static final float stage43 = 4.3F;
    public static final float stage51 = 5.1F;
    public static final float stage52 = 5.2F;

    /**
     * reportLaunch and startSession assign the literals 6.0F and 7.0F, which equal stageLimit6 and
     * stageLimit7; stageLimit7 and stageLimit8 are the exclusive upper bounds checked by
     * reportMessage7 and reportMessage8.
     */
    public static final float stageLimit6 = 6.0F;
    public static final float stageLimit7 = 7.0F;
    public static final float stageLimit8 = 8.0F;
    public static final float stageLimit9 = 9.0F;
    public static final float stageLimit10 = 10.0F;



    /**
     * Evaluated once when the class initializes, not on each use.
     */
    public static final String cachedEventName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String cachedEventKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Null means settings have not been read yet; isFeatureEnabled fills it lazily.
     * clearCachedFlag stores false rather than null, so settings are never re-read after it runs.
     */
    public static Boolean cachedFeatureEnabled;
    /**
     * The first non-empty value passed to setReferrer is kept for the rest of the process.
     */
    public static String referrer = "";

    /**
     * Set when startSession runs before reportLaunch, so the launch report can start the session
     * afterwards.
     */
    public static final AtomicBoolean startRequested = new AtomicBoolean(false);
    /**
     * Guards reportLaunch to a single run and tells startSession whether it may emit yet.
     */
    public static final AtomicBoolean sessionInitialized = new AtomicBoolean(false);
    public static final AtomicBoolean sessionStarted = new AtomicBoolean(false);
    /**
     * Shared by reportMessage7 and reportMessage8, so only the first of the two to pass its stage
     * check ever sends.
     */
    public static final AtomicBoolean messageSent = new AtomicBoolean(false);
    /**
     * Shared by reportSummary41, 42 and 43; whichever runs first sends, and the others do nothing.
     */
    public static final AtomicBoolean summarySent = new AtomicBoolean(false);
    /**
     * Shared by reportFlag51 and reportFlag52 in the same first-wins way.
     */
    public static final AtomicBoolean flagSent = new AtomicBoolean(false);
    public static final AtomicBoolean toggleSent = new AtomicBoolean(false);
    public static final AtomicBoolean defaultSent = new AtomicBoolean(false);

    /**
     * Reads AppSettings once and caches the answer; every later call returns the cached Boolean
     * unboxed.
     */
    public static boolean isFeatureEnabled() {
        if (cachedFeatureEnabled == null) {
            cachedFeatureEnabled = AppSettings.getInstance().isEnabled();
        }
        return cachedFeatureEnabled;
    }

    /**
     * addTimings subtracts appStartTime without checking it, so this should run before any report
     * that adds timings.
     */
    public static void markAppStart() {
        if (appStartTime == 0L) {
            appStartTime = System.currentTimeMillis();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String tag = StringDecoder.decode(new byte[]{}, new byte[]{}) + appStartTime;
        }
    }

    /**
     * Called by reportToggle3; once it is set, addTimings also writes the session-elapsed field.
     */
    public static void markSessionStart() {
        if (sessionStartTime == 0L) {
            sessionStartTime = System.currentTimeMillis();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String tag = StringDecoder.decode(new byte[]{}, new byte[]{}) + sessionStartTime;
        }
    }

    /**
     * Called by reportLaunch just before the session may start, so startSession can report the
     * time since this point.
     */
    public static void markForegroundStart() {
        if (foregroundStartTime == 0L) {
            foregroundStartTime = System.currentTimeMillis();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String tag = StringDecoder.decode(new byte[]{}, new byte[]{}) + foregroundStartTime;
        }
    }

    public static void clearCachedFlag() {
        cachedFeatureEnabled = false;
    }

    /**
     * Every payload starts here with three fields: the event type, a numeric index and the feature
     * flag. If a put throws JSONException, the trace is printed and the partly filled object is
     * still returned, so callers never receive null.
     */
    @NonNull
    public static JSONObject createBaseEvent(@NonNull String eventType, int eventIndex) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventType);
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventIndex);
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isFeatureEnabled());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Ignores null or empty input and any value after the first, so the earliest non-empty
     * referrer wins.
     */
    public static void setReferrer(String ref) {
        if (TextUtils.isEmpty(referrer) && !TextUtils.isEmpty(ref)) {
            referrer = ref;
        }
    }

    /**
     * Example: appStartTime 1000, sessionStartTime 4000 and now 10000 give 9000 for the app field
     * and 6000 for the session field. The session field is written only once sessionStartTime is
     * positive.
     */
    public static void addTimings(@NonNull JSONObject data) {
        if (data == null) return;
        try {
            long currentTime = System.currentTimeMillis();
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentTime - appStartTime);
            if (sessionStartTime > 0L) {
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentTime - sessionStartTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds nothing until startSession has set lastRequestTime.
     */
    public static void addRequestDuration(@NonNull JSONObject data) {
        if (data == null) return;
        try {
            if (lastRequestTime > 0L) {
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        System.currentTimeMillis() - lastRequestTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addReferrer(@NonNull JSONObject data) {
        if (data == null) return;
        if (!TextUtils.isEmpty(referrer)) {
            try {
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), referrer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks one of three source values by priority: device eligibility is checked first, the ad
     * setting is consulted only if that fails, and the third value is the fallback.
     */
    public static void addSourceInfo(@NonNull JSONObject data) {
        if (data == null) return;

        String source;
        if (DeviceChecker.isEligibleDevice(AppHelper.getApplication())) {
            source = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (AppSettings.getInstance().canShowAd()) {
            source = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            source = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        try {
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The key and value arguments are stored as values under two fixed field names, not as a
     * key/value pair. Each is written only when non-empty; the stage reports pass "" as the value,
     * so only the key field appears in their payloads.
     */
    public static void putNonEmpty(@NonNull JSONObject data, @NonNull String key, String value) {
        if (data == null) return;
        try {
            if (!TextUtils.isEmpty(key)) {
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            }
            if (!TextUtils.isEmpty(value)) {
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every top-level entry of source into target, replacing same-named fields, including
     * the base fields from createBaseEvent. Exceptions are swallowed, so a failure partway leaves
     * the entries copied so far.
     */
    public static void mergeEvent(JSONObject target, JSONObject source) {
        if (target == null || source == null) return;
        try {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = source.get(key);
                target.put(key, value);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Has no latch: every call sends again and resets currentStage to 1.0.
     */
    public static void reportStage1() {
        JSONObject data = createBaseEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
        currentStage = stage1;
    }

    /**
     * Like reportStage1, but with index 2 and stage 2.0; it can be sent repeatedly.
     */
    public static void reportStage20() {
        JSONObject data = createBaseEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
        AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
        currentStage = stage2;
    }

    /**
     * Runs once. sessionInitialized is set before beginSession is reached, so the nested
     * startSession passes its gate, and markForegroundStart runs first so the session event
     * carries a foreground duration.
     */
    public static void reportLaunch() {
        if (sessionInitialized.compareAndSet(false, true)) {
            // Read before the event is built so the launch payload records whether a session was
            // requested early.
            boolean wasRequested = startRequested.get();

            JSONObject data = createBaseEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
            addSourceInfo(data);

            try {
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), wasRequested);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            currentStage = 6.0F;
            markForegroundStart();

            if (wasRequested) {
                beginSession();
            }
        }
    }

    /**
     * requestSession, restartSession and beginSession all end in startSession; because of the
     * sessionStarted latch, none of them emits anything after the first session event.
     */
    public static void requestSession() {
        beginSession();
    }

    private static void beginSession() {
        startSession();
    }

    /**
     * Sends only while currentStage is in [1, 7). For example, 6.0 after reportLaunch sends, but
     * 7.0 after startSession is skipped. Any call that does not send leaves messageSent false, so
     * a later call can still send.
     */
    public static void reportMessage7(@NonNull String message) {
        if (currentStage < stage1) return;
        if (currentStage < stageLimit7) {
            if (messageSent.compareAndSet(false, true)) {
                JSONObject data = createBaseEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                addTimings(data);
                try {
                    data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                addReferrer(data);
                addRequestDuration(data);
                AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            }
        }
    }

    /**
     * Same as reportMessage7 but with index 10 and the window [1, 8), so it still sends at stage
     * 7.0 after the session has started.
     */
    public static void reportMessage8(@NonNull String message) {
        if (currentStage < stage1) return;

        if (currentStage < stageLimit8) {
            if (messageSent.compareAndSet(false, true)) {
                JSONObject data = createBaseEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 10);
                addTimings(data);
                try {
                    data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                addReferrer(data);
                addRequestDuration(data);
                AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            }
        }
    }

    /**
     * Summary fields are merged before addTimings, so timing fields overwrite any same-named
     * summary fields, while summary fields can overwrite the base fields.
     */
    public static void reportSummary41(JSONObject summaryData) {
        if (summarySent.compareAndSet(false, true)) {
            JSONObject event = createBaseEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            mergeEvent(event, summaryData);
            addTimings(event);
            AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), event);
            currentStage = stage41;
        }
    }

    /**
     * reportStage21 through reportStage25A build identical payloads with index 50 and differ only
     * in the stage they store; none of them is latched.
     */
    public static void reportStage21() {
        JSONObject data = createBaseEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);
        putNonEmpty(data, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
        currentStage = stage21;
    }

    /**
     * Uses index 51 and stores one of two fixed strings chosen by isYes, then sets stage 2.11 for
     * yes or 2.12 for no. Each call sends again.
     */
    public static void reportChoice211(boolean isYes) {
        JSONObject data = createBaseEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        String value = isYes ? StringDecoder.decode(
                new byte[]{-56, -95, -68, -46, -73, -74}, new byte[]{})
                : StringDecoder.decode(
                new byte[]{-53, -70, -94, -45, -120, -92}, new byte[]{});

        putNonEmpty(data, StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), data);

        if (isYes) {
            currentStage = stage211;
        } else {
            currentStage = stage212;
        }
    }

    /**
     * Same payload as reportStage21; only the stored stage, 2.2, differs.
     */
    public static void reportStage22() {
        JSONObject data = createBaseEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);
        putNonEmpty(data, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
        currentStage = stage22;
    }

    /**
     * Same as reportChoice211, but sets stage 2.21 or 2.22.
     */
    public static void reportChoice221(boolean isYes) {
        JSONObject data = createBaseEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        String value = isYes ? StringDecoder.decode(
                new byte[]{-56, -95, -68, -46, -73, -74}, new byte[]{})
                : StringDecoder.decode(
                new byte[]{-53, -70, -94, -45, -120, -92}, new byte[]{});

        putNonEmpty(data, StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), data);

        if (isYes) {
            currentStage = stage221;
        } else {
            currentStage = stage222;
        }
    }

    /**
     * Same payload as reportStage21, with stage 2.3.
     */
    public static void reportStage23() {
        JSONObject data = createBaseEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);
        putNonEmpty(data, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
        currentStage = stage23;
    }

    /**
     * Same as reportChoice211, but sets stage 2.31 or 2.32.
     */
    public static void reportChoice231(boolean isYes) {
        JSONObject data = createBaseEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        String value = isYes ? StringDecoder.decode(
                new byte[]{-56, -95, -68, -46, -73, -74}, new byte[]{})
                : StringDecoder.decode(
                new byte[]{-53, -70, -94, -45, -120, -92}, new byte[]{});

        putNonEmpty(data, StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), data);

        if (isYes) {
            currentStage = stage231;
        } else {
            currentStage = stage232;
        }
    }

    /**
     * Same payload as reportStage21, with stage 2.4.
     */
    public static void reportStage24() {
        JSONObject data = createBaseEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);
        putNonEmpty(data, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
        currentStage = stage24;
    }

    /**
     * Same as reportChoice211, but sets stage 2.41 or 2.42.
     */
    public static void reportChoice241(boolean isYes) {
        JSONObject data = createBaseEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        String value = isYes ? StringDecoder.decode(
                new byte[]{-56, -95, -68, -46, -73, -74}, new byte[]{})
                : StringDecoder.decode(
                new byte[]{-53, -70, -94, -45, -120, -92}, new byte[]{});

        putNonEmpty(data, StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), data);

        if (isYes) {
            currentStage = stage241;
        } else {
            currentStage = stage242;
        }
    }

    /**
     * Same payload as reportStage21, with stage 2.5.
     */
    public static void reportStage25A() {
        JSONObject data = createBaseEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);
        putNonEmpty(data, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
        currentStage = stage25;
    }

    /**
     * Same as reportChoice211, but sets stage 2.51 or 2.52.
     */
    public static void reportChoice251(boolean isYes) {
        JSONObject data = createBaseEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        String value = isYes ? StringDecoder.decode(
                new byte[]{-56, -95, -68, -46, -73, -74}, new byte[]{})
                : StringDecoder.decode(
                new byte[]{-53, -70, -94, -45, -120, -92}, new byte[]{});

        putNonEmpty(data, StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), data);

        if (isYes) {
            currentStage = stage251;
        } else {
            currentStage = stage252;
        }
    }

    /**
     * Runs once. It sets stage 3.0 and starts the session clock, so later addTimings calls include
     * the session-elapsed field.
     */
    public static void reportToggle3(boolean enabled) {
        if (toggleSent.compareAndSet(false, true)) {
            JSONObject data = createBaseEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
            try {
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            currentStage = stage3;
            markSessionStart();
        }
    }

    // Until the launch event is reported, only remember the request; reportLaunch replays it.
    public static void startSession() {
        if (!sessionInitialized.get()) {
            startRequested.set(true);

            return;
        }
        // Only the first call after launch emits the event.
        if (sessionStarted.compareAndSet(false, true)) {
            // Recorded before the payload is built, so a later addRequestDuration measures from
            // this moment.
            lastRequestTime = System.currentTimeMillis();

            JSONObject data = createBaseEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 7);
            addSourceInfo(data);

            try {
                // Present only if reportLaunch has set foregroundStartTime. When startSession is
                // reached from reportLaunch, this value is close to zero.
                if (foregroundStartTime > 0L) {
                    data.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            System.currentTimeMillis() - foregroundStartTime);
                }

                addReferrer(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            // 7.0 closes the reportMessage7 window but leaves reportMessage8 open.
            currentStage = 7.0F;
        }
    }

    /**
     * Delegates to startSession like requestSession does, so it cannot send a second session
     * event.
     */
    public static void restartSession() {

        beginSession();
    }

    /**
     * reportFlag51 and reportFlag52 share index 5 and the flagSent latch and differ only in the
     * stage they store, 5.1 or 5.2.
     */
    public static void reportFlag51(boolean flagValue) {
        if (flagSent.compareAndSet(false, true)) {
            JSONObject data = createBaseEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
            addTimings(data);
            try {
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), flagValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            currentStage = stage51;
        }
    }

    public static void reportFlag52(boolean flagValue) {
        if (flagSent.compareAndSet(false, true)) {
            JSONObject data = createBaseEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
            addTimings(data);
            try {
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), flagValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            currentStage = stage52;
        }
    }

    /**
     * Same as reportSummary41 but stores stage 4.2. It does nothing if any summary was already
     * sent.
     */
    public static void reportSummary42(JSONObject summaryData) {
        if (summarySent.compareAndSet(false, true)) {
            JSONObject event = createBaseEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            mergeEvent(event, summaryData);
            addTimings(event);
            AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), event);
            currentStage = stage42;
        }
    }

    /**
     * Same as reportSummary41 but stores stage 4.3, and it shares the same one-shot summary latch.
     */
    public static void reportSummary43(JSONObject summaryData) {
        if (summarySent.compareAndSet(false, true)) {
            JSONObject event = createBaseEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            mergeEvent(event, summaryData);
            addTimings(event);
            AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), event);
            currentStage = stage43;
        }
    }
}
