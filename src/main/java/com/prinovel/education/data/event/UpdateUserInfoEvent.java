package com.prinovel.education.data.event;

import com.prinovel.education.data.UserDetailEntity;

/**
 * 更新用户信息的广播
 */
public class UpdateUserInfoEvent extends UserDetailEntity {
}
