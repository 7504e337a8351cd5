/*
 * Shows a paged, filterable list of points records with like, dislike, delete and comment actions,
 * and reports the running total over EventBus. initView wires the date pickers, the improve
 * spinner, the list adapter and the refresh layout. initData then fetches the subject tree,
 * renderSpinnerView builds three cascading spinners from it, and a refresh follows. Each refresh
 * or load-more goes through doGetIntegralLists, which reads every filter from the views, requests
 * a page and replaces or extends mIntegralLists. mQueryType and mWorkerStatus, fixed at
 * construction and restored from saved state, decide the default dates, where the flags value
 * comes from and which events and clicks take effect.
 */
package com.prinovel.education.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.domain.CommentListBean;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.DictionaryEntity;
import com.prinovel.education.data.LikeEntity;
import com.prinovel.education.data.event.PointsTotalEvent;
import com.prinovel.education.data.message.RankSubjectEntity;
import com.prinovel.education.data.rankroll.IntegralEntity;
import com.prinovel.education.data.rankroll.PointsReq;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.MainActivity;
import com.prinovel.education.ui.activity.message.RankrollMoreActivity;
import com.prinovel.education.ui.activity.message.WorkerRankActivity;
import com.prinovel.education.ui.adapter.DictionarySpinnerAdapter;
import com.prinovel.education.ui.adapter.rankroll.IntegralPuncherAdapter;
import com.prinovel.education.utils.CommonUtils;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.KeyboardUtil;
import com.prinovel.education.utils.LoginUtils;
import com.prinovel.education.utils.SoftKeyboardStateWatcher;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The query type and worker status are set by the two-, five- or no-argument constructors. The
 * fragment is bound to fragment_integral_list_puncher and shares its presenter, state view and
 * page counter with BaseFragment.
 */
