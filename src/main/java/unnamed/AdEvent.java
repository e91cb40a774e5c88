package unnamed;

/** What a waterfall layer tells the managers observing it (see {@link AdObservable}). */
public class AdEvent {

    public final String type;
    /** The layer that sent the event. */
    public AdWaterfallLoader source;
    /**
     * Stays 0.0 unless the sender sets it.
     */
    public double price;

    public AdEvent(String type) {
        this.type = type;
    }
}
