/*
 * Holds the settings and display state of one ad slot: identifying data, the target ViewGroup, a
 * NativeViewFactory callback, a JSON extras object and boolean flags, all read and written through
 * plain accessors with no checks. The extras object can be absent: addDefaultExtra creates it when
 * needed, mergeExtras adopts or combines it, and clearExtras drops it. prepareReuse resets only
 * the display flags, so the other settings carry over to the next use.
 */
package unnamed;

import android.view.ViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

public class AdContainerParams {
    private boolean rendered;
    private boolean shown = false;
    private boolean closed = false;
    private boolean dismissed;
    private boolean preloaded;
    /**
     * The array is stored and returned by reference, not copied, so later changes by whoever
     * passed it in show up here.
     */
    private int[] sizes;
    private JSONObject extras;
    private ViewGroup container;
    private NativeViewFactory callback;
    private int position;
    private String title;
    private String adId;
    private boolean forceLoad;
    private boolean clickEyeEnabled;

    public String getAdId() {
        return adId;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public boolean isRendered() {
        return rendered;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Extras is created first if absent, so the put never runs on null. A JSONException is printed
     * and swallowed, so callers never see it fail, and a newly created extras object stays even
     * then.
     */
    public void addDefaultExtra() {
        if (extras == null) {
            extras = new JSONObject();
        }
        try {
            extras.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public NativeViewFactory getCallback() {
        return callback;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * When no extras exist, the passed object itself becomes extras, so later puts here also
     * change the caller's object. Otherwise the existing object is kept, and other and extras go
     * to DeviceReporter.copyJson in that order.
     */
    public void mergeExtras(JSONObject other) {
        if (extras == null) {
            extras = other;
        } else {
            DeviceReporter.copyJson(other, extras);
        }
    }

    public int[] getSizes() {
        return sizes;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }

    public void setSizes(int[] sizes) {
        this.sizes = sizes;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setCallback(NativeViewFactory callback) {
        this.callback = callback;
    }

    public boolean isShown() {
        return shown;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public boolean isClosed() {
        return closed;
    }

    public int getPosition() {
        return position;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    /**
     * After this, the next addDefaultExtra starts a new object and the next mergeExtras adopts the
     * object passed to it.
     */
    public void clearExtras() {
        extras = null;
    }

    public boolean isForceLoad() {
        return forceLoad;
    }

    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }

    public boolean isClickEyeEnabled() {
        return clickEyeEnabled;
    }

    public void setClickEyeEnabled(boolean clickEyeEnabled) {
        this.clickEyeEnabled = clickEyeEnabled;
    }

    /** Clears the display state so the container can serve a new controller. */
    public void prepareReuse() {
        // Preloaded, forceLoad, clickEyeEnabled, extras, sizes, container, callback, position,
        // title and adId keep their values across reuse.
        rendered = false;
        shown = false;
        closed = false;
        dismissed = false;
    }
}
