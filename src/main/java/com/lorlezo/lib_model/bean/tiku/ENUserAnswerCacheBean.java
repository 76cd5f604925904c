package com.lorlezo.lib_model.bean.tiku;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 英语单词答题缓存
 */
@Entity
public class ENUserAnswerCacheBean {

    @Id
    private Long id;
    private String sheet_id;
    private String question_id;
    private String answer;
    private String is_right;
    private String user_id;
    private String app_id;
    private String app_type;
    private String ctime;
    private String is_new_answer;

    @Generated(hash = 1143925254)
    public ENUserAnswerCacheBean(Long id, String sheet_id, String question_id, String answer, String is_right, String user_id, String app_id, String app_type, String ctime, String is_new_answer) {
        this.id = id;
        this.sheet_id = sheet_id;
        this.question_id = question_id;
        this.answer = answer;
        this.is_right = is_right;
        this.user_id = user_id;
        this.app_id = app_id;
        this.app_type = app_type;
        this.ctime = ctime;
        this.is_new_answer = is_new_answer;
    }

    @Generated(hash = 1701348583)
    public ENUserAnswerCacheBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSheet_id() {
        return this.sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }

    public String getQuestion_id() {
        return this.question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getAnswer() {
        return this.answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getIs_right() {
        return this.is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getApp_id() {
        return this.app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_type() {
        return this.app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getCtime() {
        return this.ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getIs_new_answer() {
        return this.is_new_answer;
    }

    public void setIs_new_answer(String is_new_answer) {
        this.is_new_answer = is_new_answer;
    }
}
