/*
 * Hosts a relation list page and a relation ranking page in a ViewPager with a two-tab TabLayout.
 * initView builds or recovers the two child fragments and hands them to the pager adapter. It then
 * links pager and tabs both ways: a swipe selects the matching tab, and a tab tap moves the pager.
 * The list page is held in mRelationFragment, which receives the plus-icon click, user tips
 * updates and the call made when this fragment becomes visible. The child pages belong to
 * getChildFragmentManager, so the adapter and findChild work with the same fragments.
 */
package com.prinovel.education.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.education.R;
import com.prinovel.education.data.UserTipsEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.adapter.RechargeTabAdapter;

import java.util.ArrayList;

public class RelationIndexFragment extends BaseFragment<CommonPresenter> {

    int mingXiHeight;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    private RelationFragment mRelationFragment;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(getActivity());
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_relation_index;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        ArrayList<BaseFragment> fragments = new ArrayList<>();
        // The list page is kept in a field because the plus icon, user tips and visibility changes
        // are all forwarded to it.
        // Pages restored by the child fragment manager are reused so the fields match the pager.
        mRelationFragment = findChild(RelationFragment.class);
        // Position in this list is page position: index 0 is the list page and index 1 is the
        // ranking page, in the same order as the tabs added below.
        fragments.add(mRelationFragment != null ? mRelationFragment : (mRelationFragment = new RelationFragment()));
        RelationRankingFragment ranking = findChild(RelationRankingFragment.class);
        fragments.add(ranking != null ? ranking : new RelationRankingFragment());
        mViewPager.setAdapter(new RechargeTabAdapter(getChildFragmentManager(), fragments));
        // A limit equal to the page count, here 2, keeps both pages alive while offscreen, so
        // switching tabs neither destroys nor rebuilds either child.
        mViewPager.setOffscreenPageLimit(fragments.size());

        //设置导航栏监听器
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step after a swipe; selecting the tab also fires
                // onTabSelected below, which sets the pager to the page it is already on.
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //添加导航标签
        TabLayout.Tab relationList = mTabLayout.newTab().setText("关系列表");
        // Tabs are added in the same order as the fragments list, so tab position n maps to pager
        // page n.
        mTabLayout.addTab(relationList);
        TabLayout.Tab relationRanking = mTabLayout.newTab().setText("关系排行");
        mTabLayout.addTab(relationRanking);
        //增加TabLayout导航栏点击监听
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //点击导航后将ViewPager切换到相应的页面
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
    public void initData() {
        super.initData();

    }

    @Override
    public void initListener() {
        super.initListener();

    }


    @Override
    protected void loadData() {
    }


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Each time this host becomes visible, the list page is told to load its data; the ranking
        // page gets no such call from here.
        if (isVisible){

            mRelationFragment.onFragmentVisibleLoadeData();
        }
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Forwards user tips to the list page; before initView has set the field it is null, and the
     * update is dropped.
     */
    public void setUpdateUserTipsIndex(UserTipsEntity userTipsIndex) {
        if (mRelationFragment != null) {
            mRelationFragment.setUpdateUserTips(userTipsIndex);
        }
    }


    /**
     * Returns the first fragment in the child fragment manager that is an instance of type, or
     * null when there is none, as on a first creation with no restored pages.
     */
    private <T extends BaseFragment> T findChild(Class<T> type) {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Creating a relation is handled by the list page, so the click is passed on to it.
     */
    @OnClick(R.id.rankroll_plus_icon)
    public void onViewClicked(View view) {
        //创建关系
        if (view.getId() == R.id.rankroll_plus_icon) {
            mRelationFragment.showCreateRelationDialog();
        }
    }
}
