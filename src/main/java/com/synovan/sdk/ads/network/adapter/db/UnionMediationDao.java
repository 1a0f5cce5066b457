package com.synovan.sdk.ads.network.adapter.db;

import com.b.a.core.data.AdInfo;
import com.sdk.lib.storage.DatabaseHolder;

import java.util.Collection;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class UnionMediationDao extends DatabaseHolder {
    static final String TAG = UnionMediationDao.class.getSimpleName();

    protected UnionMediationDao() {
        super(UnionMediationDbHelper.class);
    }

    /**
     * Doubles the double quotes so the value can sit inside a quoted selection
     */
    static String escapeQuotes(String value) {
        // Example: ab"c becomes ab""c, so a quote inside the value cannot end the quoted
        // selection.
        return value == null ? null : value.replace("\"", "\"\"");
    }

    /**
     * return true if there are unexpired configs stored for the publisher, or false.
     */
    public final boolean hasConfig(final AdInfo params) {
        // Blocks the caller until the count finishes on the database executor.
        Future result = EXECUTOR.submit(new CountConfigsTask(this, params));
        int count = 0;
        try {
            // An interruption or failed count leaves the count at 0, so the result is then false.
            count = (Integer) result.get();
        } catch (InterruptedException | ExecutionException ignored) {
        }

        return count > 0;
    }

    /**
     * Queries the unexpired configs stored for the publisher
     */
    public final Collection queryConfigs(final AdInfo params) {
        // Blocks the caller until the query finishes on the database executor.
        Future result = EXECUTOR.submit(new QueryConfigsTask(this, params));
        Collection configs = null;
        try {
            // An interruption or failed query returns null, while an empty result returns an empty
            // collection.
            configs = (Collection) result.get();
        } catch (InterruptedException | ExecutionException ignored) {
        }

        return configs;
    }
}
