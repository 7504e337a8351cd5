/*
 * Shows a single image in a zoomable PhotoView, taking the image URL from the IMG_URL argument. It
 * needs no presenter and loads nothing on its own.
 */
package com.prinovel.education.ui.fragment;

import android.view.View;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.base.BasePresenter;
import com.prinovel.education.R;
import com.prinovel.education.utils.GlideUtils;

/**
 * <p>描述：查看大图</p>
 */
public class BigImageFragment extends BaseFragment {


    /**
     * The argument key callers must use for the image URL.
     */
    public static final String IMG_URL = "imgUrl";

    @BindView(R.id.pv_pic)
    PhotoView mIvPic;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_big_image;
    }

    @Override
    public void initView(View inflatedView) {
        super.initView(inflatedView);
        String imgUrl = getArguments().getString(IMG_URL);
        // The mipmap resource is passed to GlideUtils alongside the URL and target view.
        GlideUtils.load(mActivity, imgUrl, mIvPic, R.mipmap.img_moreng03);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initListener() {

    }
}
