package com.syvetor.basis.utils.date;

/**
 * The date layouts DateUtils formats, parses and recognises: each holds its SimpleDateFormat pattern.
 * A "show only" layout is written but never tried when guessing the layout of a text.
 */
public enum DateStyle {
    YYYY_MM_DD("yyyy-MM-dd", false),
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss", false),
    HH_MM_SS("HH:mm:ss", false),
    /**
     * Six digits with no separators, e.g. 093005 for 09:30:05. It is written out but never tried
     * when guessing a layout.
     */
    HH_MM_SS_MERGE("HHmmss", true);

    private final String value;
    private final boolean showOnly;

    DateStyle(String value, boolean showOnly) {
        this.value = value;
        this.showOnly = showOnly;
    }

    public String getValue() {
        return value;
    }

    public boolean isShowOnly() {
        return showOnly;
    }
}
