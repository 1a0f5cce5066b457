/*
 * Reads the unexpired config rows for one publisher and turns each row into an AdProvider.
 * UnionMediationDao.queryConfigs runs it on the executor and waits on the result. The selection is
 * the same one CountConfigsTask uses, so both tasks look at the same set of rows.
 */
package com.synovan.sdk.ads.network.adapter.db;

import android.database.Cursor;

import com.b.a.a.ads.AdProvider;
import com.b.a.core.data.AdInfo;
import com.sdk.lib.storage.db.DbConnection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;

final class QueryConfigsTask implements Callable {
    final UnionMediationDao dao;
    final AdInfo params;

    public QueryConfigsTask(UnionMediationDao dao, AdInfo params) {
        this.dao = dao;
        this.params = params;
    }

    @Override
    public final Object call() {
        return queryConfigList();
    }


    /**
     * Returns a list, never null. It is empty when the database is unavailable or no row matches,
     * and after an exception it holds the rows read so far.
     */
    private Collection queryConfigList(){

        Collection configs = new ArrayList();

        try {
            DbConnection dbSession = dao.getDatabase();
            if (dbSession != null) {
                // A row matches when expire is later than the current time and unionpub equals the
                // id from key 101 with its quotes doubled.
                Cursor cursor = dbSession.query(
                        "unionmediationconfig",
                        new StringBuilder().append("expire").append(" > ").append(System.currentTimeMillis())
                                .append(" AND ")
                                .append("unionpub").append(" = ").append("\"").append(UnionMediationDao.escapeQuotes((String) params.getValue(101, ""))).append("\"")
                                .toString(),
                        ""
                );
                if (cursor != null) {
                    // moveToFirst returns false for an empty result, so the do-while body runs
                    // only when at least one row exists.
                    if (cursor.moveToFirst()) {
                        // The factory takes advertiser, adinfo, state, mode and refresh_interval
                        // in that order, the same columns StoreConfigsTask writes.
                        do {
                            //create every query
                            configs.add(AdProvider.create(
                                    cursor.getString(cursor.getColumnIndex("advertiser")),
                                    cursor.getString(cursor.getColumnIndex("adinfo")),
                                    cursor.getInt(cursor.getColumnIndex("state")),
                                    cursor.getInt(cursor.getColumnIndex("mode")),
                                    cursor.getInt(cursor.getColumnIndex("refresh_interval"))));
                        } while (cursor.moveToNext());
                    }

                    cursor.close();
                }
            }
        } catch (RuntimeException ignored) {
            // the configs read so far are returned
        } catch (Exception ignored) {
            // the configs read so far are returned
        }

        return configs;
    }
}
