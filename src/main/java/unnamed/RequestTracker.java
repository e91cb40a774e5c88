/*
 * Sends each MatchInfo request at most once per key, the owner joined to the testName. Completed
 * keys are kept in MMKV storage, which persists across restarts, and in-flight keys are kept in
 * memory. fetch returns early when a key is stored as done or still pending; otherwise it marks
 * the key pending and sends through NetworkRequestManager. Success stores the key and clears the
 * pending mark, while an error only clears it, so a later fetch retries.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class RequestTracker {

    /**
     * volatile so the double-checked read in getInstance never sees a partly built object.
     */
    private static volatile RequestTracker instance;
    /**
     * MMKV instance id, decoded once at class initialization.
     */
    private static final String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static RequestTracker getInstance() {
        if (instance == null) {
            synchronized (RequestTracker.class) {
                // Rechecked under the lock so two racing threads create only one instance.
                if (instance == null) {
                    instance = new RequestTracker();
                }
            }
        }
        return instance;
    }

    // 已发起的请求key，防止重复请求
    private final List<String> pendingKeys = new CopyOnWriteArrayList<>();

    /**
     * Private so getInstance is the only way to get the tracker.
     */
    private RequestTracker() {}

    public void fetch(MatchInfo matchInfo) {
        // Plain concatenation: owner "ab" with testName "c" and owner "a" with "bc" both give
        // "abc" and share one state.
        String key = matchInfo.owner + matchInfo.testName;
        try {
            MMKV storage = MmkvProvider.getInstance().getMmkv(cacheKey);
            // With no storage the persisted check is skipped and only the pending list can stop a
            // request.
            if (storage != null && storage.decodeBool(key)) {
                // the messages below are built but never written anywhere
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + matchInfo.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }

            // The list is a CopyOnWriteArrayList, so network callbacks can remove keys while fetch
            // reads it.
            if (pendingKeys.contains(key)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + matchInfo.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }

            // Marked before sending so a fetch made while the request is running returns at the
            // check above.
            pendingKeys.add(key);

            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + matchInfo.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});

            NetworkRequestManager.getInstance().send(matchInfo,
                    response -> onRequestSuccess(key, matchInfo, response),
                    e -> onRequestError(matchInfo,key, e)
            );

        } catch (Exception e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + matchInfo.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage();
            // Clearing the key lets a later fetch retry after a thrown failure; if the key was
            // never added this does nothing.
            pendingKeys.remove(key);
        }
    }

    private void onRequestSuccess(String key, MatchInfo match, JSONObject response) {
        MMKV storage = MmkvProvider.getInstance().getMmkv(cacheKey);
        if (storage != null) {
            // Once stored as true, every later fetch for this key stops at the first check.
            storage.encode(key, true);
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + match.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        pendingKeys.remove(key);
    }

    private void onRequestError(MatchInfo match,String key, VolleyError error) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + match.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage();
        // Nothing is persisted on error, so the next fetch sends again.
        pendingKeys.remove(key);
    }
}
