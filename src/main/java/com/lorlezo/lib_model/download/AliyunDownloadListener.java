/*
 * Gives every callback of AliyunDownloadInfoListener an empty body, so a subclass overrides only
 * the download events it cares about and silently ignores the rest.
 */
package com.lorlezo.lib_model.download;

import com.aliyun.player.bean.ErrorCode;
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo;

import java.util.List;

public abstract class AliyunDownloadListener implements AliyunDownloadInfoListener {

    @Override
    public void onPrepared(List<AliyunDownloadMediaInfo> infos) {

    }

    @Override
    public void onStart(AliyunDownloadMediaInfo info) {

    }

    @Override
    public void onProgress(AliyunDownloadMediaInfo info, int percent) {

    }

    @Override
    public void onStop(AliyunDownloadMediaInfo info) {

    }

    @Override
    public void onCompletion(AliyunDownloadMediaInfo info) {

    }

    /**
     * This callback receives the player's ErrorCode along with a message and a request id. Unless
     * a subclass overrides it, errors reported here are dropped.
     */
    @Override
    public void onError(AliyunDownloadMediaInfo info, ErrorCode code, String msg, String requestId) {

    }

    @Override
    public void onWait(AliyunDownloadMediaInfo info) {

    }

    @Override
    public void onDelete(AliyunDownloadMediaInfo info) {

    }

    @Override
    public void onWaitAndStart(AliyunDownloadMediaInfo deletedInfo, AliyunDownloadMediaInfo waitedInfo) {

    }

    @Override
    public void onFileProgress(AliyunDownloadMediaInfo info) {

    }

    @Override
    public void onDown(AliyunDownloadMediaInfo info) {

    }

    @Override
    public void onRequestVidAuth(AliyunDownloadMediaInfo downloadMediaInfo) {

    }

    @Override
    public void onAdd(List<AliyunDownloadMediaInfo> infos) {

    }

    @Override
    public void onDeleteAll() {

    }
}
