/*
 * Hosts two fixed tabs for one user, follow-up actions and check-in items, each backed by a
 * statistics fragment created with the user id from the intent. A page-change listener and a
 * tab-selected listener keep the tab strip and the ViewPager in step. Tapping the right text in
 * the toolbar opens the product publish screen.
 */
package com.prinovel.education.ui.activity.puman;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.education.R;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.activity.find.ProductPublishActivity;
import com.prinovel.education.ui.adapter.RechargeTabAdapter;
import com.prinovel.education.ui.fragment.StatisticsCheckInFragment;
import com.prinovel.education.ui.fragment.StatisticsFragment;

import java.util.ArrayList;

public class StatisticsHomeActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * -1 when the intent has no userId extra; passed to both fragments as is.
     */
    private int mUserId;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        mUserId = getIntent().getIntExtra("userId", -1);
        initToolbar(this,mTitleTv,"成长统计",true,mToobar);
        // The tabs are built only here, so the listeners below are attached once per activity
        // instance.
        initTabLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 后续行动和打卡事项两个tab
     */
    private void initTabLayout() {

        mTabLayout.setTabMode(TabLayout.MODE_FIXED); // 设置模式为TabLayout.MODE_FIXED
        //添加列表
        ArrayList<BaseFragment> fragmentLists = new ArrayList<>();

        //tab列表
        TabLayout.Tab tab0 = mTabLayout.newTab().setText("后续行动");
        // Each tab is added next to its fragment, so tab index and page index match: 0 is
        // follow-up actions and 1 is check-in items.
        mTabLayout.addTab(tab0);
        StatisticsFragment statisticsFragment = new StatisticsFragment(mUserId);
        fragmentLists.add(statisticsFragment);

        TabLayout.Tab tab1 = mTabLayout.newTab().setText("打卡事项");
        mTabLayout.addTab(tab1);
        StatisticsCheckInFragment statisticsCheckInFragment = new StatisticsCheckInFragment(mUserId);
        fragmentLists.add(statisticsCheckInFragment);

        //设置适配器
        RechargeTabAdapter tabAdapter = new RechargeTabAdapter(getSupportFragmentManager(), fragmentLists);
        // The adapter serves the two fragments in list order through the activity's fragment
        // manager.
        mViewPager.setAdapter(tabAdapter);
        // A limit equal to the page count keeps both pages created, so switching tabs does not
        // rebuild either fragment.
        mViewPager.setOffscreenPageLimit(fragmentLists.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes select the matching tab; selecting the tab that is already current only
                // reaches the empty onTabReselected, so the two listeners do not loop.
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab tap moves the pager to the same index using ViewPager's default smooth
                // scroll.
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

    @OnClick(R.id.right_tv)
    public void onViewClicked(View view) {
        // right_tv is the only bound view, so the switch has a single case.
        switch (view.getId()) {
            case R.id.right_tv:
                toProductPublishActivity();
                break;
        }
    }

    /**
     * 跳到商品发布页面
     */
    private void toProductPublishActivity() {
        // Opens the publish screen without extras.
        Intent intent = new Intent(this, ProductPublishActivity.class);
        startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_statistics_home;
    }
}
