// Stand-in for the GDT (Tencent YLH) ad SDK, which is not served.
package com.qq.e.ads.nativ;

/** Size of an express ad in dp; {@link #AUTO_HEIGHT} lets the ad take the height it needs. */
public class ADSize {

    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }
}
