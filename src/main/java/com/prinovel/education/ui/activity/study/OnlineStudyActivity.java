/*
 * Shows one subject's courses, organised by the course types the presenter loads for the subject
 * id taken from the launching intent. The primary types become tabs. The selected primary type's
 * subtypes become secondary tabs, each backed by one list fragment in the ViewPager. A right-hand
 * drawer repeats the same tree in two RecyclerViews as a filter, and picking a subtype there
 * selects the matching tabs. Selecting a primary tab rebuilds the secondary tabs and pages.
 * Secondary tabs and pager pages keep each other's selection in step through listeners.
 */
package com.prinovel.education.ui.activity.study;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.socks.library.KLog;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.message.RankSubjectEntity;
import com.prinovel.education.data.online.CourseTypeEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.RechargeTabAdapter;
import com.prinovel.education.ui.adapter.online.CourseTypePrimaryAdapter;
import com.prinovel.education.ui.adapter.online.CourseTypeSecondAdapter;
import com.prinovel.education.ui.fragment.OnlineStudyListFragment;
import com.prinovel.education.ui.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter and the state view come from HBaseActivity. The bound views are assigned by the
 * generated binding class.
 */
public class OnlineStudyActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tabLayoutPrimary)
    TabLayout mTabLayoutPrimary;
    @BindView(R.id.tabLayoutSecondary)
    TabLayout mTabLayoutSecondary;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.nav_view)
    NavigationView mNavView;
    @BindView(R.id.drawer_toolbar)
    Toolbar mOnlineToolbar;
    @BindView(R.id.recyclerViewFilterPrimary)
    RecyclerView mFilterPrimaryRv;
    @BindView(R.id.recyclerViewFilterSecondary)
    RecyclerView mFilterSecondaryRv;

    private ActionBarDrawerToggle mToggle;
    private CourseTypePrimaryAdapter mPrimaryAdapter;
    private CourseTypeSecondAdapter mSecondAdapter;
    /**
     * Subject name and id from the intent. They form the first part of every page title and the
     * request key for course types.
     */
    private String mSubjuectNmae;
    private int mSubjectId;
    /**
     * Positions chosen in the filter drawer. The primary index is also reset to 0 whenever the
     * drawer is rebound.
     */
    private int indexPrimarySelected;
    private int indexSecondSelected;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_online_study;
    }


    @Override
    public void initView() {
        super.initView();
        // The "rankSubject" extra must be present. Its id is needed before doGetCourseTypes sends
        // the request.
        RankSubjectEntity subjectEntity= (RankSubjectEntity) getIntent().getSerializableExtra("rankSubject");
        mSubjectId = subjectEntity.getSubjectId();
        mSubjuectNmae = subjectEntity.getSubjectName();
        initToolbar(this, mTitleTv, subjectEntity.getSubjectName(), true, mToobar);
    }

    @Override
    public void initData() {
        super.initData();
        doGetCourseTypes();
    }


    @Override
    public void initListener() {
        super.initListener();
        //筛选
        mPrimaryAdapter = new CourseTypePrimaryAdapter(null);
        mFilterPrimaryRv.setLayoutManager(new LinearLayoutManager(mContenxt));
        mFilterPrimaryRv.setAdapter(mPrimaryAdapter);
        // Picking a primary type in the drawer only swaps the subtype grid to that type's sublist
        // and remembers its position. The tabs change later, when a subtype is picked.
        mPrimaryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPrimaryAdapter.notifyDataSetChanged();
                CourseTypeEntity courseType = (CourseTypeEntity) adapter.getData().get(position);
                List<CourseTypeEntity> mSubList = courseType.getSubList();
                mSecondAdapter.setNewData(mSubList);
                mSecondAdapter.notifyDataSetChanged();
                indexPrimarySelected = position;
            }
        });

        // The subtype grid uses two columns. The decoration is given the same span count of 2,
        // with spacing 20.
        mFilterSecondaryRv.setLayoutManager(new GridLayoutManager(mContenxt, 2));
        mSecondAdapter = new CourseTypeSecondAdapter(null);
        mFilterSecondaryRv.addItemDecoration(new GridSpacingItemDecoration(2,20, true));
        mFilterSecondaryRv.setAdapter(mSecondAdapter);
        mSecondAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KLog.e("onItemClick():" + mDrawerLayout.isDrawerOpen(Gravity.END));
                // Only acts while the end drawer is open, so a click arriving as the drawer closes
                // is ignored.
                if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                    indexSecondSelected = position;
                    mDrawerLayout.closeDrawer(Gravity.END);
                    // The primary tab must be selected first, because its listener rebuilds the
                    // secondary tabs. Selecting the secondary tab before that would be undone by
                    // the rebuild. A drawer position beyond the tabs that exist gives null, and
                    // then only the drawer closes.
                    TabLayout.Tab primaryTab = mTabLayoutPrimary.getTabAt(indexPrimarySelected);
                    if (primaryTab != null) {
                        primaryTab.select();

                        TabLayout.Tab seconTab = mTabLayoutSecondary.getTabAt(indexSecondSelected);
                        if (seconTab != null) {
                            seconTab.select();
                        }
                    }
                }
            }
        });
    }

    private void initTabLayout() {
        mTabLayoutPrimary.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayoutPrimary.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * The right toolbar icon opens the filter drawer, with animation.
     */
    @OnClick({R.id.online_right_icon})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.online_right_icon:
                mDrawerLayout.openDrawer(mNavView, true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer before it is allowed to leave the screen.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }


    private void doGetCourseTypes() {
        // Without a network the retry view and a toast are shown and no request is made.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            mStateView.showRetry();
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }
        mPresenter.getCourseTypes(mSubjectId, new SubscriberCallBack<List<CourseTypeEntity>>() {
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
            protected void onError() {

            }

            @Override
            protected void onSuccess(List<CourseTypeEntity> data) {
                // Null or empty results only toast. Both tabs and drawer stay empty, and the later
                // code relies on data.get(0) existing.
                if (data != null && data.size() > 0) {
                    bindCourseType(data);
                } else {
                    ToastUtils.showLong("课程分类暂无数据");
                }
            }
        });
    }

    /**
     * Resets the drawer to the first primary type and its subtypes. Because bindSecondTab calls
     * this on every primary-tab change, the drawer returns to type 0 each time.
     */
    private void bindDrawerLayout(List<CourseTypeEntity> data) {
        mPrimaryAdapter.setNewData(data);
        mPrimaryAdapter.notifyDataSetChanged();
        mSecondAdapter.setNewData(data.get(0).getSubList());
        mSecondAdapter.notifyDataSetChanged();
        indexPrimarySelected = 0;
    }

    /**
     * Builds the primary tabs, then the secondary tabs for tab 0. Then it links the pager, the
     * secondary tabs and the primary tabs. The listeners are added after the first build. `data`
     * is captured, so later primary selections reuse the same list.
     */
    private void bindCourseType(List<CourseTypeEntity> data) {
        bindPrimaryTab(data);
        bindSecondTab(mTabLayoutPrimary.getTabAt(0), data);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping a page selects the matching secondary tab. That tab's listener sets the
                // same pager item back. Selecting the tab that is already selected only counts as
                // a reselect, so this does not loop.
                TabLayout.Tab tab = mTabLayoutSecondary.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayoutPrimary.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                KLog.e("tab选中：" + tab.getPosition());
                // Each newly selected primary tab rebuilds the secondary tabs and pages from its
                // own sublist.
                bindSecondTab(tab, data);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mTabLayoutSecondary.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

    private void bindPrimaryTab(List<CourseTypeEntity> data) {
        // Caps the primary tabs. With 3 types, 3 tabs are built; with 7 types, only the first 5
        // are. The drawer still lists every type.
        int tabCount = data.size() <= 4 ? data.size() : 5;
        for (int i = 0; i < tabCount; i++) {
            String typeName = data.get(i).getTypeName();
            TabLayout.Tab tab = mTabLayoutPrimary.newTab().setText(typeName);
            mTabLayoutPrimary.addTab(tab);
        }
    }

    private void bindSecondTab(TabLayout.Tab primaryTab, List<CourseTypeEntity> data) {
        // The old secondary tabs and pager children are cleared before the new primary type's
        // pages are built.
        mTabLayoutSecondary.removeAllTabs();
        mViewPager.removeAllViews();
        int pSize = data.size();
        for (int i = 0; i < pSize; i++) {
            CourseTypeEntity courseType = data.get(primaryTab.getPosition());
        }
        CourseTypeEntity primaryCt = data.get(primaryTab.getPosition());
        List<CourseTypeEntity> subList = data.get(primaryTab.getPosition()).getSubList();
        if (subList != null && subList.size() > 0) {
            ArrayList<BaseFragment> fragments = new ArrayList<>();
            int sSize = subList.size();
            for (int j = 0; j < sSize; j++) {
                CourseTypeEntity secondaryCt = subList.get(j);
                String typeName = secondaryCt.getTypeName();
                TabLayout.Tab tab = mTabLayoutSecondary.newTab().setText(typeName);
                mTabLayoutSecondary.addTab(tab);
                // The page title joins subject, primary and secondary names. For example, "Math",
                // "Algebra" and "Basics" give "Math-Algebra-Basics".
                String titileStr = mSubjuectNmae + "-" + primaryCt.getTypeName() + "-" + secondaryCt.getTypeName();
                OnlineStudyListFragment listFragment = new OnlineStudyListFragment(mSubjectId, titileStr,primaryCt.getCourseTypeId(), secondaryCt.getCourseTypeId());
                fragments.add(listFragment);
            }
            final int primaryIndex = primaryTab.getPosition();
            // The item ids are offset per primary index. Primary 2, page 3 gets id 2003, while
            // primary 0, page 3 gets 3. The ids stay apart while a type has fewer than 1000 pages.
            mViewPager.setAdapter(new RechargeTabAdapter(getSupportFragmentManager(), fragments) {
                @Override
                public long getItemId(int position) {
                    // Pages of each primary type get their own ids, so a new primary type does not
                    // get the pages of the one before back from the fragment manager.
                    return primaryIndex * 1000L + position;
                }
            });
            // Keeps every page of the current primary type alive, so switching secondary tabs
            // never recreates a fragment.
            mViewPager.setOffscreenPageLimit(fragments.size());
        } else {
            // A primary type with no subtypes leaves the pager without an adapter, so no pages
            // show.
            mViewPager.setAdapter(null);
        }
        bindDrawerLayout(data);
    }
}
