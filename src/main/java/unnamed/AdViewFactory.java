/*
 * Declares a factory that builds a non-null AdView for a context and ad slot.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface AdViewFactory {
    @NonNull
    AdView createAdView(@NonNull Context context, @NonNull AdSlot adSlot);
}
