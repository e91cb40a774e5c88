/*
 * A contract for components that react to pause and resume and report visibility.
 */
package unnamed;

public interface PausableComponent {
    void onPause();
    void onResume();
    boolean isVisible();
}
