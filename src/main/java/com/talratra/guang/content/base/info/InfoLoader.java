package com.talratra.guang.content.base.info;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One loaded info list of the content module, kept by the caller to page on; holds the params it was
 * asked with and the items loaded so far.
 */
public class InfoLoader {

    private final InfoParams params;
    private final List<String> items = new ArrayList<>();

    public InfoLoader(InfoParams params) {
        this.params = params;
    }

    public InfoParams getParams() {
        return params;
    }

    public String getContentId() {
        return params == null ? null : params.getContentId();
    }

    /**
     * This is a read-only view of the live list. Later addItems calls show through it, and writing
     * through it throws UnsupportedOperationException.
     */
    public List<String> getItems() {
        return Collections.unmodifiableList(items);
    }

    /**
     * Package-private, so only this package appends. A null batch is ignored.
     */
    void addItems(List<String> more) {
        if (more != null) {
            items.addAll(more);
        }
    }
}
