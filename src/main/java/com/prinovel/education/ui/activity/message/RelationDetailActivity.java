/*
 * Shows one related user's profile with a filtered, paged list of their point records, and lets
 * the viewer change or remove the relationship and react to records with likes, dislikes and
 * comments. initView reads the mode from the "workerStatus" extra and sets up the date pickers and
 * the improvement spinner. initData reads the relation from the intent and fetches the subject
 * tree; on success that tree fills three chained spinners (category, item, source) and triggers a
 * refresh. Filter changes, date picks and an OK result from WorkerRankActivity all call
 * autoRefresh, which reaches doGetUserPointsLists through the refresh listener; that method reads
 * the current filter values and replaces or extends mUserIntegralLists. Like, dislike and comment
 * actions change the tapped IntegralEntity in place and then redraw the whole adapter, while
 * relation changes and removal post a UserRelationEntity on EventBus.
 */
package com.prinovel.education.ui.activity.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;
import com.prinovel.basiclib.domain.CommentListBean;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.basiclib.utils.PhoneUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.DictionaryEntity;
import com.prinovel.education.data.LikeEntity;
import com.prinovel.education.data.UserTipsEntity;
import com.prinovel.education.data.message.RankSubjectEntity;
import com.prinovel.education.data.rankroll.IntegralEntity;
import com.prinovel.education.data.rankroll.RelationTypeEntity;
import com.prinovel.education.data.rankroll.UserRelationEntity;
import com.prinovel.education.data.rankroll.WishEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.DictionarySpinnerAdapter;
import com.prinovel.education.ui.adapter.rankroll.IntegralPuncherAdapter;
import com.prinovel.education.ui.adapter.rankroll.RelationDetailAdapter;
import com.prinovel.education.ui.adapter.rankroll.RelationTypeAdapter;
import com.prinovel.education.utils.CommonUtils;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.GlideUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.KeyboardUtil;
import com.prinovel.education.utils.LoginUtils;
import com.prinovel.education.utils.SoftKeyboardStateWatcher;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户关系详情
 */
