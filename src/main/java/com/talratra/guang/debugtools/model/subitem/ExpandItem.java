package com.talratra.guang.debugtools.model.subitem;

/** A choice in a debug-panel list dialog. */
public class ExpandItem {
    private final String title;

    public ExpandItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the title, so a list that shows items through toString() lists the titles.
     */
    @Override
    public String toString() {
        return title;
    }
}
