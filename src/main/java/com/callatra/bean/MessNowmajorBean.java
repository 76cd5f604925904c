package com.callatra.bean;

/** A current major (the "now_major" list) of User/Data/data. */
public class MessNowmajorBean extends MessItemBean {
}
