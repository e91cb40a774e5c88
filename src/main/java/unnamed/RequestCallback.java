/*
 * Callbacks for a request: success body, status code, failure message and completion.
 */
package unnamed;

public interface RequestCallback {
    void onSuccess(String str);

    void onStatusCode(int i);

    void onFailure(String str);

    void onComplete();
}
