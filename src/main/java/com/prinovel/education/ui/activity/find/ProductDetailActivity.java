/*
 * Shows the sign-up details of one product, taken from the ProductEntity in the "product"
 * serializable extra, and lets the user sign up by spending points. initView reads the entity,
 * titles the toolbar, builds the media banner and fills the text fields, and every later step
 * reads that same entity. Tapping a banner item opens a full-screen preview, and tapping the sold
 * count opens the user list. The save button asks for confirmation and then calls the presenter's
 * productBuy; on success it posts an event, opens the purchase list and closes this screen.
 */
package com.prinovel.education.ui.activity.find;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.socks.library.KLog;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.find.ProductEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.find.BannerAdapter;
import com.prinovel.education.utils.CommonUtils;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.ExoPlayerEngine;
import com.prinovel.education.utils.GlideEngine;
import com.prinovel.education.utils.IntentUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 报名详情
 */
public class ProductDetailActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.viewPager)
    ViewPager2 mViewPager;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.banner_view)
    ConstraintLayout mBannerView;
    @BindView(R.id.product_name)
    TextView mProductName;
    @BindView(R.id.product_intro)
    TextView mProductIntro;
    @BindView(R.id.product_remark)
    TextView mProductRemark;
    @BindView(R.id.product_end_time)
    TextView mProductEndTime;
    @BindView(R.id.product_max_num)
    TextView mProductMaxNum;
    @BindView(R.id.product_sold_num)
    TextView mProductSoldNum;
    @BindView(R.id.product_money)
    TextView mProductMoney;
    @BindView(R.id.product_save_btn)
    AppCompatButton mProductSaveBtn;

    /**
     * Set once in initView from the intent and read by all later methods; it is not reloaded after
     * a sign-up.
     */
    private ProductEntity mProductEntity;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(mContenxt);
    }

    @Override
    public void initView() {
        super.initView();
        // The extra must be present, because every following call dereferences this entity.
        mProductEntity = (ProductEntity) getIntent().getSerializableExtra("product");

        // The title is the product type name followed by the sign-up suffix.
        initToolbar(this, mTitleTv, mProductEntity.getProductTypeName() + "报名", true, mToobar);
        initBanner();

        bindDataView();
    }

    private void bindDataView() {
        // Each field uses a formatted string resource with the entity value as its argument.
        mProductName.setText(getString(R.string.product_name, mProductEntity.getProductName()));
        mProductIntro.setText(getString(R.string.product_intro, mProductEntity.getIntroduction()));
        mProductRemark.setText(getString(R.string.product_remark, mProductEntity.getRemarks()));
        mProductEndTime.setText(getString(R.string.product_end_time, mProductEntity.getEndTime()));
        mProductMaxNum.setText(getString(R.string.product_max_num, mProductEntity.getMaxNum()));
        mProductSoldNum.setText(getString(R.string.product_sold_num, mProductEntity.getSoldNum()));
        mProductMoney.setText(getString(R.string.product_money, mProductEntity.getMoney()));

        // A null status means the user has not signed up, so the button stays enabled; any
        // non-null status disables it.
        if (mProductEntity.getUserProductStatus() == null) {
            mProductSaveBtn.setEnabled(true);
        }else {
            mProductSaveBtn.setEnabled(false);
            // Status 0 shows the signed-up label, and 1 and 2 both show the completed label. Any
            // other value leaves the button disabled with its layout text.
            switch (mProductEntity.getUserProductStatus()) {
                case 0:
                    mProductSaveBtn.setText("已报名");
                    break;
                case 1:
                    mProductSaveBtn.setText("已完成");
                    break;
                case 2:
                    mProductSaveBtn.setText("已完成");
                    break;
            }
        }
    }

    /**
     * Builds the banner list from the comma-separated image URLs first, then appends the video URL
     * last. For example, images "a.jpg,b.jpg" with video "c.mp4" give [a.jpg, b.jpg, c.mp4]; when
     * both are empty the banner is hidden.
     */
    private void initBanner() {
        List<String> images = new ArrayList<>();
        if (!TextUtils.isEmpty(mProductEntity.getImages())){
            images.addAll(Arrays.asList(mProductEntity.getImages().split(",")));
        }
        if (!TextUtils.isEmpty(mProductEntity.getVideo())){
            images.add(mProductEntity.getVideo());
        }
        if (images.size() > 0){
            mBannerView.setVisibility(View.VISIBLE);
            BannerAdapter bannerAdapter = new BannerAdapter(images);
            mViewPager.setAdapter(bannerAdapter);

            // Passes the adapter's whole list and the tapped index to toBigImage, so the preview
            // opens on the same item that was tapped.
            bannerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<String> data = adapter.getData();
                    toBigImage(position, data);
                }

            });

