/*
 * Callback pair that receives either the loaded ad object or an error message.
 */
package unnamed;

public interface AdCallback<T> {
    void onSuccess(T adBean);
    void onError(String error);
}
