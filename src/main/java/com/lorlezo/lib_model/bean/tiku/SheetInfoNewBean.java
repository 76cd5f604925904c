package com.lorlezo.lib_model.bean.tiku;

import com.lorlezo.lib_model.bean.app.UnlockBean;

/**
 * 试卷/小抄/考点卷的信息（含解锁信息）
 */
public class SheetInfoNewBean implements UnlockBean {

    private String sheet_id;
    private String sheet_type;
    private String sheet_title;
    private String exam_title;
    private String desc;
    private String img_url;
    private String is_level;
    private String is_coll;
    private String is_test_see;
    private String style_type;
    private String answer_json;
    private String share_url;
    private String share_smallcopy_url;
    private String date_start;
    private String date_end;
    private String current_time;
    private String myscore;
    private String tab_key;
    private String tab_type;
    private String export_file_name;
    private String export_file_url;

    public String getSheet_id() {
        return this.sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }

    public String getSheet_type() {
        return this.sheet_type;
    }

    public void setSheet_type(String sheet_type) {
        this.sheet_type = sheet_type;
    }

    public String getSheet_title() {
        return this.sheet_title;
    }

    public void setSheet_title(String sheet_title) {
        this.sheet_title = sheet_title;
    }

    public String getExam_title() {
        return this.exam_title;
    }

