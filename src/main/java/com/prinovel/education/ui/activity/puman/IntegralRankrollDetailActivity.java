/*
 * Shows the detail of one growth-record points entry, fetched by the id passed in the launching
 * intent, as a one-item list whose rows support like, dislike, comments and opening a worker-rank
 * screen. initView reads the id, initData registers the result launcher and starts a refresh, and
 * initListener wires the adapter and all listeners; each refresh runs doGetPointsDetail, which
 * refills the shared list with the fetched entity. Like, dislike, comment add and comment delete
 * post through the presenter, then change that same IntegralEntity in place and call
 * notifyDataSetChanged so the adapter redraws. The comment bar llComment opens for a tapped row
 * and closes on a list touch, the back key, keyboard close or a successful send.
 */
package com.prinovel.education.ui.activity.puman;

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
import com.prinovel.education.data.rankroll.IntegralEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.activity.message.WorkerRankActivity;
import com.prinovel.education.ui.adapter.rankroll.IntegralPuncherAdapter;
import com.prinovel.education.ui.adapter.rankroll.RelationDetailAdapter;
import com.prinovel.education.utils.CommonUtils;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.KeyboardUtil;
import com.prinovel.education.utils.LoginUtils;
import com.prinovel.education.utils.SoftKeyboardStateWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长档案
 */
