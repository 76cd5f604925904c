package com.callatra.bean;

/** A target school (the "target" list) of User/Data/data. */
public class MessTargetBean extends MessItemBean {
}
