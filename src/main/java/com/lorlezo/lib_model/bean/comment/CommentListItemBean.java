package com.lorlezo.lib_model.bean.comment;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean;
import com.lorlezo.lib_model.bean.tiku.MaterialsBean;
import java.util.List;

/**
 * 一条评论/想法/回复
 */
public class CommentListItemBean implements MultiItemEntity {

    private String comment_id;
    private String parent_id;
    private String user_id;
    private String big_user_id;
    private String to_user_id;
    private String question_id;
    private String sheet_id;
    private String circle_id;
    private String lecture_id;
    private String experience_id;
    private String media_id;
    private String chapter_id;
    private String chapter_title;
    private String chapter_parent_id;
    private String chapter_parent_title;
    private String questionTitle;
    private String content;
    private String img_url;
    private String nickname;
    private String avatar;
    private String hospital;
    private String colleges_name;
    private String identity_type;
    private String is_official;
    private String is_examine;
    private String is_author;
    private String is_del;
    private String is_digg;
    private String is_coll;
    private String is_oppos;
    private String is_scribe;
    private String digg_count;
    private String coll_num;
    private String oppos_num;
    private String reply_num;
    private String ctime;
    private String publish_time;
    private String percent;
    private String playContent;
    private CommentListItemBean parent_comment;
    private List<CommentListItemBean> replay;
    private boolean isShowAllCommentContent;
    private boolean haveAdvertisement;
    private String advertisementImgUrl;
    private String advertisementUrl;
    private String advertisementType;
    private Object questionInfo;//题目详情（点开评论时加载）
    private List<MaterialsBean> materials_list;
    private ItemTextBooksChildBean lecture_info;