//            绑定ViewpPager2 TabLayout
            new TabLayoutMediator(mTabLayout, mViewPager, (tab, i) -> {

            }).attach();
        }else {
            mBannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Converts banner URLs into LocalMedia entries for the preview. A path that
     * CommonUtils.isVideoUrl accepts gets its MIME type from the extension, so ".../c.mp4" gives
     * "video/mp4", and the snapshot query suffix is appended to its path. Other paths are used
     * unchanged.
     */
    private void toBigImage(int position, List<String> data) {
        ArrayList<LocalMedia> images = new ArrayList<>();
        for (String path:data){
            LocalMedia localMedia = new LocalMedia();
            if (CommonUtils.isVideoUrl(path)){
                localMedia.setMimeType("video/" + path.substring(path.lastIndexOf(".") + 1));
                localMedia.setPath(path + "?x-oss-process=video/snapshot,t_0,f_png,w_0,h_0");
            }else {
                localMedia.setPath(path);
            }

            images.add(localMedia);
        }
        // Opens the library's external preview at the tapped position, using GlideEngine for
        // images and ExoPlayerEngine for video; the preview-delete callback does nothing.
        PictureSelector.create(this)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .setVideoPlayerEngine(new ExoPlayerEngine(this))
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int position) {

                    }

                    // Returning true means IntentUtils already handled the path. Otherwise the
                    // snapshot suffix is stripped so the media path points back at the video file,
                    // and false leaves the long press to the preview library.
                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        String path = media.getAvailablePath();
                        if(IntentUtils.longPressedEnableLoadVideo(context, path)){
                            return true;
                        }
                        // The contains check guards the replace, which only matches the suffix
                        // with its leading '?', exactly as toBigImage appended it.
                        if (!TextUtils.isEmpty(path) && path.contains("x-oss-process=video/snapshot,t_0,f_png,w_0,h_0")){
                            path = path.replace("?x-oss-process=video/snapshot,t_0,f_png,w_0,h_0", "");
                        }

                        KLog.e("path:" + path);
                        media.setPath(path);
                        return false;
                    }
                })
                .startActivityPreview(position, false, images);
    }

    /**
     * ButterKnife routes clicks on both views here through the binding's debouncing listener, so
     * the view id picks the action.
     */
    @OnClick({R.id.product_save_btn, R.id.product_sold_num})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.product_save_btn:
                showProductBuyDialog();
                break;
            case R.id.product_sold_num:
                Intent intent = new Intent(this, ProductUserListActivity.class);
                // Forwards the same entity under the same "product" key to
                // ProductUserListActivity.
                intent.putExtra("product",mProductEntity);
                startActivity(intent);
                break;
        }
    }

    /**
     * The confirmation message states the point cost taken from getMoney. Only the confirm click
     * starts the purchase.
     */
    private void showProductBuyDialog() {
        StringBuilder tips = new StringBuilder();
        tips.append("需").append(mProductEntity.getMoney()).append("积分，确认要报名吗?");
        DialogUtils.showConfirmDialog(mContenxt, tips.toString(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared dialog is dismissed first so it is gone before the loading
                        // display from the request appears.
                        AppDialog.INSTANCE.dismissDialog();
                        doProductSuy();
                    }
                });
    }

    /**
     * Checks the network before calling the presenter; with no network the user only sees a toast
     * and no request is made.
     */
    private void doProductSuy() {
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }

        // The callback wraps the request with showLoading in onStart and dismisDialog in
        // onCompleted. onError also dismisses, so the loading display closes on failure too.
        mPresenter.productBuy(mProductEntity, new SubscriberCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                ProductDetailActivity.this.showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                ProductDetailActivity.this.dismisDialog();
            }

            @Override
            protected void onSuccess(String notUsed) {
                // Posts a new, empty ProductEntity rather than the purchased one, so subscribers
                // can only react to the event type.
                EventBus.getDefault().post(new ProductEntity());
                toProductUserBuyActivity();
                // finish runs after the purchase list is started, so pressing back from that list
                // does not return to this details page.
                finish();
            }

            @Override
            protected void onError() {
                ProductDetailActivity.this.dismisDialog();
            }

        });
    }

    private void toProductUserBuyActivity() {
        startActivity(new Intent(mContenxt, ProductUserBuyListActivity.class));
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_product_detail;
    }
}
