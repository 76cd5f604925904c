package com.callatra.bean;

/** A school of the user's province (the "now" list) of User/Data/data. */
public class MessProvinceBean extends MessItemBean {
}
