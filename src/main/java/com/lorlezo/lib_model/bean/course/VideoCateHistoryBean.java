package com.lorlezo.lib_model.bean.course;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 课程目录的观看记录
 */
@Entity
public class VideoCateHistoryBean {

    @Id
    private Long id;
    private String big_user_id;
    private String cate_id;
    private String chapter_id;
    private String media_id;

    @Generated(hash = 2078790685)
    public VideoCateHistoryBean(Long id, String big_user_id, String cate_id, String chapter_id, String media_id) {
        this.id = id;
        this.big_user_id = big_user_id;
        this.cate_id = cate_id;
        this.chapter_id = chapter_id;
        this.media_id = media_id;
    }

    @Generated(hash = 1897536612)
    public VideoCateHistoryBean() {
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

    public String getMedia_id() {
        return this.media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }
}
