/*
 * Counts the stored config rows for one publisher whose expiry time is still in the future.
 * UnionMediationDao.hasConfig runs it on the executor and waits on the result.
 */
package com.synovan.sdk.ads.network.adapter.db;

import android.database.Cursor;

import com.b.a.core.data.AdInfo;
import com.sdk.lib.storage.db.DbConnection;

import java.util.concurrent.Callable;

final class CountConfigsTask implements Callable {
    final AdInfo params;
    final UnionMediationDao dao;
    @Override
    public final Object call() {
        int count = 0;
        // With no database the task returns zero, which hasConfig reads as no config.
        DbConnection dbSession = dao.getDatabase();
        if (dbSession == null) {
            return count;
        }else {
            // Matches rows whose expire is later than now and whose unionpub equals the quoted id
            // under key 101. escapeQuotes doubles any quote, so a"b becomes "a""b".
            Cursor cursor = dbSession.query("unionmediationconfig", new StringBuilder()
                    .append("expire").append(" > ").append(System.currentTimeMillis())
                    .append(" AND ")
                    .append("unionpub").append(" = ").append("\"").append(UnionMediationDao.escapeQuotes((String) params.getValue(101, ""))).append("\"")
                    .toString(), "");
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
        }

        return count;
    }


    CountConfigsTask(UnionMediationDao dao, AdInfo params) {
        this.dao = dao;
        this.params = params;
    }
}
