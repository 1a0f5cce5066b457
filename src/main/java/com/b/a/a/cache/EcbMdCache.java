/*
 * Event log with file prefix "ecbmd", rotated at 1024 KiB.
 */
package com.b.a.a.cache;

public final class EcbMdCache extends FileCache {

    private EcbMdCache() {
        super("ecbmd", 1024);
    }
}