public class IntegralRankrollDetailActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    //刷新加载
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    /**
     * Built in initListener over mUserIntegralLists; it stays null until initListener has run, so
     * the callbacks that call notifyDataSetChanged depend on that setup.
     */
    private RelationDetailAdapter mRelationDetailAdapter;
    /**
     * List given to the adapter's constructor and then cleared and refilled in place; after a
     * successful refresh it holds exactly one entity, the fetched detail.
     */
    private ArrayList<IntegralEntity> mUserIntegralLists = new ArrayList<>();
    /**
     * Id of the points record, read from the intent extra "pointsId" and sent with every detail
     * request; it is null when the extra is absent.
     */
    private Integer mPointsId;

    /**
     * Bottom comment input bar; its visibility is the state the list touch listener checks before
     * hiding it.
     */
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_send_comment)
    TextView tvSendComment;
    @BindView(R.id.container_ll)
    View mContainerLl;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_integral_rank_roll_detail;
    }


    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }


    @Override
    public void initView() {
        super.initView();
        // The cast throws if the extra exists but is not an Integer.
        mPointsId = (Integer) getIntent().getSerializableExtra("pointsId");
        initToolbar(this, mTitleTv, "成长档案详情", true, mToolbar);
    }

    @Override
    public void initData() {
        super.initData();
        // When the launched screen finishes with RESULT_OK the detail is reloaded so its changes
        // show; any other result code leaves the list as it is. The library requires this
        // registration before the activity reaches STARTED.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            mRefreshLayout.autoRefresh();
                        }
                    }
                });
        // autoRefresh sets the layout to refreshing and fires onRefresh, which calls
        // doGetPointsDetail(true).
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mRelationDetailAdapter = new RelationDetailAdapter(mUserIntegralLists);
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRecycleview.setAdapter(mRelationDetailAdapter);
        // A long press on a comment opens the delete dialog only when that comment's user_id
        // matches the logged-in user id; long presses on other users' comments do nothing.
        mRelationDetailAdapter.setCommentItemLongClickListener(new IntegralPuncherAdapter.onCommentItemLongClickListener() {
            @Override
            public void onCommentItemLongClick(int position, CommentListBean comments, IntegralEntity integralEntity, int rankPosition) {
                if (LoginUtils.getUserId() == comments.getUser_id()) {
                    showCommentDeleteDialog(position, comments, integralEntity, rankPosition);
                }
            }
        });

        // While the comment bar is visible, the first touch on the list hides the bar and the
        // keyboard and returns true, so that touch is consumed; otherwise returning false lets the
        // RecyclerView scroll and click as usual.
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
        //不支持上拉加载
        mRefreshLayout.setEnableLoadMore(false);

        //刷新,加载
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                doGetPointsDetail(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Every reload path ends here: the first autoRefresh, onRetryData and a RESULT_OK
                // from the worker-rank screen.
                doGetPointsDetail(true);
            }
        });

        mRelationDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The clicked entity is passed by reference to the handlers, so their edits to it
                // change the row the adapter draws.
                final IntegralEntity item = (IntegralEntity) baseQuickAdapter.getItem(position);
                final int id = view.getId();
                switch (id) {
                    case R.id.integral_puncher_dianzhan:
                        doPostPointsLike(item, position);
                        break;
                    case R.id.integral_puncher_chai:
                        doPostPointsDisLike(item, position);
                        break;
                    case R.id.integral_puncher_comment:
                        showLikePopupWindow(view, position, item);
                        break;
                    case R.id.integral_puncher_worker_rank_tv:
                        // The worker-rank screen opens only when the status is 1 or 2; for any
                        // other status the tap does nothing. It is launched through
                        // activityResultLauncher so that a RESULT_OK reloads the detail.
                        if (item.getWorkerRankStatus() == 1 || item.getWorkerRankStatus() == 2) {
                            Intent intent = new Intent(mContenxt, WorkerRankActivity.class);
                            intent.putExtra("integralEntity", item);
                            activityResultLauncher.launch(intent);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 删除评论弹窗
     */
    private void showCommentDeleteDialog(int commentPosition, CommentListBean commentListBean, IntegralEntity integralEntity, int rankPosition) {
        // Builds a bottom sheet whose two buttons both close the shared AppDialog.INSTANCE; only
        // the delete button then sends the request, using the positions captured at long-press
        // time.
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
                AppDialog.INSTANCE.dismissDialog();
                doPostPointsCommentDelete(commentPosition, commentListBean, integralEntity, rankPosition);
            }
        });

        DialogUtils.showBottomAninameDialog(mContenxt, deleteView);

    }

    /**
     * 删除评论
     */
    private void doPostPointsCommentDelete(int commentPosition, CommentListBean commentListBean, IntegralEntity integralEntity, int rankPosition) {
        // Offline: show a toast and return before any request or loading indicator.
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
                // Removes the comment by index, so the captured commentPosition must still match
                // the list when the response arrives; later comments shift down, e.g. deleting
                // index 1 from [a, b, c] leaves [a, c].
                List<CommentListBean> comments = integralEntity.getComments();
                comments.remove(commentPosition);
                integralEntity.setComments(comments);
                mRelationDetailAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });
    }

    /**
     * 显示评论输入框
     */
    private void showLikePopupWindow(View view, int position, IntegralEntity integralEntity) {
        // Bottom edge of the tapped view in screen coordinates, measured before the keyboard
        // resizes the layout.
        final int mBottomY = getCoordinateY(view) + view.getHeight();

        llComment.setVisibility(View.VISIBLE);
        etComment.requestFocus();
        etComment.setHint("评论(最多100个字)");
        KeyboardUtil.showSoftInput(this);
        etComment.setText("");

        // After 300 ms, giving the keyboard time to push the bar up, the list scrolls by the gap
        // between the row's bottom and 20 px above the bar's top. Example: row bottom 1500, bar
        // top 1100, so commentY is 1080 and the list scrolls 420 px, bringing the row just above
        // the bar.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                int commentY = getCoordinateY(llComment) - 20;
                mRecycleview.smoothScrollBy(0, mBottomY - commentY);
            }
        }, 300);

        //监听软键盘变化回复评论和删除评论使用
        SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(mContainerLl, this);
        // A closed keyboard only hides the bar and keeps the typed text, unlike
        // setCommentViewGone, which also clears it.
        softKeyboardStateWatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                llComment.setVisibility(View.GONE);
            }
        });

        // The send listener is replaced each time the bar opens, so a send always targets the
        // entity and position from the latest tap.
        tvSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPostPointsCommentAdd(integralEntity, position);
            }
        });

        //评论软键盘cancle按钮监听
        etComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back clears and hides the bar; returning false lets the key event continue to
                // other handlers.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //处理取消事件
                    setCommentViewGone();
                }
                return false;
            }
        });

    }

    /**
     * 添加评论
     */
    private void doPostPointsCommentAdd(IntegralEntity integralEntity, int position) {
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }

        // Checks run in order: network, then a positive points id, then non-empty text; each
        // failure shows a toast and sends nothing.
        if (integralEntity.getPointsId() <= 0) {
            ToastUtils.showLong("积分ID为空，请联系管理员");
            return;
        }
        final String text = etComment.getText().toString();
        // isEmpty is true only for null or zero length, so text made only of spaces still gets
        // posted.
        if (StringUtils.isEmpty(text)) {
            ToastUtils.showLong("请输入评论");
            return;
        }

        mPresenter.postCommentAdd(String.valueOf(integralEntity.getPointsId()), text, new SubscriberCallBack<CommentListBean>() {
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
                // A null response still adds a new empty bean, so a comment always appears; the
                // current user's name is set on it so the row shows who wrote it without a reload.
                if (commentListBean == null) commentListBean = new CommentListBean();
                commentListBean.setUser_name(LoginUtils.getUserName());
                comments.add(commentListBean);

                integralEntity.setComments(comments);
                mRelationDetailAdapter.notifyDataSetChanged();
                etComment.setText("");
                // Hides the bar after a successful send, but the keyboard state is left as it is.
                llComment.setVisibility(View.GONE);
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });
    }


    /**
     * 评论View隐藏 清空内容
     */
    public void setCommentViewGone() {
        // Clears the text as well as hiding the bar, so the next time it opens it starts empty.
        etComment.setText("");
        llComment.setVisibility(View.GONE);
    }

    /**
     * Returns the view's top edge in screen pixels, the second value filled in by
     * getLocationOnScreen.
     */
    private int getCoordinateY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }


    /**
     * VISIBLE shows the bar, focuses it and opens the keyboard on etComment; GONE hides the
     * keyboard; INVISIBLE only changes the bar's visibility.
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

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retry goes through the same autoRefresh path as the first load.
        mRefreshLayout.autoRefresh();
    }

    /**
     * 获取成长档案详情
     */
    private void doGetPointsDetail(boolean isRefresh) {
        // Offline: the refresh animation is ended and the retry view shown, with no request sent.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }

        mPresenter.getPointsDetail(mPointsId, new SubscriberCallBack<IntegralEntity>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // The refresh is finished in onCompleted, so it ends after the callback's own
                // handling of the response.
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(IntegralEntity responseData) {
                // The result is applied only while the layout is still in the Refreshing state; a
                // response arriving in any other state leaves the list unchanged. A null entity
                // shows the empty view instead of content.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    if (responseData != null) {
                        mStateView.showContent();
                        mUserIntegralLists.clear();
                        mUserIntegralLists.add(responseData);
                        mRelationDetailAdapter.notifyDataSetChanged();
                    } else {
                        mStateView.showEmpty();
                    }
                }

            }

            @Override
            protected void onError() {
                // A failed request shows the retry view, which leads back to onRetryData.
                mStateView.showRetry();
            }
        });
    }

    /**
     * 点赞
     */
    private void doPostPointsLike(IntegralEntity integralEntity, int position) {
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }
        // A points id of zero or below stops the request with a toast, as in the comment and
        // dislike handlers.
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
                // The response type decides which counters change: 1 or 3 updates the like count
                // and users, and any other value updates the dislike ones. Example: a type of 2
                // updates the dislike fields even though the like button was tapped.
                if (likeEntity.getType() == 1 || likeEntity.getType() == 3) {
                    integralEntity.setLikeCount(likeEntity.getCount());
                    integralEntity.setLikeUsers(likeEntity.getUsers());
                } else {
                    integralEntity.setDislikeCount(likeEntity.getCount());
                    integralEntity.setDislikeUsers(likeEntity.getUsers());
                }
                mRelationDetailAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });
    }


    /**
     * 差评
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
                // Same mapping as the like handler, so for a dislike response with type 1 the like
                // fields are the ones written.
                if (likeEntity.getType() == 1 || likeEntity.getType() == 3) {
                    integralEntity.setLikeCount(likeEntity.getCount());
                    integralEntity.setLikeUsers(likeEntity.getUsers());
                } else {
                    integralEntity.setDislikeCount(likeEntity.getCount());
                    integralEntity.setDislikeUsers(likeEntity.getUsers());
                }
                mRelationDetailAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onError() {
                dismisDialog();

            }
        });
    }
    /**
     * Assigned in initData and used by the worker-rank click; it is null until initData has run.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;
}
