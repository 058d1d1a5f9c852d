package com.stone.fenghuo.tools;

import android.content.Context;

import java.io.File;

/**
 * Size and cleaning of the app's external cache.
 */
public class FileUtils {

    /** Bytes used by a file or, recursively, by a folder's contents. */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** Deletes everything inside the external cache dir, when external storage is mounted. */
    public static void cleanExternalCache(Context context) {
        if (AppUtils.isExitsSdcard()) {
            File[] children = context.getExternalCacheDir() == null ? null : context.getExternalCacheDir().listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteAll(child);
                }
            }
        }
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
