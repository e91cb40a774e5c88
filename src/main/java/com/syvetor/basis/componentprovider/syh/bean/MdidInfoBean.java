package com.syvetor.basis.componentprovider.syh.bean;

/**
 * The ids that the MDID (OAID) provider obtained from the device: the OAID and the CDID.
 */
public class MdidInfoBean {
    /**
     * Both ids stay null until they are set, so readers must allow for null.
     */
    private String oaid;
    private String cdid;

    public MdidInfoBean() {
    }

    public MdidInfoBean(String oaid, String cdid) {
        this.oaid = oaid;
        this.cdid = cdid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getCdid() {
        return cdid;
    }

    public void setCdid(String cdid) {
        this.cdid = cdid;
    }
}
