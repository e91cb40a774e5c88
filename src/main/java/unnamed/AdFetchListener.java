/*
 * Callback that receives the AdResult when an ad fetch completes.
 */
package unnamed;

public interface AdFetchListener {
    void onCompleted(AdResult result);
}
