package com.lorlezo.lib_model.bean.course;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 视频播放进度
 */
@Entity
public class VideoSpeedOfProgressBean {

    @Id
    private Long id;
    private String big_user_id;
    private String media_id;
    private String progress;

    @Generated(hash = 1179164824)
    public VideoSpeedOfProgressBean(Long id, String big_user_id, String media_id, String progress) {
        this.id = id;
        this.big_user_id = big_user_id;
        this.media_id = media_id;
        this.progress = progress;
    }

    @Generated(hash = 1528314359)
    public VideoSpeedOfProgressBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBig_user_id() {
        return this.big_user_id;
    }

    public void setBig_user_id(String big_user_id) {
        this.big_user_id = big_user_id;
    }

    public String getMedia_id() {
        return this.media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getProgress() {
        return this.progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }
}
