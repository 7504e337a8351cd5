/*
 * Builds a product screen whose tab strip and pager pages come from the JSON list of product types
 * cached in SPUtils under "product_types", with publish and history texts in the toolbar. initView
 * sets up the toolbar and calls initTabLayout, which makes one ProductListFragment and one tab per
 * cached type and links pager and tabs in both directions through listeners.
 * onFragmentVisibleChange builds the tabs again when none exist yet, then checks the cached user
 * and opens UserInfoActivity when the province is empty. Clicks on the left and right toolbar
 * texts open ProductPublishListActivity or ProductUserBuyListActivity.
 */
package com.prinovel.education.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.education.R;
import com.prinovel.education.data.UserDetailEntity;
import com.prinovel.education.data.find.FindReqEntity;
import com.prinovel.education.data.find.ProductTypeEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.find.ProductPublishListActivity;
import com.prinovel.education.ui.activity.find.ProductUserBuyListActivity;
import com.prinovel.education.ui.activity.me.UserInfoActivity;
import com.prinovel.education.ui.adapter.RechargeTabAdapter;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Product screen with one tab page per product type cached under "product_types". With nothing
 * cached it shows no tabs and an empty pager until it is shown again with types cached.
 */
public class FindFragment extends BaseFragment<CommonPresenter> {

    @BindView(R.id.left_tv)
    TextView mLeftTitleTv;

    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTitleTv;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_find;
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(getActivity());
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        initToolbar((AppCompatActivity) getActivity(), mTitleTv, "发现", false, mToobar);
        // The left publish text is made visible only when the cached user exists and has a
        // non-empty product scope; otherwise this code leaves its visibility as the layout defines
        // it.
        if (LoginUtils.getUserInfo().getUser() != null && !TextUtils.isEmpty(LoginUtils.getUserInfo().getUser().getProductScope())) {
            mLeftTitleTv.setVisibility(View.VISIBLE);
            mLeftTitleTv.setText("发布");
        }
        mRightTitleTv.setVisibility(View.VISIBLE);
        mRightTitleTv.setText("历史");

        initTabLayout();
    }

    /**
     * Builds two parallel lists from the cache: the i-th tab and the i-th page come from the same
     * type, so tab positions and pager positions match. For example, three cached types give three
     * tabs, three pages and an offscreen limit of 3. With a missing or empty cache both stay
     * empty, and the adapter gets an empty list.
     */
    private void initTabLayout() {
        List<BaseFragment> mFragments = new ArrayList<>();
        String productTypes = SPUtils.getInstance().getString("product_types");
        if (!TextUtils.isEmpty(productTypes)) {
            // The anonymous TypeToken subclass keeps the generic element type that erasure would
            // drop, so Gson builds ProductTypeEntity objects rather than maps.
            ArrayList<ProductTypeEntity> list = new Gson().fromJson(productTypes, new TypeToken<ArrayList<ProductTypeEntity>>() {
            }.getType());
            for (ProductTypeEntity typeEntity : list) {
                FindReqEntity findReqEntity = new FindReqEntity();
                findReqEntity.setProductType(typeEntity);
                // Every page's request carries its own type plus the same flag value 10001.
                findReqEntity.setFlg(10001);
                mFragments.add(new ProductListFragment(findReqEntity)); //商品列表
                TabLayout.Tab tab = mTabLayout.newTab();
                tab.setText(typeEntity.getProductTypeName());
                mTabLayout.addTab(tab);
            }
        }
        mViewPager.setAdapter(new RechargeTabAdapter(getChildFragmentManager(), mFragments));
        // 添加页面改变监听
        mViewPager.setOffscreenPageLimit(mFragments.size()); //缓存多少个fragment
        // Clearing first keeps a second call from stacking a duplicate listener on the same pager.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            // 页面切换的时候
            @Override
            public void onPageSelected(int position) {
                // Mirrors a swipe onto the tab strip; the resulting onTabSelected sets the same
                // pager item again, which is already current.
                mTabLayout.getTabAt(position).select();
            }
        });

        // Same reason as for the pager: repeated calls must not add a second tab listener.
        mTabLayout.clearOnTabSelectedListeners();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // After the first login the types are cached only after this page was built.
            if (mTabLayout.getTabCount() == 0) {
                // Runs only while the strip is empty, so a page that already has tabs is not
                // filled twice.
                initTabLayout();
            }
            UserDetailEntity user = LoginUtils.getUserInfo().getUser();
            // With no cached user, the screen shows a toast and skips the profile check.
            if (user == null) {
                ToastUtils.showLong("获取用户信息为空！");
                return;
            }
            // An empty province sends the user to UserInfoActivity with the user object under
            // "extra_bundle"; this repeats each time the page is shown until a province is saved.
            if (user != null && TextUtils.isEmpty(user.getProvince())) {
                ToastUtils.showLong("请完善个人信息！");
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("extra_bundle", user);
                startActivity(intent);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @OnClick({R.id.left_tv, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                // The cache is read again at click time, so publishing depends on the stored types
                // rather than on the tabs built earlier.
                String productType = SPUtils.getInstance().getString("product_types");
                if (!TextUtils.isEmpty(productType)) {
                    toProductPublishActivity();
                } else {
                    ToastUtils.showShort("暂无商品类型,不能进行发布!");
                }
                break;
            case R.id.right_tv:
                toProductUserBuyActivity();
                break;
        }
    }

    private void toProductPublishActivity() {
        Intent intent = new Intent(getActivity(), ProductPublishListActivity.class);
        startActivity(intent);
    }

    private void toProductUserBuyActivity() {
        Intent intent = new Intent(getActivity(), ProductUserBuyListActivity.class);
        startActivity(intent);
    }
}
