/*
 * A serializable holder of two route lists, each reachable under several accessor names that all
 * read or replace the same field. Each Route2 carries a strategy id, a position type, a scheme id
 * and a list of Segments. Each Segment has a bid price range, platform names and Point2 entries
 * holding a probability and an eCPM gap range. Setters store the given list itself, except
 * setAdPlatforms, which copies it.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The auto (algorithm) strategy of the ad positions: per position type a route (strategy id and its price
 * segments, each with probability points) and the v2 routes. {@link AdClickCache} keeps the routes as its records
 * (the v2 routes, which a fetched strategy fills as its inventory, as the records still to save).
 */
public class AdCacheBean implements Serializable {

    /**
     * Backs getRoutes/setRoutes, routeList and getRecords/setRecords, so all of them read and
     * replace this one list.
     */
    private ArrayList<Route2> routes;
    /**
     * Backs getRoutesV2, extraRouteList, getInventoryItems, getStrategyRefs and getLegacyRecords;
     * setRoutesV2 and setInventoryItems both replace it.
     */
    private ArrayList<Route2> routesV2;

    public ArrayList<Route2> getRoutes() {
        return routes;
    }

    public void setRoutes(ArrayList<Route2> routes) {
        this.routes = routes;
    }

    public ArrayList<Route2> getRoutesV2() {
        return routesV2;
    }

    public void setRoutesV2(ArrayList<Route2> routesV2) {
        this.routesV2 = routesV2;
    }

    public ArrayList<Route2> routeList() {
        return routes;
    }

    public ArrayList<Route2> extraRouteList() {
        return routesV2;
    }

    /**
     * When routesV2 is null this returns a new empty list that is not stored, so adding to it does
     * not change the bean.
     */
    public ArrayList<Route2> getInventoryItems() {
        return routesV2 != null ? routesV2 : new ArrayList<>();
    }

    public void setInventoryItems(ArrayList<Route2> inventoryItems) {
        this.routesV2 = inventoryItems;
    }

    /** The routes whose segments still have to be fetched (a strategy file each). */
    public ArrayList<Route2> getStrategyRefs() {
        // A fresh copy on each call, empty when routesV2 is null, so callers can change it without
        // touching the bean.
        ArrayList<Route2> refs = new ArrayList<>();
        if (routesV2 != null) {
            refs.addAll(routesV2);
        }
        return refs;
    }

    public ArrayList<Route2> getRecords() {
        return routes;
    }

    public void setRecords(ArrayList<Route2> records) {
        this.routes = records;
    }

    public ArrayList<Route2> getLegacyRecords() {
        return routesV2;
    }

    /** The strategy of one position type. */
    public static class Route2 implements Serializable {
        private String autoStrategyId;
        private int adPositionType;
        private String schemeId;
        private ArrayList<Segment> tables;

        public String getAutoStrategyId() {
            return autoStrategyId;
        }

        public void setAutoStrategyId(String autoStrategyId) {
            this.autoStrategyId = autoStrategyId;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public ArrayList<Segment> getTables() {
            return tables;
        }

        public void setTables(ArrayList<Segment> tables) {
            this.tables = tables;
        }

        public String getSchemeId() {
            return schemeId;
        }

        public void setSchemeId(String schemeId) {
            this.schemeId = schemeId;
        }

        /**
         * Same value as getAutoStrategyId, under another name.
         */
        public String tagId() {
            return autoStrategyId;
        }

        public String schemeId() {
            return schemeId;
        }

        /**
         * Same as setSchemeId; both replace the one schemeId field.
         */
        public void bindSchemeId(String schemeId) {
            this.schemeId = schemeId;
        }

        public ArrayList<Segment> segments() {
            return tables;
        }

        /**
         * Same as setTables: the list itself is stored, not a copy.
         */
        public void attachSegments(ArrayList<Segment> segments) {
            this.tables = segments;
        }

        /**
         * Joins strategy id, position type and segment count with spaces, for example "a1 3 2" for
         * two segments; the count is 0 when tables is null.
         */
        public String getDescription() {
            return autoStrategyId + " " + adPositionType + " " + (tables != null ? tables.size() : 0);
        }
    }

    /** One price segment of a route. */
    public static class Segment implements Serializable {
        private int abscissa;
        private int bidPriceLow;
        private int bidPriceHigh;
        private ArrayList<Point2> details;
        private List<String> adPlatforms;

        public int getAbscissa() {
            return abscissa;
        }

        public void setAbscissa(int abscissa) {
            this.abscissa = abscissa;
        }

        public int getBidPriceLow() {
            return bidPriceLow;
        }

        public void setBidPriceLow(int bidPriceLow) {
            this.bidPriceLow = bidPriceLow;
        }

        public int getBidPriceHigh() {
            return bidPriceHigh;
        }

        public void setBidPriceHigh(int bidPriceHigh) {
            this.bidPriceHigh = bidPriceHigh;
        }

        public ArrayList<Point2> getDetails() {
            return details;
        }

        public void setDetails(ArrayList<Point2> details) {
            this.details = details;
        }

        public List<String> getAdPlatforms() {
            return adPlatforms;
        }

        public void setAdPlatforms(List<String> adPlatforms) {
            // Copies the given list, so later changes by the caller do not reach the segment, and
            // null stays null; the getter returns the stored copy itself.
            this.adPlatforms = adPlatforms == null ? null : new ArrayList<>(adPlatforms);
        }
    }

    /** One probability point of a segment. */
    public static class Point2 implements Serializable {
        private int ordinate;
        private double probability;
        private int ecpmGapLow;
        private int ecpmGapHigh;

        public int getOrdinate() {
            return ordinate;
        }

        public void setOrdinate(int ordinate) {
            this.ordinate = ordinate;
        }

        public double getProbability() {
            return probability;
        }

        public void setProbability(double probability) {
            this.probability = probability;
        }

        public int getEcpmGapLow() {
            return ecpmGapLow;
        }

        public void setEcpmGapLow(int ecpmGapLow) {
            this.ecpmGapLow = ecpmGapLow;
        }

        public int getEcpmGapHigh() {
            return ecpmGapHigh;
        }

        public void setEcpmGapHigh(int ecpmGapHigh) {
            this.ecpmGapHigh = ecpmGapHigh;
        }
    }
}
