/*
 * Callback that receives a UserTipsEntity and has no failure method.
 */
package com.prinovel.education.callback;

import com.prinovel.education.data.UserTipsEntity;

public interface GetTipsListener {
    void getTipsSuccess(UserTipsEntity userTipsEntity);
}
