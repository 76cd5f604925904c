/*
 * Holds one user's recorded answer to a question, together with the question's type, chapter,
 * shuffled-chapter, year and media context, and can be passed through Java serialization. Three
 * constructors fill it from different sources: a cached answer plus separately supplied context, a
 * user id, database type and answer combined with a question bean, or every value given directly.
 * Getters and setters expose each field, and two of the getters replace null with an empty string.
 * Hashing looks only at the question id and its ti type.
 */
package com.lorlezo.lib_model.bean.tiku;

import android.os.Build;

import java.io.Serializable;
import java.util.Objects;

public class UserAnswerBean implements Serializable {
    /**
     * Fixed version number, so serialized instances are accepted on read-back only while it stays
     * unchanged; altering it makes earlier serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * ID
     */
    public Long id;
    /**
     * 题ID
     */
    private String question_id;
    /**
     * 题型
     */
    private String question_ti_type;
    /**
     * 试题类型
     */
    private String question_type;
    /**
     * 用户答案
     */
    private String user_answer;
    /**
     * 是否回答正确
     */
    private String is_right;
    /**
     * 父级章节ID
     */
    private String chapter_parent_id;
    /**
     * 章节ID
     */
    private String chapter_id;
    /**
     * 乱序章节ID
     */
    private String chapter_disorder_id;
    /**
     * 父级乱序章节ID
     */
    private String chapter_disorder_parent_id;
    /**
     * 年
     */
    private String year;
    /**
     * Only the question-bean constructor fills this; the other two constructors leave it null.
     */
    private String number_number;
    /**
     * 数据库类型
     */
    private String dbType;
    /**
     * 用户ID
     */
    private String user_id;

    private String media_id;
    /**
     * Starts as an empty string, but each constructor except the no-argument one assigns it, so it
     * can still become null; getIs_case turns null back into "".
     */
    private String is_case="";
    private String unit;
    private String type;
    private String number;

    public UserAnswerBean() {
    }

    /**
     * Copies the id, question id and answer from the cached bean and takes the remaining context
     * from the arguments; user_id, dbType and number_number stay null. Here chapter_parent_id
     * comes before chapter_id, the reverse of the all-values constructor, so positional arguments
     * must not be carried over between the two unchanged.
     */
    public UserAnswerBean(UserAnswerCacheBean bean,String question_ti_type,String question_type,String is_right,
                          String chapter_parent_id,String chapter_id,String chapter_disorder_id,
                          String chapter_disorder_parent_id,String year,String media_id,String is_case,
                          String type, String unit, String number){
        super();
        this.id  = bean.getId();
        this.question_id  = bean.getQuestion_id();
        this.question_ti_type  = question_ti_type;
        this.question_type  = question_type;
        this.user_answer  = bean.getAnswer();
        this.is_right  = is_right;
        this.chapter_parent_id  = chapter_parent_id;
        this.chapter_id  = chapter_id;
        this.chapter_disorder_id  = chapter_disorder_id;
        this.chapter_disorder_parent_id  = chapter_disorder_parent_id;
        this.year  = year;
        this.media_id  = media_id;
        this.is_case  = is_case;
        this.type = type;
        this.unit = unit;
        this.number = number;
    }


    /**
     * Copies the question details, including number_number, from the question bean. The id and
     * is_right are not set and remain null, so a database id and the correctness flag have to be
     * supplied later through the setters.
     */
    public UserAnswerBean(String user_id ,String dbType,String user_answer, QuestionBean bean) {
        super();
        this.user_id=user_id;
        this.dbType=dbType;
        this.user_answer=user_answer;
        this.question_id = bean.getQuestion_id();
        this.question_ti_type = bean.getQuestionTiType();
        this.question_type = bean.getQuestion_type();
        this.chapter_parent_id = bean.getChapter_parent_id();
        this.chapter_id = bean.getChapter_id();
        this.year = bean.getYear();
        this.number_number = bean.getNumber_number();
        this.chapter_disorder_id = bean.getChapter_disorder_id();
        this.chapter_disorder_parent_id = bean.getChapter_disorder_parent_id();
        this.media_id=bean.getMedia_id();
        this.is_case  = bean.getIs_case();
        this.type = bean.getType();
        this.unit = bean.getUnit();
        this.number = bean.getNumber();
    }

    /**
     * Takes chapter_id before chapter_parent_id, and leaves user_id, dbType and number_number
     * null.
     */
    public UserAnswerBean(Long id, String question_id, String question_ti_type, String question_type,
                          String user_answer, String is_right, String chapter_id,String chapter_parent_id,String chapter_disorder_id,
                          String chapter_disorder_parent_id, String year,String media_id,String is_case,
                          String type, String unit, String number) {
        super();
        this.id = id;
        this.question_id = question_id;
        this.question_ti_type = question_ti_type;
        this.question_type = question_type;
        this.user_answer = user_answer;
        this.is_right = is_right;
        this.chapter_id = chapter_id;
        this.chapter_parent_id  = chapter_parent_id;
        this.chapter_disorder_id  = chapter_disorder_id;
        this.chapter_disorder_parent_id  = chapter_disorder_parent_id;
        this.year  = year;
        this.media_id  = media_id;
        this.is_case  = is_case;
        this.type = type;
        this.unit = unit;
        this.number = number;
    }

    /**
     * Two answers to the same question id and ti type hash alike, whatever their answer text or
     * chapter fields.
     */
    @Override
    public int hashCode() {
        // Objects.hash exists only from KitKat on, so below that level the same two fields are
        // combined by hand. The two formulas differ by a constant seed: with both fields null,
        // Objects.hash gives 961 while the manual branch gives 0, and in general the KitKat result
        // equals the manual one plus 961.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(question_id, question_ti_type);
        }else {
            // A null field counts as 0, the same way Objects.hash treats null elements.
            int result = question_id != null ? question_id.hashCode() : 0;
            result = 31 * result + (question_ti_type != null ? question_ti_type.hashCode() : 0);
            return result;
        }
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


    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }


    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }


    public String getIs_right() {
        return is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_parent_id() {
        // Returns "" instead of null so callers can compare or concatenate without a null check;
        // the stored field itself may still be null.
        return chapter_parent_id==null?"":chapter_parent_id;
    }

    public void setChapter_parent_id(String chapter_parent_id) {
        this.chapter_parent_id = chapter_parent_id;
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

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getNumber_number() {
        return number_number;
    }

    public void setNumber_number(String number_number) {
        this.number_number = number_number;
    }

    public String getDbType() {
        return dbType;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getIs_case() {
        // Applies the same null-to-empty conversion as the parent chapter id, covering
        // constructors that pass a null is_case.
        return is_case==null?"":is_case;
    }

    public void setIs_case(String is_case) {
        this.is_case = is_case;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
