package unnamed;

/**
 * A chain node that stands in front of another node (the real level of the chain); callers unwrap it
 * through {@link #getInnerNode()}.
 */
public abstract class WrapperChainNode extends AdChainNode {

    /**
     * Fixed at construction; the wrapper adds no state of its own besides this node.
     */
    private final AdChainNode innerNode;

    public WrapperChainNode(AdChainParams params, AdChainNode innerNode) {
        super(params);
        this.innerNode = innerNode;
    }

    public AdChainNode getInnerNode() {
        return innerNode;
    }
}
