package com.talratra.guang.adsource.gdtsource.apk;

/**
 * What a GDT app ad leads to once clicked.
 */
public final class GdtApkType {

    public enum Type {
        /** No app is involved. */
        NO_APP,
        /** The app gets installed. */
        INSTALL,
        /** The installed app gets opened. */
        OPEN
    }

    /**
     * The private constructor means this class only holds the Type enum and is never instantiated.
     */
    private GdtApkType() {
    }
}
