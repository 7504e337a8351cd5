/*
 * Opens a photo picker from an Activity, building it each time with the camera shown, a
 * three-column grid, material styling and one colour resource for the toolbar, bottom bar and
 * status bar. The overloads differ in the selection cap, whether cropping is on, and whether a
 * request code is passed when starting.
 */
package com.prinovel.education.utils;

import android.app.Activity;
import androidx.core.content.ContextCompat;

import com.dorrevio.photoselector.PhotoSelector;
import com.prinovel.education.R;

import java.util.ArrayList;

public class PhotoSelectorUtils {
    public static final int REQUEST_ALBUM_OK=3001;//requestCode
    public static final int LIMIT_CODE=3002;
    /**
     * The cap is fixed at nine, and the caller's list of paths is passed through as the initial
     * selection.
     */
    public static void toPhotoSelector(Activity context, ArrayList<String> selected){
        PhotoSelector.builder()
                .setShowCamera(true)
                .setMaxSelectCount(9)//限制选择图片的数量
                .setSelected(selected)
                .setGridColumnCount(3)
                .setMaterialDesign(true)
                .setToolBarColor(ContextCompat.getColor(context, R.color.toolbar_color))//设置toolbar的背景颜色
                .setBottomBarColor(ContextCompat.getColor(context, R.color.toolbar_color))//设置下方bar的背景颜色
                .setStatusBarColor(ContextCompat.getColor(context, R.color.toolbar_color))//设置status的背景颜色
                .start(context);

    }
    /**
     * Same as the nine-photo version except that the caller sets the cap, so passing max 1 limits
     * the picker to a single picture.
     */
    public static void toPhotoSelector(Activity context,int max, ArrayList<String> selected){
        PhotoSelector.builder()
                .setShowCamera(true)
                .setMaxSelectCount(max)//限制选择图片的数量
                .setSelected(selected)
                .setGridColumnCount(3)
                .setMaterialDesign(true)
                .setToolBarColor(ContextCompat.getColor(context, R.color.toolbar_color))//设置toolbar的背景颜色
                .setBottomBarColor(ContextCompat.getColor(context, R.color.toolbar_color))//设置下方bar的背景颜色
                .setStatusBarColor(ContextCompat.getColor(context, R.color.toolbar_color))//设置status的背景颜色
                .start(context);

    }
    /**
     * This is the only overload that turns on cropping and starts with the caller's requestCode,
     * so the caller can match the result to this launch by that code.
     */
    public static void toPhotoSelector(Activity context,int max,int requestCode, ArrayList<String> selected){
        PhotoSelector.builder()
                .setShowCamera(true)
                .setMaxSelectCount(max)//限制选择图片的数量
                .setSelected(selected)
                .setCrop(true)
                .setGridColumnCount(3)
                .setMaterialDesign(true)
                .setToolBarColor(ContextCompat.getColor(context, R.color.toolbar_color))//设置toolbar的背景颜色
                .setBottomBarColor(ContextCompat.getColor(context, R.color.toolbar_color))//设置下方bar的背景颜色
                .setStatusBarColor(ContextCompat.getColor(context, R.color.toolbar_color))//设置status的背景颜色
                .start(context,requestCode);

    }

    public static void toPhontoSelectorByZhihuddd(Activity context,int max,int requestCode, ArrayList<String> selected){
    }
}
