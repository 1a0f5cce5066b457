package com.synovan.sdk.base.app;

import com.b.a.core.engine.Module;

/**
 * A module whose work is done once, by init(), while the engine prepares its modules.
 */
public interface Initializer extends Module {

    void init();

    /**
     * Neither prepare() nor start() calls this; the module's owner must.
     */
    void release();

    @Override
    default void prepare() {
        // The engine's prepare step is where the one-time work runs.
        init();
    }

    /**
     * Nothing is left to start: init() has done the work.
     */
    @Override
    default void start() {
    }
}
