/*
 * Callback contract through which a host forwards pause, resume, stop and destroy events to ad
 * code.
 */
package unnamed;

/**
 * 广告生命周期
 */
public interface AdLifecycle {

    void onDestroy();

    void onStop();

    void onPause();

    void onResume();

}
