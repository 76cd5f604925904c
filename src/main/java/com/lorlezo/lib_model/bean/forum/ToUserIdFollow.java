/*
 * Holds the is_follow state as a single string, stored and returned unchanged.
 */
package com.lorlezo.lib_model.bean.forum;

public class ToUserIdFollow {
    private String is_follow;

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }
}
