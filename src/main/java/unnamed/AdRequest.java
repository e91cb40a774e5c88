/*
 * Mutable request filled by setters and read by getters; nothing is checked or defaulted, so each
 * getter returns null or false until its setter runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * What a screen asks the ad component for: the position, where to show the ad, and who hears its events.
 */
public class AdRequest {

    private Context context;
    /**
     * getSlot prefers this over context when both are set.
     */
    private Activity activity;
    private String positionId;
    private String adKey;
    private String adId;
    private ViewGroup container;
    /**
     * False until setPreload(true) is called.
     */
    private boolean preload;
    private String scene;
    /**
     * May stay null; nothing here supplies a default factory.
     */
    private NativeViewFactory viewFactory;
    /**
     * Stored as given, so later changes the caller makes to the JSONObject show in the request.
     */
    private JSONObject extras;
    private AdControllerListener listener;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** The context the ad is made in: the activity when there is one. */
    public Context getSlot() {
        // Returns null only when neither activity nor context has been set; for example, with only
        // context set, context is returned.
        return activity != null ? activity : context;
    }

    public String getPositionId() {
        return positionId;
    }

    /**
     * Writes positionId, which getPositionId reads back.
     */
    public void setAdPosition(String positionId) {
        this.positionId = positionId;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public NativeViewFactory getViewFactory() {
        return viewFactory;
    }

    public void setViewFactory(NativeViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public AdControllerListener getListener() {
        return listener;
    }

    public void setListener(AdControllerListener listener) {
        this.listener = listener;
    }
}
