package com.syvetor.basis.componentprovider.app;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Starts what may run only after the privacy policy was agreed. */
public interface ILaunchProvider extends IProvider {

    /**
     * Runs the start-up work that must wait until the user has agreed to the privacy policy.
     */
    void initAfterPrivacy(Application application);
}
