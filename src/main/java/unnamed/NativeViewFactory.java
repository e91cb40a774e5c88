/*
 * Contract for building a NativeAdLayout for a given view type and ad.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public interface NativeViewFactory {

    NativeAdLayout createView(int viewType, Context context, ViewGroup parent, BaseNativeAd<?> adData);

}
