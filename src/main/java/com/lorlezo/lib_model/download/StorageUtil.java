package com.lorlezo.lib_model.download;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space of the download storage, in KB.
 */
public class StorageUtil {
    /** Below this (300 MB) the space counts as running low. */
    public static final long MIN_STORAGE_SIZE = 300 * 1024;
    /** A download must leave at least this much (100 MB) free. */
    public static final long MINIST_STORAGE_SIZE = 100 * 1024;

    public static boolean isExternalMemoryPath(String path) {
        String external = Environment.getExternalStorageDirectory().getAbsolutePath();
        return path != null && path.startsWith(external);
    }

    public static long getAvailableExternalMemorySize() {
        return availableKb(Environment.getExternalStorageDirectory().getPath());
    }

    public static long getAvailableInternalMemorySize() {
        return availableKb(Environment.getDataDirectory().getPath());
    }

    private static long availableKb(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1024;
        } catch (Exception e) {
            return 0;
        }
    }
}
