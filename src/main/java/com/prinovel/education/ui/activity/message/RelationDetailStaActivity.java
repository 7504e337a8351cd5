/*
 * Shows a paged list of points records (IntegralEntity) in a pull-to-refresh RecyclerView, with
 * the query filters read from LoginUtils.getStaReq(). The user can like or dislike a record, add a
 * comment through a bottom input bar with the soft keyboard, and long-press their own comment to
 * delete it from a bottom dialog. Every request goes through CommonPresenter with a
 * SubscriberCallBack, which shows and dismisses the loading dialog, changes mUserIntegralLists or
 * one entity in place, and then redraws the whole adapter. A reload starts from three places:
 * initData, a RESULT_OK from a launched detail screen, and a PointsReq EventBus event.
 */
package com.prinovel.education.ui.activity.message;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinovel.basiclib.domain.CommentListBean;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.LikeEntity;
import com.prinovel.education.data.message.StaReq;
import com.prinovel.education.data.rankroll.IntegralEntity;
import com.prinovel.education.data.rankroll.PointsReq;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.rankroll.IntegralPuncherAdapter;
import com.prinovel.education.ui.adapter.rankroll.RelationDetailStaAdapter;
import com.prinovel.education.utils.CommonUtils;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.KeyboardUtil;
import com.prinovel.education.utils.LoginUtils;
import com.prinovel.education.utils.SoftKeyboardStateWatcher;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The members mContenxt, mPresenter, mStateView, mCurrentPage, showLoading and dismisDialog used
 * below are inherited, not declared in this class.
 */
