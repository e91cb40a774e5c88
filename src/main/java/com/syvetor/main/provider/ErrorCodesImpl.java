package com.syvetor.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.componentprovider.app.IErrorCodes;

/**
 * The framework's error codes.
 */
@Route(path = "/app_business/service/error_codes")
public class ErrorCodesImpl implements IErrorCodes {

    /** An ad error that hands over to the task queued for the ad key; apart from the SDK's AdErrorCodes. */
    public static final int PENDING_TASK_CODE = -2;

    @Override
    public void init(Context context) {
    }

    @Override
    public int getPendingTaskCode() {
        // Every module asking through getPendingTaskCode gets this value; it must stay apart from
        // the SDK's own codes.
        return PENDING_TASK_CODE;
    }
}
