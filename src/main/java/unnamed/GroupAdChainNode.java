package unnamed;

/**
 * A chain node that heads a group of parallel levels; the position controller tells such a head apart by its type
 * when it records the chain type of a request.
 */
public abstract class GroupAdChainNode extends AdChainNode {

    /**
     * Subclasses pass their chain parameters straight to the base node.
     */
    public GroupAdChainNode(AdChainParams params) {
        super(params);
    }
}
