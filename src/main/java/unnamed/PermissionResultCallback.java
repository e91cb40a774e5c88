package unnamed;

/**
 * Told when the app starts asking for its permissions and when the asking is over.
 */
public interface PermissionResultCallback {

    /**
     * Neither call reports which permissions were granted. onRequestStart comes before onComplete.
     */
    void onRequestStart();

    void onComplete();
}
