/*
 * Bus message with fixed type 201 that tells the router a key's send cycle ended.
 */
package com.synovan.sdk.ads.stat.log;

public final class LogEvent {

    public final int type;
    public final String key;

    public LogEvent(String key) {
        type = 201;
        this.key = key;
    }
}
