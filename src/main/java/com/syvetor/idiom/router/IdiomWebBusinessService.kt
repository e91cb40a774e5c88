/*
 * Registers under an ARouter path a web business service that hands out a new IdiomWebInterface on
 * every createWebInterface call; init does nothing.
 */
package com.syvetor.idiom.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.syvetor.basis.componentprovider.web.IWebBusinessService
import com.syvetor.idiom.web.IdiomWebInterface
import unnamed.BaseWebInterface

@Route(path = "/web_business/service/main")
class IdiomWebBusinessService : IWebBusinessService {
    override fun init(context: Context?) {
    }

    override fun createWebInterface(): BaseWebInterface {
        return IdiomWebInterface()
    }
}
