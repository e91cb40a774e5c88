/*
 * Supplies the pending-task code and resolves to ErrorCodesImpl through ARouter.
 */
package com.syvetor.basis.componentprovider.app;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The framework's error codes. */
public interface IErrorCodes extends IProvider {

    int getPendingTaskCode();
}
