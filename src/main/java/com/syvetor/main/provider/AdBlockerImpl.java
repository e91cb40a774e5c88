package com.syvetor.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.ad.IAdBlocker;

import unnamed.UserInfoManager;

/**
 * Tells whether an ad position is blocked: a member (VIP) user sees no ads.
 */
@Route(path = "/ad_business/service/blocker")
public class AdBlockerImpl implements IAdBlocker {

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isBlocked(String positionId) {
        // The position id plays no part: either every position is blocked or none, by the VIP
        // override alone.
        return UserInfoManager.getInstance().isVipOverride();
    }
}
