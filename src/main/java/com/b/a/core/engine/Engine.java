package com.b.a.core.engine;

import com.sdk.core.base.module.Component;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the modules of one start; SdkInitializer prepares and starts them, once per process.
 */
public final class Engine {
    public static Engine instance;

    /**
     * Subscribers and modules share this one list in the order they were added.
     */
    public final List modules = new ArrayList();
    public boolean started;
    public boolean starting;
    public boolean ready;

    public boolean isStarted() {
        return started;
    }

    /**
     * The subscriber is started with the modules, once the app context is set.
     */
    public Engine withSubscriber(Component subscriber) {
        // A Component is a Module, so it is prepared and started like any other module.
        modules.add(subscriber);
        return this;
    }

    public Engine addModule(Module module) {
        modules.add(module);
        return this;
    }
}
