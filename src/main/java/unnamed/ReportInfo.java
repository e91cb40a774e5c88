package unnamed;

/**
 * Report data of a shown ad (AdController.getAdInfo()), also kept as a record by RecordCache (fastjson bean).
 */
public class ReportInfo {

    private String sourceId;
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
}
