package com.syvetor.basis.componentprovider.device;

import com.alibaba.android.arouter.facade.template.IProvider;

import com.syvetor.basis.componentprovider.syh.bean.MdidInfoBean;

/** The device's MSA ids (OAID and others). */
public interface IMdidProvider extends IProvider {

    MdidInfoBean getMdidInfo();

    /**
     * Encodes an OAID for sending. The raw id itself comes from getMdidInfo().
     */
    String encodeOaid(String oaid);
}
