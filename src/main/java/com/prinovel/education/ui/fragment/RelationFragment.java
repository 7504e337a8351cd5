/*
 * Shows a paged, filterable list of the user's relations and lets the user open, call, inspect or
 * create them. loadData fetches the relation types, which fill the filter spinner behind a leading
 * "全部" entry of id 0 and are kept in mRelationTypeLists for the detail screen and the dialogs. It
 * then triggers a pull-to-refresh. Spinner changes, the search action and button, the EventBus
 * event and retry all end in doGetRelationLists. That method reads the spinner and phone box,
 * requests page mCurrentPage with 10 rows, and replaces or appends into mUserRelationEntities, the
 * list the RecyclerView adapter is built on. The EventBus subscription is registered in initView
 * and removed in onDestroy.
 */
package com.prinovel.education.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.basiclib.utils.PhoneUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.UserDetailEntity;
import com.prinovel.education.data.UserTipsEntity;
import com.prinovel.education.data.rankroll.RelationTypeEntity;
import com.prinovel.education.data.rankroll.UserRelationEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.me.WorkerRankPreviewActivity;
import com.prinovel.education.ui.activity.me.WorkerRelationPointsActivity;
import com.prinovel.education.ui.activity.message.RelationDetailActivity;
import com.prinovel.education.ui.activity.puman.ScheduleActivity;
import com.prinovel.education.ui.activity.puman.StatisticsHomeActivity;
import com.prinovel.education.ui.adapter.rankroll.RelationAdapter;
import com.prinovel.education.ui.adapter.rankroll.RelationTypeAdapter;
import com.prinovel.education.utils.IntentUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关系
 */
