/*
 * Component that sets up the User-Agent on the main thread at startup. start registers with the
 * default EventBus and posts an event that targets this instance. The handler then runs
 * UserAgent.initUserAgent once and unregisters.
 */
package com.sdk.core.http.init;

import com.sdk.lib.common.event.model.BaseBusEvent;
import com.sdk.core.base.module.Component;
import com.sdk.core.http.helper.UserAgent;

import de.greenrobot.event.EventBus;

public final class EventSubscriber implements Component {

    @Override
    public final void start() {
        // Registering before posting is required for this instance to receive its own event.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new BaseBusEvent(this));
    }

    @Override
    public final void stop() {

    }

    // 在主线程中收到自己发出的事件后初始化User-Agent，然后取消订阅
    public final void onEventMainThread(BaseBusEvent e) {
        if (e == null || !e.isTarget(this)) {
            return;
        }
        UserAgent.initUserAgent();
        EventBus.getDefault().unregister(this);
    }

}
