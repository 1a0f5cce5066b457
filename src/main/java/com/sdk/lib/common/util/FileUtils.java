/*
 * Small path helpers around the app's private files directory.
 */
package com.sdk.lib.common.util;

import com.sdk.lib.common.context.AndroidContext;

import java.io.File;

public final class FileUtils {

    private static String filesDirPath;


    /**
     * Resolved once from AndroidContext.appContext and then cached, so the context must be set
     * before the first call.
     */
    public static String getFilesDirPath() {
        if (filesDirPath == null) {
            filesDirPath = AndroidContext.appContext.getFilesDir().getAbsolutePath();
        }
        return filesDirPath;
    }

    // Joins the first two names, each followed by a separator
    public static String joinPath(String... names) {
        StringBuilder sb = new StringBuilder();
        // Needs at least two names: ("logs", "a") gives "logs/a/" with a trailing separator.
        for (int i = 0; i < 2; i++) {
            sb.append(names[i]).append(File.separator);
        }
        return sb.toString();
    }

    /**
     * Returns true when the path already exists, even as a plain file, or when mkdirs created it
     * along with its missing parents.
     */
    public static boolean ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

}
