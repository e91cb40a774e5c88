/*
 * Converts ad auto-strategy data from the protobuf response into a RouteTable, and writes a
 * RouteTable out as text. parseResponse fills flash routes and address routes. Flash routes get
 * segments from convertGroups, which in turn get points from convertItems. Address routes are
 * built by convertAddress and carry a URL but no segments. serialize walks the two route lists in
 * a fixed order, flash first and then address, writing counts and each route's own serialize
 * output between decoded delimiter strings.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告点位智能策略解析工具
 */
public class AdStrategyParser {

    /**
     * Null lists count as zero, so a strategy with no routes still yields the header and both
     * counts. Example: 2 flash and 0 address routes give total 2 and flash count 2, then both
     * flash records, each followed by a separator, then address count 0 with its record block left
     * out.
     */
    public static String serialize(RouteTable strategy) {

        ArrayList<RouteTable.Route2> flashRecords = strategy.getFlashRoutes();
        ArrayList<RouteTable.Route2> addrRecords = strategy.getAddressRoutes();

        StringBuilder sb = new StringBuilder();

        int flashCount = flashRecords != null ? flashRecords.size() : 0;
        int addrCount = addrRecords != null ? addrRecords.size() : 0;
        int totalCount = flashCount + addrCount;

        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

        sb.append(totalCount);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(flashCount);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Record blocks are written only for non-empty lists, so the loops never touch a null
        // list.
        if (flashCount > 0) {
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (RouteTable.Route2 record : flashRecords) {
                sb.append(record.serialize());
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(addrCount);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (addrCount > 0) {

            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

            for (RouteTable.Route2 record : addrRecords) {
                sb.append(record.serialize());
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return sb.toString();
    }

    /**
     * Address entries carry a URL instead of a strategy table, so segments are set to null.
     */
    private static RouteTable.Route2 convertAddress(AdAutoStrategyFileProto.AutoStrategyAddress record1) {
        RouteTable.Route2 record2 = new RouteTable.Route2();
        record2.setId(record1.getAutoStrategyId());
        record2.setPositionType(record1.getAdPositionType());
        record2.setSegments(null);
        record2.setUrl(record1.getUrl());
        return record2;
    }

    /**
     * Each route list is put on the bean before it is filled, and only when the response list is
     * non-null; otherwise that list stays unset on the new RouteTable.
     */
    public static RouteTable parseResponse(AdAutoStrategyFileProto.AdAutoStrategyFileResponse response) {
        RouteTable autoStrategyBean = new RouteTable();
        List<AdAutoStrategyFileProto.AdAutoStrategyConfig> flash = response.getFlashList();
        if (flash != null) {
            ArrayList<RouteTable.Route2> list = new ArrayList<>();
            autoStrategyBean.setFlashRoutes(list);
            for (AdAutoStrategyFileProto.AdAutoStrategyConfig config : flash) {
                RouteTable.Route2 record = new RouteTable.Route2();
                record.setId(config.getAutoStrategyId());
                record.setPositionType(config.getAdPositionType());
                record.setSegments(convertGroups(config.getAdAutoStrategyTablesList()));
                list.add(record);
            }
        }

        List<AdAutoStrategyFileProto.AutoStrategyAddress> address = response.getAddrList();
        if (address != null) {
            ArrayList<RouteTable.Route2> ret = new ArrayList<>();
            autoStrategyBean.setAddressRoutes(ret);
            for (AdAutoStrategyFileProto.AutoStrategyAddress address_temp : address) {
                ret.add(convertAddress(address_temp));
            }
        }
        return autoStrategyBean;
    }

    /**
     * Returns null, not an empty list, when the input is null or empty, so code reading Point2
     * lists must handle null.
     */
    private static ArrayList<RouteTable.Point2> convertItems(List<AdAutoStrategyFileProto.AdAutoStrategyItem> list1) {
        ArrayList<RouteTable.Point2> list2 = null;
        if (list1 != null && list1.size() > 0) {
            list2 = new ArrayList<>();
            for (AdAutoStrategyFileProto.AdAutoStrategyItem item : list1) {
                RouteTable.Point2 record = new RouteTable.Point2();
                // The ECPM gap bounds are narrowed with an int cast; ordinate and probability are
                // copied with their own types.
                record.setEcpmGapHigh((int)item.getEcpmGapHigh());
                record.setEcpmGapLow((int)item.getEcpmGapLow());
                record.setOrdinate(item.getOrdinate());
                record.setProbability(item.getProbability());
                list2.add(record);
            }
        }
        return list2;
    }

    /**
     * Same null-for-empty rule as convertItems; each group becomes a Segment holding its abscissa,
     * its bid price range cast to int, its converted points and its platform list.
     */
    private static ArrayList<RouteTable.Segment> convertGroups(List<AdAutoStrategyFileProto.AdAutoStrategyGroup> strategyTablesList) {
        ArrayList<RouteTable.Segment> records = null;
        if (strategyTablesList != null && strategyTablesList.size() > 0) {
            records = new ArrayList<>();
            for (AdAutoStrategyFileProto.AdAutoStrategyGroup group : strategyTablesList) {
                RouteTable.Segment segment = new RouteTable.Segment();
                segment.setAbscissa(group.getAbscissa());
                segment.setBidPriceHigh((int)group.getBidPriceHigh());
                segment.setBidPriceLow((int)group.getBidPriceLow());
                segment.setPoints(convertItems(group.getAutoStrategyDetailsList()));
                segment.setPlatforms(group.getAdPlatformsList());
                records.add(segment);
            }
        }
        return records;
    }

}
