/*
 * Tracks activities through weak references, so the list never keeps an activity from being
 * collected. getTopActivity prefers the activity last set as current, and otherwise scans from the
 * most recently added one.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** The app's live activities in creation order, and the one in front. */
public final class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private WeakReference<Activity> current;

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Walks backwards so that removing by index skips no entry, and also drops references whose
     * activity was already collected.
     */
    public synchronized void removeActivity(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
        if (current != null && current.get() == activity) {
            current = null;
        }
    }

    public synchronized void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    /**
     * Finishing activities are skipped; the result is null when none is alive, for example when
     * the current one is finishing and the list holds no other.
     */
    public synchronized Activity getTopActivity() {
        Activity a = current != null ? current.get() : null;
        if (a != null && !a.isFinishing()) {
            return a;
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            a = activities.get(i).get();
            if (a != null && !a.isFinishing()) {
                return a;
            }
        }
        return null;
    }
}
