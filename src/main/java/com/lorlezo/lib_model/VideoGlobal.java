/*
 * Static playback settings and a shared list of downloaded media records, with a lookup into that
 * list.
 */
package com.lorlezo.lib_model;

import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo;

import java.util.List;

public class VideoGlobal {
    public static String mPlayAuth = "";
    public static String mAdPlayAuth = "";
    public static String mRegion = "cn-shanghai";
    public static List<AliyunDownloadMediaInfo> mDownloadMediaLists;

    /**
     * Returns the first record matching both ids, or null; mDownloadMediaLists starts null, so it
     * must be assigned before this is called.
     */
    public static AliyunDownloadMediaInfo getDownInfoById(String mediaId, String cateId) {
        for (AliyunDownloadMediaInfo info : mDownloadMediaLists) {
            if (mediaId.equals(info.getMediaId()) && cateId.equals(info.getCateId())) {
                return info;
            }
        }
        return null;
    }


}
