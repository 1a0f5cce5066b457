package com.b.a.a.ads;

import com.b.a.core.engine.Module;
import com.synovan.core.log.Logger2;
import com.synovan.sdk.base.app.Diagnostics;

/**
 * The ads module of the SDK. Ads are loaded on request, so bringing it up only reports the app it
 * serves.
 */
public final class AdLauncher implements Module {

    /**
     * Both steps only write a log line, first the package name and then the version name and code;
     * no ad is loaded.
     */
    @Override
    public final void prepare() {
        Logger2.log("AdLauncher", "Prepare[%s]", Diagnostics.getPackageName());
    }

    @Override
    public final void start() {
        Logger2.log("AdLauncher", "Start[%s][%s]", Diagnostics.getVersionName(), Diagnostics.getVersionCode());
    }
}
