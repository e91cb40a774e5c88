/*
 * Keeps one AlarmScheduler per non-empty name and reuses it from a map guarded by that map's own
 * lock.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class RequestCache {

    private static RequestCache instance;
    private Context appContext;
     private HashMap<String, AlarmScheduler> cacheMap = new HashMap<String, AlarmScheduler>();

    private static final String separator = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Keeps the application context when there is one, so the singleton holds no Activity;
     * otherwise it falls back to the given context.
     */
    private RequestCache(Context context) {
        Context appContext = context.getApplicationContext();
        this.appContext = appContext != null ? appContext : context;
    }


    /**
     * Only the first call's context is kept; later calls return the same instance whatever context
     * they pass.
     */
    public static RequestCache getInstance(Context context) {
        if (instance == null) {
            instance = new RequestCache(context);
        }
        return instance;
    }


    public AlarmScheduler getCache(String name) {
        // Null or empty names return null instead of creating an entry.
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        synchronized (cacheMap) {
            AlarmScheduler cache = cacheMap.get(name);
            if (cache == null) {
                // The directory name joins the package name, the decoded separator and the name,
                // so each name gets its own scheduler directory.
                String dirName = appContext.getPackageName() + separator + name;
                cache = new AlarmScheduler(appContext, dirName);
                cacheMap.put(name, cache);
            }

            return cache;
        }
    }
}
