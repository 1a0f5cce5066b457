/*
 * Starts the shared Engine. It creates the Engine if absent and checks that it has not started
 * yet. It then adds an event subscriber and two modules, sets the app context and the main-thread
 * helper, and prepares every module before starting any.
 */
package com.synovan.ads;

import android.content.Context;

import com.b.a.a.ads.AdLauncher;
import com.synovan.sdk.ads.stat.EventConfigurator;
import com.b.a.core.engine.Engine;
import com.b.a.core.engine.Module;
import com.sdk.lib.common.context.AndroidContext;
import com.b.a.core.platform.MainThread;
import com.b.a.core.diagnostics.Checks;
import com.sdk.lib.common.instance.InstanceCache;
import com.sdk.core.http.init.EventSubscriber;

import java.util.List;

public final class SdkInitializer {
	public static void initialize(Context context) {
		final Module[] modules = new Module[] { new EventConfigurator(), new AdLauncher() };
		if (Engine.instance == null) {
			Engine.instance = new Engine();
		}
		final Engine engine = Engine.instance;
		Checks.checkState(!engine.isStarted(), "Duplicate start!");
		Engine configured = engine.withSubscriber(new EventSubscriber());
		for (Module module : modules) {
			configured.addModule(module);
		}
		InstanceCache.clearAll();
		// Set before the modules prepare; BannerView and InterstitialAd also read it when checking
		// the network.
		AndroidContext.appContext = context.getApplicationContext();
		MainThread.init();
		for (Module module : (List<Module>) configured.modules) {
			module.prepare();
		}
		// started is set before the start calls, and ready only after all of them have run; the
		// module list is cleared afterwards.
		configured.started = true;
		configured.starting = false;
		for (Module module : (List<Module>) configured.modules) {
			module.start();
		}
		configured.ready = true;
		configured.modules.clear();
	}
}
