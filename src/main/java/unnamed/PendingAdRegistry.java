package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The ad positions whose ad is held back (pending) for now: RewardAdController neither loads nor shows
 * an ad of such a position.
 */
public class PendingAdRegistry {

    private static final PendingAdRegistry INSTANCE = new PendingAdRegistry();

    /**
     * Guarded by this object's lock. Adding a position twice and removing it once clears it. A
     * null id is allowed.
     */
    private final Set<String> positions = new HashSet<>();

    public static PendingAdRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String positionId) {
        positions.add(positionId);
    }

    public synchronized void remove(String positionId) {
        positions.remove(positionId);
    }

    public synchronized boolean contains(String positionId) {
        return positions.contains(positionId);
    }
}
