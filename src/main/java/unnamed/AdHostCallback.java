/*
 * Host-side contract the ad code calls to reach the activity, GL surface, feed container and
 * resources, to toggle fullscreen, back handling and host visibility, and to post work onto the UI
 * thread.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;

import com.syvetor.basis.widget.FeedAdContainerView;

public interface AdHostCallback {
    void setActivityFullscreen(boolean enableLockPortrait);

    GLSurfaceView getGlSurfaceView();

    void enableOnBackPressed(boolean enable);

    Activity getActivity();

    FeedAdContainerView getFeedAdContainer();

    Resources getResources();

    void setHostVisible(boolean z);

    void queueOnUiThread(Runnable runnable);

    void runOnUiThread(Runnable runnable);
}
