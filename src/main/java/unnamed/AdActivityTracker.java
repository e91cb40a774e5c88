/*
 * Tracks activities through lifecycle callbacks against keyed rules, where each rule key maps to a
 * list of class-name fragments and an activity matches when its local class name contains any
 * fragment. When an activity is created, the keys of the rules it matches are recorded in
 * matchedKeys, which removeRule then consults. When an activity is destroyed, its wrapped mark and
 * the still flag are cleared. injectProxyLayout moves the decor view's children under a
 * ProxyAdFrameLayout at most once per class name until that class is destroyed. The singleton also
 * remembers reported values per key and records whether two consecutive touch positions were
 * identical.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.manager.ProxyAdFrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance to another thread.
     */
    private static volatile AdActivityTracker instance;
    /**
     * Class names whose decor view has already been wrapped; the entry is dropped on destroy, so a
     * later instance of the same class is wrapped again.
     */
    public HashSet<String> shownActivities =new HashSet<>();
    /**
     * Rule keys matched by at least one created activity; only these keys can be removed by
     * removeRule, and addRule clears a key so it must be matched again.
     */
    private HashSet<String> matchedKeys = new HashSet<>();
    private ConcurrentHashMap<String, ArrayList<String>> activityRules = new ConcurrentHashMap<>();
    /**
     * Per key, every non-empty value seen by isDuplicate; the sets only grow.
     */
    private ConcurrentHashMap<String, HashSet<String>> reportedValues = new ConcurrentHashMap<>();
    private final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Previous touch coordinates compared against by updateTouchPosition.
     */
    private float lastX;
    private float lastY;

    /**
     * Set when two consecutive touch positions are equal and non-zero; cleared only by
     * resetActivity on destroy.
     */
    private boolean isStill;

    private AdActivityTracker() {
    }

    /**
     * Adds each rule key with any fragment contained in the activity's local class name, e.g.
     * fragment "Reward" matches "ads.RewardActivity"; repeated matches are harmless since the set
     * ignores duplicates.
     */
    private void markMatchingKeys(Activity activity) {
        Set<Map.Entry<String, ArrayList<String>>> entries = activityRules.entrySet();
        for (Map.Entry<String, ArrayList<String>> entry : entries) {
            ArrayList<String> activities = entry.getValue();
            if (activities == null) {
                continue;
            }
            for (String activity1 : activities) {
                String localClassName = activity.getLocalClassName();
                if (localClassName.contains(activity1)) {
                    matchedKeys.add(entry.getKey());
                }
            }
        }
    }

    // Wraps the decor view's children in a ProxyAdFrameLayout for activities matching a rule.
    private void injectProxyLayout(Activity activity) {

        // Stops at the first fragment found in any rule; unlike markMatchingKeys, which key
        // matched does not matter here.
        String localClassName = activity.getLocalClassName();
        boolean gotRule = false;
        Collection<ArrayList<String>> values = activityRules.values();
        for (ArrayList<String> activities : values) {
            if (activities == null) {
                continue;
            }
            for (String activity1 : activities) {
                String localClassName1 = activity.getLocalClassName();
                boolean b = localClassName1.contains(activity1);
                if (b) {
                    gotRule = true;

                    break;
                }
            }

            if (gotRule) {
                break;
            }
        }
        if (!gotRule) {
            return;
        }

        // Skipping already wrapped classes keeps a second call from nesting one proxy inside
        // another.
        if (shownActivities.contains(localClassName)) {
            return;
        }

        Window window = activity.getWindow();
        if (window != null) {
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            if (decorView != null) {
                FrameLayout proxyFrameLayout = new ProxyAdFrameLayout(activity);
                int childCount = decorView.getChildCount();

                // Walks backwards so removals do not shift indices still to be visited; with
                // several children, their order inside the proxy ends up reversed.
                for (int i = childCount - 1; i >= 0; i--) {
                    View childAt = decorView.getChildAt(i);
                    if (childAt != null) {
                        decorView.removeView(childAt);
                        proxyFrameLayout.addView(childAt);
                    }
                }
                decorView.addView(proxyFrameLayout);
            }
        }
        // Marked even when the window or decor view was null, so no retry happens until the
        // activity is destroyed.
        shownActivities.add(localClassName);
    }

    /**
     * The local copy keeps the common already-initialised path to a single volatile read.
     */
    public static AdActivityTracker getInstance() {

        AdActivityTracker tmpInstance = instance;
        if (tmpInstance == null) {
            synchronized (AdActivityTracker.class) {
                tmpInstance = instance;
                if (tmpInstance == null) {
                    tmpInstance = new AdActivityTracker();
                    instance = tmpInstance;
                }
            }
        }

        return tmpInstance;
    }

    private void resetActivity(Activity activity) {
        String localClassName = activity.getLocalClassName();
        isStill = false;
        shownActivities.remove(localClassName);
    }


    /**
     * Returns true only when the value was already recorded under the key, e.g. ("k","a") first
     * gives false, then true; null or empty values and any thrown error give false without
     * recording.
     */
    public boolean isDuplicate(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        try {
            HashSet<String> stringHashSet = reportedValues.get(key);

            if (stringHashSet == null) {
                HashSet<String> strings = new HashSet<>();
                strings.add(value);
                reportedValues.put(key, strings);
                return false;
            } else {
                boolean add = stringHashSet.add(value);
                return !add;
            }
        } catch (Throwable e) {
            return false;
        }
    }


    /**
     * Returns true only for a key present in matchedKeys, also dropping its rule; rules never
     * matched by a created activity cannot be removed here, and an exception also reports true.
     */
    public boolean removeRule(String key) {
        boolean removed = false;
        try {
            if (matchedKeys.contains(key)) {
                matchedKeys.remove(key);
                activityRules.remove(key);
                removed = true;
            }
            return removed;
        } catch (Exception e) {
            removed = true;
        }
        return removed;
    }

    /**
     * Replaces any existing fragment list and resets the key's matched state.
     */
    public void addRule(String key, ArrayList<String> activities) {
        try {
            matchedKeys.remove(key);
            activityRules.put(key, activities);
        } catch (Exception ignored) {}
    }

    /**
     * Example: (10,20) followed by (10,20) sets isStill, while (0,5) twice does not because x is
     * zero; a later differing position does not clear the flag.
     */
    public void updateTouchPosition(float x, float y) {
        if (lastX == x && lastY == y && x != 0 && y != 0) {
            isStill = true;
        }
        lastX = x;
        lastY = y;
    }

    public boolean isStill() {
        return isStill;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        try {
            // Exceptions are swallowed so that rule matching never breaks the activity's creation.
            markMatchingKeys(activity);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        try {
            // Clears the class's wrapped mark and the still flag; failures are ignored.
            resetActivity(activity);
        } catch (Exception ignored) {
        }
    }
}
