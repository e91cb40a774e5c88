/*
 * Dispatches authorization with a third party and reports a boolean result through a callback.
 */
package unnamed;

public interface AuthDispatcher {
    /**
     * 向第三方授权
     */
    void dispatch(AdConfig2 config, ResultCallback listener);

    interface ResultCallback {
        /**
         * 授权结果回调
         */
        void onResult(boolean result);
    }
}
