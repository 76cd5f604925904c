package com.lorlezo.lib_model.bean.download;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 已缓存/缓存中的视频
 */
@Entity
public class CacheVideoBean {

    @Id
    private Long id;
    private String cate_id;
    private String chapter_id;
    private String big_user_id;
    private String media_id;
    private String aliyun_id;
    private String name;
    private String img_url;
    private String path;
    private String course_type;
    private long down_time;
    private long duration;
    private int progress;
    private String status;//1下载中 2等待 3暂停 4完成 (AliyunDatabaseManager)
    private long size;

    @Generated(hash = 501664818)
    public CacheVideoBean(Long id, String cate_id, String chapter_id, String big_user_id, String media_id, String aliyun_id, String name, String img_url, String path, String course_type, long down_time, long duration, int progress, String status, long size) {
        this.id = id;
        this.cate_id = cate_id;
        this.chapter_id = chapter_id;
        this.big_user_id = big_user_id;
        this.media_id = media_id;
        this.aliyun_id = aliyun_id;
        this.name = name;
        this.img_url = img_url;
        this.path = path;
        this.course_type = course_type;
        this.down_time = down_time;
        this.duration = duration;
        this.progress = progress;
        this.status = status;
        this.size = size;
    }

    @Generated(hash = 1722856620)
    public CacheVideoBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCate_id() {
        return this.cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getChapter_id() {
        return this.chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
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

    public String getAliyun_id() {
        return this.aliyun_id;
    }

    public void setAliyun_id(String aliyun_id) {
        this.aliyun_id = aliyun_id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_url() {
        return this.img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCourse_type() {
        return this.course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public long getDown_time() {
        return this.down_time;
    }

    public void setDown_time(long down_time) {
        this.down_time = down_time;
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

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
