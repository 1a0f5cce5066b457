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
        EventRouter eventRouter = (EventRouter) InstanceCache.getInstance(EventRouter.class);

        // The two mediation and union keys share upload key A and are sent as AppLogRequest. The
        // business keys use key C and ClientLogRequest.
        FileCache pbudCache = (FileCache) InstanceCache.getInstance(PbudCache.class);
        String pbudKey = "YOUR_APP_KEY_A";
        Class<AppLogRequest> pbudTask = AppLogRequest.class;
        eventRouter.registerEvent("PVBusinessUnion", pbudCache, pbudKey, pbudTask);

        FileCache ecpgpdCache = (FileCache) InstanceCache.getInstance(EcpgPdCache.class);
        String ecpgpdKey = "YOUR_APP_KEY_B";
        Class<AppLogRequest> ecpgpdTask = AppLogRequest.class;
        eventRouter.registerEvent("EVCoreProductGP", ecpgpdCache, ecpgpdKey, ecpgpdTask);

        FileCache ecpmdCache = (FileCache) InstanceCache.getInstance(EcpmdCache.class);
        String ecpmdKey = "YOUR_APP_KEY_A";
        Class<AppLogRequest> ecpmdTask = AppLogRequest.class;
        eventRouter.registerEvent("EVCoreProductMediation", ecpmdCache, ecpmdKey, ecpmdTask);

        FileCache ecbmCache = (FileCache) InstanceCache.getInstance(EcbMdCache.class);
        String ecbmKey = "YOUR_APP_KEY_C";
        Class<ClientLogRequest> ecbmTask = ClientLogRequest.class;
        eventRouter.registerEvent("EVCoreBusinessMediation", ecbmCache, ecbmKey, ecbmTask);

        // EVCoreBusinessPush is backed by EcbPdCache.
        FileCache ecpdCache = (FileCache) InstanceCache.getInstance(EcbPdCache.class);
        String ecpdKey = "YOUR_APP_KEY_C";
        Class<ClientLogRequest> ecpdTask = ClientLogRequest.class;
        eventRouter.registerEvent("EVCoreBusinessPush", ecpdCache, ecpdKey, ecpdTask);
    }

    @Override
    public final void release() {
    }
}
