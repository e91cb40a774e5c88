/*
 * Callback contract that reports a LoginResult on success, a cancel, or an error message, and also
 * carries a shared decoded tag constant.
 */
package unnamed;

public interface StatCallback {
    // 常量定义
    String defaultTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    void onSuccess(LoginResult result);

    void onCancel();

    void onError(String errorMessage);
}
