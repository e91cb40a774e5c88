package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Makes the view of a native ad inside a container with the screen's {@link NativeViewFactory}.
 */
public class NativeAdBuilder {

    private final Context context;
    private final ViewGroup container;
    private final NativeViewFactory factory;

    public NativeAdBuilder(Context context, ViewGroup container, NativeViewFactory factory) {
        this.context = context;
        this.container = container;
        this.factory = factory;
    }

    /**
     * viewType and adData go to the factory unchanged; context and container are fixed when the
     * builder is made.
     */
    public NativeAdLayout build(int viewType, BaseNativeAd<?> adData) {
        return factory.createView(viewType, context, container, adData);
    }
}
