/*
 * Singleton that passes ad events to two AdEventReporter instances, a ThrottledEventCounter and
 * then a FrequencyCapFilter, in that order. Errors and clicks reach every reporter. Show checks
 * stop at the first reporter that returns a positive status. dispatchUpdate sends new limits to
 * each reporter by its type.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TrackerRegistry {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built registry to
     * other threads.
     */
    private static volatile TrackerRegistry instance;
    /**
     * Only the constructor adds to this list, so iterating it later needs no lock.
     */
    private ArrayList<AdEventReporter> listeners = new ArrayList<>();

    /**
     * Order matters: dispatchUntilHandled asks the counter before the filter.
     */
    public TrackerRegistry() {
        listeners.add(new ThrottledEventCounter());
        listeners.add(new FrequencyCapFilter());
    }

    public static TrackerRegistry getInstance() {
        TrackerRegistry result = instance;
        if (result == null) {
            synchronized (TrackerRegistry.class) {
                result = instance;
                if (result == null) {
                    instance = result = new TrackerRegistry();
                }
            }
        }
        return result;
    }

    public void dispatchEvent(String adId, String adPositionId, String reason, int errorCode, String errorMsg) {
        for (AdEventReporter listener : listeners) {
            listener.reportError(adId, adPositionId, reason, errorCode, errorMsg);
        }
    }

    public void dispatchLog(String adId, String adPositionId, String reason) {
        for (AdEventReporter listener : listeners) {
            listener.reportClick(adId, adPositionId, reason);
        }
    }

    /**
     * If the counter returns 0 and the filter returns 3, the result is 3; zero and negative
     * results pass on to the next reporter, and 0 means none returned a positive status.
     */
    public int dispatchUntilHandled(String templateId, String adUuid, String sessionToken, boolean isFullPage, boolean strictMode) {
        for (AdEventReporter listener : listeners) {
            int layoutStatus = listener.reportShow(templateId, adUuid, sessionToken, isFullPage, strictMode);
            if (layoutStatus > 0) {
                return layoutStatus;
            }
        }
        return 0;
    }

    public void logDebug(String key, String message) {
        // The key is appended to a fixed prefix to form the log tag.
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + key, message);
    }

    /**
     * eventLimit and eventWindow go only to the counter, and rateLimit and capRules go only to the
     * filter; reporters of any other type are skipped.
     */
    public void dispatchUpdate(int eventLimit, int eventWindow, int rateLimit, List<String> capRules) {
        for (AdEventReporter listener : listeners) {
            if (listener instanceof ThrottledEventCounter) {
                ((ThrottledEventCounter) listener).configure(eventLimit, eventWindow);
            } else if (listener instanceof FrequencyCapFilter) {
                ((FrequencyCapFilter) listener).updateRules(rateLimit, capRules);
            }
        }
    }
}
