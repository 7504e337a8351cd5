package com.prinovel.basiclib.domain;

import java.io.Serializable;

/**
 * A user who liked (or disliked) a points record; PraiseListView and DisPraiseListView list their
 * names.
 */
public class LikeListBean implements Serializable {
    private int user_id;//用户id
    private String user_name;//用户名称

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
