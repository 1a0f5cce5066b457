/*
 * Accepts file names that start with the given prefix, case-sensitively. The directory argument is
 * ignored.
 */
package com.sdk.lib.storage;

import java.io.File;
import java.io.FilenameFilter;

public final class FilePrefixFilter implements FilenameFilter {

    private final String prefix;


    public FilePrefixFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File dir, String name) {
        return name.startsWith(prefix);
    }
}
