package unnamed;

/**
 * Answer of UserInfoManager.subscribeTag: whether the tag was taken, and the error message if not.
 */
public interface ButtonCallback {

    /**
     * message carries the error text and only matters when success is false.
     */
    void onResult(boolean success, String message);
}
