/*
 * A RequestCallback that ignores every callback, for requests whose outcome needs no handling.
 */
package unnamed;

public class EmptyListener implements RequestCallback {
    @Override
    public void onSuccess(String str) {
    }

    @Override
    public void onStatusCode(int i) {
    }

    @Override
    public void onFailure(String str) {
    }

    @Override
    public void onComplete() {
    }
}
