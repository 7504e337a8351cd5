/*
 * Shows the signed-in user's profile page: a header with name, identity, sex icon, id, address,
 * avatar and balance, above a paged, pull-to-refresh list of wishes. Profile and balance are
 * fetched again through CommonPresenter on first load, on resume, when the fragment becomes
 * visible, and when EventBus posts a UserDetailEntity or UserBalanceEntity. The wish list runs
 * through doGetWishLists, driven by the refresh layout's refresh and load-more callbacks.
 * Finishing, cancelling or adding a wish goes through a confirmation or form dialog, then a
 * presenter call, and each success triggers the refresh again. The add-wish form gets its
 * implementer from FindUserActivity via request code 1103.
 */
package com.prinovel.education.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.UserDetailEntity;
import com.prinovel.education.data.UserEntity;
import com.prinovel.education.data.account.UserBalanceEntity;
import com.prinovel.education.data.rankroll.UserRelationEntity;
import com.prinovel.education.data.rankroll.WishEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.me.SettingActivity;
import com.prinovel.education.ui.activity.me.UserInfoActivity;
import com.prinovel.education.ui.activity.me.WorkerRelationPointsActivity;
import com.prinovel.education.ui.activity.message.FindUserActivity;
import com.prinovel.education.ui.activity.puman.BalanceDetailActivity;
import com.prinovel.education.ui.activity.puman.RechargeAccountActivity;
import com.prinovel.education.ui.adapter.rankroll.WishMeAdapter;
import com.prinovel.education.utils.DateTimeUtils;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.GlideUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment<CommonPresenter> {

    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.home_right_icon)
    ImageView mSettingRight;
    @BindView(R.id.me_head_img)
    ImageView mHeadImg;
    @BindView(R.id.me_name_tv)
    TextView mNameTv;
    @BindView(R.id.user_type_tv)
    TextView mUserTypeTv;
    @BindView(R.id.me_sex_img)
    ImageView mSexImg;
    @BindView(R.id.me_userid_tv)
    TextView mUserIdTv;
    @BindView(R.id.me_address_tv)
    TextView mAddressTv;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.user_balance_tv)
    TextView mUserBalanceTv;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.toobar)
    Toolbar mToobar;

    /**
     * Views of the add-wish dialog, assigned each time showWishAddDialog inflates a new layout;
     * doAddWish, the date callbacks and onActivityResult read them, so they always point at the
     * most recently built dialog.
     */
    private TextView wishBeginTimeEt;
    private TextView wishEndTimeEt;
    private AppCompatEditText implementerNameEt;
    private AppCompatEditText wishNameEt;
    private AppCompatEditText wishGoalEt;
    /**
     * Last profile received from the server or from EventBus; toUserInfo will not open the detail
     * screen while this is still null.
     */
    private UserDetailEntity mUserDetailEntity;

    /**
     * Starting date for both date pickers; only the begin picker writes its choice back, so after
     * a begin date is chosen both pickers open on that date.
     */
    private Calendar mBeginCalendar = Calendar.getInstance();

    private WishMeAdapter mWishMeAdapter;
    /**
     * The same list instance the adapter was built with; doGetWishLists clears and appends to it
     * in place before notifyDataSetChanged, so it must not be reassigned.
     */
    private ArrayList<WishEntity> mWishLists;
    /**
     * Set only from the FindUserActivity result; its user id becomes the wish's implementer id in
     * doAddWish.
     */
    private UserRelationEntity mUserRelationEntity;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(getActivity());
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Paired with unregisterEventBus in onDestroy so onEvent and onUserBalanceEvent receive
        // posts only while the fragment exists.
        registerEventBus(this);
        initToolbar((AppCompatActivity) getActivity(), mTitleTv, "", false, mToobar);
        mSettingRight.setVisibility(View.VISIBLE);
        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        //wish list
        mWishLists = new ArrayList<>();
        mWishMeAdapter = new WishMeAdapter(mWishLists);
        // The user id is read once here, so the adapter keeps the id that was current when the
        // view was created.
        mWishMeAdapter.setUserId(String.valueOf(LoginUtils.getUserId()));
        mRecycleview.setAdapter(mWishMeAdapter);
        // Both gestures go through doGetWishLists: refresh restarts at page 1, load more asks for
        // the next page.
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
    public View getStateViewRoot() {
        // Container given to the base class for its state view, which doGetWishLists switches
        // between retry, empty and content.
        return mContainerLl;
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    protected void loadData() {
        // autoRefresh fires the onRefresh callback set in initView, so the first wish page is
        // loaded through the same path as a pull-down; the profile is requested directly.
        mRefreshLayout.autoRefresh();
        doGetUserDetail();
    }

    @Override
    public void initListener() {
        super.initListener();
        mWishMeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The tapped entity is read back from the adapter by position, and the child view
                // id decides which confirmation dialog opens.
                WishEntity wishEntity = (WishEntity) baseQuickAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.me_wish_finish_reduce_btn:
                        showReduceDialog(wishEntity);
                        break;
                    case R.id.wish_cancel_tv:
                        showWishCancelDialog(wishEntity);
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume makes the header show current values after returning from
        // screens such as recharge or user info.
        doGetUserDetail();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Only the change to visible triggers a fetch; hiding does nothing. This can overlap with
        // the onResume fetch, giving two requests.
        if (isVisible) {
            doGetUserDetail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retry restarts the list from page 1 rather than repeating a failed load-more page.
        mRefreshLayout.autoRefresh();
    }

    @OnClick({R.id.user_info_detail_ll, R.id.balance_detail_btn, R.id.home_right_icon, R.id.user_charge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_info_detail_ll:
                toUserInfo();
                break;
            case R.id.home_right_icon:
                toSetting();
                break;
            case R.id.user_charge:
                startActivity(new Intent(getActivity(), RechargeAccountActivity.class));
                break;
            case R.id.balance_detail_btn:
                startActivity(new Intent(getActivity(), BalanceDetailActivity.class));
                break;
        }
    }

    /**
     * Opens WorkerRelationPointsActivity, passing the status code as the "workerStatus" extra.
     */
    private void toWorkerRelaitonPoints(int workerStatus) {
        Intent intent = new Intent(getActivity(), WorkerRelationPointsActivity.class);
        intent.putExtra("workerStatus", workerStatus);
        startActivity(intent);
    }

    private void showReduceDialog(final WishEntity wishEntity) {
        // Only the confirm button's listener sends the finish request; dismissing the dialog sends
        // nothing.
        DialogUtils.showConfirmDialog(getActivity(), "确定要进行兑换吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFinishAndReducel(wishEntity);
            }
        });
    }

    private void showWishCancelDialog(final WishEntity wishEntity) {
        DialogUtils.showConfirmDialog(getActivity(), "确定要取消支出吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWishCancel(wishEntity);
            }
        });
    }

    private void showWishAddDialog() {
        // A fresh layout is inflated on each call and the field references are rebound to it.
        final View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_me_add_wish, null);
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
        // Tapping the implementer field starts FindUserActivity for a result; onActivityResult
        // matches the same code 1103 to fill this field.
        implementerNameEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FindUserActivity.class);
                startActivityForResult(intent, 1103);
            }
        });
        rootView.findViewById(R.id.wish_add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doAddWish(rootView);
            }
        });
        rootView.findViewById(R.id.wish_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });


        // AppDialog keeps the shown dialog in its INSTANCE, which is why the cancel button and the
        // success handlers close it through INSTANCE instead of a local reference.
        AppDialog.INSTANCE.showDialog(getActivity(), rootView, 0.85f, 0.45f, false);
    }

    private void showBeginDateDialog() {
        DateTimeUtils.showDateDialog(getActivity(), mBeginCalendar, new DateTimeUtils.OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(long currentTime) {
                // Storing the chosen time makes both pickers reopen on it; the text shown uses
                // DateUtils.DEFAULT_FORMAT, and that same text is later sent as the wish's begin
                // time.
                mBeginCalendar.setTimeInMillis(currentTime);
                wishBeginTimeEt.setText(DateUtils.getDateStr(currentTime, DateUtils.DEFAULT_FORMAT));
            }
        });
    }

    private void showEndDateDialog() {
        DateTimeUtils.showDateDialog(getActivity(), mBeginCalendar, new DateTimeUtils.OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(long currentTime) {
                // The end picker only updates the text; its value is never stored in a Calendar.
                wishEndTimeEt.setText(DateUtils.getDateStr(currentTime, DateUtils.DEFAULT_FORMAT));
            }
        });
    }


    private void toUserInfo() {
        // mUserDetailEntity is filled only by a successful profile fetch or an EventBus post, so
        // before either arrives the detail screen cannot open.
        if (mUserDetailEntity == null) {
            ToastUtils.showLong("获取用户信息为空！");
            return;
        }
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        intent.putExtra("extra_bundle", mUserDetailEntity);
        startActivity(intent);
    }

    private void toSetting() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    private void doGetUserDetail() {
        // The balance is fetched as a separate request alongside the profile; both error callbacks
        // are empty, so a failure leaves whatever the views showed before.
        doGetUserBalance();
        mPresenter.getUserDetail(new SubscriberCallBack<UserDetailEntity>() {
            @Override
            protected void onError() {

            }

            @Override
            protected void onSuccess(UserDetailEntity userDetailEntity) {
                bindData(userDetailEntity);
            }
        });
    }

    private void doGetUserBalance() {
        mPresenter.getUserBalance(new SubscriberCallBack<UserBalanceEntity>() {
            @Override
            protected void onError() {

            }

            @Override
            protected void onSuccess(UserBalanceEntity userBalanceEntity) {
                if (userBalanceEntity != null) {
                    // The balance is stored through LoginUtils before being formatted into
                    // R.string.user_balance, so the saved value and the shown value come from the
                    // same response.
                    LoginUtils.saveUserBalance(userBalanceEntity.getBalance());
                    mUserBalanceTv.setText(getString(R.string.user_balance, userBalanceEntity.getBalance()));
                }
            }
        });
    }

    private void doAddWish(final View rootView) {
        // Network availability is checked before any field is read, so an offline tap shows a
        // toast and leaves the form untouched.
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }
        // Only the name is trimmed: a name of just spaces becomes "" and fails the check below,
        // while the other fields are checked untrimmed.
        String wishName = wishNameEt.getText().toString().trim();
        String beginTime = wishBeginTimeEt.getText().toString();
        String endTime = wishEndTimeEt.getText().toString();
        String implementerName = implementerNameEt.getText().toString();
        String goalScore = wishGoalEt.getText().toString();

        // Fields are validated in form order and the first empty one shows its toast and stops, so
        // at most one message appears per tap.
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
        if (TextUtils.isEmpty(goalScore)) {
            ToastUtils.showLong("请输入目标积分");
            return;
        }
        WishEntity wishEntity = new WishEntity();
        wishEntity.setWish(wishName);
        wishEntity.setBeginTime(beginTime);
        wishEntity.setEndTime(endTime);
        wishEntity.setGoal(Integer.parseInt(goalScore));
        wishEntity.setImplementerId(mUserRelationEntity.getUserId());
        wishEntity.setImplementerName(implementerName);
        // onStart shows the loading indicator and both onError and onCompleted hide it; only
        // success closes the form dialog, so after an error the entered values stay for another
        // try.
        mPresenter.addWish(wishEntity, new SubscriberCallBack<UserEntity>() {
            @Override
            protected void onError() {
                dismisDialog();
            }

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
                // Restarting the list from page 1 makes the new wish appear in its server-given
                // position.
                mRefreshLayout.autoRefresh();//刷新列表
                AppDialog.INSTANCE.dismissDialog();
            }
        });
    }

    /**
     * Same request pattern as doAddWish: offline check, loading indicator on start, hidden on
     * error or completion, list refresh and dialog close on success.
     */
    private void doFinishAndReducel(WishEntity wishEntity) {
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }
        mPresenter.finishWish(wishEntity, new SubscriberCallBack<UserEntity>() {
            @Override
            protected void onError() {
                dismisDialog();
            }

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
                mRefreshLayout.autoRefresh();//刷新列表
                AppDialog.INSTANCE.dismissDialog();
            }
        });
    }

    /**
     * Mirrors doFinishAndReducel, but calls cancelWish for the chosen entity.
     */
    private void doWishCancel(WishEntity wishEntity) {
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }
        mPresenter.cancelWish(wishEntity, new SubscriberCallBack<UserEntity>() {
            @Override
            protected void onError() {
                dismisDialog();
            }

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
                mRefreshLayout.autoRefresh();//刷新列表
                AppDialog.INSTANCE.dismissDialog();
            }
        });
    }

    private void bindData(UserDetailEntity userDetailEntity) {
        // A null profile is ignored, leaving the cached entity and the header as they were.
        if (userDetailEntity != null) {
            mUserDetailEntity = userDetailEntity;
            mNameTv.setText(userDetailEntity.getUserName());
            // The identity label is hidden when the identity name is empty, so no blank badge
            // shows.
            int typeVisibility = StringUtils.isEmpty(userDetailEntity.getIdentityName()) ? View.GONE : View.VISIBLE;
            mUserTypeTv.setVisibility(typeVisibility);
            mUserTypeTv.setText(userDetailEntity.getIdentityName());
            //设置 sex ic
            int resId = getImgRes(userDetailEntity.getSex());
            mSexImg.setImageResource(resId);
            // Sex code 0 hides the icon; 1 and 2 show the icon chosen by getImgRes.
            int sexImgVisibility = userDetailEntity.getSex() == 0 ? View.GONE : View.VISIBLE;
            mSexImg.setVisibility(sexImgVisibility);

            mUserIdTv.setText(getString(R.string.me_userid, userDetailEntity.getUserId(), userDetailEntity.getRoleName()));
            //address
            StringBuilder sb = new StringBuilder();
            // The four address parts are joined with no separator, e.g. "A", "B", "C", "D" gives
            // "ABCD", which is then placed into R.string.me_address.
            sb.append(userDetailEntity.getProvince()).append(userDetailEntity.getCity())
                    .append(userDetailEntity.getDistrict()).append(userDetailEntity.getAddress());
            mAddressTv.setText(getString(R.string.me_address, sb.toString()));

            // R.mipmap.img_moreng02 is passed to GlideUtils along with the avatar URL for the
            // round-corner head image.
            GlideUtils.loadRoundCorner(getActivity(), userDetailEntity.getHeadimgurl(), R.mipmap.img_moreng02, mHeadImg, 4);

        }
    }

    private void doGetWishLists(boolean refresh) {
        // When offline, the spinners are stopped and the retry view is shown without touching
        // mCurrentPage, so the next attempt asks for the same page.
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        if (refresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        // Requests 10 items per page with an empty first argument.
        mPresenter.getWishLists("", mCurrentPage, 10, new SubscriberCallBack<ResponseData<ArrayList<WishEntity>>>() {
            @Override
            protected void onError() {
                finishRefreshAndLoadMore(mRefreshLayout);
                // A failed load-more rolls the counter back: asking for page 3 and failing returns
                // it to 2, so the next load-more asks for 3 again.
                if (!refresh) {
                    mCurrentPage--;
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(ResponseData<ArrayList<WishEntity>> list) {
                // The layout's state, not the refresh argument, decides whether to replace or
                // append: while refreshing, an empty result shows the empty view and a non-empty
                // one replaces the list; during load-more an empty page leaves the list unchanged.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    if (list == null || list.getList() == null || list.getList().size() <= 0) {
                        mStateView.showEmpty();
                    } else {
                        mStateView.showContent();
                        mWishLists.clear();
                        mWishLists.addAll(list.getList());
                        mWishMeAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (list == null || list.getList() == null || list.getList().size() <= 0) {
                    } else {
                        mStateView.showContent();
                        mWishLists.addAll(list.getList());
                        mWishMeAdapter.notifyDataSetChanged();
                    }
                }

                // Paging ends once the returned page reaches the page count, e.g. pageNum 3 of
                // pages 3 disables load-more while pageNum 2 of 3 keeps it on; a null response
                // keeps load-more enabled.
                if (list != null && list.getPageNum() >= list.getPages()) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    mRefreshLayout.setNoMoreData(false);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with RESULT_OK, request code 1103 and non-null data is used; others, such
        // as backing out of the search, leave the previous implementer in place.
        if (resultCode == Activity.RESULT_OK && requestCode == 1103 && data != null) {
            mUserRelationEntity = (UserRelationEntity) data.getSerializableExtra("user_relation_entity");
            implementerNameEt.setText(mUserRelationEntity.getUserName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserDetailEntity userDetailEntity) {
        // Runs on the main thread, so the views can be updated directly; the cache and the header
        // are replaced by the posted profile.
        mUserDetailEntity = userDetailEntity;
        bindData(userDetailEntity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserBalanceEvent(UserBalanceEntity userDetailEntity) {
        // The posted entity is not read; the event only triggers a new balance request so the
        // shown value comes from the server.
        doGetUserBalance();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_me;
    }

    /**
     * Maps the sex code to an icon: 2 gives the woman icon, while 0, 1 and any other value give
     * the man icon.
     */
    private int getImgRes(int sex) {
        int resId = R.mipmap.icon_man;
        switch (sex) {
            case 0:
                resId = R.mipmap.icon_man;
                break;
            case 1:
                resId = R.mipmap.icon_man;
                break;
            case 2:
                resId = R.mipmap.icon_woman;
                break;
        }
        return resId;
    }
}
