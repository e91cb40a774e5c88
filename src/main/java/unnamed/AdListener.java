package unnamed;

/**
 * The load strategy an {@link AdLoadManager2} layer hands its steps to (plain waterfall, bidding, auto strategy).
 */
public interface AdListener {

    /** Run when the layer's time is up. */
    Runnable getTimeoutTask();

    /** Every loader of the chain has finished without a usable ad. */
    void onChainFailed();

    void onRefresh();

    /** A loader of the chain is ready. */
    void onReset();

    void onTimeout();

    /** Whether the layer may still go on. */
    boolean isActive();
}
