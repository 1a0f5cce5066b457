package com.sdk.lib.storage.db.session;

import android.database.sqlite.SQLiteDatabase;

import java.sql.SQLException;
import java.sql.Savepoint;

/**
 * A session on an open database. Savepoints are the database's nested transactions, so they
 * belong to the thread that sets them, and every session of one database shares them.
 */
public abstract class DbSession {
    protected final SQLiteDatabase db;

    protected DbSession(SQLiteDatabase db) {
        this.db = db;
    }

    public final Savepoint setSavepoint(final String name) throws SQLException {
        try {
            // Each savepoint opens one more nested transaction on this thread, so release or
            // rollback must run on the same thread to end it.
            db.beginTransaction();
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
        return new Savepoint() {
            @Override
            public int getSavepointId() throws SQLException {
                // A named savepoint has no numeric id, and the JDBC contract answers that with an
                // SQLException.
                throw new SQLException("Named savepoint " + name);
            }

            @Override
            public String getSavepointName() {
                return name;
            }
        };
    }

    /**
     * Keeps what was written since the savepoint.
     */
    public final void releaseSavepoint(Savepoint savepoint) throws SQLException {
        try {
            // Marking success before ending is what keeps the writes, so these two calls cannot
            // swap.
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
    }

    /**
     * Undoes what was written since the savepoint.
     */
    public final void rollbackTo(Savepoint savepoint) throws SQLException {
        try {
            // Ending without setTransactionSuccessful is what discards the writes.
            db.endTransaction();
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
    }
}
