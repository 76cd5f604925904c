package com.callatra.util;

/**
 * Setting keys of the old shell. The subject ("Xiyao" / "Zhongyao") is kept under one key that the
 * screens name differently, and its display name ("西药" / "中药") under another.
 */
public class Constants {
    public static final String SUBJECT_TYPE = "app_type";
    public static final String APP_TYPE = SUBJECT_TYPE;
    public static final String APP_TYPE_KEY = SUBJECT_TYPE;
    public static final String SUBJECT_KEY = SUBJECT_TYPE;
    public static final String USER_BIANYAO = SUBJECT_TYPE;
    public static final String APP_TYPE_NAME_KEY = "app_type_name";
    public static final String USER_BIANYAO_PHARMTYPE = APP_TYPE_NAME_KEY;
}
