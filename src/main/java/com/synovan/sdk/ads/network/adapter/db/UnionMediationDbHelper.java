/*
 * Defines the unionmediation.db schema for the config rows that the DAO tasks read and write.
 */
package com.synovan.sdk.ads.network.adapter.db;

import android.database.sqlite.SQLiteDatabase;

import com.sdk.lib.common.context.AndroidContext;
import com.sdk.lib.storage.db.DbSessionFactory;

public class UnionMediationDbHelper extends DbSessionFactory {
    private UnionMediationDbHelper() {
        super(AndroidContext.appContext, "unionmediation.db");
    }

    @Override
    public final void createTables(final SQLiteDatabase db) {
        // state defaults to 1, and mode and refresh_interval default to 0, but StoreConfigsTask
        // sets all three on every insert.
        db.execSQL("CREATE TABLE unionmediationconfig (_id INTEGER PRIMARY KEY,advertiser TEXT NOT NULL,adinfo TEXT NOT NULL,unionpub TEXT NOT NULL,expire INTEGER NOT NULL,state INTEGER NOT NULL DEFAULT 1,mode INTEGER NOT NULL DEFAULT 0,refresh_interval INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public final void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase drops the table and rebuilds it through onCreate, so stored configs
        // are lost on upgrade.
        if (newVersion > oldVersion) {
            // recreate the table from scratch
            db.execSQL("drop table if exists unionmediationconfig");
            onCreate(db);
        }

    }
}
