package unnamed;

import android.app.Activity;

/**
 * Controls one ad a screen asked for with an {@link AdRequest}: load, show, pause/resume and release.
 * An implementation (e.g. {@code RewardAdController}) does the work in the abstract hooks.
 */
public abstract class AdController {

    private final AdRequest adRequest;
    private Activity activity;
    private boolean released;

    public AdController(AdRequest request) {
        this.adRequest = request;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public void setAdListener(AdControllerListener listener) {
        // The listener lives on the request, which is where handleShowTimeout looks for it.
        adRequest.setListener(listener);
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void load() {
        loadAd();
    }

    public void show(Activity activity) {
        // Keeps the activity so that a later resume() gets the same one.
        this.activity = activity;
        showAdInActivity(activity, adRequest);
    }

    /**
     * Passes the activity from the last attach or show, or null before either has run.
     */
    public void resume() {
        onActivityResume(activity);
    }

    /**
     * onRelease runs at most once until prepare() clears the flag, so a second release does
     * nothing.
     */
    public void release() {
        if (!released) {
            released = true;
            onRelease();
        }
    }

    public abstract void onActivityResume(Activity activity);

    public abstract void onActivityPause(Activity activity);

    public abstract void onFinish();

    public abstract void showAdInActivity(Activity activity, AdRequest request);

    public abstract boolean isAdReady();

    public abstract ReportInfo getAdInfo();

    public abstract void onRelease();

    public abstract void pause();

    public abstract void loadAd();

    public abstract void showAd();

    public abstract void destroy();

    /** Readies the controller for a (new) load: one that was released may load again. */
    public void prepare() {
        released = false;
    }

    /** Called just before {@link #show(Activity)}; an implementation that must get ready overrides it. */
    public void prepareShow() {
    }

    /** The shown ad did not end in the time allowed: the listener hears a timeout. */
    public void handleShowTimeout() {
        AdControllerListener listener = adRequest.getListener();
        // Without a listener the timeout is dropped.
        if (listener != null) {
            listener.onTimeout();
        }
    }
}
