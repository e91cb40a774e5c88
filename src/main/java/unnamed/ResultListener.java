/*
 * Single-method callback that receives an AdResponse once a result is ready.
 */
package unnamed;

public interface ResultListener {
    void onResult(AdResponse response);
}
