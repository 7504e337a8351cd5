/*
 * Builds a three-tab history screen in which each tab shows a product list filtered by the user's
 * buy status. For each title it creates a request with the fixed flag 10003 and a status equal to
 * the tab index, wraps it in a list fragment, and adds a matching tab. The fragments feed a
 * ViewPager through a tab adapter. Two listeners keep the selected tab and the visible page in
 * step in both directions.
 */
package com.prinovel.education.ui.activity.find;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.education.R;
import com.prinovel.education.data.find.FindReqEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.RechargeTabAdapter;
import com.prinovel.education.ui.fragment.ProductListFragment;

import java.util.ArrayList;

/**
 * 项目历史
 */
public class ProductUserBuyListActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }
    @Override
    public void initView() {
        super.initView();
        initToolbar(this, mTitleTv, "历史", true,mToobar);
        initTabLayout();
    }

    private void initTabLayout() {
        // Fixed mode spreads the three tabs across the full width instead of making them scroll.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        String[] titles = {"进行中", "已完成", "未完成"};
        // The loop index is both the tab position and the status value, so the order of titles
        // must match the status codes; for example, i = 1 gives the "已完成" tab with status 1.
        for (int i = 0; i < titles.length; i++) {
            FindReqEntity findReqEntity = new FindReqEntity();
            findReqEntity.setFlg(10003);
            findReqEntity.setUserBuystatus(i);//0:进行中  1:已完成 2:未完成
            String title = titles[i];
            ProductListFragment fragment = new ProductListFragment(findReqEntity);
            fragments.add(fragment);
            TabLayout.Tab tab = mTabLayout.newTab().setText(title);
            mTabLayout.addTab(tab);

        }
        RechargeTabAdapter rechargeTabAdapter = new RechargeTabAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(rechargeTabAdapter);
        // A limit equal to the page count (3) keeps all three fragments alive, so switching tabs
        // does not rebuild their lists.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager selects the matching tab; getTabAt works here because tabs and
                // pages come from the same loop and their counts match.
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager to the same index, the reverse of the page
                // listener above.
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
    protected int provideContentViewId() {
        // The shared layout must contain the view_pager, tab_layout, toolbar_title_tv and toobar
        // views bound above.
        return R.layout.fragment_find;
    }
}
