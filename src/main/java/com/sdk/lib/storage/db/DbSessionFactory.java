package com.sdk.lib.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sdk.lib.storage.db.session.DbSession;

import java.sql.SQLException;

/**
 * Opens sessions on one database file; subclasses create and upgrade its tables.
 */
public abstract class DbSessionFactory extends SQLiteOpenHelper {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on an existing database file.
     */
    private static final int VERSION = 1;

    protected DbSessionFactory(Context context, String name) {
        super(context, name, null, VERSION);
    }

    public abstract void createTables(SQLiteDatabase db);

    public abstract void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion);

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, inside the helper's transaction.
        createTables(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs when the file's stored version is lower than VERSION, inside the helper's
        // transaction.
        upgradeTables(db, oldVersion, newVersion);
    }

    /**
     * The factory is its own source of sessions.
     */
    public final DbSessionFactory getSource() {
        return this;
    }

    /**
     * Each session works on the one writable database, which is opened, and its tables made, on
     * the first call.
     */
    public final DbSession openSession() throws SQLException {
        try {
            // The helper caches the writable database, so every session works on the same one.
            return new DbConnection(getWritableDatabase());
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
    }
}
