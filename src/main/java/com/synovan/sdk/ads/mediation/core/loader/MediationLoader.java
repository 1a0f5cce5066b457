package com.synovan.sdk.ads.mediation.core.loader;

import android.net.Uri;

import com.b.a.a.ads.AdProvider;
import com.b.a.core.data.AdInfo;
import com.b.a.core.platform.MainThread;
import com.sdk.lib.common.instance.InstanceCache;
import com.synovan.core.log.Logger2;
import com.sdk.core.http.HttpRequest;
import com.synovan.sdk.net.HttpClient;
import com.synovan.sdk.ads.network.adapter.db.UnionMediationDao;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Gets the advertisers that serve a publisher: the stored config while it is unexpired, else the
 * mediation server's, which is stored first. The listener is told on the main thread.
 */
public class MediationLoader {
    private static final Uri configUrl = Uri.parse("https://mediation.adnetwork.example/index.php");
    private static final HttpClient requests = new HttpClient();

    final Listener listener;

    MediationLoader(Listener listener) {
        this.listener = listener;
    }

    final UnionMediationDao getDao() {
        return InstanceCache.getInstance(UnionMediationDao.class);
    }

    public void init(AdInfo adInfo) {
        if (getDao().hasConfig(adInfo)) {
            // Posted rather than called, so onLoad always arrives later on the main thread in both
            // paths.
            MainThread.post(new LoadNotifier(listener));
            return;
        }
        Uri.Builder url = configUrl.buildUpon();
        // Falls back to an empty string, though LoaderRegistry.acquire rejects requests without
        // key 101.
        url.appendQueryParameter("pub", (String) adInfo.get(101, ""));
        HttpRequest request = HttpRequest.builder().url(url.build().toString()).build();
        Logger2.log("Mediation", "Request[%s]", request.url.toString());
        // The handler both stores the config and tells the listener.
        requests.execute(request).enqueue(new MediationConfigHandler(this, adInfo));
    }

    /**
     * @return the stored unexpired advertisers of the publisher, in stored order
     */
    public ArrayList<AdProvider> buildSources(AdInfo adInfo) {
        Collection configs = getDao().queryConfigs(adInfo);
        // A null from the DAO passes through as null; callers must check.
        return configs == null ? null : new ArrayList<AdProvider>(configs);
    }
}
