/*
 * Shows a paged, pull-to-refresh list of messages, either for one class when arguments carry a
 * class id or for all messages, and lets users of type 3 or 4 open the publish screen. Each
 * resume, each MessageEvent from the event bus and each successful read report call autoRefresh,
 * whose listener calls doGetMessageList(true) to reload page 1. Load-more calls
 * doGetMessageList(false) to fetch the next page of 10. Results go into mMessageEntities, the list
 * the adapter was built on, so that list is changed in place and the adapter notified. Tapping an
 * item's look-all label toggles its text between three lines and full length through a per-message
 * state map kept by the adapter, and reports an unread message as read, which posts count-refresh
 * events to other subscribers.
 */
package com.prinovel.education.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.UserTipsEntity;
import com.prinovel.education.data.eclass.ClassCountEntity;
import com.prinovel.education.data.event.MessageEvent;
import com.prinovel.education.data.event.SpecialClassEntityEvent;
import com.prinovel.education.data.message.MessageEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.message.MessageVisiterListActivity;
import com.prinovel.education.ui.activity.message.PublishMessageActivity;
import com.prinovel.education.ui.adapter.MessageAdapter;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息界面
 *
 */
public class MessageFragment extends BaseFragment<CommonPresenter> {

    /**
     * ButterKnife assigns each of these fields from the view with the annotated id when the
     * fragment's view is bound, so they can be used only after binding.
     */
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.home_right_icon)
    ImageView mRightIcon;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.home_class_shaixuan_icon)
    ImageView mShaixuanIcon;
    /**
     * Returned by getStateViewRoot, so the empty, retry and content states are swapped inside this
     * container.
     */
    @BindView(R.id.container_ll)
    View mContainerLl;

    /**
     * Created in initListener; its getTextStateList map, keyed by message id, holds each row's
     * collapsed or expanded state.
     */
    private MessageAdapter mMessageAdapter;
    /**
     * Backing list handed to the adapter: a refresh clears and refills it and a load-more appends
     * to it, and the reference is never replaced, so the adapter keeps reading the same list.
     */
    private ArrayList<MessageEntity> mMessageEntities = new ArrayList<>();
    /**
     * Replaced by the "extra_string" argument when arguments exist; passed unchanged as the class
     * filter of every list request.
     */
    private String mClassId = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(getActivity());
    }

    @Override
    protected int provideContentViewId() {
        // Reuses the fragment_home layout, which supplies the toolbar, the icons and the
        // refreshable list bound above.
        return R.layout.fragment_home;
    }

    @Override
    public View getStateViewRoot() {
        return mContainerLl;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Registered here and unregistered in onDestroy, so MessageEvent posts reach onEvent from
        // view setup until the fragment is destroyed.
        registerEventBus(this);
        // 用户类型为 3 或 4 时显示发布图标
        int loginUserType = LoginUtils.getUserType();
        // The icon's click listener opens PublishMessageActivity; for other user types it is GONE
        // and takes no space.
        mRightIcon.setVisibility(loginUserType == 3 ||
                loginUserType == 4 ? View.VISIBLE : View.GONE);
        // The filter icon of the shared layout is hidden and gets no listener in this fragment.
        mShaixuanIcon.setVisibility(View.GONE);

        // With arguments the list is class-scoped and the toolbar gets the class-message title
        // with its flag set to true; without arguments it gets the plain message title and false.
        if (getArguments() != null) {
            mClassId = getArguments().getString("extra_string");

            // 班级消息
            String title = "班级消息";
            // The cast requires the host activity to be an AppCompatActivity; any other host
            // throws ClassCastException here.
            initToolbar((AppCompatActivity) getActivity(), title, true, mToobar);

        } else {

            // 消息
            String title = "消息";
            initToolbar((AppCompatActivity) getActivity(), title, false, mToobar);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads page 1 through the refresh listener, so changes made
        // while the fragment was hidden appear.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Left empty because loading is started by autoRefresh in onResume instead.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void initListener() {
        super.initListener();
        // The adapter must exist before the child-click listener below is attached; it wraps
        // mMessageEntities directly.
        mMessageAdapter = new MessageAdapter(mMessageEntities);
        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleview.setAdapter(mMessageAdapter);

        // Refresh loads page 1 and replaces the list; load-more fetches the following page and
        // appends it.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                doGetMessageList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doGetMessageList(true);
            }
        });

        mRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent publishIntent = new Intent(getActivity(), PublishMessageActivity.class);
                startActivity(publishIntent);
            }
        });

        mMessageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item at the tapped position is cast to MessageEntity, and each branch acts
                // on that message.
                MessageEntity messageEntity = (MessageEntity) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.message_item_look_and_visiter_tv:
                        // Fetches the content TextView of the same row, so doLook can change its
                        // line limit together with the tapped label.
                        TextView contentTv = (TextView) adapter.getViewByPosition(mRecycleview, position, R.id.message_item_content_tv);
                        doLook(messageEntity, contentTv, (TextView) view, position);
                        break;
                    case R.id.message_item_viewer_num_tv:
                        // Opens the list of users who viewed this message, keyed by its id.
                        toVisiterList(messageEntity.getMessageId());
                        break;

                    case R.id.message_item_class_name_tv:
                        // Only names longer than 10 characters open the full-name dialog; a
                        // 12-character name opens it, while an 8-character name does nothing.
                        if (messageEntity.getClassName().length() > 10) {
                            showClassInfosDialog(messageEntity.getClassName());
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * 展示全部班级信息弹窗
     *
     * @param className
     */
    private void showClassInfosDialog(String className) {
        // Inflated with no parent; the view is handed to AppDialog, which shows it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_class_infos, null);
        TextView contentTv = view.findViewById(R.id.dialog_content_tv);
        contentTv.setText(className);
        view.findViewById(R.id.dialog_common_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses through the same shared INSTANCE that showed the dialog.
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(getActivity(), view, false);
    }

    /**
     * 跳转到消息查看用户列表页面
     *
     * @param messageId
     */
    private void toVisiterList(int messageId) {
        Intent intent = new Intent(getActivity(), MessageVisiterListActivity.class);
        // The message id travels under the key "extra_int", and the receiving activity must read
        // that same key.
        intent.putExtra("extra_int", messageId);
        getActivity().startActivity(intent);
    }

    /**
     * 收起、查看全部、
     *
     * @param messageEntity 消息model
     * @param contentTv     消息内容TV，用作控制显示最多行数
     * @param lookAllTv     右下角查看全部按钮
     * @param position      点击的item位置
     */
    private void doLook(MessageEntity messageEntity, TextView contentTv, TextView lookAllTv, int position) {
        // The state is looked up by message id and defaults to -1 when the adapter has no entry.
        // Only 2 (collapsed) and 3 (expanded) change anything. For example, state 2 becomes 3 with
        // unlimited lines and the label "收起", and a second tap restores 3 lines, the entity's
        // look-all text and state 2.
        int textState = mMessageAdapter.getTextStateList().get(messageEntity.getMessageId(), -1);
        if (textState == 2) {
            // 由缩进状态 变为 展开状态
            contentTv.setMaxLines(Integer.MAX_VALUE);
            lookAllTv.setText("收起");
            // Stored back so the next tap on this message takes the opposite branch.
            mMessageAdapter.getTextStateList().put(messageEntity.getMessageId(), 3);
        } else if (textState == 3) {
            // 由展开状态 变为 缩进状态
            contentTv.setMaxLines(3);
            lookAllTv.setText(messageEntity.getLookAllAndVisiter());
            mMessageAdapter.getTextStateList().put(messageEntity.getMessageId(), 2);
        }

        // Runs after the toggle whatever the state was, so tapping an unread message's label
        // reports it read even when no toggle happened.
        if (messageEntity.getIsView() == 0) {
            // 执行已读接口
            doVisited(messageEntity.getMessageId());
        }
    }

    /**
     * 执行已读接口
     *
     * @param messageId 消息ID
     */
    private void doVisited(int messageId) {
        // Without a network only a toast is shown and the read report is skipped; the message
        // stays unread and is reported again on a later tap.
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showLong(getString(R.string.net_error));
            return;
        }

        // On success the list reloads, which fetches the message's isView again, and three events
        // are posted for other subscribers; errors are ignored.
        mPresenter.visited(messageId, new SubscriberCallBack<String>() {
            @Override
            protected void onSuccess(String o) {
                // 执行已读接口成功后，刷新消息列表
                mRefreshLayout.autoRefresh();
                // 需要调用统计用户消息数量接口
                EventBus.getDefault().post(new UserTipsEntity());
                // 需要调用统计学生班级消息数量的接口
                EventBus.getDefault().post(new ClassCountEntity());
                // 特殊班级消息
                EventBus.getDefault().post(new SpecialClassEntityEvent());

            }

            @Override
            protected void onError() {
            }
        });
    }

    /**
     * 获取消息列表
     *
     * @param isRefresh
     */
    private void doGetMessageList(final boolean isRefresh) {
        // With no network the refresh or load-more indicator is stopped and the retry view shown,
        // and the page counter is left unchanged.
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }

        // mCurrentPage is inherited state shared by every call. A refresh resets it to 1, a
        // load-more increments it before the request (from 2 to 3, say), and onError undoes that
        // increment.
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        // Requests the current page of mClassId at a fixed page size of 10.
        mPresenter.getMessageList(mClassId, mCurrentPage, 10, new SubscriberCallBack<ResponseData<ArrayList<MessageEntity>>>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Stops the header or footer animation once the request completes.
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(ResponseData<ArrayList<MessageEntity>> responseData) {
                // The isRefresh flag decides between replacing and appending. For a refresh,
                // the result replaces the list. Otherwise it is a load-more page and
                // is appended. An empty first page shows the empty view. An empty later page
                // changes nothing.
                if (isRefresh) {
                    if (null == responseData || null == responseData.getList() || responseData.getList().size() <= 0) {
                        mStateView.showEmpty();
                    } else {
                        mStateView.showContent();
                        mMessageEntities.clear();
                        mMessageEntities.addAll(responseData.getList());
                        mMessageAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (null != responseData && null != responseData.getList() && responseData.getList().size() > 0) {
                        mStateView.showContent();
                        mMessageEntities.addAll(responseData.getList());
                        mMessageAdapter.notifyDataSetChanged();
                    }
                }

                // When pageNum reaches pages, as with page 3 of 3, further load-more is disabled.
                // Otherwise the flag is cleared, which turns paging back on when a refresh follows
                // an earlier last page. A null response takes the else branch and leaves load-more
                // enabled.
                if (null != responseData && responseData.getPageNum() >= responseData.getPages()) {
                    // 最后一页，不允许上拉加载
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    mRefreshLayout.setNoMoreData(false);
                }
            }

            @Override
            protected void onError() {
                // Only load-more advanced the counter, so only it is rolled back; a failed fetch
                // of page 3 returns mCurrentPage to 2, and the next load-more asks for page 3
                // again.
                if (!isRefresh) {
                    mCurrentPage--;
                }
                // The retry view is shown for refresh and load-more failures alike.
                mStateView.showRetry();
            }
        });

    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // A retry from the state view reloads page 1 directly instead of going through the refresh
        // header.
        doGetMessageList(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Any non-null MessageEvent triggers a full reload, and the event's contents are not read.
        // The MAIN thread mode delivers it on the UI thread, so it can touch the refresh layout.
        if (null != messageEvent) {
            // 刷新消息列表
            mRefreshLayout.autoRefresh();
        }
    }
}
