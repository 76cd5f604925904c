package com.lorlezo.lib_model.bean.tiku;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * Describe:线上题库答题缓存bean类
 */
@Entity
public class OnlineUserAnswerCacheBean {

    @Id
    private Long id;
    private String question_id;//题干id
    private String question_ti_type;//题型编码
    private String answer;//答案
    private String is_right;//是否答对
    private String book_id;
    private String user_id;//用户id
    private String app_type;//产品编码
    private String app_id;//应用编码
    private String tab_key;
    private String chapter_id;//二级id
    private String chapter_parent_id;//一级id
    private String is_chop;//是否已删除
    private String ctime;
    private String is_case;//是否为病例分析
    private String chapter_disorder_id;
    private String chapter_disorder_parent_id;
    private String media_id;
    private String number;
    private String number_number;
    private String question_type;
    private String type;
    private String dbType;
    private String remove_right_count;//消灭答对的个数
    private String year;
    private String study_tab_key;
    private String sheet_id;//子卷编号
    private String s_num;//第几子卷
    private String unit;
    private String score;

    private String wrong_num;//子卷错题数量
    private String right_num;//子卷答对数量
    private String right_answer;//正确答案
    private String tab_type;//数据类型

    private String correction_count;
    private String explain_count;
    private String restoren_count;

    private String  score_rule_type  ;
    private String  rule_score  ;


    public String getTab_type() {
        return tab_type;
    }

    public void setTab_type(String tab_type) {
        this.tab_type = tab_type;
    }

    public String getRight_answer() {
        return right_answer;
    }

    public void setRight_answer(String right_answer) {
        this.right_answer = right_answer;
    }

    public String getRight_num() {
        return right_num;
    }

    public void setRight_num(String right_num) {
        this.right_num = right_num;
    }

    public String getWrong_num() {
        return wrong_num;
    }

    public void setWrong_num(String wrong_num) {
        this.wrong_num = wrong_num;
    }

    public String getSheet_id() {
        return sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }

    public String getS_num() {
        return s_num;
    }

    public void setS_num(String s_num) {
        this.s_num = s_num;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getIs_case() {
        return is_case;
    }

    public void setIs_case(String is_case) {
        this.is_case = is_case;
    }

    public String getChapter_disorder_id() {
        return chapter_disorder_id;
    }

    public void setChapter_disorder_id(String chapter_disorder_id) {
        this.chapter_disorder_id = chapter_disorder_id;
    }

    public String getChapter_disorder_parent_id() {
        return chapter_disorder_parent_id;
    }

    public void setChapter_disorder_parent_id(String chapter_disorder_parent_id) {
        this.chapter_disorder_parent_id = chapter_disorder_parent_id;
    }

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber_number() {
        return number_number;
    }

    public void setNumber_number(String number_number) {
        this.number_number = number_number;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    private String user_answer;//用户答案

    public String getDbType() {
        return dbType;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_parent_id() {
        return chapter_parent_id;
    }

    public void setChapter_parent_id(String chapter_parent_id) {
        this.chapter_parent_id = chapter_parent_id;
    }

    public String getTab_key() {
        return tab_key;
    }

    public void setTab_key(String tab_key) {
        this.tab_key = tab_key;
    }


    public String getCorrection_count() {
        return correction_count;
    }

    public void setCorrection_count(String correction_count) {
        this.correction_count = correction_count;
    }

    public String getExplain_count() {
        return explain_count;
    }

    public void setExplain_count(String explain_count) {
        this.explain_count = explain_count;
    }

    public String getRestoren_count() {
        return restoren_count;
    }

    public void setRestoren_count(String restoren_count) {
        this.restoren_count = restoren_count;
    }

    @Generated(hash = 839988641)
    public OnlineUserAnswerCacheBean(Long id, String question_id, String question_ti_type, String answer,
            String is_right, String user_id, String app_type, String app_id, String tab_key,
            String chapter_id, String chapter_parent_id, String ctime, String book_id,
            String remove_right_count, String study_tab_key, String user_answer, String score,
            String right_answer, String tab_type) {
        this.id = id;
        this.question_id = question_id;
        this.question_ti_type = question_ti_type;
        this.answer = answer;
        this.is_right = is_right;
        this.user_id = user_id;
        this.app_type = app_type;
        this.app_id = app_id;
        this.tab_key = tab_key;
        this.chapter_id = chapter_id;
        this.chapter_parent_id = chapter_parent_id;
        this.ctime = ctime;
        this.book_id = book_id;
        this.remove_right_count = remove_right_count;
        this.study_tab_key = study_tab_key;
        this.user_answer = user_answer;
        this.score = score;
        this.right_answer = right_answer;
        this.tab_type = tab_type;
    }

    @Generated(hash = 523687748)
    public OnlineUserAnswerCacheBean() {
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_ti_type() {
        return question_ti_type;
    }

    public void setQuestion_ti_type(String question_ti_type) {
        this.question_ti_type = question_ti_type;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getIs_right() {
        return is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getIs_chop() {
        return is_chop;
    }

    public void setIs_chop(String is_chop) {
        this.is_chop = is_chop;
    }


    public String getRemove_right_count() {
        return remove_right_count;
    }

    public void setRemove_right_count(String remove_right_count) {
        this.remove_right_count = remove_right_count;
    }

    public String getScore_rule_type() {
        return score_rule_type;
    }

    public void setScore_rule_type(String score_rule_type) {
        this.score_rule_type = score_rule_type;
    }

    public String getRule_score() {
        return rule_score;
    }

    public void setRule_score(String rule_score) {
        this.rule_score = rule_score;
    }

    public int getRemoveRightCount() {
        if (remove_right_count == null || remove_right_count.isEmpty()) {
            return 0;
        } else {
            return Integer.parseInt(remove_right_count);
        }
    }

    public String getStudy_tab_key() {
        return study_tab_key;
    }

    public void setStudy_tab_key(String study_tab_key) {
        this.study_tab_key = study_tab_key;
    }

}
