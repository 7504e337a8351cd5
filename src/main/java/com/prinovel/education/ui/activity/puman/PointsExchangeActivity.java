/*
 * Shows a paged list of WishEntity records, lets the user add one through a dialog, and lets them
 * exchange or cancel an entry from its row buttons after a confirmation. Loading runs through
 * SmartRefreshLayout: a refresh calls doGetWishLists(true), which restarts at page 1, and a
 * load-more calls doGetWishLists(false) to fetch the next page of ten. The add dialog's field
 * references are shared with the date pickers and with onActivityResult, which stores the
 * implementer picked in FindUserActivity under request code 1103. doAddWish then reads those
 * fields and that implementer when submitting. Each successful add, exchange or cancel calls
 * autoRefresh, so the list reloads from page 1.
 */
package com.prinovel.education.ui.activity.puman;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.UserEntity;
import com.prinovel.education.data.rankroll.UserRelationEntity;
import com.prinovel.education.data.rankroll.WishEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.activity.message.FindUserActivity;
import com.prinovel.education.ui.adapter.rankroll.WishMeAdapter;
import com.prinovel.education.utils.DateTimeUtils;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Activity backed by CommonPresenter; its empty and retry states are drawn inside mContainerLl,
 * which getStateView returns.
 */
public class PointsExchangeActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private WishMeAdapter mWishMeAdapter;
    /**
     * The single list handed to the adapter; a refresh clears and refills it, a load-more appends
     * to it, and notifyDataSetChanged follows each change.
     */
    private ArrayList<WishEntity> mWishLists;
    /**
     * Holds the last picked begin date and is passed as the starting date to both pickers, so once
     * a begin date is chosen the end picker also opens on it.
     */
    private Calendar mBeginCalendar = Calendar.getInstance();
    /**
     * These dialog views are reassigned each time showWishAddDialog inflates a new dialog; the
     * pickers, onActivityResult and doAddWish all read the most recently built one.
     */
    private TextView wishBeginTimeEt;
    private TextView wishEndTimeEt;
    private AppCompatEditText wishNameEt;
    private AppCompatEditText implementerNameEt;
    private AppCompatEditText wishGoalEt;
    /**
     * Set only in onActivityResult from the FindUserActivity result; its user id becomes the new
     * entry's implementerId.
     */
    private UserRelationEntity mUserRelationEntity;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_points_exchange;
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }


    @Override
    public void initView() {
        super.initView();
        initToolbar(this, mTitleTv, "积分往来", true, mToobar);
        // The right-hand toolbar text acts as the add button, handled by onViewClicked.
        mRightTv.setText("新增");
        mRightTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContenxt));
        mWishLists = new ArrayList<>();
        mWishMeAdapter = new WishMeAdapter(mWishLists);
        mWishMeAdapter.setUserId(String.valueOf(LoginUtils.getUserId()));
        mRecycleview.setAdapter(mWishMeAdapter);
        // Starts the first load; the listener below maps refresh to page 1 and load-more to the
        // next page.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                doGetWishLists(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doGetWishLists(true);
            }
        });
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retry goes back through the refresh path, so paging restarts at page 1.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mWishMeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each row has two buttons, told apart by view id, and both ask for confirmation
                // before any network call.
                WishEntity entity = (WishEntity) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.me_wish_finish_reduce_btn:
                        showReduceDialog(entity);
                        break;
                    case R.id.wish_cancel_tv:
                        showWishCancelDialog(entity);
                        break;
                }
            }
        });
    }

    /**
     * Nothing is sent unless the user confirms; confirming runs doFinishAndReducel for this row's
     * entity.
     */
    private void showReduceDialog(final WishEntity wishEntity) {
        DialogUtils.showConfirmDialog(mContenxt, "确定要进行兑换吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFinishAndReducel(wishEntity);
            }
        });
    }

    /**
     * Confirming runs doWishCancel for this row's entity.
     */
    private void showWishCancelDialog(final WishEntity wishEntity) {
        DialogUtils.showConfirmDialog(mContenxt, "确定要取消支出吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWishCancel(wishEntity);
            }
        });
    }


    @OnClick(R.id.right_tv)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.right_tv) {
            showWishAddDialog();
        }
    }

    private void showWishAddDialog() {
        // A fresh dialog view is inflated on every tap, with no parent because AppDialog hosts it.
        final View rootView = LayoutInflater.from(mContenxt).inflate(R.layout.dialog_me_add_wish, null);
        wishNameEt = rootView.findViewById(R.id.dialog_wish_name_et);
        wishBeginTimeEt = rootView.findViewById(R.id.dialog_wish_begin_time);
        wishEndTimeEt = rootView.findViewById(R.id.dialog_wish_end_time);
        implementerNameEt = rootView.findViewById(R.id.implementer_name);
        wishGoalEt = rootView.findViewById(R.id.dialog_wish_goal_et);
        wishBeginTimeEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBeginDateDialog();
            }
        });
        wishEndTimeEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndDateDialog();
            }
        });


        // Tapping the implementer field opens FindUserActivity; the picked user arrives in
        // onActivityResult under request code 1103.
        implementerNameEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContenxt, FindUserActivity.class);
                startActivityForResult(intent, 1103);
            }
        });

        rootView.findViewById(R.id.wish_add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAddWish(rootView);
            }
        });
        rootView.findViewById(R.id.wish_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        // The dialog stays open until the cancel button or a successful add closes it through
        // AppDialog.INSTANCE.dismissDialog.
        AppDialog.INSTANCE.showDialog(mContenxt, rootView, 0.85f, 0.45f, false);
    }

    private void showBeginDateDialog() {
        DateTimeUtils.showDateDialog(mContenxt, mBeginCalendar, new DateTimeUtils.OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(long millseconds) {
                // The picked millis are stored in mBeginCalendar so that later picks of either
                // date start from it; the formatted text is what doAddWish sends as beginTime.
                mBeginCalendar.setTimeInMillis(millseconds);
                wishBeginTimeEt.setText(DateUtils.getDateStr(millseconds, DateUtils.DEFAULT_FORMAT));
            }
        });
    }

    private void showEndDateDialog() {
        DateTimeUtils.showDateDialog(mContenxt, mBeginCalendar, new DateTimeUtils.OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(long millseconds) {
                // Only the text is written here; mBeginCalendar is not updated, so picking an end
                // date leaves the begin date untouched.
                wishEndTimeEt.setText(DateUtils.getDateStr(millseconds, DateUtils.DEFAULT_FORMAT));
            }
        });
    }

    private void doGetWishLists(final boolean isRefresh) {
        // When offline, the spinners are stopped and the retry state is shown; mCurrentPage is not
        // changed.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        // A refresh sets page 1, and a load-more advances the page before the request, for example
        // from 2 to 3. If the request fails, onError steps it back to 2, so the next load-more
        // asks for page 3 again.
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        mPresenter.getWishLists("", mCurrentPage, 10, new SubscriberCallBack<ResponseData<ArrayList<WishEntity>>>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(ResponseData<ArrayList<WishEntity>> data) {
                // Refresh and load-more are told apart by the layout's state when the response
                // arrives, not by isRefresh. A refresh replaces the list, or shows the empty state
                // when no rows come back. A load-more appends only a non-empty page and otherwise
                // leaves the list as it was.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        mStateView.showContent();
                        mWishLists.clear();
                        mWishLists.addAll(data.getList());
                        mWishMeAdapter.notifyDataSetChanged();
                    } else {
                        mStateView.showEmpty();
                    }
                } else {
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        mStateView.showContent();
                        mWishLists.addAll(data.getList());
                        mWishMeAdapter.notifyDataSetChanged();
                    }
                }
                // The end is reached when pageNum is at least pages; for example, pageNum 3 of 3
                // turns off further load-more. Otherwise load-more is switched back on, so a
                // refresh after reaching the end restores paging. A null response falls to the
                // else branch.
                if (data != null && data.getPageNum() >= data.getPages()) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    mRefreshLayout.setNoMoreData(false);
                }
            }

            @Override
            protected void onError() {
                // Only a load-more advanced the counter, so only that case is undone.
                if (!isRefresh) {
                    mCurrentPage--;
                }
                mRefreshLayout.finishRefresh();
            }
        });


    }

    /**
     * 新增心愿
     */
    private void doAddWish(View rootView) {
        // Connectivity is checked before any field is read, so an offline tap changes nothing and
        // the dialog stays filled in.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }
        // Only the wish name is trimmed; the other fields are tested as they are. Validation stops
        // at the first empty field with a toast, in the order name, begin, end, implementer, goal.
        String wishName = wishNameEt.getText().toString().trim();
        String beginTime = wishBeginTimeEt.getText().toString();
        String endTime = wishEndTimeEt.getText().toString();
        String implementerName = implementerNameEt.getText().toString();
        String goal = wishGoalEt.getText().toString();
        if (TextUtils.isEmpty(wishName)) {
            ToastUtils.showLong("请输入心愿名称");
            return;
        }
        if (TextUtils.isEmpty(beginTime)) {
            ToastUtils.showLong("请选择心愿开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.showLong("请选择心愿结束时间");
            return;
        }
        if (TextUtils.isEmpty(implementerName)) {
            ToastUtils.showLong("请输入实施人");
            return;
        }
        if (TextUtils.isEmpty(goal)) {
            ToastUtils.showLong("请输入目标积分");
            return;
        }

        WishEntity wishEntity = new WishEntity();
        wishEntity.setWish(wishName);
        wishEntity.setBeginTime(beginTime);
        wishEntity.setEndTime(endTime);
        // The target points are sent as an int parsed from the goal text.
        wishEntity.setGoal(Integer.parseInt(goal));
        // The implementer id comes from the FindUserActivity result, not from the typed text; the
        // displayed name is sent separately.
        wishEntity.setImplementerId(mUserRelationEntity.getUserId());
        wishEntity.setImplementerName(implementerName);

        mPresenter.addWish(wishEntity, new SubscriberCallBack<UserEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                // The loading indicator shows for the whole request and is removed by dismisDialog
                // on completion or error. On success, the add dialog is closed and the list
                // reloads from page 1.
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(UserEntity userEntity) {
                mRefreshLayout.autoRefresh();
                AppDialog.INSTANCE.dismissDialog();
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });
    }


    /**
     * 完成并提交心愿
     */
    private void doFinishAndReducel(WishEntity wishEntity) {
        // Exchange follows the same pattern as add: an offline check, a loading indicator during
        // the request, and a list reload on success.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }
        mPresenter.finishWish(wishEntity, new SubscriberCallBack<UserEntity>() {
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
            protected void onSuccess(UserEntity userEntity) {
                mRefreshLayout.autoRefresh();
                AppDialog.INSTANCE.dismissDialog();
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });
    }

    /**
     * 提交取消
     */
    private void doWishCancel(WishEntity wishEntity) {
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }
        // Cancel uses the same flow, posting the row's entity through cancelWish.
        mPresenter.cancelWish(wishEntity, new SubscriberCallBack<UserEntity>() {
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
            protected void onSuccess(UserEntity userEntity) {
                mRefreshLayout.autoRefresh();
                AppDialog.INSTANCE.dismissDialog();
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only when it is RESULT_OK, the request code is 1103 and an intent
        // came back. The chosen entity is read from the "user_relation_entity" extra, and its name
        // is shown in the implementer field of the current dialog.
        if (resultCode == RESULT_OK && requestCode == 1103 && data != null) {
            mUserRelationEntity = (UserRelationEntity) data.getSerializableExtra("user_relation_entity");
            implementerNameEt.setText(mUserRelationEntity.getUserName());
        }
    }
}
