/*
 * A RepeatingTask whose run and lifecycle hooks all do nothing.
 */
package unnamed;

public class EmptyLifecycleTask extends RepeatingTask {
    @Override
    public void run() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }
}
