/*
 * Event log with file prefix "pbud", rotated at 2048 KiB.
 */
package com.b.a.a.cache;

public final class PbudCache extends FileCache {

    private PbudCache() {
        super("pbud", 2048);
    }
}