    public String getComment_id() {
        return this.comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getParent_id() {
        return this.parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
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

    public String getTo_user_id() {
        return this.to_user_id;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public String getQuestion_id() {
        return this.question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getSheet_id() {
        return this.sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }

    public String getCircle_id() {
        return this.circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getLecture_id() {
        return this.lecture_id;
    }

    public void setLecture_id(String lecture_id) {
        this.lecture_id = lecture_id;
    }

    public String getExperience_id() {
        return this.experience_id;
    }

    public void setExperience_id(String experience_id) {
        this.experience_id = experience_id;
    }

    public String getMedia_id() {
        return this.media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getChapter_id() {
        return this.chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_title() {
        return this.chapter_title;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public String getChapter_parent_id() {
        return this.chapter_parent_id;
    }

    public void setChapter_parent_id(String chapter_parent_id) {
        this.chapter_parent_id = chapter_parent_id;
    }

    public String getChapter_parent_title() {
        return this.chapter_parent_title;
    }

    public void setChapter_parent_title(String chapter_parent_title) {
        this.chapter_parent_title = chapter_parent_title;
    }

    public String getQuestionTitle() {
        return this.questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg_url() {
        return this.img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHospital() {
        return this.hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getColleges_name() {
        return this.colleges_name;
    }

    public void setColleges_name(String colleges_name) {
        this.colleges_name = colleges_name;
    }

    public String getIdentity_type() {
        return this.identity_type;
    }

    public void setIdentity_type(String identity_type) {
        this.identity_type = identity_type;
    }

    public String getIs_official() {
        return this.is_official;
    }

    public void setIs_official(String is_official) {
        this.is_official = is_official;
    }

    public String getIs_examine() {
        return this.is_examine;
    }

    public void setIs_examine(String is_examine) {
        this.is_examine = is_examine;
    }

    public String getIs_author() {
        return this.is_author;
    }

    public void setIs_author(String is_author) {
        this.is_author = is_author;
    }

    public String getIs_del() {
        return this.is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getIs_digg() {
        return this.is_digg;
    }

    public void setIs_digg(String is_digg) {
        this.is_digg = is_digg;
    }

    public String getIs_coll() {
        return this.is_coll;
    }

    public void setIs_coll(String is_coll) {
        this.is_coll = is_coll;
    }

    public String getIs_oppos() {
        return this.is_oppos;
    }

    public void setIs_oppos(String is_oppos) {
        this.is_oppos = is_oppos;
    }

    public String getIs_scribe() {
        return this.is_scribe;
    }

    public void setIs_scribe(String is_scribe) {
        this.is_scribe = is_scribe;
    }

    public String getDigg_count() {
        return this.digg_count;
    }

    public void setDigg_count(String digg_count) {
        this.digg_count = digg_count;
    }

    public String getColl_num() {
        return this.coll_num;
    }

    public void setColl_num(String coll_num) {
        this.coll_num = coll_num;
    }

    public String getOppos_num() {
        return this.oppos_num;
    }

    public void setOppos_num(String oppos_num) {
        this.oppos_num = oppos_num;
    }

    public String getReply_num() {
        return this.reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public String getCtime() {
        return this.ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getPublish_time() {
        return this.publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getPercent() {
        return this.percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getPlayContent() {
        return this.playContent;
    }

    public void setPlayContent(String playContent) {
        this.playContent = playContent;
    }

    public CommentListItemBean getParent_comment() {
        return this.parent_comment;
    }

    public void setParent_comment(CommentListItemBean parent_comment) {
        this.parent_comment = parent_comment;
    }

    public List<CommentListItemBean> getReplay() {
        return this.replay;
    }

    public void setReplay(List<CommentListItemBean> replay) {
        this.replay = replay;
    }

    public boolean isShowAllCommentContent() {
        return this.isShowAllCommentContent;
    }

    public void setShowAllCommentContent(boolean isShowAllCommentContent) {
        this.isShowAllCommentContent = isShowAllCommentContent;
    }

    public boolean getHaveAdvertisement() {
        return this.haveAdvertisement;
    }

    public void setHaveAdvertisement(boolean haveAdvertisement) {
        this.haveAdvertisement = haveAdvertisement;
    }

    public String getAdvertisementImgUrl() {
        return this.advertisementImgUrl;
    }

    public void setAdvertisementImgUrl(String advertisementImgUrl) {
        this.advertisementImgUrl = advertisementImgUrl;
    }

    public String getAdvertisementUrl() {
        return this.advertisementUrl;
    }

    public void setAdvertisementUrl(String advertisementUrl) {
        this.advertisementUrl = advertisementUrl;
    }

    public String getAdvertisementType() {
        return this.advertisementType;
    }

    public void setAdvertisementType(String advertisementType) {
        this.advertisementType = advertisementType;
    }

    public Object getQuestionInfo() {
        return this.questionInfo;
    }

    public void setQuestionInfo(Object questionInfo) {
        this.questionInfo = questionInfo;
    }

    public List<MaterialsBean> getMaterials_list() {
        return this.materials_list;
    }

    public void setMaterials_list(List<MaterialsBean> materials_list) {
        this.materials_list = materials_list;
    }

    public ItemTextBooksChildBean getLecture_info() {
        return this.lecture_info;
    }

    public void setLecture_info(ItemTextBooksChildBean lecture_info) {
        this.lecture_info = lecture_info;
    }

    public String is_official() {
        return is_official;
    }

    public String is_examine() {
        return is_examine;
    }

    public String is_author() {
        return is_author;
    }

    public String is_del() {
        return is_del;
    }

    public String is_scribe() {
        return is_scribe;
    }

    public String is_digg() {
        return is_digg;
    }

    public void set_digg(String is_digg) {
        this.is_digg = is_digg;
    }

    public String is_oppos() {
        return is_oppos;
    }

    public void set_oppos(String is_oppos) {
        this.is_oppos = is_oppos;
    }

    public String is_coll() {
        return is_coll;
    }

    /** Kotlin also writes the flag as _coll. */
    public String get_coll() {
        return is_coll;
    }

    public void set_coll(String is_coll) {
        this.is_coll = is_coll;
    }

    /** In mixed lists (e.g. the assess-points question list) a comment row has type 4. */
    @Override
    public int getItemType() {
        return 4;
    }
}
