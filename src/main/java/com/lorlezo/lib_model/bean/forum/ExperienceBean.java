/*
 * Describes one chapter-style entry in a multi-type list. String fields carry the entry's values
 * as given, and getItemType maps the type string to one of three view type constants for
 * BaseRecyclerViewAdapterHelper. getItemType recomputes itemType from type on every call, so the
 * layout always follows the current type. Counts, flags and times all stay Strings, and any
 * parsing is left to the caller.
 */
package com.lorlezo.lib_model.bean.forum;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:经验等章节实体类
 */
public class ExperienceBean implements MultiItemEntity, Serializable {

    /**
     * is_top, is_unlock and is_collect are flag strings stored as given, and nothing here checks
     * their values.
     */
    private String is_top;
    private String wx_number;

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getWx_number() {
        return wx_number;
    }

    public void setWx_number(String wx_number) {
        this.wx_number = wx_number;
    }


    public String getDown_time() {
        return down_time;
    }

    public void setDown_time(String down_time) {
        this.down_time = down_time;
    }

    private String down_time;


    private String id;
    private String title;
    private String type;
    private String school_name;
    private String comment_count;
    private String alert_title;
    private String alert_content;
    private String share_type;
    private String is_unlock;
    private String is_collect;
    private String share_content;
    private String url;
    private String c_time;
    private String share_img;
    /**
     * May be null if never set. The getter returns the same list object the setter received, so a
     * caller's edits change the stored list.
     */
    private List<String> img_url;

    private String  author_id;


    /**
     * Item view type values returned by getItemType. TYPE_1 is also the result for any type other
     * than "2" or "3".
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;



    /**
     * Holds the result of the last getItemType call and starts at TYPE_1.
     */
    private int itemType = TYPE_1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }


    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getAlert_title() {
        return alert_title;
    }

    public void setAlert_title(String alert_title) {
        this.alert_title = alert_title;
    }

    public String getAlert_content() {
        return alert_content;
    }

    public void setAlert_content(String alert_content) {
        this.alert_content = alert_content;
    }

    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public String getIs_unlock() {
        return is_unlock;
    }

    public void setIs_unlock(String is_unlock) {
        this.is_unlock = is_unlock;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public List<String> getImg_url() {
        return img_url;
    }

    public void setImg_url(List<String> img_url) {
        this.img_url = img_url;
    }

    @Override
    public int getItemType() {
        // Calling equals on the literal means a null type falls through to TYPE_1 instead of
        // throwing. For example, type "3" gives 3, while "1", "" or null all give 1.
        if ("2".equals(type)) {
            itemType = TYPE_2;
        } else if ("3".equals(type)) {
            itemType = TYPE_3;
        } else {
            itemType = TYPE_1;
        }
        return itemType;
    }

    /**
     * Only stores the value. The next getItemType call overwrites it from type, so to change the
     * reported type you must change type.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }


}
