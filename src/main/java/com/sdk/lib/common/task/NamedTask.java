/*
 * Runnable base whose name is formatted once, at construction. run renames the current thread to
 * it for perform and restores the old name in finally, even when perform throws.
 */
package com.sdk.lib.common.task;

public abstract class NamedTask implements Runnable {

    protected final String name;

    public NamedTask(String format, Object... args) {
        name = String.format(format, args);
    }


    public abstract void perform();


    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(name);
        try {
            perform();
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }
}
