/*
 * Serializable wrapper that keeps one CircleBean.ListBean in a field named list, read and replaced
 * through its getter and setter.
 */
package com.lorlezo.lib_model.bean.forum;

import java.io.Serializable;

/**
 * Describe:圈子信息bean
 */
public class CircleMessageBean implements Serializable {
    private CircleBean.ListBean list;

    public CircleBean.ListBean getList() {
        return list;
    }

    public void setList(CircleBean.ListBean list) {
        this.list = list;
    }
}
