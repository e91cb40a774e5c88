/*
 * Declares two callbacks, for a loaded and a failed ad request, each receiving a ResultCallback6.
 */
package unnamed;

public interface AdRequestListener2 {
    void onAdLoaded(ResultCallback6 callback);

    void onAdFailed(ResultCallback6 callback);
}
