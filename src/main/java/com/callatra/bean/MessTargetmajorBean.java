package com.callatra.bean;

/** A target major (the "target_major" list) of User/Data/data. */
public class MessTargetmajorBean extends MessItemBean {
}
