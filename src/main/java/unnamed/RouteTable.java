/*
 * Holds the two route lists of one strategy-file answer and feeds them into the AdCacheBean hooks.
 * The inline routes stand in as inventory items only when the base class has none, and the address
 * routes are copied out as strategy references. The nested Route2, Segment and Point2 map the
 * parser's setter names onto the AdCacheBean setters, copying lists of the nested types into lists
 * of the base types.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The auto-strategy file list: strategies sent inline ("flash") and strategies to download from an
 * address. Read from the strategy-file answer by {@link AdStrategyParser}; the address routes are the
 * references still to resolve.
 */
public class RouteTable extends AdCacheBean {

    private ArrayList<Route2> flashRoutes;
    private ArrayList<Route2> addressRoutes;

    public ArrayList<Route2> getFlashRoutes() {
        return flashRoutes;
    }

    public void setFlashRoutes(ArrayList<Route2> flashRoutes) {
        this.flashRoutes = flashRoutes;
    }

    public ArrayList<Route2> getAddressRoutes() {
        return addressRoutes;
    }

    public void setAddressRoutes(ArrayList<Route2> addressRoutes) {
        this.addressRoutes = addressRoutes;
    }

    /**
     * Base items win: the inline routes are added only when the base list is empty and they exist,
     * so a table that has both returns just the base items.
     */
    @Override
    public ArrayList<AdCacheBean.Route2> getInventoryItems() {
        ArrayList<AdCacheBean.Route2> items = super.getInventoryItems();
        if (items.isEmpty() && flashRoutes != null) {
            items.addAll(flashRoutes);
        }
        return items;
    }

    @Override
    public ArrayList<AdCacheBean.Route2> getStrategyRefs() {
        // A new list is built on each call, so a null address list gives an empty result rather
        // than null.
        ArrayList<AdCacheBean.Route2> refs = new ArrayList<>();
        if (addressRoutes != null) {
            refs.addAll(addressRoutes);
        }
        return refs;
    }

    /** A strategy of the file list; an address route carries the url of its file. */
    public static class Route2 extends AdCacheBean.Route2 {
        private String url;

        public void setId(String id) {
            setAutoStrategyId(id);
        }

        public String getId() {
            return getAutoStrategyId();
        }

        public void setPositionType(int positionType) {
            setAdPositionType(positionType);
        }

        public void setSegments(ArrayList<Segment> segments) {
            // An ArrayList of the nested Segment is not an ArrayList of the base Segment, so the
            // list is copied into one; null passes through as null.
            ArrayList<AdCacheBean.Segment> tables = segments == null ? null : new ArrayList<>(segments);
            setTables(tables);
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
            bindSchemeId(url);
        }

        /**
         * For description "d" and url "u" this gives "d u"; with no url it gives just "d".
         */
        public String serialize() {
            return getDescription() + (url != null ? " " + url : "");
        }
    }

    public static class Segment extends AdCacheBean.Segment {
        public void setPoints(ArrayList<Point2> points) {
            setDetails(points == null ? null : new ArrayList<>(points));
        }

        public void setPlatforms(List<String> platforms) {
            setAdPlatforms(platforms);
        }
    }

    public static class Point2 extends AdCacheBean.Point2 {
    }
}
