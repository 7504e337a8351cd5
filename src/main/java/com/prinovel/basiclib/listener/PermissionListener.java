package com.prinovel.basiclib.listener;

import java.util.List;

/**
 * 权限申请回调
 *
 */

public interface PermissionListener {
    /**
     * 同意权限
     */
    void onGranted();

    /**
     * 拒绝权限
     */
    void onDenied(List<String> deniedPermissions);
}
