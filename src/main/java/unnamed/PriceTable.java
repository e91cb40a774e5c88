package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the auto-strategy price tables (AdCacheBean routes, loaded by AutoStrategyManager into AdCacheStore):
 * a route is found by ad position type and strategy id, then the segment whose bid-price range holds a price.
 */
public class PriceTable {

    /** The price result of one source (or of a whole level): its segment of the table and the level's prices. */
    public static class PriceInfo {
        public String groupId;
        public double price;
        public double highestPrice;
        public double averagePrice;
        public String bestKey;
        public String fallbackKey;
        public String priceKey;
        public AdCacheBean.Route2 route;
        public AdCacheBean.Segment segment;

        public static PriceInfo create(String groupId, double highestPrice, double averagePrice, String bestKey) {
            PriceInfo info = new PriceInfo();
            info.groupId = groupId;
            info.highestPrice = highestPrice;
            info.averagePrice = averagePrice;
            info.bestKey = bestKey;
            return info;
        }

        public String describe() {
            // The segment shows as "low-high", or as null when no segment was matched.
            return groupId + " " + priceKey + " " + price + " " + highestPrice + " " + averagePrice + " " + bestKey
                    + " " + fallbackKey + " " + (segment != null ? segment.getBidPriceLow() + "-" + segment.getBidPriceHigh() : null);
        }

        @Override
        public String toString() {
            return describe();
        }
    }

    /** Whether a price table is loaded for the position type and strategy id. */
    public static boolean contains2(int positionType, String strategyId, int bidType) {
        return findRoute(positionType, strategyId) != null;
    }

    /** The segment of the matching table whose bid-price range holds the price, or null when there is none. */
    public static PriceInfo lookup(int positionType, String strategyId, int bidType, double price, String priceKey) {
        // Segments are tried in table order and the first one that fits wins. Both bounds are
        // inclusive: with low 10 and high 20, prices 10 and 20 both match.
        AdCacheBean.Route2 route = findRoute(positionType, strategyId);
        if (route == null || route.getTables() == null) {
            return null;
        }
        for (AdCacheBean.Segment segment : route.getTables()) {
            if (segment == null || price < segment.getBidPriceLow() || price > segment.getBidPriceHigh()) {
                continue;
            }
            List<String> platforms = segment.getAdPlatforms();
            // The platform filter applies only when the segment lists platforms and a key is
            // given; the match ignores case.
            if (platforms != null && !platforms.isEmpty() && priceKey != null && !containsIgnoreCase(platforms, priceKey)) {
                continue;
            }
            // Highest and average are both set to the looked-up price, and groupId is set to the
            // strategy id.
            PriceInfo info = PriceInfo.create(strategyId, price, price, priceKey);
            info.price = price;
            info.priceKey = priceKey;
            info.route = route;
            info.segment = segment;
            return info;
        }
        return null;
    }

    /** The point of the price's segment whose eCPM gap range holds the eCPM, or null when there is none. */
    public static AdCacheBean.Point2 findSegment(double ecpm, PriceInfo info) {
        if (info == null || info.segment == null || info.segment.getDetails() == null) {
            return null;
        }
        // The first point whose inclusive eCPM gap range holds the eCPM wins; null points are
        // skipped.
        for (AdCacheBean.Point2 point : info.segment.getDetails()) {
            if (point != null && ecpm >= point.getEcpmGapLow() && ecpm <= point.getEcpmGapHigh()) {
                return point;
            }
        }
        return null;
    }

    private static boolean containsIgnoreCase(List<String> values, String value) {
        for (String v : values) {
            if (value.equalsIgnoreCase(v)) {
                return true;
            }
        }
        return false;
    }

    private static AdCacheBean.Route2 findRoute(int positionType, String strategyId) {
        AdCacheBean cache = AdCacheStore.loadAdCache();
        if (cache == null) {
            return null;
        }
        // The three route lists are merged into a local list and searched in the order routes,
        // routesV2, inventoryItems; the first match wins.
        List<AdCacheBean.Route2> routes = new ArrayList<>();
        if (cache.getRoutes() != null) {
            routes.addAll(cache.getRoutes());
        }
        if (cache.getRoutesV2() != null) {
            routes.addAll(cache.getRoutesV2());
        }
        if (cache.getInventoryItems() != null) {
            routes.addAll(cache.getInventoryItems());
        }
        for (AdCacheBean.Route2 route : routes) {
            // A null strategy id matches any strategy for the position type.
            if (route != null && route.getAdPositionType() == positionType
                    && (strategyId == null || strategyId.equals(route.getAutoStrategyId()))) {
                return route;
            }
        }
        return null;
    }
}
