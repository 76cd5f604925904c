package com.lorlezo.lib_model.bean.tiku;

import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionMedia;
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionNumberBean;
import java.util.List;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 做题页使用的题目（由 OnlineQuestionBean 转换而来，见 TransUtils）
 */
@Entity
public class QuestionBean {

    @Id
    private Long id;
    private String question_id;
    private String title;
    private String title_img;
    private String s_num;
    private String number;
    private String number_number;
    private String chapter_id;
    private String chapter_parent_id;
    private String chapter_title;
    private String chapter_parent_title;
    private String year;
    private String unit;
    private String restoren;
    private String explainn;
    private String type;
    private String answer;
    private String user_answer;
    private String is_right;
    private String difficulty;
    private String media_id;
    private String media_img;
    private String question_type;
    private String syllabus;
    private String is_high_test;
    private String recovery;
    private String is_case;
    private String chapter_disorder_id;
    private String chapter_disorder_parent_id;
    private String blanks_answer;
    private String is_collect;
    private String is_comment;
    private String is_note;
    private String is_wrong;
    private String collect_count;
    private String comment_count;
    private String right_count;
    private String wrong_count;
    private String user_right_count;
    private String user_wrong_count;
    private String score;
    private String right_percent;
    private String materials_id;
    private String title_id;
    private String title_num;
    private String question_type_tips;
    private String app_id;
    private String app_type;
    private String user_id;
    private String tab_key;
    private String tab_type;
    private String questionTiType;//题库类型，写入缓存时作为 app_type
    private String source;
    private String test_type_show;
    private String dispute_content;
    private String title_vod_img_url;
    private String title_vod_url;
    private String exam_source;
    private String point_id;
    private String page_number;
    private String exam_title;
    private String sheet_id;
    private String cate_title;
    private String is_chop;
    private String remove_right_count;
    private String sheet_type;
    private String correction_count;
    private String explain_count;
    private String restoren_count;
    private String ctime;
    private String answer_text;
    private String answer_img;
    private String score_rule_type;
    private String rule_score;
    private String exam_rate_type;
    private String exam_rate;
    private String old_tab_key;
    private String old_question_id;
    private String note_id;
    private String is_new_answer;
    @Transient
    private List<OptionBean> option;
    @Transient
    private List<OnlineQuestionNumberBean> question_list;
    @Transient
    private List<OnlineQuestionMedia> media;
    @Transient
    private List<String> latex_data;
    @Transient
    private List<String> question_img;
    @Transient
    private boolean is_checked;
    @Transient
    private boolean isUncertain;
    @Transient
    private int cacheIndex;
    /** Indexes of the blanks whose answers the user has revealed (exam points). */
    @Transient
    private List<Integer> seeIndex = new java.util.ArrayList<>();

    public List<Integer> getSeeIndex() {
        return seeIndex;
    }

