package unnamed;

/**
 * The bidding level of a position's chain (the sources that bid for the show); built by
 * {@link AdLoaderFactory4} beside the waterfall level {@link WaterfallAdLoader}.
 */
public class BiddableAdLoader extends AdBiddingHandler {

    public BiddableAdLoader(AdInfo2 adInfo) {
        super(adInfo);
    }
}
