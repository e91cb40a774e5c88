package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.syvetor.idiom.router.IdiomWebBusinessService;

import java.util.Map;

/**
 * The app's services by the interface they are asked for, as ARouter's annotation processor writes them.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        providers.put("com.syvetor.basis.componentprovider.web.IWebBusinessService", RouteMeta.build(RouteType.PROVIDER,
                IdiomWebBusinessService.class, "/web_business/service/main", "web_business", null, -1, -2147483648));
    }
}
