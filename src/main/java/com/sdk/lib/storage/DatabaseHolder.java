/*
 * Base for stores backed by a DbSessionFactory. The factory is resolved once from dbClass through
 * InstanceCache, then asked for a new session on every getDatabase call. EXECUTOR is the shared
 * DEFAULT serial queue, so work sent there runs one task at a time.
 */
package com.sdk.lib.storage;

import com.sdk.lib.common.executor.SerialExecutor;
import com.sdk.lib.common.instance.InstanceCache;
import com.sdk.lib.storage.db.DbConnection;
import com.sdk.lib.storage.db.DbSessionFactory;
import com.sdk.lib.storage.db.session.DbSession;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.concurrent.ExecutorService;

public abstract class DatabaseHolder extends ConfigHolder {

    public static final ExecutorService EXECUTOR = SerialExecutor.DEFAULT;
    private final Class dbClass;
    private DbSessionFactory database;


    /**
     * Returns null when no connection is available or the savepoint can't be set.
     */
    public final Savepoint setSavepoint(String value) {
        Savepoint savepoint = null;
        DbSession conn = getDatabase();
        if (conn != null) {
            try {
                savepoint = conn.setSavepoint(value);
            } catch (SQLException e) {
            }
        }
        return savepoint;
    }

    public DatabaseHolder(Class dbClass) {
        this.dbClass = dbClass;
    }


    public final DbConnection getDatabase() {
        try {
            if (database == null) {
                // dbClass needs a no-argument constructor, since InstanceCache builds it.
                database = (DbSessionFactory) InstanceCache.getInstance(dbClass);
            }
            DbSession session = database.getSource().openSession();
            // A session that isn't a DbConnection gives null, and so does an SQLException.
            if (session instanceof DbConnection) {
                return (DbConnection) session;
            }
        } catch (SQLException e) {
        }
        return null;
    }
}