    public void setExam_title(String exam_title) {
        this.exam_title = exam_title;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg_url() {
        return this.img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getIs_level() {
        return this.is_level;
    }

    public void setIs_level(String is_level) {
        this.is_level = is_level;
    }

    public String getIs_coll() {
        return this.is_coll;
    }

    public void setIs_coll(String is_coll) {
        this.is_coll = is_coll;
    }

    public String getIs_test_see() {
        return this.is_test_see;
    }

    public void setIs_test_see(String is_test_see) {
        this.is_test_see = is_test_see;
    }

    public String getStyle_type() {
        return this.style_type;
    }

    public void setStyle_type(String style_type) {
        this.style_type = style_type;
    }

    public String getAnswer_json() {
        return this.answer_json;
    }

    public void setAnswer_json(String answer_json) {
        this.answer_json = answer_json;
    }

    public String getShare_url() {
        return this.share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_smallcopy_url() {
        return this.share_smallcopy_url;
    }

    public void setShare_smallcopy_url(String share_smallcopy_url) {
        this.share_smallcopy_url = share_smallcopy_url;
    }

    public String getDate_start() {
        return this.date_start;
    }

    public void setDate_start(String date_start) {
        this.date_start = date_start;
    }

    public String getDate_end() {
        return this.date_end;
    }

    public void setDate_end(String date_end) {
        this.date_end = date_end;
    }

    public String getCurrent_time() {
        return this.current_time;
    }

    public void setCurrent_time(String current_time) {
        this.current_time = current_time;
    }

    public String getMyscore() {
        return this.myscore;
    }

    public void setMyscore(String myscore) {
        this.myscore = myscore;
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

    public String getExport_file_name() {
        return this.export_file_name;
    }

    public void setExport_file_name(String export_file_name) {
        this.export_file_name = export_file_name;
    }

    public String getExport_file_url() {
        return this.export_file_url;
    }

    public void setExport_file_url(String export_file_url) {
        this.export_file_url = export_file_url;
    }

    public String is_level() {
        return is_level;
    }

    public String is_coll() {
        return is_coll;
    }

    public void set_coll(String is_coll) {
        this.is_coll = is_coll;
    }

    public String is_test_see() {
        return is_test_see;
    }

    // ---- UnlockBean ----
    private String is_unlock;
    private String unlock_type;
    private String service_id;
    private String unlock_title;
    private String unlock_img;
    private String unlock_top_img;
    private String unlock_head;
    private String unlock_share_url;
    private String invite_url;
    private String invite_num;
    private String praise_title_a;
    private String praise_title_b;
    private String unlock_invite_num;
    private String down_time;
    private String wx_num;
    private String is_pay;
    private String is_top;
    private String is_qtt;
    private String qtt_url;
    private String qtt_service_ids;
    private String qtt_text;
    private String tabKey;
    private String tabType;
    private String appId;
    private String appType;
    private String unlock_mode;
    private String service_prompt_title;
    private String double_unlock_type;
    private String double_chapter_id;
    private String h5_share_url;

    @Override
    public String is_unlock() {
        return is_unlock;
    }

    public void set_unlock(String is_unlock) {
        this.is_unlock = is_unlock;
    }

    @Override
    public String getUnlock_type() {
        return unlock_type;
    }

    public void setUnlock_type(String unlock_type) {
        this.unlock_type = unlock_type;
    }

    @Override
    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    @Override
    public String getUnlock_title() {
        return unlock_title;
    }

    public void setUnlock_title(String unlock_title) {
        this.unlock_title = unlock_title;
    }

    @Override
    public String getUnlock_img() {
        return unlock_img;
    }

    public void setUnlock_img(String unlock_img) {
        this.unlock_img = unlock_img;
    }

    @Override
    public String getUnlock_top_img() {
        return unlock_top_img;
    }

    public void setUnlock_top_img(String unlock_top_img) {
        this.unlock_top_img = unlock_top_img;
    }

    @Override
    public String getUnlock_head() {
        return unlock_head;
    }

    public void setUnlock_head(String unlock_head) {
        this.unlock_head = unlock_head;
    }

    @Override
    public String getUnlock_share_url() {
        return unlock_share_url;
    }

    public void setUnlock_share_url(String unlock_share_url) {
        this.unlock_share_url = unlock_share_url;
    }

    @Override
    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    @Override
    public String getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(String invite_num) {
        this.invite_num = invite_num;
    }

    @Override
    public String getPraise_title_a() {
        return praise_title_a;
    }

    public void setPraise_title_a(String praise_title_a) {
        this.praise_title_a = praise_title_a;
    }

    @Override
    public String getPraise_title_b() {
        return praise_title_b;
    }

    public void setPraise_title_b(String praise_title_b) {
        this.praise_title_b = praise_title_b;
    }

    @Override
    public String getUnlock_invite_num() {
        return unlock_invite_num;
    }

    public void setUnlock_invite_num(String unlock_invite_num) {
        this.unlock_invite_num = unlock_invite_num;
    }

    @Override
    public String getDown_time() {
        return down_time;
    }

    public void setDown_time(String down_time) {
        this.down_time = down_time;
    }

    @Override
    public String getWx_num() {
        return wx_num;
    }

    public void setWx_num(String wx_num) {
        this.wx_num = wx_num;
    }

    @Override
    public String is_pay() {
        return is_pay;
    }

    public void set_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    @Override
    public String is_top() {
        return is_top;
    }

    @Override
    public void set_top(String is_top) {
        this.is_top = is_top;
    }

    @Override
    public String is_qtt() {
        return is_qtt;
    }

    public void set_qtt(String is_qtt) {
        this.is_qtt = is_qtt;
    }

    @Override
    public String getQtt_url() {
        return qtt_url;
    }

    public void setQtt_url(String qtt_url) {
        this.qtt_url = qtt_url;
    }

    @Override
    public String getQtt_service_ids() {
        return qtt_service_ids;
    }

    public void setQtt_service_ids(String qtt_service_ids) {
        this.qtt_service_ids = qtt_service_ids;
    }

    @Override
    public String getQtt_text() {
        return qtt_text;
    }

    @Override
    public void setQtt_text(String qtt_text) {
        this.qtt_text = qtt_text;
    }

    @Override
    public String getTabKey() {
        return tabKey;
    }

    @Override
    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    @Override
    public String getTabType() {
        return tabType;
    }

    @Override
    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String getAppType() {
        return appType;
    }

    @Override
    public void setAppType(String appType) {
        this.appType = appType;
    }

    @Override
    public String getUnlock_mode() {
        return unlock_mode;
    }

    @Override
    public void setUnlock_mode(String unlock_mode) {
        this.unlock_mode = unlock_mode;
    }

    @Override
    public String getService_prompt_title() {
        return service_prompt_title;
    }

    @Override
    public void setService_prompt_title(String service_prompt_title) {
        this.service_prompt_title = service_prompt_title;
    }

    @Override
    public String getDouble_unlock_type() {
        return double_unlock_type;
    }

    @Override
    public void setDouble_unlock_type(String double_unlock_type) {
        this.double_unlock_type = double_unlock_type;
    }

    @Override
    public String getDouble_chapter_id() {
        return double_chapter_id;
    }

    @Override
    public void setDouble_chapter_id(String double_chapter_id) {
        this.double_chapter_id = double_chapter_id;
    }

    @Override
    public String getH5_share_url() {
        return h5_share_url;
    }

    @Override
    public void setH5_share_url(String h5_share_url) {
        this.h5_share_url = h5_share_url;
    }
}