public class RelationDetailActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.container_ll)
    View mContainerLl;
    @BindView(R.id.relation_detail_head_img)
    ImageView mHeadImg;
    @BindView(R.id.relation_detail_name)
    TextView mUserNameTv;
    @BindView(R.id.relaiton_detail_user_type_tv)
    TextView mUserIdentityNameTv;
    @BindView(R.id.relation_detail_type_tv)
    Button mRelationTypeBtn;
    @BindView(R.id.relation_detail_phone)
    TextView mUserPhoneTv;
    @BindView(R.id.relation_detail_remove)
    TextView mRelationDetailRemove;
    @BindView(R.id.points_begin_time)
    TextView mBeginTime;
    @BindView(R.id.points_end_time)
    TextView mEndTime;
    @BindView(R.id.subject_category_spinner)
    AppCompatSpinner mCategorySpinner;
    @BindView(R.id.subject_category_item_spinner)
    AppCompatSpinner mCategoryItemSpinner;
    @BindView(R.id.subject_source_item_spinner)
    AppCompatSpinner mSourcesItemSpinner;
    @BindView(R.id.improve_spinner)
    AppCompatSpinner mImproveSpinner;
    @BindView(R.id.improve_spinner_ll)
    View mImproveSpinnerLl;
    /**
     * Built once in initView. Each confirmed pick writes a date string into mBeginTime or
     * mEndTime, and those TextViews are the only place the points query reads its date range from.
     */
    private TimePickerView mBeginTimeView;
    private TimePickerView mEndTimeView;

    @BindView(R.id.relation_detail_total)
    TextView mIntegralPointsTotalTv;
    @BindView(R.id.relation_detail_points)
    TextView mRelationDetailPointsTv;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_send_comment)
    TextView tvSendComment;
    @BindView(R.id.points_app_bar_layout)
    AppBarLayout mAppBarLayout;

    /**
     * 0 selects the relation-detail mode and any other value the review mode. It picks the toolbar
     * title, the default start date and whether the improve spinner is shown, and it is sent as
     * the first argument of getUserData.
     */
    private int mWorkerStatus;
    /**
     * Views of the wish header, inflated once in initView and refilled by handlerLatestWish on
     * each refresh that returns a latest wish.
     */
    FrameLayout mWishPorgressLayout;
    private TextView mWishNameTv;
    private TextView mWishTimeTv;
    private TextView mWishPointsTv;
    private TextView mWishGoalTv;
    private ProgressBar mWishProgressBar;
    private TextView mWishProgressCountTv;
    private ImageView mWishFinishImg;
    private View mNewWishView;
    /**
     * Created lazily the first time the comment bar is opened, so only one keyboard listener is
     * ever attached.
     */
    private SoftKeyboardStateWatcher mSoftKeyboardStateWatcher;

    /**
     * Relation shown on screen, read from the intent. A relation change edits it in place, and its
     * full JSON form is the request body for both the update and the removal.
     */
    private UserRelationEntity mUserRelationEntity;
    private ArrayList<RelationTypeEntity> mRelationTypeLists;
    /**
     * Deep copy taken just before a relation change; doUpdateRelation's error path puts it back as
     * the current relation.
     */
    private UserRelationEntity mConfirmedRelationEntity;

    private RelationDetailAdapter mRelationDetailAdapter;
    /**
     * Given to the adapter at construction. The screen updates the list by changing this instance
     * (clear, addAll) and then calling notifyDataSetChanged, rather than handing the adapter new
     * data.
     */
    private ArrayList<IntegralEntity> mUserIntegralLists = new ArrayList<>();
    /**
     * Registered in initData; a RESULT_OK from WorkerRankActivity refreshes the list so a changed
     * review status shows up.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_realation_detail;
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();

        Intent intent = getIntent();
        // A missing extra falls back to 0, which means the relation-detail mode.
        mWorkerStatus = intent.getIntExtra("workerStatus", 0);

        String toolbarTitle = mWorkerStatus == 0 ? "成长档案" : "需复评";
        initToolbar(this, mTitleTv, toolbarTitle, true, mToolbar);
        initBeginTimePicker();
        initEndTimePicker();

        // Both modes end the range at the current time formatted by DateUtils.getYmd; only the
        // helper that computes the default start date differs.
        if (mWorkerStatus == 0) { // 关系详情
            mBeginTime.setText(DateUtils.getMinusSixMonth());
            mEndTime.setText(DateUtils.getYmd(System.currentTimeMillis()));
        } else { // 审核关系详情
            mBeginTime.setText(DateUtils.getMinusMounths(6));
            mEndTime.setText(DateUtils.getYmd(System.currentTimeMillis()));
        }
        mRelationDetailRemove.setVisibility(View.VISIBLE);

        // The header is inflated without a parent and kept for the activity's lifetime, so
        // repeated refreshes update the same views instead of creating new ones.
        mNewWishView = LayoutInflater.from(mContenxt).inflate(R.layout.relation_detail_wish_list_item, null);
        mWishPorgressLayout = mNewWishView.findViewById(R.id.progress_view);
        mWishNameTv = mNewWishView.findViewById(R.id.wish_name_tv);
        mWishTimeTv = mNewWishView.findViewById(R.id.wish_begin_end_time_tv);
        mWishPointsTv = mNewWishView.findViewById(R.id.wish_points_tv);
        mWishGoalTv = mNewWishView.findViewById(R.id.wish_goal_tv);
        mWishProgressBar = mNewWishView.findViewById(R.id.wish_progress_bar);
        mWishProgressCountTv = mNewWishView.findViewById(R.id.progress_count_tv);
        mWishFinishImg = mNewWishView.findViewById(R.id.me_wish_finish_img);

        // INVISIBLE, not GONE, keeps the row's space in the review mode, so the other filters stay
        // in the same place.
        mImproveSpinnerLl.setVisibility(mWorkerStatus == 0 ? View.VISIBLE : View.INVISIBLE);
        DictionarySpinnerAdapter adapter = new DictionarySpinnerAdapter(mContenxt, LoginUtils.getOptions());
        mImproveSpinner.setAdapter(adapter);
        mImproveSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner can report a selection as soon as it is laid out. The guard skips the
                // refresh until renderSpinnerView has given the category spinner an adapter,
                // because the points query reads that spinner's selection.
                if (mCategorySpinner.getAdapter() != null && mCategorySpinner.getAdapter().getCount() > 0) {
                    mRefreshLayout.autoRefresh();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The intent must carry userRelationEntity; the setters that follow dereference it without
        // a null check.
        mUserRelationEntity = (UserRelationEntity) getIntent().getSerializableExtra("userRelationEntity");
        mRelationTypeLists = (ArrayList<RelationTypeEntity>) getIntent().getSerializableExtra("relationTypeLists");

        mUserNameTv.setText(mUserRelationEntity.getUserName());
        mUserPhoneTv.setText(mUserRelationEntity.getPhone());
        mUserIdentityNameTv.setText(mUserRelationEntity.getIdentityName());
        // An empty identity name hides the label entirely instead of leaving an empty gap.
        mUserIdentityNameTv.setVisibility(TextUtils.isEmpty(mUserRelationEntity.getIdentityName()) ? View.GONE : View.VISIBLE);
        mRelationTypeBtn.setText(mUserRelationEntity.getRelationName());
        GlideUtils.loadRoundCorner(mContenxt, mUserRelationEntity.getHeadimgurl(), R.mipmap.img_moreng02, mHeadImg, 4);

        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        int resultCode = result.getResultCode();
                        // Cancelled or other result codes leave the list as it is.
                        if (resultCode == Activity.RESULT_OK) {
                            mRefreshLayout.autoRefresh();
                        }
                    }
                });
        // 获取分类子类列表
        doGetRankrollSubjectList();
    }

    @Override
    public void initListener() {
        super.initListener();
        // The adapter shares mUserIntegralLists with the activity, and later updates depend on
        // that shared list.
        mRelationDetailAdapter = new RelationDetailAdapter(mUserIntegralLists);
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRecycleview.setAdapter(mRelationDetailAdapter);

        mRelationDetailAdapter.setCommentItemLongClickListener(new IntegralPuncherAdapter.onCommentItemLongClickListener() {
            @Override
            public void onCommentItemLongClick(int commentPosition, CommentListBean item, IntegralEntity integralEntity, int position) {
                // Only the comment's own author gets the delete dialog; a long press on anyone
                // else's comment does nothing.
                if (LoginUtils.getUserId() == item.getUser_id()) {
                    showCommentDeleteDialog(commentPosition, item, integralEntity, position);
                }
            }
        });

        // While the comment bar is open, the first touch on the list only closes it. Returning
        // true consumes that touch, so it cannot also trigger a row action.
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

        // Pull-to-refresh and every autoRefresh call go to page 1 through onRefresh; loading more
        // asks for the next page through onLoadMore.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                doGetUserPointsLists(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doGetUserPointsLists(true);
            }
        });

        mRelationDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The item is looked up from the adapter by position, and the actions below change
                // that same IntegralEntity object in place.
                IntegralEntity integralEntity = (IntegralEntity) baseQuickAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.integral_puncher_chai:
                        doPostPointsDisLike(integralEntity, position);
                        break;
                    // The comment button opens the input bar at the bottom of the screen and
                    // scrolls the tapped row above it.
                    case R.id.integral_puncher_comment:
                        showLikePopupWindow(view, position, integralEntity);
                        break;
                    case R.id.integral_puncher_dianzhan:
                        doPostPointsLike(integralEntity, position);
                        break;
                    case R.id.integral_puncher_worker_rank_tv:
                        // Only review statuses 1 and 2 open the review screen. It is started
                        // through the launcher so that an OK result triggers a refresh.
                        if (integralEntity.getWorkerRankStatus() == 1 || integralEntity.getWorkerRankStatus() == 2) {
                            Intent intent = new Intent(mContenxt, WorkerRankActivity.class);
                            intent.putExtra("integralEntity", integralEntity);
                            activityResultLauncher.launch(intent);
                        }
                        break;
                }
            }
        });
    }

    private void showCommentDeleteDialog(int commentPosition, CommentListBean commentListBean, IntegralEntity integralEntity, int position) {
        View deleteView = LayoutInflater.from(mContenxt).inflate(R.layout.dialog_bottom_hint, null);

        TextView deleteTv = deleteView.findViewById(R.id.delete_tv);
        TextView cancelTv = deleteView.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request starts; if the request fails, the
                // comment stays in the list.
                AppDialog.INSTANCE.dismissDialog();
                doPostPointsCommentDelete(commentPosition, commentListBean, integralEntity, position);
            }
        });
        DialogUtils.showBottomAninameDialog(mContenxt, deleteView);
    }

    private void doPostPointsCommentDelete(int commentPosition, CommentListBean commentListBean, IntegralEntity integralEntity, int position) {
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }
        // The server receives only the comment id. On success the comment is removed locally by
        // the index captured at long-press time, so the entity's comment list must still have the
        // same order.
        mPresenter.postCommentDelete(commentListBean.getId(), new SubscriberCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            protected void onSuccess(String s) {
                List<CommentListBean> commentLists = integralEntity.getComments();
                // This is an index-based remove; the whole adapter is then redrawn, because the
                // comment list lives inside a row.
                commentLists.remove(commentPosition);
                integralEntity.setComments(commentLists);
                mRelationDetailAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onError() {
                // The loading indicator is dismissed on both error and completion, so either path
                // ends the spinner.
                dismisDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }
        });
    }

    /**
     * 隐藏或显示评论输入框
     */
    public void updateEditTextBodyVisible(int visibility) {
        llComment.setVisibility(visibility);

        // Only VISIBLE and GONE change the keyboard; INVISIBLE hides the bar but leaves the
        // keyboard as it is.
        if (View.VISIBLE == visibility) {
            llComment.requestFocus();
            //弹出键盘
            CommonUtils.showSoftInput(etComment.getContext(), etComment);
        } else if (View.GONE == visibility) {
            //隐藏键盘
            CommonUtils.hideSoftInput(etComment.getContext(), etComment);
        }
    }

    private void showLikePopupWindow(View v, int position, IntegralEntity integralEntity) {
        // mBottomY is the screen Y of the tapped button's bottom edge, captured before the
        // keyboard opens.
        int showWindowH = v.getHeight();
        int mBottomY = getCoordinateY(v) + showWindowH;
        llComment.setVisibility(View.VISIBLE);
        etComment.requestFocus();
        etComment.setHint("评论(最多100个字)");
        KeyboardUtil.showSoftInput(this);
        // Each opening clears any draft left from an earlier record, since the same EditText
        // serves every row.
        etComment.setText("");

        // After 300 ms the bar's own screen Y is read and the list scrolls so the button's bottom
        // sits 20 px above the bar. For example, with the button bottom at 1500 and the bar at
        // 1100, comentPopupHeight is 1080 and the list scrolls by 420 px.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                int coordinateY = getCoordinateY(llComment);
                int comentPopupHeight = coordinateY - 20;
                mRecycleview.smoothScrollBy(0, mBottomY - comentPopupHeight);
            }
        }, 300L);

        // The watcher and its listener are attached once, the first time the box opens. Whenever
        // the keyboard closes, the comment bar is hidden.
        if (mSoftKeyboardStateWatcher == null) {
            mSoftKeyboardStateWatcher = new SoftKeyboardStateWatcher(mContainerLl, this);
            mSoftKeyboardStateWatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
                @Override
                public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                }

                @Override
                public void onSoftKeyboardClosed() {
                    llComment.setVisibility(View.GONE);
                }
            });
        }

        // The send listener is replaced each time the bar opens, so Send always posts to the
        // record that was tapped most recently.
        tvSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doPostPointsCommentAdd(integralEntity, position);
            }
        });

        // The listener returns false, so after the draft is cleared and the bar hidden, the back
        // key is still handled normally.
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

    private void doPostPointsCommentAdd(IntegralEntity integralEntity, int position) {
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }

        // A non-positive points id is rejected on the client before any request is sent.
        if (integralEntity.getPointsId() <= 0) {
            ToastUtils.showLong("积分ID为空，请联系管理员");
            return;
        }
        // The raw text is checked and sent as typed; it is not trimmed.
        String commentText = etComment.getText().toString();
        if (StringUtils.isEmpty(commentText)) {
            ToastUtils.showLong("请输入评论");
            return;
        }

        mPresenter.postCommentAdd(String.valueOf(integralEntity.getPointsId()), commentText, new SubscriberCallBack<CommentListBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            protected void onSuccess(CommentListBean commentListBean) {
                // The new comment is appended to the entity's existing list, so this path needs
                // getComments to return a list.
                List<CommentListBean> commentLists = integralEntity.getComments();
                // A null response body still adds a row: an empty bean is created and given the
                // current user's name from LoginUtils, so the comment appears at once.
                if (commentListBean == null) {
                    commentListBean = new CommentListBean();
                }
                commentListBean.setUser_name(LoginUtils.getUserName());
                commentLists.add(commentListBean);
                integralEntity.setComments(commentLists);
                mRelationDetailAdapter.notifyDataSetChanged();
                etComment.setText("");
                // On success only the bar is hidden here; the keyboard is left to the keyboard
                // watcher.
                llComment.setVisibility(View.GONE);
            }

            @Override
            protected void onError() {
                dismisDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }
        });
    }

    /**
     * Clears the draft and hides the bar without calling into the keyboard helpers.
     */
    public void setCommentViewGone() {
        etComment.setText("");
        llComment.setVisibility(View.GONE);
    }

    /**
     * 计算控件的Y轴坐标
     */
    private int getCoordinateY(View targetView) {
        // getLocationOnScreen fills x into index 0 and y into index 1; only y is needed for the
        // scroll math.
        int[] coords = new int[2];
        targetView.getLocationOnScreen(coords);
        return coords[1];
    }

    @OnClick({R.id.relation_detail_type_tv, R.id.relation_detail_phone, R.id.relation_detail_remove})
    public void OnViewClicker(View view) {
        switch (view.getId()) {
            case R.id.relation_detail_phone:
                // Dialing is skipped when there is no relation or no phone number.
                if (mUserRelationEntity == null || TextUtils.isEmpty(mUserRelationEntity.getPhone())) {
                    break;
                }
                PhoneUtils.callPhone(mContenxt, mUserRelationEntity.getPhone());
                break;
            case R.id.relation_detail_type_tv:
                // 显示关系列表对话框
                showRelationListDialog();
                break;
            case R.id.relation_detail_remove:
                showRemoveRelationDialog();
                break;
        }
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    protected void onRetryData() {
        // A retry starts again from the subject list rather than the points list, because the
        // points query needs the spinners that this call fills.
        super.onRetryData();
        // 获取分类子类列表
        doGetRankrollSubjectList();
    }

    private void showRelationListDialog() {
        View dialogRelationType = LayoutInflater.from(mContenxt).inflate(R.layout.dialog_relation_type, null);
        RecyclerView childRecyclerView = dialogRelationType.findViewById(R.id.child_recycleview);
        RelationTypeAdapter adapter = new RelationTypeAdapter(mRelationTypeLists);
        childRecyclerView.setLayoutManager(new LinearLayoutManager(mContenxt));
        childRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                AppDialog.INSTANCE.dismissDialog();
                // A Gson round trip makes an independent copy before the fields below are changed,
                // so the old relation survives if the update fails.
                mConfirmedRelationEntity = new Gson().fromJson(new Gson().toJson(mUserRelationEntity), UserRelationEntity.class);
                // The chosen type is written into the live entity first, and doUpdateRelation then
                // sends that changed entity.
                mUserRelationEntity.setRelationId(adapter.getItem(position).getRelationId());
                mUserRelationEntity.setRelationName(adapter.getItem(position).getRelationName());
                doUpdateRelation();
            }
        });

        AppDialog.INSTANCE.showDialog(mContenxt, dialogRelationType, 0.85f, 0.46f, true);
    }

    private void doUpdateRelation() {
        // The whole entity, including the newly chosen relation id, is sent as one JSON string.
        String jsonString = new Gson().toJson(mUserRelationEntity);
        mPresenter.updateRelation(jsonString, new SubscriberCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            protected void onSuccess(String s) {
                ToastUtils.showLong("更改关系成功");
                AppDialog.INSTANCE.dismissDialog();
                // The button text changes only after the server accepts the change.
                mRelationTypeBtn.setText(mUserRelationEntity.getRelationName());
                // An empty UserRelationEntity is posted as a change signal for EventBus
                // subscribers; it carries no data.
                EventBus.getDefault().post(new UserRelationEntity());
            }

            @Override
            protected void onError() {
                // Failure swaps the pre-change copy back in as the current relation; the button
                // text was never changed, so it still shows the old name.
                if (mConfirmedRelationEntity != null) {
                    mUserRelationEntity = mConfirmedRelationEntity;
                }
                dismisDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }
        });
    }

    private void showRemoveRelationDialog() {
        DialogUtils.showRemoveRelationDialog(mContenxt, "确认解除与该用户的关系？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 解除关系
                doRelationRemove();
            }
        });
    }

    private void doRelationRemove() {
        // Removal sends the full current relation as JSON, the same form the update uses.
        String jsonString = new Gson().toJson(mUserRelationEntity);
        mPresenter.removeRelation(jsonString, new SubscriberCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            protected void onSuccess(String s) {
                ToastUtils.showLong("解除关系成功");
                AppDialog.INSTANCE.dismissDialog();
                // Subscribers are notified before this screen closes itself.
                EventBus.getDefault().post(new UserRelationEntity());
                RelationDetailActivity.this.finish();
            }

            @Override
            protected void onError() {
                dismisDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }
        });
    }

    @OnClick({R.id.points_begin_time, R.id.points_end_time, R.id.relation_detail_wish_tv, R.id.relation_detail_points})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.points_begin_time:
                // The pickers are built in initView, so the null checks only matter if a click
                // arrives before that.
                if (mBeginTimeView != null) {
                    mBeginTimeView.show();
                }
                break;
            case R.id.points_end_time:
                if (mEndTimeView != null) {
                    mEndTimeView.show();
                }
                break;
            case R.id.relation_detail_points:
                // Opens the integral detail screen for the related user, not for the logged-in
                // user.
                IntentUtils.toIntegralDetail(mContenxt, mUserRelationEntity.getUserId());
                break;
            case R.id.relation_detail_wish_tv:
                Intent intent = new Intent(mContenxt, UserWishActivity.class);
                // The user id is passed as a String extra.
                intent.putExtra("userId", String.valueOf(mUserRelationEntity.getUserId()));
                mContenxt.startActivity(intent);
                break;
        }
    }

    /**
     * 获取分类子类列表
     */
    private void doGetRankrollSubjectList() {
        // When offline, the retry state is shown, and its retry leads back here through
        // onRetryData.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            mStateView.showRetry();
            return;
        }

        mPresenter.getRankSubjectsQuery(new SubscriberCallBack<ArrayList<RankSubjectEntity>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(ArrayList<RankSubjectEntity> rankSubjectEntities) {
                // 渲染spinner布局
                renderSpinnerView(rankSubjectEntities);
                //  自动刷新
                mRefreshLayout.autoRefresh();
            }

            @Override
            protected void onError() {
                // A failed load leaves the spinners empty and shows the retry state, which guards
                // the later refresh paths.
                dismisDialog();
                mStateView.showRetry();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * 渲染spinner布局
     */
    private void renderSpinnerView(List<RankSubjectEntity> lists) {
        // 添加全部所有的标签
        RankSubjectEntity entity = new RankSubjectEntity();
        // doGetUserPointsLists sends an empty subject id when the selection's id is 0, so this
        // prepended "全部" entry acts as the no-filter choice as long as its id reads 0.
        entity.setSubjectName("全部");
        // The entry is inserted into the response list itself, which then backs the category
        // adapter.
        lists.add(0, entity);

        ArrayAdapter arrayAdapter = new ArrayAdapter(mContenxt, R.layout.spinner_subject_list_item, lists);
        mCategorySpinner.setAdapter(arrayAdapter);
        // 一级分类标签
        mCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every category selection rebuilds the item spinner from that category's own item
                // list, and that list is changed in place.
                List<RankSubjectEntity.ItemsBean> itemBeanLists = lists.get(position).getItems();
                if (itemBeanLists == null) {
                    itemBeanLists = new ArrayList<>();
                }
                // 移除全部所有的标签
                if (itemBeanLists.size() > 0 && itemBeanLists.get(0).getItemId() == 0) {
                    itemBeanLists.remove(0);
                }
                RankSubjectEntity.ItemsBean itemBean = new RankSubjectEntity.ItemsBean();
                itemBean.setItemName("全部");
                itemBeanLists.add(0, itemBean);
                final ArrayAdapter itemAdapter = new ArrayAdapter(mContenxt, R.layout.spinner_subject_list_item, itemBeanLists);
                // Setting a new item adapter makes the item spinner report a selection again,
                // which in turn rebuilds the source spinner.
                mCategoryItemSpinner.setAdapter(itemAdapter);

                // 二级分类标签
                mCategoryItemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        KLog.e("onItemSelected():" + position);
                        List<RankSubjectEntity.Sources> sourceLists = ((RankSubjectEntity.ItemsBean) itemAdapter.getItem(position)).getSources();
                        if (sourceLists == null) {
                            sourceLists = new ArrayList<>();
                        }
                        // The same de-duplication is applied to the source list, using the first
                        // source's getItemId value.
                        if (sourceLists.size() > 0 && sourceLists.get(0).getItemId() == 0) {
                            sourceLists.remove(0);
                        }
                        RankSubjectEntity.Sources sourceEntity = new RankSubjectEntity.Sources();
                        sourceEntity.setSourceName("全部");
                        sourceLists.add(0, sourceEntity);

                        final ArrayAdapter sourceAdaptere = new ArrayAdapter(mContenxt, R.layout.spinner_subject_list_item, sourceLists);
                        mSourcesItemSpinner.setAdapter(sourceAdaptere);

                        // 来源标签
                        mSourcesItemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The source spinner is the last link in the chain. Its selection,
                                // including the one that follows every category or item change, is
                                // what triggers the refresh; the category and item listeners do
                                // not refresh on their own.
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
     * 获取用户积分详情列表
     */
    private void doGetUserPointsLists(boolean isRefresh) {
        // When offline, the pull animation is stopped so the layout does not stay stuck in a
        // refreshing state.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }

        RankSubjectEntity subjectEntity = (RankSubjectEntity) mCategorySpinner.getSelectedItem();
        // A null selection or an id of 0 becomes an empty string, meaning no filter. For example,
        // picking "全部" sends subjectId "", while subject 12 sends "12".
        String subjectId = subjectEntity == null || subjectEntity.getSubjectId() == 0 ? "" : String.valueOf(subjectEntity.getSubjectId());

        RankSubjectEntity.ItemsBean itemBean = (RankSubjectEntity.ItemsBean) mCategoryItemSpinner.getSelectedItem();
        String itemId = itemBean == null || itemBean.getItemId() == 0 ? "" : String.valueOf(itemBean.getItemId());

        RankSubjectEntity.Sources source = (RankSubjectEntity.Sources) mSourcesItemSpinner.getSelectedItem();
        String sourceId = source == null || source.getSourceId() == 0 ? "" : String.valueOf(source.getSourceId());

        DictionaryEntity.Options options = (DictionaryEntity.Options) mImproveSpinner.getSelectedItem();
        // With no option selected, improved is sent as 0.
        int improved = options == null ? 0 : options.getValue();

        String beginTime = mBeginTime.getText().toString().trim();
        String endTime = mEndTime.getText().toString().trim();

        // The page number changes before the request. A load-more from page 2 asks for page 3, and
        // onError sets it back to 2 if that request fails.
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        // Pages hold 10 records; mCurrentPage is kept on the base class between calls.
        mPresenter.getUserData(mWorkerStatus, mUserRelationEntity.getUserId(), subjectId, itemId, sourceId, improved, beginTime, endTime, mCurrentPage, 10, new SubscriberCallBack<ResponseData<ArrayList<IntegralEntity>>>() {
            @Override
            protected void onSuccess(ResponseData<ArrayList<IntegralEntity>> responseData) {
                // Replace and append are chosen by the refresh layout's current state rather than
                // by isRefresh.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {  // 刷新
                    // The empty state appears only when there is neither a latest wish nor any
                    // record; a wish alone still shows content with its header.
                    if (responseData == null || (responseData.getLatestWish() == null && (responseData.getList() == null || responseData.getList().size() <= 0))) {
                        mStateView.showEmpty();
                    } else {
                        mStateView.showContent();
                        handlerLatestWish(responseData);
                        // A refresh clears the list before adding, so results are never appended
                        // to a stale page 1.
                        mUserIntegralLists.clear();
                        if (responseData.getList() != null) {
                            mUserIntegralLists.addAll(responseData.getList());
                        }
                        mRelationDetailAdapter.notifyDataSetChanged();
                    }
                } else {  //加载
                    // A load-more that returns no records leaves the list and the view state as
                    // they were.
                    if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                        mStateView.showContent();
                        mUserIntegralLists.addAll(responseData.getList());
                        mRelationDetailAdapter.notifyDataSetChanged();
                    }
                }

                if (responseData != null) {
                    // The points and total labels are rewritten after every successful call,
                    // including load-more, using the formatted string resources.
                    mRelationDetailPointsTv.setText(mContenxt.getString(R.string.relation_detail_points, responseData.getPoints()));
                    mIntegralPointsTotalTv.setText(getString(R.string.integral_points_total, responseData.getTotal()));
                    SpannableStringBuilder style = new SpannableStringBuilder(mRelationDetailPointsTv.getText());
                    // Characters from index 4 to the end are colored blue, leaving the first four
                    // characters in the default color. The formatted text must therefore be at
                    // least four characters long.
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 4, mRelationDetailPointsTv.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mRelationDetailPointsTv.setText(style);
                }

                // No more data is flagged once pageNum reaches pages; for example pageNum 3 with
                // pages 3 stops further loading. A null response re-enables loading.
                if (responseData != null && responseData.getPageNum() >= responseData.getPages()) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    mRefreshLayout.setNoMoreData(false);
                }

                // When the relation has tips, both events are posted after every successful load,
                // refreshes and load-mores alike.
                if (mUserRelationEntity.getHasTips() > 0) {
                    EventBus.getDefault().post(new UserTipsEntity());
                    EventBus.getDefault().post(new UserRelationEntity());
                }
            }

            @Override
            protected void onError() {
                // Only a failed load-more rolls back the page counter; a failed refresh already
                // set it to 1.
                if (!isRefresh) {
                    mCurrentPage--;
                }
                mStateView.showRetry();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The refresh or load animation is stopped on completion in all cases.
                finishRefreshAndLoadMore(mRefreshLayout);
            }
        });
    }

    /**
     * 处理最新的愿望
     */
    private void handlerLatestWish(ResponseData<ArrayList<IntegralEntity>> responseData) {
        // The header is shown only while the response carries a latest wish, and it is removed
        // again when a later refresh has none.
        if (responseData.getLatestWish() != null) {
            WishEntity wishEntity = responseData.getLatestWish();
            int progressCount = wishEntity.getProgress();
            mWishNameTv.setText(mContenxt.getString(R.string.me_wish_name, wishEntity.getWish()));
            mWishTimeTv.setText("时间：" + wishEntity.getBeginTime() + "~" + wishEntity.getEndTime());

            // Status 1 is treated as finished: the points text becomes the redeemed message, the
            // progress area is hidden and the finish image is shown.
            String wishPointsStr = wishEntity.getStatus() == 1 ? "已完成积分兑换" : mContenxt.getString(R.string.me_wish_points, wishEntity.getPoints());
            mWishPointsTv.setText(wishPointsStr);

            mWishGoalTv.setText(mContenxt.getString(R.string.wish_goal_pay, wishEntity.getGoal()));
            // One progress value drives both the label and the bar; for example, 45 gives "45%"
            // and bar progress 45.
            mWishProgressCountTv.setText(progressCount + "%");
            mWishProgressBar.setProgress(progressCount);

            mWishPorgressLayout.setVisibility(wishEntity.getStatus() == 1 ? View.GONE : View.VISIBLE);
            mWishFinishImg.setVisibility(wishEntity.getStatus() == 1 ? View.VISIBLE : View.GONE);

            // The header is added only when the adapter has no header at all, so repeated
            // refreshes never add the same wish view twice.
            if (mRelationDetailAdapter.getHeaderLayoutCount() <= 0) {
                mRelationDetailAdapter.addHeaderView(mNewWishView);
            }
        } else if (mRelationDetailAdapter.getHeaderLayoutCount() > 0) {
            mRelationDetailAdapter.removeHeaderView(mNewWishView);
        }
    }

    /**
     * 积分点赞
     */
    private void doPostPointsLike(IntegralEntity integralEntity, int position) {
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }

        // As in the comment path, a record without a valid points id is stopped before any request
        // is sent.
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
            protected void onSuccess(LikeEntity likeEntity) {

                // The response's type, not the button that was pressed, decides the counters:
                // types 1 and 3 update the like count and users, and any other type updates the
                // dislike side.
                if (likeEntity.getType() == 1 || likeEntity.getType() == 3) {
                    // 更新点赞数据
                    integralEntity.setLikeCount(likeEntity.getCount());
                    integralEntity.setLikeUsers(likeEntity.getUsers());
                } else { // 更新点差数据
                    integralEntity.setDislikeCount(likeEntity.getCount());
                    integralEntity.setDislikeUsers(likeEntity.getUsers());
                }
                mRelationDetailAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onError() {
                dismisDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }
        });
    }

    /**
     * 积分差
     */
    private void doPostPointsDisLike(IntegralEntity integralEntity, int position) {
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }

        // The dislike request uses the same checks as the like request.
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
            protected void onSuccess(LikeEntity likeEntity) {
                // The same type switch as in doPostPointsLike applies, so a dislike response can
                // also update the like counters when the server returns type 1 or 3.
                if (likeEntity.getType() == 1 || likeEntity.getType() == 3) {
                    // 更新点赞数据
                    integralEntity.setLikeCount(likeEntity.getCount());
                    integralEntity.setLikeUsers(likeEntity.getUsers());
                } else { // 更新点差数据
                    integralEntity.setDislikeCount(likeEntity.getCount());
                    integralEntity.setDislikeUsers(likeEntity.getUsers());
                }
                mRelationDetailAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onError() {
                dismisDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }
        });
    }

    /**
     * 初始化开始时间
     */
    private void initBeginTimePicker() {
        // Picking a start date writes it as text and refreshes at once; the end date is not
        // compared with it.
        mBeginTimeView = new TimePickerBuilder(mContenxt, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    mBeginTime.setText(DateUtils.getYmd(date.getTime()));
                    mRefreshLayout.autoRefresh();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).isDialog(true).build();
        // In dialog mode the picker's container is stretched to full width with no side margins
        // and placed at the bottom, and the window slides in from the bottom.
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
     * 初始化结束时间
     */
    private void initEndTimePicker() {
        // Same setup as the start picker; a confirmed date replaces the end text and triggers a
        // refresh.
        mEndTimeView = new TimePickerBuilder(mContenxt, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    mEndTime.setText(DateUtils.getYmd(date.getTime()));
                    mRefreshLayout.autoRefresh();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).isDialog(true).build();
        // The same full-width bottom dialog layout and slide animation are applied as for the
        // start picker.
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
}
