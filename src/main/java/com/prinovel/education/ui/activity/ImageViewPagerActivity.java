/*
 * Full-screen image viewer: initView copies the image list from the Intent and decides whether
 * deleting is offered, initData builds a pager adapter over that list and opens the requested
 * page, and initListener keeps the "current/total" title in step with swiping. Deleting removes
 * the image from the local list and posts a DeleteEvent, so the opening screen can drop the same
 * image; the viewer then closes when nothing is left, or rebuilds its pages.
 */
package com.prinovel.education.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.photoview.PhotoView;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.education.Constant;
import com.prinovel.education.R;
import com.prinovel.education.data.FilesEntity;
import com.prinovel.education.data.event.DeleteEvent;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 查看大图：左右滑动浏览 "mImageUrls"（List&lt;FilesEntity&gt;），从 "position" 开始。
 * Unless "extra_big_image_only_read" is 1100, the current image can be deleted; the deletion is
 * posted as a DeleteEvent carrying the "extra_int" type, the image's index and the image.
 */
public class ImageViewPagerActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Local copy of the images; deletion edits this list, not the Intent's, and the adapter reads
     * it for both page count and content.
     */
    private List<FilesEntity> mImages = new ArrayList<>();
    /**
     * Read from "extra_int" (default 0) and only echoed back inside each DeleteEvent.
     */
    private int mType;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_image_view_pager;
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        // The extra must be a Serializable List of FilesEntity; when it is missing the list stays
        // empty and the title shows "1/0".
        List<FilesEntity> images = (List<FilesEntity>) getIntent().getSerializableExtra("mImageUrls");
        if (images != null) {
            mImages.addAll(images);
        }
        mType = getIntent().getIntExtra("extra_int", 0);
        // Delete is hidden only when this extra equals HOMEWORK_FINISH_STATUS_ONLY_READ; any other
        // value keeps it shown, and a missing extra reads as 0.
        boolean onlyRead = getIntent().getIntExtra(Constant.EXTRA_BIG_IMAGE_ONLY_READ, 0) == Constant.HOMEWORK_FINISH_STATUS_ONLY_READ;
        // Empty title here; initData sets the real "n/total" text once the pager has its adapter.
        initToolbar(this, mTitleTv, "", true, mToolbar);
        mRightTv.setText("删除");
        mRightTv.setVisibility(onlyRead ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a new zoomable PhotoView loaded from the image's file URL;
                // destroyItem drops it again, so pages are not reused.
                PhotoView photoView = new PhotoView(container.getContext());
                GlideUtils.load(mContenxt, mImages.get(position).getFileUrl(), photoView, R.mipmap.img_moreng03);
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // 删除后全部重建，页面与列表保持一致
                return POSITION_NONE;
            }
        });
        // Start page from "position", default 0; the title is set here because the page listener
        // is only added later in initListener and would not see this first selection.
        int position = getIntent().getIntExtra("position", 0);
        mViewPager.setCurrentItem(position);
        updateTitle(position);
    }

    @Override
    public void initListener() {
        super.initListener();
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }
        });
    }

    @OnClick(R.id.right_tv)
    public void onViewClicked(View view) {
        // Deleting runs only after the confirm button; the shared AppDialog instance is dismissed
        // first.
        DialogUtils.showConfirmDialog(mContenxt, "确定要删除这张图片吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
                deleteCurrent();
            }
        });
    }

    private void deleteCurrent() {
        int position = mViewPager.getCurrentItem();
        // Stops a delete when the current index is past the list end, e.g. index 0 of an empty
        // list.
        if (position >= mImages.size()) {
            return;
        }
        // Removed before posting, so the event carries the removed entity and its index in the
        // list as it was; e.g. deleting the second of three posts index 1 and leaves two images.
        FilesEntity filesEntity = mImages.remove(position);
        EventBus.getDefault().post(new DeleteEvent(mType, position, filesEntity));
        if (mImages.isEmpty()) {
            // With no images left there is nothing to show, so the viewer closes instead of
            // rebuilding an empty pager.
            finish();
            return;
        }
        // Since getItemPosition returns POSITION_NONE, every page is rebuilt; ViewPager clamps its
        // index to the new size, e.g. deleting the third of three moves to index 1, so the title
        // is read back from getCurrentItem and shows "2/2".
        mViewPager.getAdapter().notifyDataSetChanged();
        updateTitle(mViewPager.getCurrentItem());
    }

    private void updateTitle(int position) {
        // One-based page over the current list size, e.g. position 0 of 3 shows "1/3".
        mTitleTv.setText((position + 1) + "/" + mImages.size());
    }
}
