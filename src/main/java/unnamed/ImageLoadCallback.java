package unnamed;

/** Told whether MediaLoader's picture or animation came up. */
public interface ImageLoadCallback {

    /**
     * Called when the picture or animation came up.
     */
    void success();

    void error();
}
