/*
 * Turns protobuf auto-strategy responses into AdCacheBean routes, segments and points, and writes
 * a text summary of a cached bean's routes. convertResponse fills the v1 and v2 route lists. Each
 * route's tables go through convertTables, which uses convertDetails for the details of each
 * table. convertStrategy is the per-strategy step used for v2 routes. Nested lists come back null,
 * not empty, when the source has no items.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;
import java.util.List;

public class AdStrategyConverter {
    /**
     * The total counts v1 and v2 routes together, but only the selected routes are listed: v1
     * routes when there are any, plus v2 routes whenever the label is still empty. For example, 2
     * v1 and 3 v2 routes give a total of 5; if the v1 label is non-empty, only the 2 v1
     * descriptions follow it.
     */
    public static String buildStrategyDescription(AdCacheBean cacheBean) {
        ArrayList<AdCacheBean.Route2> routes = cacheBean.getRoutes();
        ArrayList<AdCacheBean.Route2> routesV2 = cacheBean.getRoutesV2();
        StringBuilder builder = new StringBuilder();
        List<AdCacheBean.Route2> selectedRoutes = new ArrayList<>();
        int routeCount;
        if (routes != null) {
            routeCount = routes.size();
        } else {
            routeCount = 0;
        }
        String label;
        if (routeCount > 0) {
            label = StringDecoder.decode(new byte[]{}, new byte[]{});
            selectedRoutes.addAll(routes);
        } else {
            label = "";
        }
        int totalCount = routeCount + (routesV2 != null ? routesV2.size() : 0);
        // Without v1 routes the v2 routes are described instead
        if (TextUtils.isEmpty(label)) {
            label = StringDecoder.decode(new byte[]{}, new byte[]{});
            if (routesV2 != null) {
                selectedRoutes.addAll(routesV2);
            }
        }
        builder.append(label);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(totalCount);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The bracketed list with a separator after each route is written only for a positive
        // total, so a bean with no routes yields just the label and the count.
        if (totalCount > 0) {
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (AdCacheBean.Route2 route : selectedRoutes) {
                builder.append(route.getDescription());
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return builder.toString();
    }

    /**
     * Copies the id and position type and converts the tables; the tables stay null when the
     * source has none.
     */
    public static AdCacheBean.Route2 convertStrategy(AdAutoStrategyProto.AdAutoStrategy source) {
        AdCacheBean.Route2 strategy = new AdCacheBean.Route2();
        strategy.setAutoStrategyId(source.getAutoStrategyId());
        strategy.setAdPositionType(source.getAdPositionType());
        strategy.setTables(convertTables(source.getAdAutoStrategyTablesList()));
        return strategy;
    }

    public static AdCacheBean convertResponse(AdAutoStrategyProto.AdAutoStrategyResponse response) {
        AdCacheBean cacheBean = new AdCacheBean();

        List<AdAutoStrategyProto.AdAutoStrategy> strategyList = response.getAutoStrategiesList();
        // The new list is set on the bean before the loop fills it, so the bean holds every route
        // added. Each route is built field by field with the same steps as convertStrategy.
        if (strategyList != null) {
            ArrayList<AdCacheBean.Route2> routeList = new ArrayList<>();
            cacheBean.setRoutes(routeList);

            for (AdAutoStrategyProto.AdAutoStrategy strategy : strategyList) {
                AdCacheBean.Route2 route = new AdCacheBean.Route2();
                route.setAutoStrategyId(strategy.getAutoStrategyId());
                route.setAdPositionType(strategy.getAdPositionType());
                route.setTables(convertTables(strategy.getAdAutoStrategyTablesList()));
                routeList.add(route);
            }
        }

        List<AdAutoStrategyProto.AdAutoStrategy> routeV2List = response.getAutoV2StrategiesList();
        if (routeV2List != null) {
            ArrayList<AdCacheBean.Route2> routeList = new ArrayList<>();
            cacheBean.setRoutesV2(routeList);

            for (AdAutoStrategyProto.AdAutoStrategy routeV2 : routeV2List) {
                AdCacheBean.Route2 strategy = convertStrategy(routeV2);
                routeList.add(strategy);
            }
        }

        return cacheBean;
    }

    /**
     * Returns null for a null or empty source, so callers must check for null before they iterate.
     * The gap bounds are narrowed to int by a cast.
     */
    private static ArrayList<AdCacheBean.Point2> convertDetails(List<AdAutoStrategyProto.AdAutoStrategyDetail> source) {
        ArrayList<AdCacheBean.Point2> detailList = null;
        if (source != null && source.size() > 0) {
            detailList = new ArrayList<>();
            for (AdAutoStrategyProto.AdAutoStrategyDetail detail : source) {
                AdCacheBean.Point2 point2 = new AdCacheBean.Point2();
                point2.setEcpmGapHigh((int) detail.getEcpmGapHigh());
                point2.setEcpmGapLow((int) detail.getEcpmGapLow());
                point2.setOrdinate(detail.getOrdinate());
                point2.setProbability(detail.getProbability());
                detailList.add(point2);
            }
        }
        return detailList;
    }

    /**
     * Same null-for-empty rule as convertDetails. Each table's details are converted in turn, and
     * the platform list is stored as the proto returns it.
     */
    private static ArrayList<AdCacheBean.Segment> convertTables(List<AdAutoStrategyProto.AdAutoStrategyTable> source) {
        ArrayList<AdCacheBean.Segment> seg2List = null;
        if (source != null && source.size() > 0) {
            seg2List = new ArrayList<>();
            for (AdAutoStrategyProto.AdAutoStrategyTable table : source) {
                AdCacheBean.Segment segment = new AdCacheBean.Segment();
                segment.setAbscissa(table.getAbscissa());
                segment.setBidPriceHigh((int) table.getBidPriceHigh());
                segment.setBidPriceLow((int) table.getBidPriceLow());
                segment.setDetails(convertDetails(table.getAutoStrategyDetailsList()));
                segment.setAdPlatforms(table.getAdPlatformsList());
                seg2List.add(segment);
            }
        }
        return seg2List;
    }
}
