package unnamed;

/**
 * A chain node whose loaders come from the ad cache rather than from a network request.
 */
public abstract class CacheChainNode extends AdChainNode {

    /**
     * Only hands params to the base node.
     */
    public CacheChainNode(AdChainParams params) {
        super(params);
    }
}
