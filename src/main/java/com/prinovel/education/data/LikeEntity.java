/*
 * Getter-only result of a like or dislike action. count is stored on its own rather than taken
 * from users.size(), so callers read each value as given.
 */
package com.prinovel.education.data;

import com.prinovel.basiclib.domain.LikeListBean;

import java.util.List;

/**
 * 点赞/踩的结果：type 区分点赞与踩，count 为人数，users 为用户列表。
 */
public class LikeEntity {

    private int type;//类型
    private int count;//人数
    private List<LikeListBean> users;//用户列表

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public List<LikeListBean> getUsers() {
        return users;
    }
}
