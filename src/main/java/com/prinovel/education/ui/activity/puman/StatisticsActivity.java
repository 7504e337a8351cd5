/*
 * Shows a read-only list of statistics rows taken from a CheckInStaEntity passed in the launching
 * intent; this activity makes no request of its own. initView reads the user id, the entity and
 * the begin and end texts from the intent and titles the page from the entity. initData copies the
 * entity's sub-list into the backing list, and initListener hands that list, the user id and the
 * range texts to the adapter. The time filter row is hidden, and both refresh and load-more are
 * turned off.
 */
package com.prinovel.education.ui.activity.puman;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinovel.education.R;
import com.prinovel.education.data.rankroll.CheckInStaEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.rankroll.StatisticsAdapter;

import java.util.ArrayList;

public class StatisticsActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.time_layout)
    View mTimeLayout;
    @BindView(R.id.toobar)
    Toolbar mToolbar;
    @BindView(R.id.container_ll)
    View mContainerLl;
    private TimePickerView mBeginTimeView, mEndTimeView;
    private String mBeginTime, mEndTime;
    /**
     * Null when the intent has no checkInStaEntity extra; the title then falls back to the default
     * text and the list stays empty.
     */
    private CheckInStaEntity mCheckInStaEntity;
    private int mUserId;
    /**
     * Created in initView; initData fills it and initListener passes it to the adapter, so it must
     * exist before either runs.
     */
    private ArrayList<CheckInStaEntity> checkInStaLists;
    private StatisticsAdapter mStatisticsAdapter;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        mUserId = getIntent().getIntExtra("userId", -1);
        mCheckInStaEntity = (CheckInStaEntity) getIntent().getSerializableExtra("checkInStaEntity");
        mBeginTime = getIntent().getStringExtra("mBeginTime");
        mEndTime = getIntent().getStringExtra("mEndTime");
        String title = mCheckInStaEntity!=null?mCheckInStaEntity.getTopTitle():"成长统计";
        initToolbar(this, mTitleTv, title, true, mToolbar);
        mTimeLayout.setVisibility(View.GONE);
        checkInStaLists = new ArrayList<>();
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    public void initData() {
        super.initData();
        // A null or empty sub-list leaves the list empty instead of failing.
        if(mCheckInStaEntity!=null &&
                mCheckInStaEntity.getSubList()!=null &&
                mCheckInStaEntity.getSubList().size()>0){
            checkInStaLists.addAll(mCheckInStaEntity.getSubList());
        }
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
    }

    @Override
    public void initListener() {
        super.initListener();
        mStatisticsAdapter = new StatisticsAdapter(checkInStaLists,mUserId);
        // The range strings from the intent reach the adapter unchanged; they are null when those
        // extras are absent.
        mStatisticsAdapter.setBeginTime(mBeginTime);
        mStatisticsAdapter.setEndTime(mEndTime);
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContenxt));
        mRecycleview.setAdapter(mStatisticsAdapter);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false); // 取消刷新功能
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_check_in_sta_list;
    }
}
