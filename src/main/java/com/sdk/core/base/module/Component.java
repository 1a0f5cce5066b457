package com.sdk.core.base.module;

import com.b.a.core.engine.Module;

/**
 * A module that runs from start() until stop().
 */
public interface Component extends Module {

    /**
     * Declared again from Module, and all of a component's work begins here.
     */
    void start();

    void stop();

    /**
     * A component has nothing to prepare: start() does its work.
     */
    @Override
    default void prepare() {
    }
}
