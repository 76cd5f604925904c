package com.lorlezo.lib_model.download;

import com.aliyun.player.bean.ErrorCode;
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo;

import java.util.List;

/**
 * Events of the course video downloads (AliyunDownloadManager).
 */
public interface AliyunDownloadInfoListener {
    void onPrepared(List<AliyunDownloadMediaInfo> infos);

    void onStart(AliyunDownloadMediaInfo info);

    void onProgress(AliyunDownloadMediaInfo info, int percent);

    void onStop(AliyunDownloadMediaInfo info);

    void onCompletion(AliyunDownloadMediaInfo info);

    void onError(AliyunDownloadMediaInfo info, ErrorCode code, String msg, String requestId);

    void onWait(AliyunDownloadMediaInfo info);

    void onDelete(AliyunDownloadMediaInfo info);

    void onWaitAndStart(AliyunDownloadMediaInfo deletedInfo, AliyunDownloadMediaInfo waitedInfo);

    void onFileProgress(AliyunDownloadMediaInfo info);

    void onDown(AliyunDownloadMediaInfo info);

    void onRequestVidAuth(AliyunDownloadMediaInfo downloadMediaInfo);

    void onAdd(List<AliyunDownloadMediaInfo> infos);

    void onDeleteAll();
}
