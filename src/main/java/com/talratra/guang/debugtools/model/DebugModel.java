/*
 * Holds one debug-panel page. Two static factories build it with or without an action, appendItem
 * collects rows in the order added, and the getters hand back the context, title, action and item
 * list.
 */
package com.talratra.guang.debugtools.model;

import android.content.Context;

import com.talratra.guang.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;

/** A page of the debug panel: a title, its items, and an optional action run when it is opened. */
public class DebugModel {
    private final Context context;
    private final String title;
    private final Runnable action;
    private final List<DebugModelItem> items = new ArrayList<>();

    private DebugModel(Context context, String title, Runnable action) {
        this.context = context;
        this.title = title;
        this.action = action;
    }

    public static DebugModel newDebugModel(Context context, String title) {
        return new DebugModel(context, title, null);
    }

    public static DebugModel newDebugModel(Context context, String title, Runnable action) {
        return new DebugModel(context, title, action);
    }

    /**
     * Null items are skipped, while duplicates are kept. Returning this lets appendItem calls be
     * chained.
     */
    public DebugModel appendItem(DebugModelItem item) {
        if (item != null) {
            items.add(item);
        }
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public Runnable getAction() {
        return action;
    }

    /**
     * Returns the field's own list, not a copy, so any change the caller makes shows in the page.
     */
    public List<DebugModelItem> getItems() {
        return items;
    }
}