public class RelationFragment extends BaseFragment<CommonPresenter> {
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.relation_spinner)
    AppCompatSpinner mRelationSpinner;
    @BindView(R.id.relation_tips_tv)
    TextView mRelationTipsTv;
    private RelationAdapter mRelationAdapter;
    /**
     * Backing list handed to RelationAdapter in initListener; doGetRelationLists clears and
     * refills this same object, then tells the adapter to redraw.
     */
    private ArrayList<UserRelationEntity> mUserRelationEntities = new ArrayList<>();
    /**
     * Relation types as the server returned them, without the "全部" entry; null until
     * doGetRelationType succeeds, which doCreateRelation and the create dialog check for.
     */
    private ArrayList<RelationTypeEntity> mRelationTypeLists;

    @BindView(R.id.container_ll)
    View mContainerLl;
    @BindView(R.id.relation_phone_et)
    AppCompatEditText mPhoneEt;
    @BindView(R.id.worker_number)
    TextView mWorkerNumber;
    @BindView(R.id.worker_ll)
    View mWorkerLl;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(getActivity());
    }

    @Override
    public View getStateViewRoot() {
        return mContainerLl;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Paired with unregisterEventBus in onDestroy; onEvent below is the subscriber that this
        // registration enables.
        registerEventBus(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    /**
     * The type request and the list refresh run at the same time, so the first list request may
     * find the spinner without an adapter; getSelectedItem is then null and relationId 0 is sent.
     */
    @Override
    protected void loadData() {
        // 获取关系类型
        doGetRelationType();

        // 获取列表数据
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }

    /**
     * Reloads the list and the worker details; unlike loadData it does not fetch the relation
     * types again.
     */
    public void onFragmentVisibleLoadeData() {
        mRefreshLayout.autoRefresh();
        doGetUserDetail();
    }

    private void doGetUserDetail() {
        mPresenter.getUserDetail(new SubscriberCallBack<UserDetailEntity>() {
            @Override
            protected void onSuccess(UserDetailEntity userDetailEntity) {
                // Formats the worker rank number into the worker_number string resource; onError
                // below leaves the previous text and visibility as they were.
                mWorkerNumber.setText(getString(R.string.worker_number, userDetailEntity.getWorkerRankNum()));

                // 只有工人状态为 2 时显示
                mWorkerLl.setVisibility(userDetailEntity.getWorkerStatus() != 2 ? View.GONE : View.VISIBLE);
            }

            @Override
            protected void onError() {
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();

        // The adapter is built over the shared mUserRelationEntities list, and later list updates
        // only change that list and call notifyDataSetChanged.
        mRelationAdapter = new RelationAdapter(mUserRelationEntities);
        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleview.setAdapter(mRelationAdapter);

        // 下拉刷新
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Load-more asks for the next page and appends; refresh resets to page 1 and replaces.
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                doGetRelationLists(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                doGetRelationLists(true);
            }
        });

        mRelationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A plain row tap opens the detail with workerStatus 0, while the status button
                // below passes 4, the value RelationDetailActivity receives as its "workerStatus"
                // extra.
                toRelationDetail(adapter, position, 0);
            }
        });

        mRelationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Read here for the phone case; the other cases look the row up again by position
                // inside their helpers.
                UserRelationEntity userRelationEntity = (UserRelationEntity) adapter.getItem(position);

                switch (view.getId()) {
                    case R.id.relation_worker_status:
                        // 跳转修改关系
                        toRelationDetail(adapter, position, 4);
                        break;
                    case R.id.relation_phone:
                        PhoneUtils.callPhone(getActivity(), userRelationEntity.getPhone());
                        break;
                    case R.id.relation_worker_sta:
                        toSta(adapter, position);
                        break;
                    case R.id.relation_worker_schedule:
                        toSchedule(adapter, position, 4);
                        break;
                }
            }
        });


        mPhoneEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed; any other action returns false so
                // the EditText keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    closeKeybord(getActivity());
                    mRefreshLayout.autoRefresh();

                    return true;
                }
                return false;
            }
        });

        mRelationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) view).setTextSize(12);
                mRefreshLayout.autoRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private void toSchedule(BaseQuickAdapter adapter, int position, int workerStatus) {
        // Like toSta, this opens its screen with only the row's userId under the "userId" extra.
        UserRelationEntity userRelationEntity = (UserRelationEntity) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), ScheduleActivity.class);
        intent.putExtra("userId", userRelationEntity.getUserId());
        startActivity(intent);
    }

    private void toSta(BaseQuickAdapter adapter, int position) {
        UserRelationEntity userRelationEntity = (UserRelationEntity) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), StatisticsHomeActivity.class);
        intent.putExtra("userId", userRelationEntity.getUserId());
        startActivity(intent);
    }

    /**
     * Sends the whole row, the type list (without "全部", and null if types never loaded) and the
     * workerStatus flag; putExtra accepts the row and the list only because they are serializable
     * or parcelable.
     */
    private void toRelationDetail(BaseQuickAdapter adapter, int position, int workerStatus) {
        UserRelationEntity userRelationEntity = (UserRelationEntity) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), RelationDetailActivity.class);
        intent.putExtra("userRelationEntity", userRelationEntity);
        intent.putExtra("relationTypeLists", mRelationTypeLists);
        intent.putExtra("workerStatus", workerStatus);
        startActivity(intent);
    }


    /**
     * Handles the four views wired in RelationFragment_ViewBinding; tv_search goes through the
     * refresh path so the current phone text and spinner selection are applied.
     */
    @OnClick({R.id.relation_deal_ll, R.id.tv_search, R.id.worker_number, R.id.worker_all})
    public void OnViewClicker(View view) {
        switch (view.getId()) {
            case R.id.relation_deal_ll:
                // 跳转到关系订单
                IntentUtils.toRelationDeal(getActivity());
                break;
            case R.id.tv_search:
                // 搜索
                mRefreshLayout.autoRefresh();
                break;
            case R.id.worker_number:
                // 跳转到工号预览
                startActivity(new Intent(getActivity(), WorkerRankPreviewActivity.class));
                break;
            case R.id.worker_all:
                // 跳转到工号收益流水
                toWorkerRelaitonPoints();
                break;
        }
    }

    // 跳转工号收益流水
    private void toWorkerRelaitonPoints() {
        startActivity(new Intent(getActivity(), WorkerRelationPointsActivity.class));
    }

    /**
     * Lists mRelationTypeLists in an AppDialog; picking one sets that type's relationId on the
     * given entity itself, so the caller's object changes, and sends it through doUpdateRelation.
     */
    private void showRelationListDialog(final UserRelationEntity userRelationEntity) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_relation_type, null);

        RecyclerView recyclerView = view.findViewById(R.id.child_recycleview);
        final RelationTypeAdapter relationTypeAdapter = new RelationTypeAdapter(mRelationTypeLists);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(relationTypeAdapter);

        relationTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog is closed before the request starts, so after a failed update no type
                // list is left open.
                AppDialog.INSTANCE.dismissDialog();
                RelationTypeEntity relationTypeEntity = relationTypeAdapter.getItem(position);
                userRelationEntity.setRelationId(relationTypeEntity.getRelationId());

                doUpdateRelation(userRelationEntity);
            }
        });

        AppDialog.INSTANCE.showDialog(getActivity(), view,
                0.85f, 0.46f, true);
    }

    /**
     * Entry point for creating a relation; the spinner is built from mRelationTypeLists as the
     * dialog opens, so its positions map one to one onto that list, which doCreateRelation relies
     * on.
     */
    public void showCreateRelationDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_create_relation, null);
        final AppCompatEditText phoneEt = view.findViewById(R.id.phone_et);
        final AppCompatSpinner userTypeSpinner = view.findViewById(R.id.create_relation_spinner);
        // Falls back to an empty list when the types have not loaded, which leaves the spinner
        // with nothing selected.
        ArrayAdapter arrayAdapter = new ArrayAdapter(mActivity, R.layout.support_simple_spinner_dropdown_item,
                mRelationTypeLists != null ? mRelationTypeLists : new ArrayList<RelationTypeEntity>());
        userTypeSpinner.setAdapter(arrayAdapter);
        view.findViewById(R.id.dialog_common_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCreateRelation(phoneEt, userTypeSpinner);
            }
        });
        // Cancel only closes the dialog; nothing is sent.
        view.findViewById(R.id.dialog_common_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(getActivity(), view, 0.85f,
                0.46f, false);
    }

    /**
     * Sends the whole entity as Gson JSON; on success the list refreshes so the row shows its new
     * type.
     */
    private void doUpdateRelation(UserRelationEntity userRelationEntity) {
        Gson gson = new Gson();
        String json = gson.toJson(userRelationEntity);
        mPresenter.updateRelation(json, new SubscriberCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // showLoading here pairs with dismisDialog, which is called from both onCompleted
                // and onError, so the indicator closes whichever way the request ends.
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(String response) {
                ToastUtils.showLong("更改关系成功");
                AppDialog.INSTANCE.dismissDialog();
                mRefreshLayout.autoRefresh();
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });
    }

    /**
     * Requires a non-empty phone and a type selected in the dialog, whose spinner is empty when the
     * types had not loaded as it opened; otherwise it only shows a toast and sends nothing.
     */
    private void doCreateRelation(AppCompatEditText phoneEt, AppCompatSpinner userTypeSpinner) {
        String phone = phoneEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLong("账号或手机号");
            return;
        }
        // An empty spinner reports position -1 (AdapterView.INVALID_POSITION), so the >= 0 test
        // rejects a dialog opened before the types loaded.
        if (mRelationTypeLists != null && userTypeSpinner.getSelectedItemPosition() >= 0) {
            int selectedItemPosition = userTypeSpinner.getSelectedItemPosition();
            RelationTypeEntity relationTypeEntity = mRelationTypeLists.get(selectedItemPosition);
            UserRelationEntity userRelationEntity = new UserRelationEntity();
            userRelationEntity.setPhone(phone);
            userRelationEntity.setRelationId(relationTypeEntity.getRelationId());
            Gson gson = new Gson();
            // Only phone and relationId are filled in; with Gson's default settings, null fields
            // are left out of the JSON.
            mPresenter.createRelation(gson.toJson(userRelationEntity), new SubscriberCallBack<String>() {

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
                    // Unlike an update, a successful create closes the dialog but does not refresh
                    // the list.
                    AppDialog.INSTANCE.dismissDialog();
                    ToastUtils.showLong("创建关系成功");
                }

                @Override
                protected void onError() {
                    dismisDialog();
                }
            });
            return;
        }
        // Reached only when no request was sent, because the branch above returns after sending.
        ToastUtils.showLong("获取关系标签列表失败");
    }


    private void doGetRelationType() {
        mPresenter.getRelationType(new SubscriberCallBack<ArrayList<RelationTypeEntity>>() {

            @Override
            protected void onSuccess(ArrayList<RelationTypeEntity> response) {
                // Stores the list without "全部", so an index into mRelationTypeLists is one less
                // than the same type's position in the filter spinner. The filter reads
                // getSelectedItem instead of a position and so avoids that offset.
                mRelationTypeLists = response;

                mRelationAdapter.notifyDataSetChanged();

                // 筛选下拉框在最前加一项“全部”
                ArrayList<RelationTypeEntity> relationTypeLists = new ArrayList<>();
                RelationTypeEntity relationTypeEntity = new RelationTypeEntity();
                relationTypeEntity.setRelationId(0);
                relationTypeEntity.setRelationName("全部");
                relationTypeLists.add(relationTypeEntity);
                relationTypeLists.addAll(response);
                // 更新
                ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item, relationTypeLists);
                mRelationSpinner.setAdapter(arrayAdapter);
            }

            @Override
            protected void onError() {
            }
        });
    }

    private void doGetRelationLists(final boolean isRefresh) {
        // Without a network the refresh and load-more indicators stop and retry is shown before
        // the page counter changes, so mCurrentPage keeps its value.
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        // mCurrentPage is moved before the request, and onError moves it back after a failed
        // load-more so the next attempt asks for the same page. Example: on page 2, load-more sets
        // 3, and a failure returns it to 2.
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }


        // Example: the "全部" entry has relationId 0, so choosing it, or having no spinner adapter
        // yet, sends 0; the phone text is sent as typed, even when empty.
        RelationTypeEntity relationTypeEntity = (RelationTypeEntity) mRelationSpinner.getSelectedItem();
        int relationId = 0;
        if (relationTypeEntity != null) {
            relationId = relationTypeEntity.getRelationId();
        }
        String phone = mPhoneEt.getText().toString();
        mPresenter.getRelationLists(phone, relationId, mCurrentPage,
                10, new SubscriberCallBack<ResponseData<ArrayList<UserRelationEntity>>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        finishRefreshAndLoadMore(mRefreshLayout);
                    }

                    @Override
                    protected void onSuccess(ResponseData<ArrayList<UserRelationEntity>> response) {
                        // Replace or append depends on isRefresh: a page 1 load replaces, a
                        // load-more appends.
                        if (isRefresh) {
                            // An empty first page shows the empty state but leaves the old rows in
                            // mUserRelationEntities; only a non-empty page replaces them.
                            if (response == null || response.getList() == null || response.getList().size() <= 0) {
                                mStateView.showEmpty();
                            } else {
                                mStateView.showContent();
                                mUserRelationEntities.clear();
                                mUserRelationEntities.addAll(response.getList());
                                mRelationAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty load-more page leaves the rows and state alone; only the
                            // no-more-data flag below changes.
                            if (response != null && response.getList() != null && response.getList().size() > 0) {
                                mStateView.showContent();
                                mUserRelationEntities.addAll(response.getList());
                                mRelationAdapter.notifyDataSetChanged();

                            }
                        }
                        // Example: pageNum 3 of pages 3 marks the end and stops further load-more,
                        // while pageNum 1 of 3 after a refresh turns load-more back on. A null
                        // response takes the else branch.
                        if (response != null && response.getPageNum() >= response.getPages()) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                            mRefreshLayout.setNoMoreData(true);

                        } else {
                            mRefreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    protected void onError() {
                        if (!isRefresh) {
                            mCurrentPage--;
                        }
                        // Retry is shown for any failure, including a failed load-more while rows
                        // are already listed.
                        mStateView.showRetry();
                    }
                });
    }

    @Override
    protected void onRetryData() {
        // Retry skips autoRefresh and loads page 1 directly, so no pull-to-refresh animation is
        // shown.
        super.onRetryData();
        doGetRelationLists(true);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_relation;
    }

    /**
     * Returns without effect while mRelationTipsTv is null, as it is before binding and after
     * unbind. Counts above 99 show as "99+", for example 150 gives "99+" and 42 gives "42"; a null
     * entity or a count of zero hides the badge.
     */
    public void setUpdateUserTips(UserTipsEntity userTipsEntity1) {
        if (mRelationTipsTv == null) {
            return;
        }
        int visibility = View.GONE;
        if (userTipsEntity1 != null && userTipsEntity1.getRelationRequestNum() > 0) {
            visibility = View.VISIBLE;
            String text;
            if (userTipsEntity1.getRelationRequestNum() > 99) {
                text = "99+";
            } else {
                text = String.valueOf(userTipsEntity1.getRelationRequestNum());
            }
            mRelationTipsTv.setText(text);
        }
        mRelationTipsTv.setVisibility(visibility);
    }

    /**
     * 更新关系列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserRelationEntity userRelationEntity) {
        // Runs on the main thread; any non-null UserRelationEntity posted on the bus triggers a
        // refresh, and the event's fields are not read.
        if (userRelationEntity == null) {
            return;
        }
        mRefreshLayout.autoRefresh();
    }
}