    @Generated(hash = 1437703983)
    public QuestionBean(Long id, String question_id, String title, String title_img, String s_num, String number, String number_number, String chapter_id, String chapter_parent_id, String chapter_title, String chapter_parent_title, String year, String unit, String restoren, String explainn, String type, String answer, String user_answer, String is_right, String difficulty, String media_id, String media_img, String question_type, String syllabus, String is_high_test, String recovery, String is_case, String chapter_disorder_id, String chapter_disorder_parent_id, String blanks_answer, String is_collect, String is_comment, String is_note, String is_wrong, String collect_count, String comment_count, String right_count, String wrong_count, String user_right_count, String user_wrong_count, String score, String right_percent, String materials_id, String title_id, String title_num, String question_type_tips, String app_id, String app_type, String user_id, String tab_key, String tab_type, String questionTiType, String source, String test_type_show, String dispute_content, String title_vod_img_url, String title_vod_url, String exam_source, String point_id, String page_number, String exam_title, String sheet_id, String cate_title, String is_chop, String remove_right_count, String sheet_type, String correction_count, String explain_count, String restoren_count, String ctime, String answer_text, String answer_img, String score_rule_type, String rule_score, String exam_rate_type, String exam_rate, String old_tab_key, String old_question_id, String note_id, String is_new_answer) {
        this.id = id;
        this.question_id = question_id;
        this.title = title;
        this.title_img = title_img;
        this.s_num = s_num;
        this.number = number;
        this.number_number = number_number;
        this.chapter_id = chapter_id;
        this.chapter_parent_id = chapter_parent_id;
        this.chapter_title = chapter_title;
        this.chapter_parent_title = chapter_parent_title;
        this.year = year;
        this.unit = unit;
        this.restoren = restoren;
        this.explainn = explainn;
        this.type = type;
        this.answer = answer;
        this.user_answer = user_answer;
        this.is_right = is_right;
        this.difficulty = difficulty;
        this.media_id = media_id;
        this.media_img = media_img;
        this.question_type = question_type;
        this.syllabus = syllabus;
        this.is_high_test = is_high_test;
        this.recovery = recovery;
        this.is_case = is_case;
        this.chapter_disorder_id = chapter_disorder_id;
        this.chapter_disorder_parent_id = chapter_disorder_parent_id;
        this.blanks_answer = blanks_answer;
        this.is_collect = is_collect;
        this.is_comment = is_comment;
        this.is_note = is_note;
        this.is_wrong = is_wrong;
        this.collect_count = collect_count;
        this.comment_count = comment_count;
        this.right_count = right_count;
        this.wrong_count = wrong_count;
        this.user_right_count = user_right_count;
        this.user_wrong_count = user_wrong_count;
        this.score = score;
        this.right_percent = right_percent;
        this.materials_id = materials_id;
        this.title_id = title_id;
        this.title_num = title_num;
        this.question_type_tips = question_type_tips;
        this.app_id = app_id;
        this.app_type = app_type;
        this.user_id = user_id;
        this.tab_key = tab_key;
        this.tab_type = tab_type;
        this.questionTiType = questionTiType;
        this.source = source;
        this.test_type_show = test_type_show;
        this.dispute_content = dispute_content;
        this.title_vod_img_url = title_vod_img_url;
        this.title_vod_url = title_vod_url;
        this.exam_source = exam_source;
        this.point_id = point_id;
        this.page_number = page_number;
        this.exam_title = exam_title;
        this.sheet_id = sheet_id;
        this.cate_title = cate_title;
        this.is_chop = is_chop;
        this.remove_right_count = remove_right_count;
        this.sheet_type = sheet_type;
        this.correction_count = correction_count;
        this.explain_count = explain_count;
        this.restoren_count = restoren_count;
        this.ctime = ctime;
        this.answer_text = answer_text;
        this.answer_img = answer_img;
        this.score_rule_type = score_rule_type;
        this.rule_score = rule_score;
        this.exam_rate_type = exam_rate_type;
        this.exam_rate = exam_rate;
        this.old_tab_key = old_tab_key;
        this.old_question_id = old_question_id;
        this.note_id = note_id;
        this.is_new_answer = is_new_answer;
    }

    @Generated(hash = 1843884962)
    public QuestionBean() {
    }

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

    public String getS_num() {
        return this.s_num;
    }

