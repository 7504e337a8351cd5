package com.dorrevio.photoselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.prinovel.education.utils.GlideEngine;

import java.util.ArrayList;

/**
 * Part of the PhotoSelector stand-in: a transparent screen without a layout that opens
 * PictureSelector's image gallery with the builder's settings and answers its starter with the
 * picked images' file paths under PhotoSelector.SELECT_RESULT (RESULT_CANCELED when the user backs
 * out).
 */
public class PhotoSelectorActivity extends Activity {
    private static final int REQUEST_PICTURE_SELECTOR = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        ArrayList<LocalMedia> selected = new ArrayList<>();
        ArrayList<String> selectedPaths = intent.getStringArrayListExtra(PhotoSelector.EXTRA_SELECTED);
        if (selectedPaths != null) {
            for (String path : selectedPaths) {
                selected.add(LocalMedia.generateLocalMedia(this, path));
            }
        }
        PictureSelectionModel model = PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .isDisplayCamera(intent.getBooleanExtra(PhotoSelector.EXTRA_SHOW_CAMERA, true))
                .setMaxSelectNum(intent.getIntExtra(PhotoSelector.EXTRA_MAX_SELECT_COUNT, 9))
                .setImageSpanCount(intent.getIntExtra(PhotoSelector.EXTRA_GRID_COLUMN_COUNT, 3))
                .setSelectedData(selected);
        // A color left unset (0) keeps PictureSelector's own.
        PictureSelectorStyle style = new PictureSelectorStyle();
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setTitleBackgroundColor(intent.getIntExtra(PhotoSelector.EXTRA_TOOLBAR_COLOR, 0));
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomNarBarBackgroundColor(intent.getIntExtra(PhotoSelector.EXTRA_BOTTOM_BAR_COLOR, 0));
        SelectMainStyle mainStyle = new SelectMainStyle();
        mainStyle.setStatusBarColor(intent.getIntExtra(PhotoSelector.EXTRA_STATUS_BAR_COLOR, 0));
        style.setTitleBarStyle(titleBarStyle);
        style.setBottomBarStyle(bottomNavBarStyle);
        style.setSelectMainStyle(mainStyle);
        model.setSelectorUIStyle(style);
        model.forResult(REQUEST_PICTURE_SELECTOR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE_SELECTOR) {
            return;
        }
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = new ArrayList<>();
            for (LocalMedia media : PictureSelector.obtainSelectorList(data)) {
                paths.add(media.getRealPath());
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoSelector.SELECT_RESULT, paths));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
