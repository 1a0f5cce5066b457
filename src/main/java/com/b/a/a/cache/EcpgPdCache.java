/*
 * Event log with file prefix "ecpgpd", rotated at 2048 KiB.
 */
package com.b.a.a.cache;

public final class EcpgPdCache extends FileCache {

    private EcpgPdCache() {
        super("ecpgpd", 2048);
    }
}
