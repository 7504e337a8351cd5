/*
 * Chooses which media-read permissions to request based on the SDK level. It also supplies a
 * PictureSelector listener that overlays an explanation banner on the requesting fragment's root
 * view while permissions are asked, and removes it afterwards. The banner is found again only
 * through a shared string tag, so onPermissionDescription must run before onDismiss for the
 * removal to find anything.
 */
package com.prinovel.education.utils;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;

/**
 * 权限相关
 */
public class HPermissionUtils {

    /**
     * 读取图片、视频的权限。Android 13 起改为按媒体类型申请。
     */
    public static final String[] STORAGE_PERMISSION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * This tag links the view added in onPermissionDescription to the lookup in onDismiss, and
     * findViewWithTag compares tags with equals.
     */
    private static final String TAG_EXPLAIN_VIEW = "TAG_EXPLAIN_VIEW";

    /**
     * PictureSelector 申请权限时，在页面顶部显示权限用途说明，申请结束后移除
     */
    public static OnPermissionDescriptionListener getDescriptionListener() {
        return new OnPermissionDescriptionListener() {
            @Override
            public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
                // requireView throws when the fragment has no view, whereas onDismiss uses
                // getView, so a missing view there just skips the removal.
                View rootView = fragment.requireView();
                if (rootView instanceof ViewGroup) {
                    TextView tvPermission = new TextView(fragment.requireContext());
                    tvPermission.setTag(TAG_EXPLAIN_VIEW);
                    tvPermission.setTextSize(14);
                    tvPermission.setTextColor(Color.WHITE);
                    tvPermission.setBackgroundColor(0xCC000000);
                    // Converts 16 dp to pixels; at density 2.75 the padding is 44 px.
                    int padding = (int) (16 * fragment.getResources().getDisplayMetrics().density);
                    tvPermission.setPadding(padding, padding, padding, padding);
                    // Only the first requested permission picks the wording, and an empty array
                    // falls through to the storage text.
                    boolean isCamera = permissionArray.length > 0 && Manifest.permission.CAMERA.equals(permissionArray[0]);
                    tvPermission.setText(isCamera ? "相机权限使用说明\n用于拍照、录制视频"
                            : "存储权限使用说明\n用于读取相册中的图片、视频");
                    ((ViewGroup) rootView).addView(tvPermission, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }

            @Override
            public void onDismiss(Fragment fragment) {
                View rootView = fragment.getView();
                if (rootView instanceof ViewGroup) {
                    // findViewWithTag returns the first match under the root, so one dismiss
                    // removes one banner.
                    View explainView = rootView.findViewWithTag(TAG_EXPLAIN_VIEW);
                    if (explainView != null) {
                        ((ViewGroup) rootView).removeView(explainView);
                    }
                }
            }
        };
    }
}
