package com.callatra.bean;

import java.io.Serializable;

/** An exam subject the user can pick: its name (apptype, e.g. "西药") and its id (apptypeId, e.g. "Xiyao"). */
public class CawAppTypeBean implements Serializable {
    private String apptype;
    private String apptypeId;

    public String getApptype() {
        return apptype;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public String getApptypeId() {
        return apptypeId;
    }

    public void setApptypeId(String apptypeId) {
        this.apptypeId = apptypeId;
    }
}
