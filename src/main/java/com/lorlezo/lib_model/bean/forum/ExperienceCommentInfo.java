/*
 * Wraps an ArrayList of CommentListItemBean entries. The getter returns the same list it was
 * given, so a caller's edits change the stored list.
 */
package com.lorlezo.lib_model.bean.forum;

import com.lorlezo.lib_model.bean.comment.CommentListItemBean;

import java.util.ArrayList;

public class ExperienceCommentInfo {
    private ArrayList<CommentListItemBean> list;

    public ArrayList<CommentListItemBean> getList() {
        return list;
    }

    public void setList(ArrayList<CommentListItemBean> list) {
        this.list = list;
    }
}