    public void setS_num(String s_num) {
        this.s_num = s_num;
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber_number() {
        return this.number_number;
    }

    public void setNumber_number(String number_number) {
        this.number_number = number_number;
    }

    public String getChapter_id() {
        return this.chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_parent_id() {
        return this.chapter_parent_id;
    }

    public void setChapter_parent_id(String chapter_parent_id) {
        this.chapter_parent_id = chapter_parent_id;
    }

    public String getChapter_title() {
        return this.chapter_title;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public String getChapter_parent_title() {
        return this.chapter_parent_title;
    }

    public void setChapter_parent_title(String chapter_parent_title) {
        this.chapter_parent_title = chapter_parent_title;
    }

    public String getYear() {
        return this.year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRestoren() {
        return this.restoren;
    }

    public void setRestoren(String restoren) {
        this.restoren = restoren;
    }

    public String getExplainn() {
        return this.explainn;
    }

    public void setExplainn(String explainn) {
        this.explainn = explainn;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnswer() {
        return this.answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getUser_answer() {
        return this.user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    public String getIs_right() {
        return this.is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }

    public String getDifficulty() {
        return this.difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getMedia_id() {
        return this.media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getMedia_img() {
        return this.media_img;
    }

    public void setMedia_img(String media_img) {
        this.media_img = media_img;
    }

    public String getQuestion_type() {
        return this.question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getSyllabus() {
        return this.syllabus;
    }

    public void setSyllabus(String syllabus) {
        this.syllabus = syllabus;
    }

    public String getIs_high_test() {
        return this.is_high_test;
    }

    public void setIs_high_test(String is_high_test) {
        this.is_high_test = is_high_test;
    }

    public String getRecovery() {
        return this.recovery;
    }

    public void setRecovery(String recovery) {
        this.recovery = recovery;
    }

    public String getIs_case() {
        return this.is_case;
    }

    public void setIs_case(String is_case) {
        this.is_case = is_case;
    }

    public String getChapter_disorder_id() {
        return this.chapter_disorder_id;
    }

    public void setChapter_disorder_id(String chapter_disorder_id) {
        this.chapter_disorder_id = chapter_disorder_id;
    }

    public String getChapter_disorder_parent_id() {
        return this.chapter_disorder_parent_id;
    }

    public void setChapter_disorder_parent_id(String chapter_disorder_parent_id) {
        this.chapter_disorder_parent_id = chapter_disorder_parent_id;
    }

    public String getBlanks_answer() {
        return this.blanks_answer;
    }

    public void setBlanks_answer(String blanks_answer) {
        this.blanks_answer = blanks_answer;
    }

    public String getIs_collect() {
        return this.is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getIs_comment() {
        return this.is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getIs_note() {
        return this.is_note;
    }

    public void setIs_note(String is_note) {
        this.is_note = is_note;
    }

    public String getIs_wrong() {
        return this.is_wrong;
    }

    public void setIs_wrong(String is_wrong) {
        this.is_wrong = is_wrong;
    }

    public String getCollect_count() {
        return this.collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public String getComment_count() {
        return this.comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getRight_count() {
        return this.right_count;
    }

    public void setRight_count(String right_count) {
        this.right_count = right_count;
    }

    public String getWrong_count() {
        return this.wrong_count;
    }

    public void setWrong_count(String wrong_count) {
        this.wrong_count = wrong_count;
    }

    public String getUser_right_count() {
        return this.user_right_count;
    }

    public void setUser_right_count(String user_right_count) {
        this.user_right_count = user_right_count;
    }

    public String getUser_wrong_count() {
        return this.user_wrong_count;
    }

    public void setUser_wrong_count(String user_wrong_count) {
        this.user_wrong_count = user_wrong_count;
    }

    public String getScore() {
        return this.score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRight_percent() {
        return this.right_percent;
    }

    public void setRight_percent(String right_percent) {
        this.right_percent = right_percent;
    }

    public String getMaterials_id() {
        return this.materials_id;
    }

    public void setMaterials_id(String materials_id) {
        this.materials_id = materials_id;
    }

    public String getTitle_id() {
        return this.title_id;
    }

    public void setTitle_id(String title_id) {
        this.title_id = title_id;
    }

    public String getTitle_num() {
        return this.title_num;
    }

    public void setTitle_num(String title_num) {
        this.title_num = title_num;
    }

    public String getQuestion_type_tips() {
        return this.question_type_tips;
    }

    public void setQuestion_type_tips(String question_type_tips) {
        this.question_type_tips = question_type_tips;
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

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTab_key() {
        return this.tab_key;
    }

    public void setTab_key(String tab_key) {
        this.tab_key = tab_key;
    }

    public String getTab_type() {
        return this.tab_type;
    }

    public void setTab_type(String tab_type) {
        this.tab_type = tab_type;
    }

    public String getQuestionTiType() {
        return this.questionTiType;
    }

    public void setQuestionTiType(String questionTiType) {
        this.questionTiType = questionTiType;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTest_type_show() {
        return this.test_type_show;
    }

    public void setTest_type_show(String test_type_show) {
        this.test_type_show = test_type_show;
    }

    public String getDispute_content() {
        return this.dispute_content;
    }

    public void setDispute_content(String dispute_content) {
        this.dispute_content = dispute_content;
    }

    public String getTitle_vod_img_url() {
        return this.title_vod_img_url;
    }

    public void setTitle_vod_img_url(String title_vod_img_url) {
        this.title_vod_img_url = title_vod_img_url;
    }

    public String getTitle_vod_url() {
        return this.title_vod_url;
    }

    public void setTitle_vod_url(String title_vod_url) {
        this.title_vod_url = title_vod_url;
    }

    public String getExam_source() {
        return this.exam_source;
    }

    public void setExam_source(String exam_source) {
        this.exam_source = exam_source;
    }

    public String getPoint_id() {
        return this.point_id;
    }

    public void setPoint_id(String point_id) {
        this.point_id = point_id;
    }

    public String getPage_number() {
        return this.page_number;
    }

    public void setPage_number(String page_number) {
        this.page_number = page_number;
    }

    public String getExam_title() {
        return this.exam_title;
    }

    public void setExam_title(String exam_title) {
        this.exam_title = exam_title;
    }

    public String getSheet_id() {
        return this.sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }

    public String getCate_title() {
        return this.cate_title;
    }

    public void setCate_title(String cate_title) {
        this.cate_title = cate_title;
    }

    public String getIs_chop() {
        return this.is_chop;
    }

    public void setIs_chop(String is_chop) {
        this.is_chop = is_chop;
    }

    public String getRemove_right_count() {
        return this.remove_right_count;
    }

    public void setRemove_right_count(String remove_right_count) {
        this.remove_right_count = remove_right_count;
    }

    public String getSheet_type() {
        return this.sheet_type;
    }

    public void setSheet_type(String sheet_type) {
        this.sheet_type = sheet_type;
    }

    public String getCorrection_count() {
        return this.correction_count;
    }

    public void setCorrection_count(String correction_count) {
        this.correction_count = correction_count;
    }

    public String getExplain_count() {
        return this.explain_count;
    }

    public void setExplain_count(String explain_count) {
        this.explain_count = explain_count;
    }

    public String getRestoren_count() {
        return this.restoren_count;
    }

    public void setRestoren_count(String restoren_count) {
        this.restoren_count = restoren_count;
    }

    public String getCtime() {
        return this.ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getAnswer_text() {
        return this.answer_text;
    }

    public void setAnswer_text(String answer_text) {
        this.answer_text = answer_text;
    }

    public String getAnswer_img() {
        return this.answer_img;
    }

    public void setAnswer_img(String answer_img) {
        this.answer_img = answer_img;
    }

    public String getScore_rule_type() {
        return this.score_rule_type;
    }

    public void setScore_rule_type(String score_rule_type) {
        this.score_rule_type = score_rule_type;
    }

    public String getRule_score() {
        return this.rule_score;
    }

    public void setRule_score(String rule_score) {
        this.rule_score = rule_score;
    }

    public String getExam_rate_type() {
        return this.exam_rate_type;
    }

    public void setExam_rate_type(String exam_rate_type) {
        this.exam_rate_type = exam_rate_type;
    }

    public String getExam_rate() {
        return this.exam_rate;
    }

    public void setExam_rate(String exam_rate) {
        this.exam_rate = exam_rate;
    }

    public String getOld_tab_key() {
        return this.old_tab_key;
    }

    public void setOld_tab_key(String old_tab_key) {
        this.old_tab_key = old_tab_key;
    }

    public String getOld_question_id() {
        return this.old_question_id;
    }

    public void setOld_question_id(String old_question_id) {
        this.old_question_id = old_question_id;
    }

    public String getNote_id() {
        return this.note_id;
    }

    public void setNote_id(String note_id) {
        this.note_id = note_id;
    }

    public String getIs_new_answer() {
        return this.is_new_answer;
    }

    public void setIs_new_answer(String is_new_answer) {
        this.is_new_answer = is_new_answer;
    }

    public List<OptionBean> getOption() {
        return this.option;
    }

    public void setOption(List<OptionBean> option) {
        this.option = option;
    }

    public List<OnlineQuestionNumberBean> getQuestion_list() {
        return this.question_list;
    }

    public void setQuestion_list(List<OnlineQuestionNumberBean> question_list) {
        this.question_list = question_list;
    }

    public List<OnlineQuestionMedia> getMedia() {
        return this.media;
    }

    public void setMedia(List<OnlineQuestionMedia> media) {
        this.media = media;
    }

    public List<String> getLatex_data() {
        return this.latex_data;
    }

    public void setLatex_data(List<String> latex_data) {
        this.latex_data = latex_data;
    }

    public List<String> getQuestion_img() {
        return this.question_img;
    }

    public void setQuestion_img(List<String> question_img) {
        this.question_img = question_img;
    }

    public boolean getIs_checked() {
        return this.is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }

    public boolean isUncertain() {
        return this.isUncertain;
    }

    public void setUncertain(boolean isUncertain) {
        this.isUncertain = isUncertain;
    }

    public int getCacheIndex() {
        return this.cacheIndex;
    }

    public void setCacheIndex(int cacheIndex) {
        this.cacheIndex = cacheIndex;
    }

    /** Also read as isIs_checked. */
    public boolean isIs_checked() {
        return this.is_checked;
    }

    public int getRemoveRightCount() {
        if (remove_right_count == null || remove_right_count.isEmpty()) {
            return 0;
        } else {
            return Integer.parseInt(remove_right_count);
        }
    }
}
