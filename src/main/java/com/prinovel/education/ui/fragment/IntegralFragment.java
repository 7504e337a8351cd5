/*
 * Shows a growth-record screen with the user's points as underlined text and three
 * IntegralPuncherFragment pages under custom tabs whose titles carry per-type totals. initView
 * registers the fragment with EventBus, builds pages and tabs, and links pager and tabs both ways;
 * initData and every tab selection call doGetUserDetail, which shows the returned points and saves
 * the user through LoginUtils. UpdatePointsEvent triggers a new fetch, PointsTotalEvent rewrites
 * one tab title, and setUpdateUserTips fills the second tab's count badge after a delay. onDestroy
 * unregisters from EventBus.
 */
package com.prinovel.education.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.UserDetailEntity;
import com.prinovel.education.data.UserEntity;
import com.prinovel.education.data.UserTipsEntity;
import com.prinovel.education.data.event.PointsTotalEvent;
import com.prinovel.education.data.event.UpdatePointsEvent;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.MainActivity;
import com.prinovel.education.ui.activity.puman.StatisticsHomeActivity;
import com.prinovel.education.ui.adapter.RechargeTabAdapter;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralFragment extends BaseFragment<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.integral_points_tv)
    TextView mIntegralPointsTv;
    @BindView(R.id.growth_points_record)
    TextView mIntegralPointsRecordTv;
    @BindView(R.id.growth_sta)
    TextView mIntegralGrowthTv;
    @BindView(R.id.top_mingxi_ll)
    LinearLayout mTopMingxiLL;

    int mingXiHeight;

    /**
     * Title and badge views are kept from the tabs' custom views, so listeners and events can
     * restyle them by position without looking them up again.
     */
    private TextView mTabOneTitleTv;
    private TextView mTabTwoTitleTv;
    private TextView mTabThreeTitleTv;
    private TextView mTabTwoTipsTv;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_integral_list;
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(getActivity());
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        registerEventBus(this);

        initToolbar((AppCompatActivity) getActivity(), mTitleTv, "成长档案", false, mToobar);
        mIntegralPointsTv.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        mIntegralPointsRecordTv.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        mIntegralGrowthTv.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        List<BaseFragment> mFragments = new ArrayList<>();
        // Pages are created in the same order as the three tabs below, so positions 0, 1 and 2
        // pair page and tab; their first arguments 1, 2 and 4 are the values onUpdatePointsTotal
        // switches on.
        mFragments.add(new IntegralPuncherFragment(1, 0));
        mFragments.add(new IntegralPuncherFragment(2, 0));
        mFragments.add(new IntegralPuncherFragment(4, 0));
        mViewPager.setAdapter(new RechargeTabAdapter(getChildFragmentManager(), mFragments));
        // 添加页面改变监听
        mViewPager.setOffscreenPageLimit(mFragments.size()); //缓存多少个fragment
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
                // Relies on a tab existing at every page position, which the three pages and three
                // tabs keep true.
                mTabLayout.getTabAt(position).select();
            }
        });

        TabLayout.Tab tabOne = mTabLayout.newTab();
        tabOne.setCustomView(R.layout.punchered_tab_view);
        mTabOneTitleTv = tabOne.getCustomView().findViewById(R.id.tab_title_tv);
        // TabLayout selects the first tab added, but the listener is attached only later, so the
        // selected color has to be set here by hand.
        mTabOneTitleTv.setTextColor(getResources().getColor(R.color.tab_selected));
        mTabOneTitleTv.setText("打卡人");
        mTabLayout.addTab(tabOne);

        TabLayout.Tab tabTwo = mTabLayout.newTab();
        tabTwo.setCustomView(R.layout.punchered_tab_view);
        mTabTwoTitleTv = tabTwo.getCustomView().findViewById(R.id.tab_title_tv);
        // Only the second tab's badge is kept; setUpdateUserTips shows or hides it.
        mTabTwoTipsTv = tabTwo.getCustomView().findViewById(R.id.tips_tv);
        mTabLayout.addTab(tabTwo);

        TabLayout.Tab tabThree = mTabLayout.newTab();
        tabThree.setCustomView(R.layout.punchered_tab_view);
        mTabThreeTitleTv = tabThree.getCustomView().findViewById(R.id.tab_title_tv);
        mTabThreeTitleTv.setText("需复评");
        mTabLayout.addTab(tabThree);


        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                View customView = tab.getCustomView();
                if (customView != null) {
                    // Positions 0, 1 and 2 map to the three stored title views; the new tab turns
                    // tab_selected while onTabUnselected turns the previous one color_808080.
                    switch (tab.getPosition()) {
                        case 0:
                            mTabOneTitleTv.setTextColor(getResources().getColor(R.color.tab_selected));
                            break;
                        case 1:
                            mTabTwoTitleTv.setTextColor(getResources().getColor(R.color.tab_selected));
                            break;
                        case 2:
                            mTabThreeTitleTv.setTextColor(getResources().getColor(R.color.tab_selected));
                            break;

                    }
                    // Any tab selection hides the second tab's badge and sets the unread count at
                    // index 1 of the bottom bar to 0; the cast requires the host activity to be a
                    // MainActivity.
                    mTabTwoTipsTv.setVisibility(View.GONE);
                    ((MainActivity) getActivity()).getBottomBarLayout().setUnread(1, 0);
                }

                // Each tab switch fetches the user detail again, so the points text is refreshed
                // on every switch.
                doGetUserDetail();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    switch (tab.getPosition()) {
                        case 0:
                            mTabOneTitleTv.setTextColor(getResources().getColor(R.color.color_808080));
                            break;
                        case 1:
                            mTabTwoTitleTv.setTextColor(getResources().getColor(R.color.color_808080));
                            break;
                        case 2:
                            mTabThreeTitleTv.setTextColor(getResources().getColor(R.color.color_808080));
                            break;
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // First fetch of the points when data is set up.
        doGetUserDetail();
    }

    @Override
    protected void loadData() {
    }


    @Override
    public void initListener() {
        super.initListener();

    }


    @Override
    protected void onRetryData() {
        super.onRetryData();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initView, so the bus stops delivering events to this
        // fragment once it is destroyed.
        unregisterEventBus(this);
    }

    @OnClick({R.id.integral_points_tv, R.id.growth_points_record, R.id.growth_sta})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.integral_points_tv:
                IntentUtils.toIntegralDetail(getActivity(), LoginUtils.getUserId());
                break;
            case R.id.growth_points_record:
                IntentUtils.toIntegralRecord(getActivity());
                break;
            case R.id.growth_sta:
                toSta();
                break;
        }
    }

    private void toSta() {
        Intent intent = new Intent(getActivity(), StatisticsHomeActivity.class);
        // The statistics screen gets the logged-in user's id under the "userId" extra.
        intent.putExtra("userId", LoginUtils.getUserId());
        startActivity(intent);
    }

    private void doGetUserDetail() {
        mPresenter.getUserDetail(new SubscriberCallBack<UserDetailEntity>() {
            @Override
            protected void onSuccess(UserDetailEntity data) {
                // Shows the points, then swaps the fresh detail into the cached UserEntity and
                // saves it, so screens that read LoginUtils.getUserInfo(), such as FindFragment's
                // province check, see the new data.
                mIntegralPointsTv.setText(String.valueOf(data.getPoints()));
                UserEntity userEntity = LoginUtils.getUserInfo();
                userEntity.setUser(data);
                LoginUtils.saveUserInfo(userEntity);
            }

            // On failure the previous points text and cached user stay unchanged.
            @Override
            protected void onError() {

            }
        });
    }

    public void setUpdateUserTips(UserTipsEntity userTipsEntity) {
        // The new Handler is bound to the calling thread's Looper, so this must be called on a
        // thread that has one, such as the main thread. After 900 ms a null tips object or unbuilt
        // badge does nothing; otherwise a count of 0 or less hides the badge, 7 shows "7" and 150
        // shows "99+".
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (userTipsEntity == null || mTabTwoTipsTv == null) {
                    return;
                }
                if (userTipsEntity.getRankedNum() <= 0) {
                    mTabTwoTipsTv.setVisibility(View.GONE);
                } else {
                    mTabTwoTipsTv.setVisibility(View.VISIBLE);
                    String num = userTipsEntity.getRankedNum() > 99 ? "99+" : String.valueOf(userTipsEntity.getRankedNum());
                    mTabTwoTipsTv.setText(num);
                }
            }
        }, 900);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdatePointsEvent updatePointsEvent) {
        // A null event is ignored; any other UpdatePointsEvent starts a new fetch.
        if (updatePointsEvent == null) {
            return;
        }
        doGetUserDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePointsTotal(PointsTotalEvent pointsTotalEvent) {
        // The query type picks which tab title is formatted with the total; types other than 1, 2
        // and 4 change nothing.
        switch (pointsTotalEvent.getQueryType()) {
            case 1:
                mTabOneTitleTv.setText(getString(R.string.tab_One_title, pointsTotalEvent.getTotal()));
                break;
            case 2:
                mTabTwoTitleTv.setText(getString(R.string.tab_two_title, pointsTotalEvent.getTotal()));
                break;
            case 4:
                mTabThreeTitleTv.setText(getString(R.string.tab_three_title, pointsTotalEvent.getTotal()));
                break;
        }
    }
}
