package com.sdk.lib.storage.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sdk.lib.storage.db.session.DbSession;

import java.sql.SQLException;

public final class DbConnection extends DbSession {

    DbConnection(SQLiteDatabase db) {
        super(db);
    }

    /**
     * All columns of the rows that match the selection; an empty orderBy leaves the order open.
     */
    public Cursor query(String table, String selection, String orderBy) {
        // A null column list returns every column, a null selection matches every row, and a null
        // orderBy leaves the order open.
        return db.query(table, null, selection, null, null, null, orderBy);
    }

    public long insert(String table, ContentValues values) throws SQLException {
        try {
            // insertOrThrow throws on a constraint violation instead of returning -1, and that is
            // rethrown as java.sql.SQLException.
            return db.insertOrThrow(table, null, values);
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
    }
}
