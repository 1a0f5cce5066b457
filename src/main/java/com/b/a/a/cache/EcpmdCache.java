/*
 * Event log with file prefix "ecpmd", rotated at 4096 KiB.
 */
package com.b.a.a.cache;

public final class EcpmdCache extends FileCache {

    private EcpmdCache() {
        super("ecpmd", 4096);
    }
}
