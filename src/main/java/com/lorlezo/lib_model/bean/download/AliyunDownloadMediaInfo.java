package com.lorlezo.lib_model.bean.download;

import com.aliyun.player.source.VidAuth;

/**
 * 一条视频下载任务
 */
public class AliyunDownloadMediaInfo {

    private String vid;
    private String mediaId;
    private String cateId;
    private String chapterId;
    private String bigUserId;
    private String title;
    private String coverUrl;
    private String savePath;
    private long duration;
    private int progress;
    private long size;
    private Status status;
    private VidAuth vidAuth;
    private boolean isSelected;

    public String getVid() {
        return this.vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getCateId() {
        return this.cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getBigUserId() {
        return this.bigUserId;
    }

    public void setBigUserId(String bigUserId) {
        this.bigUserId = bigUserId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getSavePath() {
        return this.savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Status getStatus() {
        return this.status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public VidAuth getVidAuth() {
        return this.vidAuth;
    }

    public void setVidAuth(VidAuth vidAuth) {
        this.vidAuth = vidAuth;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public enum Status {
        Idle, Prepare, Wait, Start, Stop, Complete, Error, File
    }

    /**
     * Fills this info from a stored row; the row's status string is the one AliyunDatabaseManager
     * writes ("1" downloading, "2" waiting, "4" completed, else stopped).
     */
    public void changeCacheToInfo(CacheVideoBean c) {
        vid = c.getAliyun_id();
        mediaId = c.getMedia_id();
        cateId = c.getCate_id();
        chapterId = c.getChapter_id();
        bigUserId = c.getBig_user_id();
        title = c.getName();
        coverUrl = c.getImg_url();
        savePath = c.getPath();
        duration = c.getDuration();
        progress = c.getProgress();
        size = c.getSize();
        if ("1".equals(c.getStatus())) {
            status = Status.Start;
        } else if ("2".equals(c.getStatus())) {
            status = Status.Wait;
        } else if ("4".equals(c.getStatus())) {
            status = Status.Complete;
        } else {
            status = Status.Stop;
        }
    }
}
