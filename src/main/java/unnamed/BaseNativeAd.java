/*
 * Wraps one ad network's native ad object of type T behind abstract getters for its creative
 * fields and forwards its lifecycle events to an optional AdLoaderListener. Exposure works in two
 * steps. registerExposure runs the onBeforeExposure hook right away, then posts reportExposure on
 * the main-thread handler after 200 ms. reportExposure calls registerClickViews, which clears
 * every pending callback on that handler and runs the onRegisterClickViews hook once per instance.
 * The dispatch*Async methods hand listener callbacks to ThreadHelper.runOnMain, and toJson copies
 * five getter results into a JSONObject.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseNativeAd<T> {

    /**
     * Set to true on the first registerClickViews call and never reset, so a subclass's
     * onRegisterClickViews runs at most once for each instance.
     */
    private boolean rendered;

    public static final String TAG = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    /**
     * Bound to the main looper and shared by two methods: registerExposure posts the delayed
     * exposure to it, and registerClickViews removes everything queued on it.
     */
    public Handler handler;
    public T adData;

    @Nullable
    public AdLoaderListener listener;

    public NativeAdLayout interactionCallback;
    public List<String> imageUrls;

    /**
     * The listener is set through the overridable setListener, so a subclass override of it runs
     * during construction, before the subclass's own fields are assigned.
     */
    public BaseNativeAd(T adData, @Nullable AdLoaderListener listener) {
        this.adData = adData;
        setListener(listener);
        this.handler = new Handler(Looper.getMainLooper());
        this.rendered = false;
    }

    public abstract @DrawableRes
    int getLogoResId();

    public abstract boolean isVideoAd();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getImageUrl();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrls();

    public abstract String getButtonText();

    public abstract void load();

    public int getRenderTagId() {
        return R.id.tag_native_render;
    }

    /**
     * Returns null by default; getStatus and getLabel both return this value, so one override here
     * changes all three.
     */
    public String getPositionId() {
        return null;
    }

    public abstract String getAppName2();

    /* The wrappers' other names: the network's name (getPositionId), the download-ad flag (isVideoAd); a wrapper releases its ad in destroy. */
    public String getStatus() {
        return getPositionId();
    }

    public String getLabel() {
        return getPositionId();
    }

    /**
     * Returns whatever isVideoAd returns, so the two cannot differ unless a subclass overrides
     * this too.
     */
    public boolean isAppAd() {
        return isVideoAd();
    }

    public void destroy() {
    }

    @Nullable
    public String getSource() {
        return null;
    }

    @Nullable
    public String getDeepLink() {
        return null;
    }

    @Nullable
    public String getPrivacyUrl() {
        return null;
    }

    /**
     * By default this ignores its argument and returns null; subclasses may return a container of
     * their own.
     */
    @Nullable
    public ViewGroup getAdContainer(ViewGroup adContainer) {
        return null;
    }

    /**
     * Example: a call at t=0 runs onBeforeExposure at once, and at t=200 ms registerClickViews
     * gets a one-element list holding clickView. If registerClickViews is called directly before
     * then, it removes the pending task, so the hook is not run a second time.
     */
    public void registerExposure(@NonNull ViewGroup adContainer, @NonNull View clickView) {
        onBeforeExposure(adContainer, clickView);
        handler.postDelayed(() -> reportExposure(clickView, adContainer), 200L);
    }

    /**
     * Hook that runs synchronously on the caller's thread, before the 200 ms delay starts.
     */
    public void onBeforeExposure(@NonNull ViewGroup adContainer, @NonNull View clickView) {
    }

    public abstract View getAdView();

    private void reportExposure(View clickView, ViewGroup adContainer) {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(clickView);
        this.registerClickViews(adContainer, clickViews);
        AppLog.warn(null, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
    }

    public void setInteractionCallback(NativeAdLayout i) {
        this.interactionCallback = i;
    }

    public void registerClickViews(@NonNull ViewGroup adContainer, @NonNull List<View> clickViews) {
        // Passing null removes every pending runnable and message on this handler, including an
        // exposure still waiting from registerExposure.
        handler.removeCallbacksAndMessages(null);
        // A repeat call takes the else branch, which only logs a warning and leaves the views
        // already registered in place.
        if (!rendered) {
            rendered = true;
            onRegisterClickViews(adContainer, clickViews);
        } else {
            AppLog.warn(null, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
        }
    }

    public void onRegisterClickViews(@NonNull ViewGroup adContainer, @NonNull List<View> clickViews) {
    }

    public void setListener(AdLoaderListener listener) {
        this.listener = listener;
    }

    @Nullable
    public AdLoaderListener getListener() {
        return listener;
    }

    /**
     * Android's JSONObject.put drops a key when its value is null, so a getter that returns null
     * leaves that key out. Any JSONException is swallowed and the partly filled object is
     * returned.
     */
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), getTitle());
            o.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), getImageUrl());
            o.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), getDescription());
            // getImageUrls is called twice here. A null list leaves the key out, and a non-null
            // list is copied into a JSONArray.
            o.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), getImageUrls() == null ? null : new JSONArray(getImageUrls()));
            o.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), getAppName2());
        } catch (JSONException ignored) {
        }
        return o;
    }

    private void notifyRenderSuccess() {
        if (this.listener != null)
            this.listener.onAdShow();
    }

    /**
     * Listener callbacks run inside runOnMain and skip the null check until then, so a listener
     * replaced before the task runs gets the event.
     */
    public void dispatchRenderAsync() {
        ThreadHelper.runOnMain(
                () -> notifyRenderSuccess(),
                false
        );
    }

    /**
     * An AdEventSink listener gets the error through markShown. Any other listener gets
     * onAdDismissed with no error details.
     */
    private void dispatchFailure(AdErrorInfo adError) {
        if (this.listener != null) {
            if (this.listener instanceof AdEventSink) {
                ((AdEventSink) this.listener).markShown(adError);
            } else this.listener.onAdDismissed();
        }
    }

    public void dispatchFailureAsync(AdErrorInfo adError) {
        ThreadHelper.runOnMain(
                () -> dispatchFailure(adError),
                false
        );
    }

    private void dispatchClick() {
        if (this.listener != null)
            this.listener.onAdClicked();
    }

    public void dispatchClickAsync() {
        ThreadHelper.runOnMain(() -> dispatchClick(), false);
    }

    private void dispatchClose() {
        if (this.listener != null)
            this.listener.onAdClosed();
    }

    public void dispatchCloseAsync() {
        ThreadHelper.runOnMain(() -> dispatchClose(), false);
    }

}
