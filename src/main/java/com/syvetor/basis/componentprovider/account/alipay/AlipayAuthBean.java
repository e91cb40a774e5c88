package com.syvetor.basis.componentprovider.account.alipay;

/** An Alipay authorisation's result: the account's open id and user id. */
public class AlipayAuthBean {

    public String aliOpenId;
    public String aliUserId;

    /**
     * Leaves both ids null; the caller fills the public fields.
     */
    public AlipayAuthBean() {
    }

    public AlipayAuthBean(String aliOpenId, String aliUserId) {
        this.aliOpenId = aliOpenId;
        this.aliUserId = aliUserId;
    }
}
