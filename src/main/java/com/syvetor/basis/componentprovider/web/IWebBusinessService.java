package com.syvetor.basis.componentprovider.web;

import com.alibaba.android.arouter.facade.template.IProvider;

import unnamed.BaseWebInterface;

/** The web module's business service: gives the page its JS object. */
public interface IWebBusinessService extends IProvider {

    /**
     * The returned object is later attached to a page and destroyed with it, as IdiomWebInterface
     * shows.
     */
    BaseWebInterface createWebInterface();
}
