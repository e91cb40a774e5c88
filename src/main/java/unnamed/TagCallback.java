/*
 * Callback that reports whether an operation succeeded, together with a string value.
 */
package unnamed;

public interface TagCallback {
    void onResult(boolean success, String value);
}
