/*
 * Parses the "advertisers" array of a config response and inserts one unionmediationconfig row per
 * object, all under one savepoint. Each row gets the publisher id from key 101 and an absolute
 * expiry time, which the count and query tasks later compare with the clock. The first failed
 * insert ends the loop and rolls back to the savepoint; otherwise the savepoint is released.
 */
package com.synovan.sdk.ads.network.adapter.db;

import android.content.ContentValues;

import com.b.a.core.data.AdInfo;
import com.sdk.lib.storage.db.DbConnection;
import com.sdk.lib.storage.db.session.DbSession;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * process the config list and store them into UnionMediationDb
 */
public final class StoreConfigsTask implements Callable {

    final JSONObject configJson;
    final UnionMediationDao dao;
    final AdInfo params;

    /**
     * Constructor.
     *
     * @param dao        a instance of UnionMediationDao.
     * @param configJson a JSONObject.
     * @param params     the request parameters; key 101 holds the publisher id.
     */
    public StoreConfigsTask(UnionMediationDao dao, final JSONObject configJson, final AdInfo params) {
        this.dao = dao;
        this.configJson = configJson;
        this.params = params;
    }

    /**
     * Returns null on every path; the result only marks completion for whoever waits on call.
     */
    private Void storeConfigs() {
        JSONArray configList = configJson.optJSONArray("advertisers");
        if (configList != null) {
            DbConnection dbConnection = dao.getDatabase();
            if (dbConnection == null) {
                return null;
            }

            boolean transactionSuccess = true;
            // Without a savepoint there is nothing to roll back to, so no rows are written.
            Savepoint savepoint = dao.setSavepoint("store_configs");
            if (savepoint == null) {
                return null;
            }

            //如果插入是一个原子事件，应该需要全部成功，才算整体成功。

            for (int i = 0; i < configList.length(); i++) {
                JSONObject configItem = null;
                try {
                    configItem = (JSONObject) configList.get(i);
                } catch (JSONException ignored) {
                }

                // A null item adds no row and leaves transactionSuccess unchanged.
                if (configItem != null) {
                    // expire is a lifetime in milliseconds added to now. Without it the default
                    // 12960000 ms (3.6 hours) applies, so an item read at time T expires at T +
                    // 12960000.
                    long time = System.currentTimeMillis() + configItem.optInt("expire", 12960000);

                    ContentValues values = new ContentValues();
                    values.put("advertiser", configItem.optString("advertiser"));
                    // The item's "id" goes into the adinfo column, which QueryConfigsTask passes
                    // as the second AdProvider argument.
                    values.put("adinfo", configItem.optString("id"));
                    values.put("expire", time);
                    values.put("unionpub", (String) params.getValue(101, ""));
                    values.put("state", configItem.optInt("state"));
                    values.put("mode", configItem.optInt("mode"));
                    values.put("refresh_interval", configItem.optInt("refresh_interval"));

                    try {
                        dbConnection.insert("unionmediationconfig", values);
                    } catch (SQLException e) {
                        transactionSuccess = false;
                    }
                }

                // Stops at the first failed insert, so no later rows are tried before the
                // rollback.
                if (!transactionSuccess) {
                    break;
                }
            }

            // Releasing keeps every inserted row, while rolling back undoes the rows inserted
            // since the savepoint. Errors from either call are ignored.
            if (transactionSuccess) {
                DbSession session = dao.getDatabase();
                if (session != null) {
                    try {
                        session.releaseSavepoint(savepoint);
                    } catch (SQLException ignored) {
                    }
                }
            } else {
                DbSession session = dao.getDatabase();
                if (session != null) {
                    try {
                        session.rollbackTo(savepoint);
                    } catch (SQLException ignored) {
                    }
                }
            }
        }

        return null;
    }

    @Override
    public final Object call() {
        return storeConfigs();
    }
}
