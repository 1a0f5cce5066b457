/*
 * Event log with file prefix "ecbpd", rotated at 1024 KiB.
 */
package com.b.a.a.cache;

public final class EcbPdCache extends FileCache {

    private EcbPdCache() {
        super("ecbpd", 1024);
    }
}
