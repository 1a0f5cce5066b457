package com.synovan.sdk.ads.mediation.core.loader;

import com.b.a.core.data.AdInfo;
import com.synovan.net.ResponseError;
import com.synovan.net.ResponseHandler;
import com.synovan.sdk.ads.network.adapter.db.StoreConfigsTask;
import com.synovan.sdk.ads.network.adapter.db.UnionMediationDao;

import org.json.JSONObject;

/**
 * Stores the fetched mediation config, then tells the loader's listener; a failed fetch tells it
 * too, with nothing new stored. Both run on the main thread.
 */
final class MediationConfigHandler extends ResponseHandler {
    final MediationLoader loader;
    final AdInfo adInfo;

    MediationConfigHandler(MediationLoader loader, AdInfo adInfo) {
        // The config response must be a JSON object.
        super(JSONObject.class);
        this.loader = loader;
        this.adInfo = adInfo;
    }

    @Override
    protected final void onSuccess(Object config) {
        // The store runs on the serial database executor, ahead of the listener's query.
        UnionMediationDao.EXECUTOR.submit(new StoreConfigsTask(loader.getDao(), (JSONObject) config, adInfo));
        loader.listener.onLoad();
    }

    @Override
    public final void onError(ResponseError error) {
        // Nothing new is stored; the listener still runs and finds only what was stored before, if
        // anything.
        loader.listener.onLoad();
    }
}
