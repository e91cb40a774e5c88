/*
 * Keeps one lazily created Manager for the process, which holds DebugModel entries in insertion
 * order. show lists their titles in an AlertDialog over the top activity and runs the chosen
 * entry's action.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;

import com.talratra.guang.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

/** The debug panel: collects debug pages and lists them in a dialog over the front activity. */
public final class AdManagerHolder {
    private static Manager manager;

    private AdManagerHolder() {
    }

    /**
     * Synchronized so that concurrent first calls share one Manager.
     */
    public static synchronized Manager getManager(Application application) {
        if (manager == null) {
            manager = new Manager();
        }
        return manager;
    }

    public static final class Manager {
        private final List<DebugModel> models = new ArrayList<>();

        public Manager appendDebugModel(DebugModel model) {
            // Null models are skipped; returning this lets adds be chained.
            if (model != null) {
                models.add(model);
            }
            return this;
        }

        public Manager addModel(DebugModel model) {
            return appendDebugModel(model);
        }

        public List<DebugModel> getModels() {
            // The live list is returned, so changes a caller makes alter what show lists.
            return models;
        }

        public void show() {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null || models.isEmpty()) {
                return;
            }
            // The snapshot keeps titles and click handling on the same entries, even if a model is
            // added while the dialog is open.
            final List<DebugModel> shown = new ArrayList<>(models);
            String[] titles = new String[shown.size()];
            for (int i = 0; i < titles.length; i++) {
                // String.valueOf turns a null title into the text null.
                titles[i] = String.valueOf(shown.get(i).getTitle());
            }
            new AlertDialog.Builder(activity)
                    .setItems(titles, (dialog, which) -> {
                        Runnable action = shown.get(which).getAction();
                        if (action != null) {
                            action.run();
                        }
                    })
                    .show();
        }
    }
}
