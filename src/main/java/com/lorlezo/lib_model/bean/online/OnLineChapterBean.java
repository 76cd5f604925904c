package com.lorlezo.lib_model.bean.online;

import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode;
import com.lorlezo.library.adapter.base.entity.node.BaseNode;
import java.util.List;

/**
 * 章节树中的一个章节（错题、收藏、笔记、导出等列表共用）
 */
public class OnLineChapterBean extends BaseExpandNode {

    private String chapter_id;
    private String parent_id;
    private String title;
    private String count;
    private String right_count;
    private String wrong_count;
    private String is_unlock;
    private String tab_type;
    private String wrong_type;
    private String double_unlock_type;
    private String double_chapter_id;
    private List<OnLineChapterBean> list;
    private int level;
    private int countInt;
    private int rightCountInt;
    private int wrongCountInt;
    private int answerNumInt;
    private boolean is_checked;
    private boolean isContinue;

    public String getChapter_id() {
        return this.chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getParent_id() {
        return this.parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCount() {
        return this.count;
    }

    public void setCount(String count) {
        this.count = count;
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

    public String getIs_unlock() {
        return this.is_unlock;
    }

    public void setIs_unlock(String is_unlock) {
        this.is_unlock = is_unlock;
    }

    public String getTab_type() {
        return this.tab_type;
    }

    public void setTab_type(String tab_type) {
        this.tab_type = tab_type;
    }

    public String getWrong_type() {
        return this.wrong_type;
    }

    public void setWrong_type(String wrong_type) {
        this.wrong_type = wrong_type;
    }

    public String getDouble_unlock_type() {
        return this.double_unlock_type;
    }

    public void setDouble_unlock_type(String double_unlock_type) {
        this.double_unlock_type = double_unlock_type;
    }

    public String getDouble_chapter_id() {
        return this.double_chapter_id;
    }

    public void setDouble_chapter_id(String double_chapter_id) {
        this.double_chapter_id = double_chapter_id;
    }

    public List<OnLineChapterBean> getList() {
        return this.list;
    }

    public void setList(List<OnLineChapterBean> list) {
        this.list = list;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCountInt() {
        return this.countInt;
    }

    public void setCountInt(int countInt) {
        this.countInt = countInt;
    }

    public int getRightCountInt() {
        return this.rightCountInt;
    }

    public void setRightCountInt(int rightCountInt) {
        this.rightCountInt = rightCountInt;
    }

    public int getWrongCountInt() {
        return this.wrongCountInt;
    }

    public void setWrongCountInt(int wrongCountInt) {
        this.wrongCountInt = wrongCountInt;
    }

    public int getAnswerNumInt() {
        return this.answerNumInt;
    }

    public void setAnswerNumInt(int answerNumInt) {
        this.answerNumInt = answerNumInt;
    }

    public boolean getIs_checked() {
        return this.is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }

    public boolean isContinue() {
        return this.isContinue;
    }

    public void setContinue(boolean isContinue) {
        this.isContinue = isContinue;
    }

    /** Children shown by the node adapter; set by the presenters from list. */
    private transient List<BaseNode> childNode;

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
    }

    public String is_unlock() {
        return is_unlock;
    }

    public boolean get_checked() {
        return is_checked;
    }

    public void set_checked(boolean checked) {
        this.is_checked = checked;
    }
}
