package unnamed;

/**
 * The bidding mode of AdBiddingHandler's test runs: loaders shown in sequence, in parallel, or held to a
 * highest / lowest price. No mode is set unless a caller sets one.
 */
public class BiddingTestConfig {
    public static final int MODE_NONE = 0;
    public static final int MODE_SEQUENCE = 1;
    public static final int MODE_MAX_PRICE = 2;
    public static final int MODE_PARALLEL = 3;
    public static final int MODE_MIN_PRICE = 4;

    /**
     * volatile, so a value set on one thread is seen by loaders on another. The three fields are
     * set separately, not as one change.
     */
    private static volatile int mode = MODE_NONE;
    /**
     * Null until set, meaning no price bound.
     */
    private static volatile Double maxPrice;
    private static volatile Double minPrice;

    public static void setMode(int newMode) {
        mode = newMode;
    }

    public static void setMaxPrice(Double price) {
        maxPrice = price;
    }

    public static void setMinPrice(Double price) {
        minPrice = price;
    }

    /**
     * Any value but MODE_NONE counts as enabled, including a number outside 0–4 that matches none
     * of the mode checks.
     */
    public static boolean isEnabled() {
        return mode != MODE_NONE;
    }

    public static boolean isSequenceMode() {
        return mode == MODE_SEQUENCE;
    }

    public static boolean isMaxPriceMode() {
        return mode == MODE_MAX_PRICE;
    }

    public static boolean isParallelMode() {
        return mode == MODE_PARALLEL;
    }

    public static boolean isMinPriceMode() {
        return mode == MODE_MIN_PRICE;
    }

    public static Double getMaxPrice() {
        return maxPrice;
    }

    public static Double getMinPrice() {
        return minPrice;
    }
}
