/*
 * Copies the config server's protobuf replies field by field into the SDK's mutable config beans.
 * The global reply becomes an AdStrategyConfig. A position reply becomes a PositionConfigBean
 * whose normal and bid source lists are built the same way. In those lists each item also receives
 * a set of position-level fields from its parent reply. A null reply gives null. Protobuf getters
 * return defaults such as 0, "" or false for unset fields, so the beans never see null for scalar
 * or string values.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.pb.AdConfigProto;
import com.talratra.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the config server's protobuf answers into the SDK's config beans.
 */
public final class ResponseConverter {

    private ResponseConverter() {
    }

    public static AdStrategyConfig convert(GlobalConfigBeanPb.Resp resp) {
        if (resp == null) {
            return null;
        }
        AdStrategyConfig config = new AdStrategyConfig();
        config.uploadMarkStatus = resp.getUploadMarkStatus();
        config.uploadRate = resp.getUploadRate();
        // Repeated fields are copied into new ArrayLists because protobuf returns read-only lists,
        // and the bean may need to change them.
        config.uploadMissPosition = new ArrayList<>(resp.getUploadMissPositionList());
        config.isUserMustang = resp.getIsUserMustang();
        config.appSourceConfig = resp.getAppSourceConfig();
        config.reserved = resp.getReserved();
        config.wiPrice = resp.getWiPrice();
        config.faPrice = resp.getFaPrice();
        config.bidCacheTime = resp.getBidCacheTime();
        config.bidCacheLimit = resp.getBidCacheLimit();
        // The same copy applies to the event filter list and the closed position list, so the bean
        // does not share storage with the reply.
        config.filterEventList = new ArrayList<>(resp.getFilterEventListList());
        config.closePositionList = new ArrayList<>(resp.getClosePositionListList());
        config.ip = resp.getIp();
        config.ksMediaId = resp.getKsMediaId();
        config.projectId = resp.getProjectId();
        return config;
    }

    public static PositionConfigBean convert(AdConfigProto.AdConfigResp resp) {
        if (resp == null) {
            return null;
        }
        PositionConfigBean bean = new PositionConfigBean();
        bean.setVAdPosId(resp.getVAdPosId());
        bean.setVadPosName(resp.getVadPosName());
        bean.setCpAdPosId(resp.getCpAdPosId());
        bean.setAdPosName(resp.getAdPosName());
        bean.setAdPositionType(resp.getAdPositionType());
        bean.setAdPositionTypeName(resp.getAdPositionTypeName());
        bean.setStgId(resp.getStgId());
        bean.setStgName(resp.getStgName());
        bean.setCrowdId(resp.getCrowdId());
        bean.setModuleId(resp.getModuleId());
        bean.setModuleName(resp.getModuleName());
        bean.setAutoStrategyId(resp.getAutoStrategyId());
        bean.setAutoStrategyType(resp.getAutoStrategyType());
        bean.setBidStrategyType(resp.getBidStrategyType());
        bean.setBidStrategy(resp.getBidStrategy());
        bean.setAutoStrategy(resp.getAutoStrategy());
        bean.setAlgStrategy(resp.getAlgStrategy());
        bean.setEcpmLimit(resp.getEcpmLimit());
        bean.setBidEcpmLimit(resp.getBidEcpmLimit());
        bean.setShowLimit(resp.getShowLimit());
        bean.setFillAdTargetNum(resp.getFillAdTargetNum());
        bean.setMuted(resp.getMuted());
        bean.setEnableCache(resp.getEnableCache());
        bean.setIp(resp.getIp());
        // Normal sources and bid sources pass through the same item conversion, so both lists
        // carry the same position-level fields.
        bean.setAdConfig(convertItems(resp.getAdConfigList(), resp));
        bean.setBidConfigs(convertItems(resp.getBidConfigsList(), resp));
        return bean;
    }

    /**
     * An empty item list gives an empty ArrayList, never null. The order of the items is kept.
     */
    private static ArrayList<PositionConfigBean.PositionConfigItem> convertItems(List<AdConfigProto.AdConfigItem> items,
                                                                                AdConfigProto.AdConfigResp resp) {
        ArrayList<PositionConfigBean.PositionConfigItem> list = new ArrayList<>();
        for (AdConfigProto.AdConfigItem item : items) {
            PositionConfigBean.PositionConfigItem configItem = new PositionConfigBean.PositionConfigItem();
            configItem.setAdPlatform(item.getAdPlatform());
            configItem.setAdId(item.getAdId());
            configItem.setAdType(item.getAdType());
            configItem.setAdStyle(item.getAdStyle());
            configItem.setPriorityS(item.getPriorityS());
            configItem.setEcpmPrice(item.getEcpmPrice());
            configItem.setMaxShowCount(item.getMaxShowCount());
            configItem.setUseIcon(item.getUseIcon());
            configItem.setAdProductID(item.getAdProductId());
            // The position type and name come from the parent reply, not from the item, so every
            // item of one reply carries the same values.
            configItem.setAdPositionType(resp.getAdPositionType());
            configItem.setAdPositionTypeName(resp.getAdPositionTypeName());
            configItem.setVAdPosId(resp.getVAdPosId());
            configItem.setVadPosName(resp.getVadPosName());
            configItem.setCpAdPosId(resp.getCpAdPosId());
            configItem.setAdPosName(resp.getAdPosName());
            configItem.setStgId(resp.getStgId());
            configItem.setStgName(resp.getStgName());
            configItem.setCrowdId(resp.getCrowdId());
            configItem.setModuleId(resp.getModuleId());
            configItem.setModuleName(resp.getModuleName());
            configItem.setAutoStrategyId(resp.getAutoStrategyId());
            configItem.setAutoStrategyType(resp.getAutoStrategyType());
            configItem.setBidStrategyType(resp.getBidStrategyType());
            // Of the reply's limits and flags, only the eCPM limit, muted flag and IP are copied
            // down to each item. The bid eCPM limit, show limit, fill target, cache flag and the
            // strategy bodies stay on the bean only.
            configItem.setEcpmLimit(resp.getEcpmLimit());
            configItem.setMuted(resp.getMuted());
            configItem.setIp(resp.getIp());
            list.add(configItem);
        }
        return list;
    }
}
