/*
 * ARouter provider contract of the statistics module, with two reporting calls that take no
 * arguments.
 */
package com.syvetor.basis.componentprovider.stat;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The statistics module's provider. */
public interface IStatProvider extends IProvider {

    void openApp();

    void reportActivation();
}