public class IntegralPuncherFragment extends BaseFragment<CommonPresenter> {
    @BindView(R.id.points_app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.subject_category_spinner)
    AppCompatSpinner mCategorySpinner;
    @BindView(R.id.subject_category_item_spinner)
    AppCompatSpinner mCategoryItemSpinner;
    @BindView(R.id.find_user_phone_et)
    AppCompatEditText mKeyWorkEt;
    @BindView(R.id.subject_source_item_spinner)
    AppCompatSpinner mSourcesItemSpinner;
    @BindView(R.id.improve_spinner)
    AppCompatSpinner mImproveSpinner;
    @BindView(R.id.points_begin_time)
    TextView mBeginTime;
    @BindView(R.id.points_end_time)
    TextView mEndTime;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_send_comment)
    TextView tvSendComment;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.improve_spinner_ll)
    View mImproveSpinnerLl;

    /**
     * Query type drives several branches: 4 forces a six-month date window, 0 enables the
     * worker-rank click and the dataId flags path, 2 alone shows the improve spinner row, 1 alone
     * reloads on PointsReq events, and any value other than 0 toggles MainActivity's bottom bar
     * around the comment keyboard.
     */
    private int mQueryType;
    /**
     * Worker status is sent with every list request and handed to the adapter. 4 forces the
     * six-month window, and 3 combined with query type 0 uses the dates and dataId passed to the
     * constructor.
     */
    private int mWorkerStatus;
    private OnUpdateTotalListener mOnUpdateTotalListener;
    private IntegralPuncherAdapter mIntegralPuncherAdapter;
    /**
     * Backing list handed to the adapter at construction. A refresh clears and refills it, and a
     * load-more appends to it.
     */
    private ArrayList<IntegralEntity> mIntegralLists;
    /**
     * Both pickers are built once in initView and only shown from onViewClicked, which checks them
     * for null first.
     */
    private TimePickerView mBeginTimeView;
    private TimePickerView mEndTimeView;
    /**
     * One launcher serves both WorkerRankActivity and RankrollMoreActivity. An OK result from
     * either reloads the list from page 1.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Options come from LoginUtils.getOptions(). They are reloaded each time doGetSystemSelect
     * succeeds.
     */
    private DictionarySpinnerAdapter improveAdapter;


    /**
     * Callback type for a total count, declared for hosts of this fragment.
     */
    public interface OnUpdateTotalListener {
        public void onUpdateTotal(int total);
    }

    /**
     * A no-argument constructor lets the framework re-create the fragment. All five state fields
     * then stay at 0 or null until onViewCreated reads them back from the saved Bundle.
     */
    public IntegralPuncherFragment() {
    }

    /**
     * dataId is read only when query type is 0 and worker status is 3, where it is parsed as the
     * integer flags filter. beginTime and endTime fill the date fields only in that same case.
     */
    private String dataId, beginTime, endTime;

    public IntegralPuncherFragment(int mQueryType, int workerStatus, String dataId, String beginTime, String endTime) {
        this.mQueryType = mQueryType;
        mWorkerStatus = workerStatus;
        this.dataId = dataId;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public IntegralPuncherFragment(int mQueryType, int workerStatus) {
        this.mQueryType = mQueryType;
        mWorkerStatus = workerStatus;
    }

    /**
     * The constructor arguments are not kept anywhere else, so they are written here to survive
     * re-creation through the no-argument constructor.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mQueryType", mQueryType);
        outState.putInt("mWorkerStatus", mWorkerStatus);
        outState.putString("dataId", dataId);
        outState.putString("beginTime", beginTime);
        outState.putString("endTime", endTime);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Bundle is non-null only on re-creation. Missing int keys fall back to 0, and missing
        // string keys keep the field's current value.
        if (savedInstanceState != null) {
            mQueryType = savedInstanceState.getInt("mQueryType", 0);
            mWorkerStatus = savedInstanceState.getInt("mWorkerStatus", 0);
            dataId = savedInstanceState.getString("dataId", dataId);
            beginTime = savedInstanceState.getString("beginTime", beginTime);
            endTime = savedInstanceState.getString("endTime", endTime);
        }
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(getActivity());
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_integral_list_puncher;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Paired with unregisterEventBus in onDestroy. It enables the PointsReq and
        // CommentListBean subscribers at the bottom of the class.
        registerEventBus(this);
        initBeginTimePicker();
        initEndTimePicker();
        // AndroidX requires result launchers to be registered before the fragment reaches STARTED.
        // Registering here, during view setup, keeps the launcher ready before any list item can
        // be tapped.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                int code = result.getResultCode();
                if (code == Activity.RESULT_OK) {
                    mRefreshLayout.autoRefresh();
                }
            }
        });

        // The spinner starts with whatever options LoginUtils holds at this moment.
        // doGetSystemSelect swaps in fresh ones later.
        improveAdapter = new DictionarySpinnerAdapter(mActivity, LoginUtils.getOptions());

        mImproveSpinner.setAdapter(improveAdapter);
        // A spinner reports a selection as soon as it gets an adapter. The count check keeps that
        // first callback, and any change made before the subject list has arrived, from starting a
        // request while the category spinner is still empty.
        mImproveSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mCategorySpinner.getAdapter() != null) {

                    if (mCategorySpinner.getAdapter().getCount() > 0) {
                        mRefreshLayout.autoRefresh();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Default date range. Query type 4 or worker status 4 uses DateUtils.getMinusMounths(6) up
        // to today. Query type 0 with worker status 3 shows the passed begin and end strings and
        // reveals the keyword box. Every other combination uses DateUtils.getMinusSixMonth() up to
        // today.
        if (mQueryType == 4) {
            mBeginTime.setText(DateUtils.getMinusMounths(6));
            mEndTime.setText(DateUtils.getYmd(System.currentTimeMillis()));
        } else {
            if (mWorkerStatus == 4) {
                mBeginTime.setText(DateUtils.getMinusMounths(6));
                mEndTime.setText(DateUtils.getYmd(System.currentTimeMillis()));
            } else {
                if (mQueryType == 0) {
                    if (mWorkerStatus == 3) {
                        mBeginTime.setText(beginTime);
                        mEndTime.setText(endTime);
                        mKeyWorkEt.setVisibility(View.VISIBLE);
                    } else {
                        mBeginTime.setText(DateUtils.getMinusSixMonth());
                        mEndTime.setText(DateUtils.getYmd(System.currentTimeMillis()));
                    }
                } else {
                    mBeginTime.setText(DateUtils.getMinusSixMonth());
                    mEndTime.setText(DateUtils.getYmd(System.currentTimeMillis()));
                }
            }
        }


        // Ties the app bar to list scrolling. When the list cannot scroll further up (it is at the
        // top), the bar expands. A downward scroll (dy > 0) collapses it. An upward scroll in
        // mid-list leaves it as it is.
        mRecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(-1)) {
                    mAppBarLayout.setExpanded(true, true);
                } else {
                    if (dy > 0) {
                        mAppBarLayout.setExpanded(false, true);
                    }
                }
            }
        });

        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mIntegralLists = new ArrayList<>();
        mIntegralPuncherAdapter = new IntegralPuncherAdapter(mIntegralLists);
        // The adapter needs the worker status to draw rows. The query type is passed to it later,
        // on each successful load.
        mIntegralPuncherAdapter.setWorkerStatus(mWorkerStatus);
        mRecycleview.setAdapter(mIntegralPuncherAdapter);
        // While the comment bar is open, the first touch on the list only closes the bar and
        // keyboard. Returning true consumes the touch, so the list does not scroll or click with
        // it.
        mRecycleview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (llComment.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE);
                    return true;
                }
                return false;
            }
        });
        // A pull-to-refresh requests page 1 and replaces the list. A load-more requests the next
        // page and appends to it.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                doGetIntegralLists(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                doGetIntegralLists(false);
            }
        });

        // Routes taps on a row's child views to the matching action, using the row position i
        // captured at tap time.
        mIntegralPuncherAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                IntegralEntity integralEntity = (IntegralEntity) baseQuickAdapter.getItem(i);
                switch (view.getId()) {
                    case R.id.integral_puncher_chai:
                        doPostPointsDisLike(integralEntity, i);
                        break;
                    case R.id.integral_puncher_dianzhan:
                        doPostPointsLike(integralEntity, i);
                        break;
                    case R.id.integral_puncher_delete:
                        showDeletePointsDialog(integralEntity, i);
                        break;
                    case R.id.integral_puncher_comment:
                        showLikePopupWindow(view, i);
                        break;
                    case R.id.integral_puncher_worker_rank_tv:
                        // The worker-rank screen opens only on the query type 0 list and only for
                        // rank status 1 or 2. Taps in any other case do nothing.
                        if (mQueryType == 0) {
                            if (integralEntity.getWorkerRankStatus() == 1 || integralEntity.getWorkerRankStatus() == 2) {
                                Intent intent = new Intent(mActivity, WorkerRankActivity.class);
                                intent.putExtra("integralEntity", integralEntity);
                                activityResultLauncher.launch(intent);
                            }
                        }

                        break;
                    case R.id.integral_puncher_worker_more_tv:
                        Intent intent = new Intent(mActivity, RankrollMoreActivity.class);
                        intent.putExtra("integralEntity", integralEntity);
                        activityResultLauncher.launch(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The system option list is fetched again each time the fragment becomes visible, not just
     * once.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            doGetSystemSelect();
        }
    }

    /**
     * Requests dictionary type 1, stores the response as JSON under "system_select" in SPUtils,
     * and then rebuilds the improve spinner from LoginUtils.getOptions(). On error the spinner
     * keeps its previous options.
     */
    private void doGetSystemSelect() {
        mPresenter.getSystemSelect(1, new SubscriberCallBack<ArrayList<DictionaryEntity>>() {
            @Override
            protected void onSuccess(ArrayList<DictionaryEntity> response) {
                SPUtils.getInstance().put("system_select", new Gson().toJson(response));
                improveAdapter.setNewData(LoginUtils.getOptions());
                improveAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onError() {

            }
        });
    }

    /**
     * VISIBLE shows the bar, focuses it and opens the keyboard on etComment. GONE hides the bar
     * and closes the keyboard. INVISIBLE only changes visibility and leaves the keyboard alone.
     */
    public void updateEditTextBodyVisible(int visibility) {
        llComment.setVisibility(visibility);
        if (View.VISIBLE == visibility) {
            llComment.requestFocus();
            CommonUtils.showSoftInput(etComment.getContext(), etComment);
        } else if (View.GONE == visibility) {
            CommonUtils.hideSoftInput(etComment.getContext(), etComment);
        }
    }

    /**
     * Opens the comment input for the row at position. It records the screen Y of the tapped
     * view's bottom edge, clears the field, opens the keyboard, and 300 ms later scrolls the list.
     * The delay lets the keyboard and bar settle so that the tapped view sits just above the bar.
     */
    private void showLikePopupWindow(View view, int position) {
        int mBottomY = getCoordinateY(view) + view.getHeight();
        etComment.requestFocus();
        etComment.setHint("评论(最多100个字)");
        KeyboardUtil.showSoftInput(getActivity());
        etComment.setText("");
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scroll amount worked out: if the tapped view's bottom is at 1500 px and the
                // bar's top is at 1200, lineY becomes 1180 and the list scrolls by 320 px, leaving
                // a 20 px gap above the bar.
                int lineY = getCoordinateY(llComment);
                lineY = lineY - 20;
                mRecycleview.smoothScrollBy(0, mBottomY - lineY);
            }
        }, 300);

        //add keyboard change listener it will listen to keyboard's state events.
        SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(mContainerLl, getActivity());
        // Each opening of the input creates a new watcher on mContainerLl. The comment bar follows
        // the keyboard state. Outside query type 0 the host is cast to MainActivity, and its
        // bottom bar is hidden while the keyboard is open.
        softKeyboardStateWatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                if (mQueryType != 0) {
                    ((MainActivity) getActivity()).getBottomBarLayout().setVisibility(View.GONE);
                }
                llComment.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSoftKeyboardClosed() {
                llComment.setVisibility(View.GONE);
                if (mQueryType!=0) {
                    ((MainActivity) getActivity()).getBottomBarLayout().setVisibility(View.VISIBLE);
                }

            }
        });

        // The send listener is replaced on every opening. A send therefore always comments on the
        // row most recently opened, read again from the adapter at send time.
        tvSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                IntegralEntity integralEntity = mIntegralPuncherAdapter.getItem(position);
                doPostPointsCommentAdd(integralEntity, position);
            }
        });
        // Back clears and hides the comment bar. Returning false lets the back key continue to the
        // system, so the keyboard still closes.
        etComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    setCommentViewGone();
                }
                return false;
            }
        });
    }

    // Y position of the view on screen
    private int getCoordinateY(View view) {
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * The confirm action starts the delete request and then dismisses the shared AppDialog
     * instance.
     */
    private void showDeletePointsDialog(IntegralEntity integralEntity, int position) {
        DialogUtils.showConfirmDialog(getActivity(), "确认要删除吗？"
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doPostPointsDelete(integralEntity, position);
                        AppDialog.INSTANCE.dismissDialog();
                    }
                });
    }

    /**
     * A delete is refused with a toast when the network is down or the record has no positive
     * points id. On success, the row at the captured position is removed and the removal is
     * animated.
     */
    private void doPostPointsDelete(IntegralEntity integralEntity, int position) {
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }
        // Ids of 0 or below cannot address a server record, so no request is made.
        if (integralEntity.getPointsId() <= 0) {
            ToastUtils.showLong("积分ID为空，请联系管理员");
            return;
        }

        mPresenter.postPointsDelete(String.valueOf(integralEntity.getPointsId()), new SubscriberCallBack<String>() {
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
            protected void onSuccess(String response) {
                // This relies on the position taken at tap time still matching the same row when
                // the response arrives.
                mIntegralPuncherAdapter.getData().remove(position);
                mIntegralPuncherAdapter.notifyItemRemoved(position);
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });
    }

    /**
     * Sends a like for the record. The response's type decides which counters it carries, so the
     * same update code handles both like and dislike results.
     */
    private void doPostPointsLike(IntegralEntity integralEntity, int position) {
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }

        if (integralEntity.getPointsId() <= 0) {
            ToastUtils.showLong("积分ID为空，请联系管理员");
            return;
        }

        mPresenter.postPointsLike(String.valueOf(integralEntity.getPointsId()), new SubscriberCallBack<LikeEntity>() {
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
            protected void onSuccess(LikeEntity response) {

                // Types 1 and 3 carry like count and users, and every other type carries dislike
                // count and users. For example, type 3 with count 5 sets likeCount to 5. The whole
                // list is then redrawn.
                if (response.getType() == 1 || response.getType() == 3) {
                    integralEntity.setLikeCount(response.getCount());
                    integralEntity.setLikeUsers(response.getUsers());
                } else {
                    integralEntity.setDislikeCount(response.getCount());
                    integralEntity.setDislikeUsers(response.getUsers());
                }

                mIntegralPuncherAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });
    }

    /**
     * Mirrors doPostPointsLike through postPointsDisLike, including the same type-based choice of
     * counters.
     */
    private void doPostPointsDisLike(IntegralEntity integralEntity, int position) {
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }

        if (integralEntity.getPointsId() <= 0) {
            ToastUtils.showLong("积分ID为空，请联系管理员");
            return;
        }

        mPresenter.postPointsDisLike(String.valueOf(integralEntity.getPointsId()), new SubscriberCallBack<LikeEntity>() {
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
            protected void onSuccess(LikeEntity response) {
                if (response.getType() == 1 || response.getType() == 3) {
                    integralEntity.setLikeCount(response.getCount());
                    integralEntity.setLikeUsers(response.getUsers());
                } else {
                    integralEntity.setDislikeCount(response.getCount());
                    integralEntity.setDislikeUsers(response.getUsers());
                }
                mIntegralPuncherAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });
    }

    /**
     * Loading, empty and retry states are drawn inside this container.
     */
    @Override
    public View getStateViewRoot() {
        return mContainerLl;
    }

    /**
     * Left empty because loading starts from initData, retries and the refresh layout.
     */
    @Override
    protected void loadData() {
    }

    /**
     * Subjects load first. The list request follows only after the spinners have been built from
     * them.
     */
    @Override
    public void initData() {
        super.initData();
        doGetRankrollSubjectList();
    }

    /**
     * The improve spinner row is visible only for query type 2. INVISIBLE rather than GONE keeps
     * the row's space in the layout for the other types.
     */
    @Override
    public void onResume() {
        super.onResume();
        int visible = mQueryType == 2 ? View.VISIBLE : View.INVISIBLE;
        mImproveSpinnerLl.setVisibility(visible);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The search action on the keyboard closes it and reloads from page 1 with the typed
        // keyword.
        mKeyWorkEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:

                        closeKeybord();
                        mRefreshLayout.autoRefresh();
                        return true;
                }

                return false;
            }
        });
        // A long press opens the delete sheet only for comments whose user id equals the logged-in
        // user's id. Other comments ignore it.
        mIntegralPuncherAdapter.setCommentItemLongClickListener(new IntegralPuncherAdapter.onCommentItemLongClickListener() {
            @Override
            public void onCommentItemLongClick(int itemPosition, CommentListBean status, IntegralEntity integralEntity, int parentPosition) {
                if (LoginUtils.getUserId() == status.getUser_id()) {
                    showCommentDeleteDialog(itemPosition, status, integralEntity, parentPosition);
                }
            }
        });
    }


    /**
     * Inflates a bottom sheet with delete and cancel actions. Both dismiss the shared AppDialog,
     * and delete then sends the request.
     */
    private void showCommentDeleteDialog(int commentPosition, CommentListBean status, IntegralEntity integralEntity, int parentPosition) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bottom_hint, null);
        TextView deleteTv = view.findViewById(R.id.delete_tv);
        TextView cancleTv = view.findViewById(R.id.cancel_tv);

        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
                doPostPointsCommentDelete(commentPosition, status, integralEntity, parentPosition);
            }
        });
        DialogUtils.showBottomAninameDialog(getActivity(), view);
    }

    /**
     * Refuses to send with a toast if the network is down, the points id is not positive or the
     * text is empty. On success it appends the new comment to the record, redraws only that row,
     * and clears and hides the input bar.
     */
    private void doPostPointsCommentAdd(IntegralEntity integralEntity, int parentPosition) {
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }

        if (integralEntity.getPointsId() <= 0) {
            ToastUtils.showLong("积分ID为空，请联系管理员");
            return;
        }
        String comment = etComment.getText().toString();
        if (StringUtils.isEmpty(comment)) {
            ToastUtils.showLong("请输入评论");
            return;
        }

        mPresenter.postCommentAdd(String.valueOf(integralEntity.getPointsId()), comment, new SubscriberCallBack<CommentListBean>() {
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
            protected void onSuccess(CommentListBean response) {
                List<CommentListBean> comments = integralEntity.getComments();
                if (response == null) {
                    // A null response is replaced by an empty bean so a comment row still appears,
                    // carrying the current user's name.
                    response = new CommentListBean();
                }
                response.setUser_name(LoginUtils.getUserName());
                comments.add(response);
                integralEntity.setComments(comments);
                mIntegralPuncherAdapter.notifyItemChanged(parentPosition);
                etComment.setText("");
                llComment.setVisibility(View.GONE);
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });
    }

    /**
     * Unlike the other actions, this skips the points-id check and sends only the comment's own
     * id. On success it removes the comment at commentPosition from the record's list and redraws
     * the parent row.
     */
    private void doPostPointsCommentDelete(int commentPosition, CommentListBean status, IntegralEntity integralEntity, int parentPosition) {
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }

        mPresenter.postCommentDelete(status.getId(), new SubscriberCallBack<String>() {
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
            protected void onSuccess(String response) {
                List<CommentListBean> comments = integralEntity.getComments();
                comments.remove(commentPosition);
                integralEntity.setComments(comments);
                mIntegralPuncherAdapter.notifyItemChanged(parentPosition);
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });
    }

    /**
     * A retry reloads the subject list. When that succeeds, it rebuilds the spinners and triggers
     * a refresh.
     */
    @Override
    protected void onRetryData() {
        super.onRetryData();
        doGetRankrollSubjectList();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    /**
     * Builds one page request from the current view state. Without network it stops the refresh
     * and load-more animations and shows the retry view. Otherwise it collects the keyword, three
     * spinner ids, the flags value and both dates.
     */
    private void doGetIntegralLists(boolean isRefresh) {
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }

        String qKey = mKeyWorkEt.getText().toString();

        RankSubjectEntity rankSubjectEntity = (RankSubjectEntity) mCategorySpinner.getSelectedItem();
        // No selection, or a selected id of 0, becomes an empty string. For example, the inserted
        // "全部" entry produces "" unless it carries a non-zero id.
        String lSubjectId = rankSubjectEntity == null ? "" : rankSubjectEntity.getSubjectId() == 0 ? "" : String.valueOf(rankSubjectEntity.getSubjectId());

        RankSubjectEntity.ItemsBean itemsBean = (RankSubjectEntity.ItemsBean) mCategoryItemSpinner.getSelectedItem();
        String childSubjectId = itemsBean == null ? "" : itemsBean.getItemId() == 0 ? "" : String.valueOf(itemsBean.getItemId());

        RankSubjectEntity.Sources sources = (RankSubjectEntity.Sources) mSourcesItemSpinner.getSelectedItem();
        String sourceId = sources == null ? "" : sources.getSourceId() == 0 ? "" : String.valueOf(sources.getSourceId());

        // Flags come from dataId only when query type is 0 and worker status is 3, and
        // Integer.parseInt needs dataId to be numeric text. In every other case the value is the
        // selected improve option, or 0 when nothing is selected.
        int flags = 0;
        if (mQueryType == 0) {
            if (mWorkerStatus != 3) {
                DictionaryEntity.Options options = (DictionaryEntity.Options) mImproveSpinner.getSelectedItem();
                flags = options == null ? 0 : options.getValue();
            } else {
                flags = Integer.parseInt(dataId);
            }


        } else {
            DictionaryEntity.Options options = (DictionaryEntity.Options) mImproveSpinner.getSelectedItem();
            flags = options == null ? 0 : options.getValue();
        }

        // Dates are sent exactly as displayed, after trimming. That text comes from the defaults
        // set in initView or from the pickers.
        String startTime = mBeginTime.getText().toString().trim();
        String endTime = mEndTime.getText().toString().trim();
        // The page counter moves before the request is sent. Refresh resets it to 1, and load-more
        // increments it. onError undoes a failed load-more, so a failed request for page 3 leaves
        // the counter at 2.
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }

        // Each request asks for 10 records per page.
        mPresenter.getPointsMyLists(mQueryType, mWorkerStatus, lSubjectId, childSubjectId, sourceId, flags, startTime, endTime, qKey, mCurrentPage, 10, new SubscriberCallBack<ResponseData<ArrayList<IntegralEntity>>>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(ResponseData<ArrayList<IntegralEntity>> response) {


                mIntegralPuncherAdapter.setmQueryType(mQueryType);
                // Replace-or-append is decided by the refresh layout's current state, not by
                // isRefresh. A refreshing layout replaces the list and always posts the new total,
                // even when empty, in which case the empty view is shown. Otherwise items are
                // appended, and the total is posted only when the page has items.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    EventBus.getDefault().post(new PointsTotalEvent(response.getTotal(), mQueryType, mWorkerStatus));
                    if (response != null && response.getList() != null && response.getList().size() > 0) {
                        mStateView.showContent();
                        mIntegralLists.clear();
                        mIntegralLists.addAll(response.getList());
                        mIntegralPuncherAdapter.notifyDataSetChanged();
                    } else {
                        mStateView.showEmpty();
                    }
                } else {
                    if (response != null && response.getList() != null && response.getList().size() > 0) {
                        mStateView.showContent();
                        mIntegralLists.addAll(response.getList());
                        mIntegralPuncherAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new PointsTotalEvent(response.getTotal(), mQueryType, mWorkerStatus));
                    }
                }

                // The last page is reached when pageNum is at least pages. For example, pageNum 3
                // of 3 turns load-more off. Any earlier page turns it back on, so a later refresh
                // restores paging.
                if (response != null && response.getPageNum() >= response.getPages()) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);

                } else {
                    mRefreshLayout.setNoMoreData(false);
                }
            }

            // Only the refresh animation is stopped here. The load-more animation is finished by
            // onCompleted through finishRefreshAndLoadMore, assuming the callback calls
            // onCompleted after errors as well.
            @Override
            protected void onError() {
                mRefreshLayout.finishRefresh();
                if (!isRefresh && mCurrentPage > 1) {
                    mCurrentPage--;
                }
            }
        });
    }


    /**
     * The keyboard is hidden only when some view in the activity has focus, using the decor view's
     * window token.
     */
    private void closeKeybord() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }


    /**
     * Without network it shows the retry view and a toast. An empty subject list leaves the
     * spinners unbuilt and loads no records. An error dismisses any loading dialog and shows
     * retry.
     */
    private void doGetRankrollSubjectList() {
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            mStateView.showRetry();
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }
        mPresenter.getRankSubjectsQuery(new SubscriberCallBack<ArrayList<RankSubjectEntity>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            protected void onSuccess(ArrayList<RankSubjectEntity> response) {
                if (response != null && response.size() > 0) {
                    renderSpinnerView(response);
                    mRefreshLayout.autoRefresh();
                }
            }

            @Override
            protected void onError() {
                dismisDialog();
                mStateView.showRetry();
            }
        });

    }

    /**
     * Builds the category, item and source spinners as a chain. It inserts a "全部" entry at index 0
     * of the given list, which changes the caller's list in place.
     */
    private void renderSpinnerView(List<RankSubjectEntity> lists) {
        RankSubjectEntity rankSubjectEntity = new RankSubjectEntity();
        rankSubjectEntity.setSubjectName("全部");
        lists.add(0, rankSubjectEntity);

        ArrayAdapter<RankSubjectEntity> arrayAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_subject_list_item, lists);
        mCategorySpinner.setAdapter(arrayAdapter);
        mCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a category gives the item spinner a new adapter. Any leading item with
                // id 0, which is the "全部" entry added on an earlier pick, is dropped before a new
                // one is inserted. This keeps reselecting the same category from stacking
                // duplicates.
                RankSubjectEntity rankSubjectEntity = lists.get(position);
                List<RankSubjectEntity.ItemsBean> itemsBeans = rankSubjectEntity.getItems();
                // A null item list is replaced by a new empty list. That list is not stored back
                // on the entity, so it holds only the "全部" entry.
                itemsBeans = itemsBeans == null ? new ArrayList<>() : itemsBeans;
                if (itemsBeans.size() > 0) {
                    RankSubjectEntity.ItemsBean itemsBeanBefore = itemsBeans.get(0);
                    if (itemsBeanBefore.getItemId() == 0) {
                        itemsBeans.remove(0);
                    }
                }
                RankSubjectEntity.ItemsBean itemsBean = new RankSubjectEntity.ItemsBean();
                itemsBean.setItemName("全部");
                itemsBeans.add(0, itemsBean);
                ArrayAdapter<RankSubjectEntity.ItemsBean> itemAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_subject_list_item, itemsBeans);
                mCategoryItemSpinner.setAdapter(itemAdapter);
                mCategoryItemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Picking an item rebuilds the source spinner in the same way. Any leading
                        // source whose getItemId is 0 is removed before a new "全部" source is
                        // inserted.
                        RankSubjectEntity.ItemsBean itemsBean = itemAdapter.getItem(position);

                        List<RankSubjectEntity.Sources> sources = itemsBean.getSources();
                        sources = sources == null ? new ArrayList<>() : sources;
                        if (sources.size() > 0) {
                            RankSubjectEntity.Sources sourcesBefore = sources.get(0);
                            if (sourcesBefore.getItemId() == 0) {
                                sources.remove(0);
                            }
                        }
                        RankSubjectEntity.Sources sources1 = new RankSubjectEntity.Sources();
                        sources1.setSourceName("全部");
                        sources.add(0, sources1);
                        ArrayAdapter<RankSubjectEntity.Sources> subjectsArrayAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_subject_list_item, sources);

                        mSourcesItemSpinner.setAdapter(subjectsArrayAdapter);
                        mSourcesItemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                // Only a source selection starts a refresh. Category and item
                                // changes reach this point once the new source adapter reports its
                                // first selection.
                                mRefreshLayout.autoRefresh();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Opens the matching date picker. Each picker reloads the list once a date is chosen.
     */
    @OnClick({R.id.points_begin_time, R.id.points_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.points_begin_time:
                if (mBeginTimeView != null) {
                    mBeginTimeView.show();
                }
                break;
            case R.id.points_end_time:
                if (mEndTimeView != null) {
                    mEndTimeView.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The begin-date picker shows year, month and day only. The boolean array switches off hour,
     * minute and second. A chosen date is written through DateUtils.getYmd and triggers a refresh.
     * The picker runs as a full-width dialog pinned to the bottom, with a slide animation.
     */
    private void initBeginTimePicker() {
        mBeginTimeView = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    mBeginTime.setText(DateUtils.getYmd(date.getTime()));

                    mRefreshLayout.autoRefresh();
                }

            }
        }).setType(new boolean[]{true, true, true, false, false, false}).isDialog(true).build();
        Dialog mDialog = mBeginTimeView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mBeginTimeView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * Same setup as the begin-date picker, but the chosen date fills the end-date field.
     */
    private void initEndTimePicker() {
        mEndTimeView = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    mEndTime.setText(DateUtils.getYmd(date.getTime()));
                    mRefreshLayout.autoRefresh();
                }

            }
        }).setType(new boolean[]{true, true, true, false, false, false}).isDialog(true).build();
        Dialog mDialog = mEndTimeView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mEndTimeView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * Only the query type 1 list reloads on a PointsReq event. The event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PointsReq event) {
        if (event != null && mQueryType == 1) {
            mRefreshLayout.autoRefresh();
        }
    }
    /**
     * Any non-null comment posted on the bus clears and hides the comment bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComment(CommentListBean commentListBean) {//评论已完成
        if (commentListBean != null){
            setCommentViewGone();
        }
    }

    /**
     * Unlike updateEditTextBodyVisible(View.GONE), this clears the text but does not close the
     * keyboard itself.
     */
    public void setCommentViewGone(){
        etComment.setText("");
        llComment.setVisibility(View.GONE);
    }

}
