package com.syvetor.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.device.IMdidProvider;
import com.syvetor.basis.componentprovider.syh.bean.MdidInfoBean;

import unnamed.AdSdkManager;

/**
 * The device's MSA ids: the OAID that OaidManager obtained (kept by the SDK); no CDID is obtained.
 */
@Route(path = "/device_business/service/mdid")
public class MdidProviderImpl implements IMdidProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public MdidInfoBean getMdidInfo() {
        // Read from the SDK at call time, so the result is whatever OAID was stored by then; CDID
        // is always null.
        return new MdidInfoBean(AdSdkManager.getExtraParams().getOaid(), null);
    }

    /** No OAID encoding exists in the app: the OAID is given as it is. */
    @Override
    public String encodeOaid(String oaid) {
        return oaid;
    }
}
