package unnamed;

/** A position's auto-strategy settings, as AdLoadStatReporter reads them. */
public class StrategyConfig {

    /** One strategy entry: the id of the auto strategy a request was made under. */
    public static class Entry {
        /**
         * Public and mutable. It stays null unless something sets it.
         */
        public String strategyId;
    }
}
