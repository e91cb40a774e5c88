package unnamed;

public interface AdEventSink extends AdEventListener4 {
    void recordEvent(AdPlaceholder ad);

    void markShown(AdError3 value);

    void removeAd(AdError3 message);
}
