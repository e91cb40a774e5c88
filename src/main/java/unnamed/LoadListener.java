/*
 * Callback reporting whether any items exist on each status change, plus a separate notice when
 * loading has finished.
 */
package unnamed;

public interface LoadListener {

    void onStatusChanged(boolean hasItems);

    void onLoaded();
}
