package com.lorlezo.lib_model.bean.tiku;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 随机练习答题缓存
 */
@Entity
public class RDUserAnswerCacheBean {

    @Id
    private Long id;
    private String random_id;
    private String random_title;
    private String random_type;
    private String sheet_random_type;
    private String tab_key;
    private String sheet_id;
    private String book_id;
    private String chapter_id;
    private String question_id;
    private String answer;
    private String is_right;
    private String user_id;
    private String big_user_id;
    private String app_id;
    private String app_type;
    private String ctime;
    private long do_time;
    private String remove_right_count;
    private String is_new_answer;

    @Generated(hash = 318228015)
    public RDUserAnswerCacheBean(Long id, String random_id, String random_title, String random_type, String sheet_random_type, String tab_key, String sheet_id, String book_id, String chapter_id, String question_id, String answer, String is_right, String user_id, String big_user_id, String app_id, String app_type, String ctime, long do_time, String remove_right_count, String is_new_answer) {
        this.id = id;
        this.random_id = random_id;
        this.random_title = random_title;
        this.random_type = random_type;
        this.sheet_random_type = sheet_random_type;
        this.tab_key = tab_key;
        this.sheet_id = sheet_id;
        this.book_id = book_id;
        this.chapter_id = chapter_id;
        this.question_id = question_id;
        this.answer = answer;
        this.is_right = is_right;
        this.user_id = user_id;
        this.big_user_id = big_user_id;
        this.app_id = app_id;
        this.app_type = app_type;
        this.ctime = ctime;
        this.do_time = do_time;
        this.remove_right_count = remove_right_count;
        this.is_new_answer = is_new_answer;
    }

    @Generated(hash = 276738157)
    public RDUserAnswerCacheBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRandom_id() {
        return this.random_id;
    }

    public void setRandom_id(String random_id) {
        this.random_id = random_id;
    }

    public String getRandom_title() {
        return this.random_title;
    }

    public void setRandom_title(String random_title) {
        this.random_title = random_title;
    }

    public String getRandom_type() {
        return this.random_type;
    }

    public void setRandom_type(String random_type) {
        this.random_type = random_type;
    }

    public String getSheet_random_type() {
        return this.sheet_random_type;
    }

    public void setSheet_random_type(String sheet_random_type) {
        this.sheet_random_type = sheet_random_type;
    }

    public String getTab_key() {
        return this.tab_key;
    }

    public void setTab_key(String tab_key) {
        this.tab_key = tab_key;
    }

    public String getSheet_id() {
        return this.sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }

    public String getBook_id() {
        return this.book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getChapter_id() {
        return this.chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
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

    public String getBig_user_id() {
        return this.big_user_id;
    }

    public void setBig_user_id(String big_user_id) {
        this.big_user_id = big_user_id;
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

    public long getDo_time() {
        return this.do_time;
    }

    public void setDo_time(long do_time) {
        this.do_time = do_time;
    }

    public String getRemove_right_count() {
        return this.remove_right_count;
    }

    public void setRemove_right_count(String remove_right_count) {
        this.remove_right_count = remove_right_count;
    }

    public String getIs_new_answer() {
        return this.is_new_answer;
    }

    public void setIs_new_answer(String is_new_answer) {
        this.is_new_answer = is_new_answer;
    }

    public int getRemoveRightCount() {
        if (remove_right_count == null || remove_right_count.isEmpty()) {
            return 0;
        } else {
            return Integer.parseInt(remove_right_count);
        }
    }
}
