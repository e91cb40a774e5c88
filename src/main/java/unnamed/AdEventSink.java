/*
 * Interface for a receiver of ad events that is also an AdLoaderListener.
 */
package unnamed;

public interface AdEventSink extends AdLoaderListener {
    void recordEvent(AdPlaceholder ad);

    void markShown(AdErrorInfo value);

    void removeAd(AdErrorInfo message);
}
