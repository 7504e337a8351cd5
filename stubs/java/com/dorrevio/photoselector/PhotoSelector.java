package com.dorrevio.photoselector;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Stand-in for the vendored PhotoSelector: builder().…start(activity[, requestCode]) lets the user
 * pick images with PictureSelector (through PhotoSelectorActivity) and returns the full selection,
 * preselected paths included, as file paths in the "select_result" extra (ArrayList&lt;String&gt;).
 * Without a request code the result comes back under 999.
 */
public class PhotoSelector {
    public static final String SELECT_RESULT = "select_result";
    public static final int DEFAULT_REQUEST_CODE = 999;

    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_MAX_SELECT_COUNT = "max_select_count";
    static final String EXTRA_SELECTED = "selected";
    static final String EXTRA_GRID_COLUMN_COUNT = "grid_column_count";
    static final String EXTRA_TOOLBAR_COLOR = "toolbar_color";
    static final String EXTRA_BOTTOM_BAR_COLOR = "bottom_bar_color";
    static final String EXTRA_STATUS_BAR_COLOR = "status_bar_color";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Intent intent = new Intent();

        public Builder setShowCamera(boolean showCamera) {
            intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        public Builder setMaxSelectCount(int maxSelectCount) {
            intent.putExtra(EXTRA_MAX_SELECT_COUNT, maxSelectCount);
            return this;
        }

        public Builder setSelected(ArrayList<String> selected) {
            intent.putStringArrayListExtra(EXTRA_SELECTED, selected);
            return this;
        }

        /**
         * No crop engine is served, so the picked images are returned uncropped.
         */
        public Builder setCrop(boolean crop) {
            return this;
        }

        public Builder setGridColumnCount(int columnCount) {
            intent.putExtra(EXTRA_GRID_COLUMN_COUNT, columnCount);
            return this;
        }

        /**
         * PictureSelector's screens are Material already.
         */
        public Builder setMaterialDesign(boolean materialDesign) {
            return this;
        }

        public Builder setToolBarColor(int color) {
            intent.putExtra(EXTRA_TOOLBAR_COLOR, color);
            return this;
        }

        public Builder setBottomBarColor(int color) {
            intent.putExtra(EXTRA_BOTTOM_BAR_COLOR, color);
            return this;
        }

        public Builder setStatusBarColor(int color) {
            intent.putExtra(EXTRA_STATUS_BAR_COLOR, color);
            return this;
        }

        public void start(Activity activity) {
            start(activity, DEFAULT_REQUEST_CODE);
        }

        public void start(Activity activity, int requestCode) {
            intent.setClass(activity, PhotoSelectorActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
