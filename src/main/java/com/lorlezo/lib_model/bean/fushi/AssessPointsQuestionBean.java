package com.lorlezo.lib_model.bean.fushi;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlezo.lib_model.bean.tiku.OptionBean;
import java.util.List;

/**
 * 评估卷中的一道题（列表类型 1）
 */
public class AssessPointsQuestionBean implements MultiItemEntity {

    private String question_id;
    private String s_num;
    private String type;
    private String title;
    private String title_img;
    private String sheet_yt_source;
    private String explainn;
    private String answer;
    private String score;
    private List<OptionBean> option;
    private String enter_score;//本地：用户录入的得分
    private String is_right_temp;//本地：用户自评对错

    public String getQuestion_id() {
        return this.question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getS_num() {
        return this.s_num;
    }

    public void setS_num(String s_num) {
        this.s_num = s_num;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_img() {
        return this.title_img;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public String getSheet_yt_source() {
        return this.sheet_yt_source;
    }

    public void setSheet_yt_source(String sheet_yt_source) {
        this.sheet_yt_source = sheet_yt_source;
    }

    public String getExplainn() {
        return this.explainn;
    }

    public void setExplainn(String explainn) {
        this.explainn = explainn;
    }

    public String getAnswer() {
        return this.answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getScore() {
        return this.score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<OptionBean> getOption() {
        return this.option;
    }

    public void setOption(List<OptionBean> option) {
        this.option = option;
    }

    public String getEnter_score() {
        return this.enter_score;
    }

    public void setEnter_score(String enter_score) {
        this.enter_score = enter_score;
    }

    public String getIs_right_temp() {
        return this.is_right_temp;
    }

    public void setIs_right_temp(String is_right_temp) {
        this.is_right_temp = is_right_temp;
    }

    public String is_right_temp() {
        return is_right_temp;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
