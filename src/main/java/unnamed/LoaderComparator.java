package unnamed;

import java.util.Comparator;

/**
 * Orders the ad sources of a position for display: higher price first, then lower priority value,
 * then by source name.
 */
public class LoaderComparator implements Comparator<AdSourceInfo> {

    @Override
    public int compare(AdSourceInfo a, AdSourceInfo b) {
        // The arguments are swapped so that a higher price sorts first.
        int byPrice = Double.compare(b.price, a.price);
        if (byPrice != 0) {
            return byPrice;
        }
        int byPriority = Integer.compare(a.priority, b.priority);
        if (byPriority != 0) {
            return byPriority;
        }
        // Null names compare as empty strings, so they sort before any non-empty name.
        String nameA = a.sourceName == null ? "" : a.sourceName;
        String nameB = b.sourceName == null ? "" : b.sourceName;
        return nameA.compareTo(nameB);
    }
}
