/*
 * Initializer that registers five event keys with the shared EventRouter. Each key is bound to its
 * own file cache, an app key, and the request class used to upload its logs. This must run before
 * events are posted, because the router's tracker drops appends for keys it has not registered.
 * release does nothing.
 */
package com.synovan.sdk.ads.stat;

import com.synovan.sdk.ads.stat.log.EventRouter;
import com.b.a.a.event.AppLogRequest;
import com.b.a.a.event.ClientLogRequest;
import com.b.a.a.cache.EcbMdCache;
import com.b.a.a.cache.EcbPdCache;
import com.b.a.a.cache.EcpgPdCache;
import com.b.a.a.cache.EcpmdCache;
import com.b.a.a.cache.FileCache;
import com.b.a.a.cache.PbudCache;
import com.synovan.sdk.base.app.Initializer;
import com.sdk.lib.common.instance.InstanceCache;

public final class EventConfigurator implements Initializer {

    @Override
    public final void init() {
        // 获取EventRouter实例，进行事件类型注册
        EventRouter eventRouter = InstanceCache.getInstance(EventRouter.class);

        FileCache pbudCache = InstanceCache.getInstance(PbudCache.class);
        eventRouter.registerEvent("PVBusinessUnion", pbudCache, "YOUR_APP_KEY_A", AppLogRequest.class);

        FileCache ecpgpdCache = InstanceCache.getInstance(EcpgPdCache.class);
        eventRouter.registerEvent("EVCoreProductGP", ecpgpdCache, "YOUR_APP_KEY_B", AppLogRequest.class);

        FileCache ecpmdCache = InstanceCache.getInstance(EcpmdCache.class);
        eventRouter.registerEvent("EVCoreProductMediation", ecpmdCache, "YOUR_APP_KEY_A", AppLogRequest.class);

        FileCache ecbmdCache = InstanceCache.getInstance(EcbMdCache.class);
        // The two business keys share one app key and upload with ClientLogRequest. The other
        // three keys use AppLogRequest.
        eventRouter.registerEvent("EVCoreBusinessMediation", ecbmdCache, "YOUR_APP_KEY_C", ClientLogRequest.class);

        FileCache ecbpdCache = InstanceCache.getInstance(EcbPdCache.class);
        eventRouter.registerEvent("EVCoreBusinessPush", ecbpdCache, "YOUR_APP_KEY_C", ClientLogRequest.class);
    }

    @Override
    public final void release() {
    }
}
