/*
 * Holds one process-wide DebugManager, created lazily on the first getInstance call, and exposes
 * its list of debug models.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug模型管理器，单例模式
 */
public class DebugManager {

    /**
     * volatile so that the double-checked locking in getInstance gives other threads a fully built
     * instance.
     */
    private static volatile DebugManager instance;

    private List<DebugModel> models = new ArrayList<>();

    private DebugManager(Context context) {

    }

    /**
     * The context is used only on the call that creates the instance; later calls return the
     * existing object whatever context they pass.
     */
    public static DebugManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DebugManager.class) {
                if (instance == null) {
                    instance = new DebugManager(context);
                }
            }
        }
        return instance;
    }

    public DebugManager appendModel(DebugModel debugModel) {
        return this;
    }

    public DebugManager clearModels() {
        models.clear();
        return this;
    }

    public void refresh() {
    }

    public void addModel(DebugModel model) {
    }

    /**
     * Returns the internal list itself, so changes made by callers and by clearModels are visible
     * to each other.
     */
    public List<DebugModel> getModels() {
        return models;
    }

    public DebugModel getModel(long pid) {
        return null;
    }
}
