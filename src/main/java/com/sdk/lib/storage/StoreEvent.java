/*
 * Event a store posts on its own bus, carrying the source, a numeric code and an optional AdInfo
 * payload.
 */
package com.sdk.lib.storage;

import com.sdk.lib.common.event.model.BaseBusEvent;
import com.b.a.core.data.AdInfo;

public final class StoreEvent extends BaseBusEvent {
    public final int code;
    public final AdInfo data;

    public StoreEvent(Object source, int code, AdInfo data) {
        super(source);
        this.code = code;
        this.data = data;
    }
}
