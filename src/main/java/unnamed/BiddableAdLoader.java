package unnamed;

/**
 * The bidding level of a position's chain (the sources that bid for the show); built by
 * {@link AdChainBuilder} beside the waterfall level {@link WaterfallAdLoader}.
 */
public class BiddableAdLoader extends AdBiddingHandler {

    public BiddableAdLoader(AdChainParams adInfo) {
        // All behaviour comes from AdBiddingHandler; this type only names the bidding level.
        super(adInfo);
    }
}
