package com.callatra.bean;

import java.io.Serializable;

/** An entry of the User/Data/data lists (schools and majors), read by Gson: its id and name. */
public class MessItemBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
