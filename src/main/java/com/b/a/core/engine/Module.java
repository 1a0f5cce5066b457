package com.b.a.core.engine;

/**
 * A part of the SDK that the engine brings up: every module is prepared before any is started.
 */
public interface Module {

    /**
     * Must not rely on any other module having started yet.
     */
    void prepare();

    void start();
}
