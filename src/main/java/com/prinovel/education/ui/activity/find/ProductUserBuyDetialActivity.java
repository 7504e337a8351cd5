/*
 * Shows one product, passed in as a ProductEntity under the "product" extra, and lets the user
 * sign up for it by paying its price in points. initView reads the entity first; initToolbar,
 * initBanner and bindDataView all dereference it, so it must stay the first step. The banner lists
 * the product's images and then its video, and tapping an item opens a full-screen preview. The
 * sign-up button asks for confirmation, checks the network and calls presenter.productBuy. On
 * success it opens ProductUserBuyListActivity, while tapping the sold count opens
 * ProductUserListActivity with the same entity.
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

public class ProductUserBuyDetialActivity extends HBaseActivity<CommonPresenter> {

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
     * This is set once in initView and read by every later step, including the extra passed to the
     * user list and the purchase request.
     */
    private ProductEntity mProductEntity;//选择的产品实体类

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(mContenxt);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_product_detail;
    }

    @Override
    public void initView() {
        super.initView();
        mProductEntity = (ProductEntity) getIntent().getSerializableExtra("product");
        // The title is the product type name followed by "报名详情" (sign-up details).
        initToolbar(this,mTitleTv,mProductEntity.getProductTypeName()+"报名详情",true,mToobar);
        initBanner();
        bindDataView();
    }

    /**
     * Each value is inserted into a formatted string resource, so the label text and layout live
     * in resources while only the value comes from the entity.
     */
    private void bindDataView(){
        mProductName.setText(getString(R.string.product_name,mProductEntity.getProductName()));
        mProductIntro.setText(getString(R.string.product_intro,mProductEntity.getIntroduction()));
        mProductRemark.setText(getString(R.string.product_remark,mProductEntity.getRemarks()));
        mProductEndTime.setText(getString(R.string.product_end_time,mProductEntity.getEndTime()));
        mProductMaxNum.setText(getString(R.string.product_max_num,mProductEntity.getMaxNum()));
        mProductSoldNum.setText(getString(R.string.product_sold_num,mProductEntity.getSoldNum()));
        mProductMoney.setText(getString(R.string.product_money,mProductEntity.getMoney()));

        // A null user status means the user has not signed up, so the button stays enabled. Any
        // non-null status disables it. Status 0 relabels it "已报名" (signed up), 1 or 2 relabel it
        // "已完成" (completed), and any other value keeps the layout's text on a disabled button.
        if(mProductEntity.getUserProductStatus() == null){//最开始用户列表为空
            mProductSaveBtn.setEnabled(true);
        }else {
            mProductSaveBtn.setEnabled(false);
            switch (mProductEntity.getUserProductStatus()){
                case 0:
                    mProductSaveBtn.setText("已报名");
                    break;
                case 1:
                case 2:
                    mProductSaveBtn.setText("已完成");
                    break;
            }
        }
    }

    /**
     * Builds the banner list from comma-separated image URLs followed by the video. For example,
     * images "a.jpg,b.jpg" and video "c.mp4" give [a.jpg, b.jpg, c.mp4]. String.split drops
     * trailing empty pieces, so "a.jpg,b.jpg," still yields two images. When both fields are
     * empty, the whole banner area is hidden.
     */
    private void initBanner(){
        List<String> datas = new ArrayList<>();
        if(!TextUtils.isEmpty(mProductEntity.getImages())){
            List<String> imgs = Arrays.asList(mProductEntity.getImages().split(","));
            datas.addAll(imgs);
        }
        if (!TextUtils.isEmpty(mProductEntity.getVideo())){//视频放在最后
            datas.add(mProductEntity.getVideo());
        }
        if (datas.size() > 0){
            mBannerView.setVisibility(View.VISIBLE);
            BannerAdapter adapter = new BannerAdapter(datas);
            mViewPager.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The adapter's data is the same list built above, so the clicked position
                    // indexes straight into the list handed to the preview.
                    List<String> data = adapter.getData();
                    toBigImage(position,data);
                }
            });

            // The tab configurator sets no text, so the tabs act only as page indicators that
            // follow the ViewPager2.
            new TabLayoutMediator(mTabLayout, mViewPager, (tab, position) -> {

            }).attach();//关联tabLayout 与ViewPager2
        }else {
            mBannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the banner URLs into LocalMedia items in the same order, so the preview opens on the
     * tapped item. A video URL gets a MIME type from its suffix after the last dot; ".../clip.mp4"
     * gives "video/mp4". Its path also gets the snapshot query appended, so the preview path
     * differs from the raw video URL.
     */
    private void toBigImage(int position, List<String> showImgsUrl) {
        ArrayList<LocalMedia> selectList = new ArrayList<>();
        for (String bean : showImgsUrl) {
            LocalMedia localMedia = new LocalMedia();
            if (CommonUtils.isVideoUrl(bean)) {
                String suffix = bean.substring(bean.lastIndexOf(".") + 1);
                localMedia.setMimeType("video/"+suffix);
                localMedia.setPath(bean + "?x-oss-process=video/snapshot,t_0,f_png,w_0,h_0");
            } else {
                localMedia.setPath(bean);
            }
            selectList.add(localMedia);
        }
        PictureSelector.create(this)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .setVideoPlayerEngine(new ExoPlayerEngine(this))
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int position) {

                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        String availablePath = media.getAvailablePath();
                        if (IntentUtils.longPressedEnableLoadVideo(context, availablePath)) {
                            return true;
                        }
                        if (!TextUtils.isEmpty(availablePath) && availablePath.contains("x-oss-process=video/snapshot,t_0,f_png,w_0,h_0")) {
                            availablePath = availablePath.replace("?x-oss-process=video/snapshot,t_0,f_png,w_0,h_0", "");
                        }
                        KLog.e("path:"+availablePath);
                        media.setPath(availablePath);
                        return false;
                    }
                })
                .startActivityPreview(position, false, selectList);
    }

    /**
     * Both ids route here. The save button starts the points confirmation, and the sold-count text
     * opens the list of users who signed up, passing the same entity.
     */
    @OnClick({R.id.product_save_btn,R.id.product_sold_num})
    public void onViewClick(View view) {
        switch (view.getId()){
            case R.id.product_save_btn:
                showProductBuyDialog();
                break;
            case R.id.product_sold_num://已报用户列表
                Intent intent = new Intent(this,ProductUserListActivity.class);
                intent.putExtra("product",mProductEntity);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the prompt "需<money>积分，确认要报名吗?" (needs <money> points, confirm sign-up?). With money
     * 50 it reads "需50积分，确认要报名吗?". The purchase runs only from the dialog's confirm click.
     */
    private void showProductBuyDialog(){
        StringBuilder builder = new StringBuilder();
        builder.append("需").append(mProductEntity.getMoney()).append("积分，确认要报名吗?");
        DialogUtils.showConfirmDialog(mContenxt, builder.toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doProductSuy();
            }
        });
    }

    /**
     * When the network is unavailable, the user sees a toast and no request is sent, so the
     * loading dialog never appears.
     */
    private void doProductSuy(){
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }
        // onStart shows the loading dialog. onCompleted and onError both dismiss it, so it closes
        // whether the request ends normally or with an error.
        mPresenter.productBuy(mProductEntity, new SubscriberCallBack<String>(){
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(String response) {//报名成功跳转到报名列表页面
                toProductUserBuyActivity();
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });

    }

    /**
     * Opens the user's sign-up list with no extras. This screen stays on the back stack beneath
     * it.
     */
    private void toProductUserBuyActivity(){
        Intent intent = new Intent(mContenxt,ProductUserBuyListActivity.class);
        startActivity(intent);
    }
}
