package com.lorlezo.lib_model.bean.tiku;

/**
 * 本地缓存的一条作答（题目 id 与答案）
 */
public class UserAnswerCacheBean {

    private Long id;
    private String question_id;
    private String answer;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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
}
