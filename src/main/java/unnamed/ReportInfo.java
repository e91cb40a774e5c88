/*
 * Plain data holder for the report fields of one shown ad: source id, eCPM, log tag, source name,
 * placement id, ad info id and source type. It has no logic beyond its getters and setters.
 */
package unnamed;

import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType;

/**
 * Report data of a shown ad (AdController.getAdInfo()), also kept as a record by RecordCache (fastjson bean).
 */
public class ReportInfo {

    private String sourceId;
    /**
     * Stays 0.0 until set, so a record whose eCPM was never filled reads as zero, not as missing.
     */
    private double ecpm;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    private String logTag;
    private String adSourceName;
    private String placementId;
    private String adInfoId;
    /**
     * Null until set, since it is an object type with no default.
     */
    private AInfoAdSourceType type;

    public String getLogTag() {
        return logTag;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public void setAdSourceName(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getAdInfoId() {
        return adInfoId;
    }

    public void setAdInfoId(String adInfoId) {
        this.adInfoId = adInfoId;
    }

    public AInfoAdSourceType getType() {
        return type;
    }

    public void setType(AInfoAdSourceType type) {
        this.type = type;
    }
}
