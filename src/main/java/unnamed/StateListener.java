/*
 * Callback invoked with a ResponseError when a state change is reported.
 */
package unnamed;

public interface StateListener {
    void onStateChanged(ResponseError error);
}
