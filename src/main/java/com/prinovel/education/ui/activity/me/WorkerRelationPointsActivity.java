/*
 * Hosts staff review data pages in a ViewPager with four custom tabs whose titles show counts.
 * When launched with is_from_worker_ranked set to true, it reads a CheckInStaEntity and a date
 * range from the Intent, uses the entity's name as the title, hides the tabs and shows one
 * IntegralPuncherFragment for that entity. Otherwise it shows four pages. The pager and tab bar
 * keep each other in step through their listeners. Tab counts arrive through EventBus events and
 * through onDataPass from WorkerRankedStaFragment.
 */
package com.prinovel.education.ui.activity.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.education.R;
import com.prinovel.education.data.event.PointsTotalEvent;
import com.prinovel.education.data.rankroll.CheckInStaEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.RechargeTabAdapter;
import com.prinovel.education.ui.fragment.IntegralPuncherFragment;
import com.prinovel.education.ui.fragment.WorkerRankedStaFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：职员报告关联
 */

public class WorkerRelationPointsActivity extends HBaseActivity<CommonPresenter> implements WorkerRankedStaFragment.OnDataPassListener {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.root_ll)
    LinearLayout mRootll;
    /**
     * Title views inside each tab's custom layout. They are set in initView and must exist before
     * any count event or onDataPass arrives.
     */
    private TextView mTabOneTitleTv, mTabTwoTitleTv, mTabThreeTitleTv, mTabFourTitleTv;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.toobar)
    Toolbar mToobar;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    /**
     * Exposes the root layout to outside callers.
     */
    public LinearLayout getRootll() {
        return mRootll;
    }

    @Override
    public void initView() {
        super.initView();
        // Registers this activity for PointsTotalEvent, which onUpdatePointsTotal handles.
        registerEventBus(this);

        boolean isFormWorkerRanked = getIntent().getBooleanExtra("is_from_worker_ranked", false);

        List<BaseFragment> mFragments = new ArrayList<>();

        // In this mode the entity extra must be present, because its name and data id are read
        // without a null check.
        if (isFormWorkerRanked) {
            CheckInStaEntity checkInStaEntity = (CheckInStaEntity) getIntent().getSerializableExtra("checkInStaEntity");
            String beginTime = getIntent().getStringExtra("beginTime");
            String endTime = getIntent().getStringExtra("endTime");
            initToolbar(this, mTitleTv, checkInStaEntity.getName(), true, mToobar);
            mTabLayout.setVisibility(View.GONE);
            // A single page needs no tabs, so the tab bar is hidden, although all four tabs are
            // still built below.
            mFragments.add(new IntegralPuncherFragment(0, 3, checkInStaEntity.getDataId(), beginTime, endTime));
        } else {
            initToolbar(this, mTitleTv, "专评数据", true, mToobar);
            // Page order must match the four tabs built below, because pager positions and tab
            // positions are used interchangeably.
            mFragments.add(new IntegralPuncherFragment(0, 0));
            mFragments.add(new IntegralPuncherFragment(0, 2));
            mFragments.add(new WorkerRankedStaFragment());
            mFragments.add(new IntegralPuncherFragment(0, 4));
        }

        mViewPager.setAdapter(new RechargeTabAdapter(getSupportFragmentManager(), mFragments));
        // An offscreen limit equal to the page count keeps every page alive once created, so
        // swiping never rebuilds a page.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the user swipes. In the single-page mode the
                // position is always 0, and that tab exists because the tabs are still added.
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The first tab is colored as selected by hand. TabLayout selects the first tab added, but
        // the selection listener is attached only afterwards, so that first selection fires no
        // callback.
        TabLayout.Tab tabOne = mTabLayout.newTab();
        tabOne.setCustomView(R.layout.punchered_tab_view);
        mTabOneTitleTv = tabOne.getCustomView().findViewById(R.id.tab_title_tv);
        mTabOneTitleTv.setTextColor(getResources().getColor(R.color.tab_selected));
        mTabOneTitleTv.setText("全部");
        mTabLayout.addTab(tabOne);

        TabLayout.Tab tabTwo = mTabLayout.newTab();
        tabTwo.setCustomView(R.layout.punchered_tab_view);
        mTabTwoTitleTv = tabTwo.getCustomView().findViewById(R.id.tab_title_tv);
        mTabTwoTitleTv.setText("未评");
        mTabLayout.addTab(tabTwo);

        TabLayout.Tab tabThree = mTabLayout.newTab();
        tabThree.setCustomView(R.layout.punchered_tab_view);
        mTabThreeTitleTv = tabThree.getCustomView().findViewById(R.id.tab_title_tv);
        mTabThreeTitleTv.setText("已评");
        mTabLayout.addTab(tabThree);

        TabLayout.Tab tabFour = mTabLayout.newTab();
        tabFour.setCustomView(R.layout.punchered_tab_view);
        mTabFourTitleTv = tabFour.getCustomView().findViewById(R.id.tab_title_tv);
        mTabFourTitleTv.setText("复评");
        mTabLayout.addTab(tabFour);

        // Selecting a tab moves the pager and recolors that tab, and unselecting it restores grey.
        // The pager and tab bar do not loop: selecting the tab already selected only calls
        // onTabReselected, and moving to the page already shown fires no onPageSelected.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //tab选中
                mViewPager.setCurrentItem(tab.getPosition());
                // Only tabs with a custom view are recolored, and every tab built above has one.
                if (tab.getCustomView() != null) {
                    //选中状态
                    int tabPosition = tab.getPosition();
                    switch (tabPosition) {
                        case 0:
                            mTabOneTitleTv.setTextColor(getResources().getColor(R.color.tab_selected));
                            break;
                        case 1:
                            mTabTwoTitleTv.setTextColor(getResources().getColor(R.color.tab_selected));
                            break;
                        case 2:
                            mTabThreeTitleTv.setTextColor(getResources().getColor(R.color.tab_selected));
                            break;
                        case 3:
                            mTabFourTitleTv.setTextColor(getResources().getColor(R.color.tab_selected));
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //tab未被选择
                if (tab.getCustomView() != null) {
                    //未选中状态
                    int tabPosition = tab.getPosition();
                    switch (tabPosition) {
                        case 0:
                            mTabOneTitleTv.setTextColor(getResources().getColor(R.color.color_808080));
                            break;
                        case 1:
                            mTabTwoTitleTv.setTextColor(getResources().getColor(R.color.color_808080));
                            break;
                        case 2:
                            mTabThreeTitleTv.setTextColor(getResources().getColor(R.color.color_808080));
                            break;
                        case 3:
                            mTabFourTitleTv.setTextColor(getResources().getColor(R.color.color_808080));
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //tab重新被选择
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    /**
     * Delivered on the main thread, so the tab title views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePointsTotal(PointsTotalEvent event) {
        // Status codes map to tabs: 0 to the first, 2 to the second, 3 to the third and 4 to the
        // fourth. Any other code is ignored. The total is formatted into the matching string
        // resource, so status 2 with a total of 5 fills tab_worker_two_title with 5.
        int workStatus = event.getWorkerStatus();
        switch (workStatus) {
            case 0:
                mTabOneTitleTv.setText(getString(R.string.tab_worker_One_title, event.getTotal()));
                break;
            case 2:
                mTabTwoTitleTv.setText(getString(R.string.tab_worker_two_title, event.getTotal()));
                break;
            case 3:
                mTabThreeTitleTv.setText(getString(R.string.tab_worker_three_title, event.getTotal()));
                break;
            case 4:
                mTabFourTitleTv.setText(getString(R.string.tab_worker_four_title, event.getTotal()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDataPass(int data) {
        // WorkerRankedStaFragment, the third page, reports its count here. It sets the same
        // third-tab title as a status 3 event, so whichever arrives last is what shows.
        mTabThreeTitleTv.setText(getString(R.string.tab_worker_three_title, data));
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_me_worker_relation_points;
    }
}
