/*
 * Creates and keeps one LifecycleListener per registered class. register records key-to-class
 * pairs. initAll then instantiates each class with its no-argument constructor, calls onCreate
 * with the Application and stores the instance under the same key, and getInstance reads it back.
 * Registration has to happen before initAll, and both maps are static and unsynchronized, so all
 * callers share one process-wide state.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry {
    /**
     * Registering the same key again replaces the earlier class.
     */
    private static final Map<String, Class<?>> classRegistry = new HashMap();
    private static final Map<String, LifecycleListener> instanceRegistry = new HashMap();

    @Nullable
    public static <T extends LifecycleListener> T getInstance(Class<T> cls) {
        // Lookup uses the canonical class name, so an instance is only found if it was registered
        // under exactly that string.
        Object obj = instanceRegistry.get(cls.getCanonicalName());
        if (obj != null) {
            return (T) obj;
        }
        return null;
    }

    public static void register(String str, Class<?> cls) {
        classRegistry.put(str, cls);
    }

    public static void initAll(Application application) {
        // Runs only while no instance exists. After one successful run, later calls do nothing,
        // even for classes registered since. If every construction failed, the map stays empty and
        // the next call retries them all.
        if (instanceRegistry.isEmpty()) {
            for (Map.Entry<String, Class<?>> next : classRegistry.entrySet()) {
                String str = next.getKey();
                Class cls = next.getValue();
                LifecycleListener instance = null;
                try {
                    // Needs a no-argument constructor reachable by reflection and a class
                    // implementing LifecycleListener; otherwise the exception is logged and that
                    // entry is skipped.
                    instance = (LifecycleListener) cls.newInstance();
                } catch (Exception unused) {
                    AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + cls + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                // The instance is stored only after onCreate returns, so an onCreate that throws
                // propagates out of initAll and leaves no entry for that key.
                if (instance != null) {
                    instance.onCreate(application);
                    instanceRegistry.put(str, instance);
                }
            }
        }
    }
}
