/*
 * Passes every NativeAdLayout call, unchanged, to the layout it wraps and holds no state of its
 * own. Results come straight back from the wrapped layout. Because the class is not final, a
 * subclass can override single calls while every other call still reaches the wrapped layout.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** A NativeAdLayout that hands every call to the layout it wraps. */
public class LoaderWrapper implements NativeAdLayout {

    /**
     * Not checked for null, so a null layout fails with a NullPointerException on the first
     * delegated call.
     */
    private final NativeAdLayout wrapped;

    public LoaderWrapper(NativeAdLayout wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public <T extends ViewGroup> T getContentContainer() {
        // The caller's assignment decides T. If the wrapped container is not of that type, the
        // caller gets a ClassCastException at that assignment.
        return wrapped.getContentContainer();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return wrapped.getBannerContainer();
    }

    @Override
    public ImageView getIconView() {
        return wrapped.getIconView();
    }

    @Override
    public ImageView getImageView() {
        return wrapped.getImageView();
    }

    @Override
    public TextView getTitleView() {
        return wrapped.getTitleView();
    }

    @Override
    public TextView getDescView() {
        return wrapped.getDescView();
    }

    @Override
    public TextView getCallToActionView() {
        return wrapped.getCallToActionView();
    }

    @Override
    public ImageView getLogoView() {
        return wrapped.getLogoView();
    }

    @Override
    public void setSkipButtonVisible(boolean visible) {
        wrapped.setSkipButtonVisible(visible);
    }

    @Override
    public void setAdLogoVisible(boolean visible) {
        wrapped.setAdLogoVisible(visible);
    }

    @Override
    public void setMediaVisible(boolean visible) {
        wrapped.setMediaVisible(visible);
    }

    @Override
    public View getNativeView() {
        return wrapped.getNativeView();
    }

    @Override
    public Context getContext() {
        return wrapped.getContext();
    }

    @Override
    public int getLayoutId() {
        return wrapped.getLayoutId();
    }

    @NonNull
    @Override
    public View getRootView() {
        return wrapped.getRootView();
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> nativeAd) {
        // Hands the ad to the wrapped layout, which does any binding of the ad's data to views.
        wrapped.setNativeDate(nativeAd);
    }
}
