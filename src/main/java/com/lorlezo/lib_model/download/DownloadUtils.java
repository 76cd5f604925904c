/*
 * Checks the free space on the volume that holds the download directory. The directory comes from
 * AliyunDownloadManager, and a path test picks the external or internal free size. The per-task
 * method returns true when the task can still be finished with a margin to spare, and the
 * no-argument method returns true when space is already low.
 */
package com.lorlezo.lib_model.download;

import android.content.Context;

import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo;

public class DownloadUtils {
    /**
     * 检测当前任务是否可下载
     */
    public static boolean isStorageAlarm(Context context, AliyunDownloadMediaInfo info) {
        long remainStorage;
        if (StorageUtil.isExternalMemoryPath(getSaveDir(context))) {
            remainStorage = StorageUtil.getAvailableExternalMemorySize();
        } else {
            remainStorage = StorageUtil.getAvailableInternalMemorySize();
        }
        // With zero or less free, this returns false at once, before the task's size is looked at.
        if (remainStorage <= 0) {
            return false;
        }
        // This takes the part of the size still to download and divides it by 1024. For example,
        // progress 40 and size 10240000 give 60 * 10240000 / 100 / 1024 = 6000.
        long fileSurplus = (100 - info.getProgress()) * info.getSize() / 100 / 1024;
        long storageSurplus = remainStorage - fileSurplus;

        boolean canDownload;
        // The comparison is strict, so a leftover exactly equal to MINIST_STORAGE_SIZE gives
        // false.
        if (storageSurplus > StorageUtil.MINIST_STORAGE_SIZE) {
            canDownload = true;
        } else {
            canDownload = false;
        }
        return canDownload;
    }

    /**
     * 检测空间是否不足
     */
    public static boolean isStorageAlarm(Context context) {
        long remainStorage;
        if (StorageUtil.isExternalMemoryPath(getSaveDir(context))) {
            remainStorage = StorageUtil.getAvailableExternalMemorySize();
        } else {
            remainStorage = StorageUtil.getAvailableInternalMemorySize();
        }
        // True when the space left is less than MIN_STORAGE_SIZE, including none at all. A reading
        // below zero gives false.
        return remainStorage >= 0 && remainStorage < StorageUtil.MIN_STORAGE_SIZE;
    }

    public static String getSaveDir(Context context) {
        // The directory is looked up on each call, so both checks follow whatever directory the
        // manager currently reports.
        return AliyunDownloadManager.getInstance(context).getDownloadDir();
    }
}
