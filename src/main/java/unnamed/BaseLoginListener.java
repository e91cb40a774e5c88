package unnamed;

/** A {@link StatCallback} that logs the outcome; callers override the steps they need. */
public class BaseLoginListener implements StatCallback {

    @Override
    public void onSuccess(LoginResult result) {
        // Each callback only logs, with no tag; a subclass overrides the ones it acts on.
        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onCancel() {
        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onError(String errorMessage) {
        AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMessage);
    }
}
