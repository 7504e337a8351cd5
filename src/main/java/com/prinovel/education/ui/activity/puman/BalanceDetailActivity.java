/*
 * Lists balance records page by page, filtered by a begin date, an end date, an optional chosen
 * user and an item type picked from a spinner. Every filter change (a date picked, a spinner
 * selection, a user picked or cleared) and the retry action go through
 * mRefreshLayout.autoRefresh(). Its refresh callback calls doGetBalanceItems(true), and pulling up
 * calls it with false to fetch the next page. Each response replaces or extends mDatas, the list
 * the adapter reads, and updates the no-more-data state and the statistics line. The chosen user's
 * id travels from onActivityResult to the request in the name field's hint.
 */
package com.prinovel.education.ui.activity.puman;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.account.BalanceItemEntity;
import com.prinovel.education.data.rankroll.UserRelationEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.activity.study.OnlineStudyDetailActivity;
import com.prinovel.education.ui.adapter.rankroll.BalanceItemAdapter;
import com.prinovel.education.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class BalanceDetailActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.container_ll)
    View mContentView;
    @BindView(R.id.begin_time)
    TextView mBeginTime;
    @BindView(R.id.end_time)
    TextView mEndTime;
    @BindView(R.id.user_name_tv)
    EditText mUserNameTv;
    @BindView(R.id.user_name_clear_iv)
    ImageView mUserNameClearIv;
    @BindView(R.id.item_type_spinner)
    AppCompatSpinner mItemTypeSpinner;
    @BindView(R.id.statistics_tv)
    TextView mStatisticsTv;
    /**
     * Shares mDatas with the adapter; rows change only when mDatas is mutated and
     * notifyDataSetChanged is called.
     */
    private BalanceItemAdapter mBalanceItemAdapter;
    private List<BalanceItemEntity> mDatas;
    /**
     * Both pickers are built once in initView and reused by every click on the date labels.
     */
    private TimePickerView mBeginTimeView;
    private TimePickerView mEndTimeView;


    @Override
    public void initView() {
        super.initView();

        initToolbar(this, mTitleTv, "余额明细", true, mToobar);
        initSpinner();
        initBeginTimePicker();
        initEndTimePicker();
    }

    private void initSpinner() {
        // The item's position, not its text, is sent as the type filter, so the order of entries
        // in R.array.types_spinner decides what the server receives.
        List<String> dataList = Arrays.asList(getResources().getStringArray(R.array.types_spinner));
        mItemTypeSpinner.setAdapter(new ArrayAdapter<>(mContenxt, R.layout.spinner_subject_list_item, dataList));
        mItemTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Any selection, including re-selecting through the framework, restarts at page 1
                // because autoRefresh leads to doGetBalanceItems(true).
                mRefreshLayout.autoRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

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
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        // The same list instance is handed to the adapter, so assigning a new list to mDatas later
        // would leave the adapter showing the old one.
        mDatas = new ArrayList<>();
        mBalanceItemAdapter = new BalanceItemAdapter(mDatas);
        mRecycleview.setAdapter(mBalanceItemAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doGetBalanceItems(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                doGetBalanceItems(false);
            }
        });
        mBalanceItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A row may carry a points id, a course id or both; each is checked on its own, so
                // both detail screens open when both are set.
                BalanceItemEntity balanceItemEntity = (BalanceItemEntity) baseQuickAdapter.getItem(i);
                if (balanceItemEntity.getPointsId() != null) {
                    Intent intent = new Intent(mContenxt, IntegralRankrollDetailActivity.class);
                    intent.putExtra("pointsId", balanceItemEntity.getPointsId());
                    ActivityUtils.startActivity(intent);
                }
                if (balanceItemEntity.getCourseId() != null) {
                    Intent intent = new Intent(mContenxt, OnlineStudyDetailActivity.class);
                    // The course id is converted to int before it goes into the extra, so the
                    // receiving screen must read an int extra.
                    intent.putExtra("courseId", balanceItemEntity.getCourseId().intValue());
                    ActivityUtils.startActivity(intent);
                }
            }
        });
    }

    private void initBeginTimePicker() {
        // The flags enable year, month and day and disable hour, minute and second, making this a
        // date-only picker.
        mBeginTimeView = new TimePickerBuilder(mContenxt, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    // The label text is what doGetBalanceItems sends as beginTime, so the label is
                    // both the display and the stored filter value.
                    mBeginTime.setText(DateUtils.getYmd(date.getTime()));
                    mRefreshLayout.autoRefresh();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();

        // With isDialog(true) the picker runs in a Dialog; its container is stretched to full
        // width with zero side margins and anchored to the bottom.
        Dialog dialog = mBeginTimeView.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mBeginTimeView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    private void initEndTimePicker() {
        // Same setup as the begin picker, but writes to mEndTime, which becomes the endTime
        // filter.
        mEndTimeView = new TimePickerBuilder(mContenxt, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    mEndTime.setText(DateUtils.getYmd(date.getTime()));
                    mRefreshLayout.autoRefresh();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();

        Dialog dialog = mEndTimeView.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mEndTimeView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    private void doGetBalanceItems(boolean isRefresh) {

        // When offline, the indicators are stopped and the retry view is shown before the page
        // counter is touched, so the current page stays as it was.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }

        // Example: on page 3 a load-more sets mCurrentPage to 4; if the call fails, onError sets
        // it back to 3, so the next pull asks for page 4 again.
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }

        String beginTime = mBeginTime.getText().toString();
        String endTime = mEndTime.getText().toString();
        // the selected user's id is kept in the hint of the name field
        int userName = 0;
        // An empty name field sends 0; otherwise the hint, set to the user id in onActivityResult,
        // is parsed as the id.
        if (!TextUtils.isEmpty(mUserNameTv.getText().toString())) {
            userName = Integer.parseInt(mUserNameTv.getHint().toString());
        }
        // The spinner position is the zero-based index into R.array.types_spinner.
        int selectorItem = mItemTypeSpinner.getSelectedItemPosition();

        // Each request asks for 10 rows on mCurrentPage with the current text of both date labels.
        mPresenter.getBalanceItems(beginTime, endTime, userName, selectorItem, mCurrentPage, 10, new SubscriberCallBack<ResponseData<ArrayList<BalanceItemEntity>>>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Closes both the refresh and the load-more indicators when the call completes.
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(ResponseData<ArrayList<BalanceItemEntity>> arrayListResponseData) {
                // The layout's state, not the isRefresh flag, decides whether the list is replaced
                // or extended; an empty refresh result shows the empty view and leaves mDatas as
                // it is.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    //刷新数据返回为空的时候显示空页面
                    if (arrayListResponseData == null ||
                            arrayListResponseData.getList() == null ||
                            arrayListResponseData.getList().size() <= 0
                    ) {
                        mStateView.showEmpty();
                    } else {
                        mStateView.showContent();
                        mDatas.clear();
                        mDatas.addAll(arrayListResponseData.getList());
                        mBalanceItemAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On load-more, only a non-empty page is appended; an empty or null page
                    // leaves the list and state view unchanged.
                    if (arrayListResponseData != null &&
                            arrayListResponseData.getList() != null &&
                            arrayListResponseData.getList().size() > 0
                    ) {
                        mStateView.showContent();
                        mDatas.addAll(arrayListResponseData.getList());
                        mBalanceItemAdapter.notifyDataSetChanged();
                    }
                }

                //判断最后一页了。不显示上拉刷新
                if (arrayListResponseData != null &&
                        arrayListResponseData.getPageNum() >= arrayListResponseData.getPages()) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    mRefreshLayout.setNoMoreData(false);
                }

                // The statistics line is only replaced when the response has a non-empty string;
                // otherwise the previous text stays.
                if(arrayListResponseData != null && !TextUtils.isEmpty(arrayListResponseData.getStatisticsStr())){
                    mStatisticsTv.setText(getResources().getString(R.string.balance_statistics,arrayListResponseData.getStatisticsStr()));
                }

            }

            @Override
            protected void onError() {
                // Only load-more incremented the counter, so only load-more rolls it back; a
                // failed refresh keeps page 1.
                if (!isRefresh) {
                    mCurrentPage--;
                }
                mStateView.showRetry();
            }
        });
    }

    @OnClick({R.id.begin_time, R.id.end_time,R.id.user_name_clear_iv,R.id.user_name_tv})
    public void onViewClicked(View view) {
        KLog.e("onViewClicked");
        switch (view.getId()) {
            case R.id.begin_time:
                if (mBeginTimeView != null) {
                    mBeginTimeView.show();
                }
                break;
            case R.id.end_time:
                if (mEndTimeView != null) {
                    mEndTimeView.show();
                }
                break;
            case R.id.user_name_clear_iv:
                // Clearing both text and hint makes the next request send 0 for the user, and the
                // refresh applies that at once.
                mUserNameTv.setText("");
                mUserNameTv.setHint("");
                mUserNameClearIv.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
                break;
            case R.id.user_name_tv:
                // Request code 1103 is matched in onActivityResult to accept the chosen user.
                startActivityForResult(new Intent(mContenxt, GrowthUserActivity.class), 1103);
                break;
        }
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retry goes through autoRefresh, so it always reloads from page 1 rather than repeating
        // the failed page.
        mRefreshLayout.autoRefresh();

    }

    @Override
    protected View getStateView() {
        // The state view (retry, empty, content) is laid over container_ll.
        return mContentView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is used only when it is OK, carries request code 1103 and has data with a
        // user_relation_entity extra.
        if (resultCode == RESULT_OK && requestCode == 1103 && data != null) {
            UserRelationEntity dataBean = (UserRelationEntity) data.getSerializableExtra("user_relation_entity");
            if (dataBean != null) {
                // The name is shown as text, while the id is kept as the hint string for
                // doGetBalanceItems to parse.
                mUserNameTv.setText(dataBean.getUserName());
                mUserNameTv.setHint(String.valueOf(dataBean.getUserId()));
                mUserNameClearIv.setVisibility(View.VISIBLE);
                mRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_balance_detials;
    }
}