public class RelationDetailStaActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.container_ll)
    View mContainerLl;

    private RelationDetailStaAdapter mRelationDetailStaAdapter;

    /**
     * Backing list given to the adapter. A refresh clears and refills it, and a load-more appends
     * to it; each change is followed by notifyDataSetChanged.
     */
    private ArrayList<IntegralEntity> mUserIntegralLists = new ArrayList<>();
    @BindView(R.id.toobar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }


    @Override
    public void initView() {
        super.initView();
        // Paired with the unregister in onDestroy, so onEvent gets PointsReq posts only while this
        // activity is alive.
        registerEventBus(this);

        initToolbar(this, mTitleTv, "成长档案", true, mToolbar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void initData() {

        // Both navigation cases in the item-child click handler launch through this launcher. A
        // RESULT_OK coming back reloads the list from page 1, and any other result code leaves the
        // list as it is.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            //刷新
                            mRefreshLayout.autoRefresh();
                        }
                    }
                });

        // autoRefresh plays the header animation and fires the onRefresh listener, which loads
        // page 1 through doGetUserPointsLists(true).
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();

        mRelationDetailStaAdapter = new RelationDetailStaAdapter(mUserIntegralLists);
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRecycleview.setAdapter(mRelationDetailStaAdapter);

        // Long-pressing a comment offers deletion only when the logged-in user id equals the
        // comment's user_id. For other users' comments the long press does nothing.
        mRelationDetailStaAdapter.setCommentItemLongClickListener(new IntegralPuncherAdapter.onCommentItemLongClickListener() {
            @Override
            public void onCommentItemLongClick(int position, CommentListBean commentListBean, IntegralEntity entity, int parentPosition) {
                if (LoginUtils.getUserId() == commentListBean.getUser_id()) {
                    showCommentDeleteDialog(position, commentListBean, entity, parentPosition);
                }
            }
        });

        // While the comment bar is visible, any touch on the list hides the bar and the keyboard.
        // Returning true consumes that touch, so it does not also scroll or click the list.
        // Returning false otherwise lets the RecyclerView handle the touch normally.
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

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more advances mCurrentPage and appends the next page.
                doGetUserPointsLists(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets mCurrentPage to 1 and replaces the list.
                doGetUserPointsLists(true);
            }
        });

        mRelationDetailStaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                IntegralEntity integralEntity = (IntegralEntity) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.integral_puncher_dianzhan:
                        doPostPointsLike(integralEntity, position);
                        break;
                    case R.id.integral_puncher_chai:
                        doPostPointsDisLike(integralEntity, position);
                        break;
                    case R.id.integral_puncher_comment:
                        showLikePopupWindow(view, position, integralEntity);
                        break;
                    case R.id.integral_puncher_worker_rank_tv:
                        // The rank screen opens only for status 1 or 2. A tap with any other
                        // status is ignored.
                        if (integralEntity.getWorkerRankStatus() == 1 || integralEntity.getWorkerRankStatus() == 2) {
                            Intent intent = new Intent(mContenxt, WorkerRankActivity.class);
                            intent.putExtra("integralEntity", integralEntity);
                            activityResultLauncher.launch(intent);
                        }
                        break;
                    // Unlike the rank button, this always opens the detail screen, whatever the
                    // record's status.
                    case R.id.integral_puncher_worker_more_tv:
                        Intent intent2 = new Intent(mContenxt, RankrollMoreActivity.class);
                        intent2.putExtra("integralEntity", integralEntity);
                        activityResultLauncher.launch(intent2);
                        break;
                }
            }
        });
    }

    /**
     * Both buttons first dismiss the shared AppDialog.INSTANCE. Only the delete button then sends
     * the request, so the bottom sheet is gone before the loading dialog appears.
     */
    private void showCommentDeleteDialog(int commentPosition, CommentListBean commentListBean, IntegralEntity entity, int parentPosition) {
        View view = LayoutInflater.from(mContenxt).inflate(R.layout.dialog_bottom_hint, null);
        TextView tvDelete = view.findViewById(R.id.delete_tv);
        TextView tvCancel = view.findViewById(R.id.cancel_tv);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();

                doPostPointsCommentDelete(commentPosition, commentListBean, entity, parentPosition);
            }
        });

        DialogUtils.showBottomAninameDialog(mContenxt, view);
    }

    private void doPostPointsCommentDelete(int commentPosition, CommentListBean commentListBean, IntegralEntity entity, int parentPosition) {
        // Offline, the user gets a toast and no request is sent, so the comment stays in the list.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }

        mPresenter.postCommentDelete(commentListBean.getId(), new SubscriberCallBack<String>() {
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
            protected void onSuccess(String s) {
                // commentPosition is an index into this entity's own comment list, not the
                // RecyclerView row. The comment is removed locally only after the server confirms.
                List<CommentListBean> comments = entity.getComments();
                comments.remove(commentPosition);
                entity.setComments(comments);
                // A full redraw is used because the changed comment list is nested inside one row.
                mRelationDetailStaAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });
    }

    /**
     * VISIBLE shows the bar, focuses it and opens the keyboard. GONE hides the bar and closes the
     * keyboard. Any other value, such as INVISIBLE, only changes the visibility and leaves the
     * keyboard as it is.
     */
    public void updateEditTextBodyVisible(int visibility) {
        llComment.setVisibility(visibility);

        if (View.VISIBLE == visibility) {
            llComment.requestFocus();
            //弹出键盘
            CommonUtils.showSoftInput(etComment.getContext(), etComment);

        } else if (View.GONE == visibility) {
            //隐藏键盘
            CommonUtils.hideSoftInput(etComment.getContext(), etComment);
        }
    }

    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.et_comment)
    EditText etComment;

    @BindView(R.id.tv_send_comment)
    TextView tvSendComment;

    /**
     * Despite the name, this opens the bottom comment bar for the tapped record, scrolls the list
     * so that record stays visible, and binds send and back handling to that record.
     */
    private void showLikePopupWindow(View view, int position, IntegralEntity integralEntity) {
        // Screen y of the tapped view's bottom edge. For example, a view whose top is at 800 px
        // with a height of 60 gives 860.
        int mBottomY = getCoordinateY(view) + view.getHeight();
        llComment.setVisibility(View.VISIBLE);
        etComment.requestFocus();
        etComment.setHint("评论(最多100个字)");
        KeyboardUtil.showSoftInput(this);
        // Any earlier draft is cleared, so each open starts with empty text.
        etComment.setText("");
        //布局加载完成以后调用
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 300 ms delay lets the bar and keyboard finish laying out before measuring.
                // With mBottomY 860 and the bar's top at 700, pos is 680, so the list scrolls by
                // 180 and the tapped view's bottom ends 20 px above the bar.
                int pos = getCoordinateY(llComment) - 20;
                mRecycleview.smoothScrollBy(0, mBottomY - pos);
            }
        }, 300);
        //注册软键盘事件
        SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(mContainerLl, RelationDetailStaActivity.this);
        // Closing the keyboard by any means hides the bar. Unlike setCommentViewGone, the typed
        // text is kept.
        softKeyboardStateWatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            }

            @Override
            public void onSoftKeyboardClosed() {
                llComment.setVisibility(View.GONE);
            }
        });


        // The send listener is replaced on every open, so Send always posts for the record tapped
        // most recently.
        tvSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPostPointsCommentAdd(integralEntity, position);
            }
        });

        etComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back clears and hides the bar. Returning false still lets the key continue to
                // the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    setCommentViewGone();
                }
                return false;
            }
        });
    }

    /**
     * Three guards run in order: network, then a positive pointsId, then non-empty text. Each
     * guard that fails shows a toast and sends nothing.
     */
    private void doPostPointsCommentAdd(IntegralEntity integralEntity, int position) {
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }

        if (integralEntity.getPointsId() <= 0) {
            ToastUtils.showLong("积分ID为空，请联系管理员");
            return;
        }

        String pointsCommentString = etComment.getText().toString();
        // blankj's StringUtils.isEmpty tests only for null or zero length, so text made only of
        // spaces passes this guard and is posted.
        if (StringUtils.isEmpty(pointsCommentString)) {
            ToastUtils.showLong("请输入评论");
            return;
        }

        mPresenter.postCommentAdd(String.valueOf(integralEntity.getPointsId()), pointsCommentString, new SubscriberCallBack<CommentListBean>() {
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
            protected void onSuccess(CommentListBean commentListBean) {
                List<CommentListBean> comments = integralEntity.getComments();
                // A null body is replaced by an empty bean, so the list still gains an entry. The
                // current user's name is set on it either way so the row can show the author.
                if (commentListBean == null) {
                    commentListBean = new CommentListBean();
                }

                commentListBean.setUser_name(LoginUtils.getUserName());
                comments.add(commentListBean);
                integralEntity.setComments(comments);
                mRelationDetailStaAdapter.notifyDataSetChanged();

                // On success the draft is cleared and the bar hidden. On error both stay, so the
                // user can resend.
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
     * Clears the draft and hides the bar but, unlike updateEditTextBodyVisible, does not touch the
     * keyboard itself.
     */
    public void setCommentViewGone() {
        etComment.setText("");
        llComment.setVisibility(View.GONE);
    }

    /*
     * 获取控件在屏幕上的y坐标
     */
    private int getCoordinateY(View v) {
        // getLocationOnScreen writes [x, y] in screen pixels, so the status bar height is
        // included. Only y is returned.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return location[1];
    }


    @Override
    protected View getStateView() {
        // mContainerLl is the view the base class uses for the content, empty and retry states.
        return mContainerLl;
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
    }

    /**
     * 统计数据列表
     */
    private void doGetUserPointsLists(boolean isRefresh) {
        // Offline, the refresh and load-more spinners stop and the retry state shows. mCurrentPage
        // is left unchanged, so a later load asks for the same page.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }

        // The filters are read fresh from the saved StaReq on every request, so any change to it
        // takes effect on the next refresh or load-more.
        StaReq staReq = LoginUtils.getStaReq();
        int userId = staReq.getUserId();
        String subjectId = staReq.getSubjectId();
        String iimprove_id = staReq.getImProveId();
        String itemId = staReq.getItemId();
        String resourceId = staReq.getSourcesId();
        String beginTime = staReq.getBeginTime();
        String endTime = staReq.getEndTime();

        // The page number is changed before the request. onError undoes a load-more increment.
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }

        // Pages hold 10 records each. mCurrentPage is 1-based.
        mPresenter.getUserDataSta(userId, subjectId, itemId, resourceId, iimprove_id, beginTime, endTime,
                mCurrentPage, 10, new SubscriberCallBack<ResponseData<ArrayList<IntegralEntity>>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        finishRefreshAndLoadMore(mRefreshLayout);
                    }

                    @Override
                    protected void onSuccess(ResponseData<ArrayList<IntegralEntity>> responseData) {
                        // Whether to replace or append is decided by the layout's current state,
                        // not by isRefresh. On refresh, an empty or null result shows the empty
                        // state. On load-more, an empty page leaves the list unchanged.
                        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                            if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                                mStateView.showContent();
                                mUserIntegralLists.clear();
                                mUserIntegralLists.addAll(responseData.getList());
                                mRelationDetailStaAdapter.notifyDataSetChanged();
                            } else {
                                mStateView.showEmpty();
                            }
                        } else {
                            if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                                mStateView.showContent();
                                mUserIntegralLists.addAll(responseData.getList());
                                mRelationDetailStaAdapter.notifyDataSetChanged();
                            }
                        }

                        // The end is reached when pageNum is at least pages. For example, pageNum
                        // 3 of 3 stops load-more, while 2 of 3 keeps it on. A null response takes
                        // the else branch and leaves load-more on.
                        if (responseData != null && responseData.getPageNum() >= responseData.getPages()) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                            mRefreshLayout.setNoMoreData(true);
                        } else {
                            mRefreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    protected void onError() {
                        // A failed load-more steps the counter back, so the next attempt asks for
                        // the same page again. A refresh needs no rollback because it always sets
                        // the page to 1.
                        if (!isRefresh) {
                            mCurrentPage--;
                        }
                        mStateView.showRetry();
                    }
                });
    }

    /*
 * 积分点赞
 */
    private void doPostPointsLike(IntegralEntity integralEntity, int position) {
        // Same guards as the dislike path: network first, then a positive pointsId.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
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
            protected void onSuccess(LikeEntity likeEntity) {
                // The response type decides which counter changed. Types 1 and 3 update the like
                // count and like users, and any other type updates the dislike fields, so the like
                // and dislike callbacks can share this logic.
                if (likeEntity.getType() == 1 || likeEntity.getType() == 3) {//取消点赞，点赞
                    integralEntity.setLikeCount(likeEntity.getCount());
                    integralEntity.setLikeUsers(likeEntity.getUsers());
                } else {//取消踩，踩
                    integralEntity.setDislikeCount(likeEntity.getCount());
                    integralEntity.setDislikeUsers(likeEntity.getUsers());
                }

                mRelationDetailStaAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });
    }

    /*
     * 积分点踩
     */
    private void doPostPointsDisLike(IntegralEntity integralEntity, int position) {
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }

        if (integralEntity.getPointsId() <= 0) {
            ToastUtils.showLong("积分ID为空，请联系管理员");
            return;
        }

        // The dislike request uses the same callback logic as the like one, because the response
        // type decides which fields are written.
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
            protected void onSuccess(LikeEntity likeEntity) {
                if (likeEntity.getType() == 1 || likeEntity.getType() == 3) {//取消点赞，点赞
                    integralEntity.setLikeCount(likeEntity.getCount());
                    integralEntity.setLikeUsers(likeEntity.getUsers());
                } else {//取消踩，踩
                    integralEntity.setDislikeCount(likeEntity.getCount());
                    integralEntity.setDislikeUsers(likeEntity.getUsers());
                }

                mRelationDetailStaAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });
    }


    /**
     * Runs on the main thread because it touches the refresh layout. Any non-null PointsReq
     * reloads from page 1, and the event's fields are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PointsReq pointsReq) {
        if (pointsReq != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Assigned in initData and used only by the two navigation cases in the item-child click
     * handler.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    protected int provideContentViewId() {
        // The layout must contain every view id bound with @BindView above, including the comment
        // bar, its input and send button.
        return R.layout.activity_realation_detail_sta;
    }
}
