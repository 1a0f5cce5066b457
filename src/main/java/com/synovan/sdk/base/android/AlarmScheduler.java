package com.synovan.sdk.base.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import com.sdk.lib.common.context.AndroidContext;

public final class AlarmScheduler {

    /**
     * Fires the intent once, delayMs from now; a later call with the same intent replaces it.
     */
    public static void schedule(long delayMs, PendingIntent intent) {
        AlarmManager alarmManager = (AlarmManager) AndroidContext.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts deep sleep but does not wake the device; a due alarm fires at
        // the next wake. Since API 19 set() may also be delivered late.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delayMs, intent);
    }
}
