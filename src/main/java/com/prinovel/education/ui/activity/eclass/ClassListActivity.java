/*
 * Shows the classes returned by getClassesList(1, ...) in a pull-to-refresh list, and lets the
 * user invite a member, open the member list or open class messages from each row. Every reload
 * goes through mRefreshLayout.autoRefresh(). The refresh listener installed in initListener turns
 * that into a call to doGetClassListByTeacher. initData, a successful invite, the retry action and
 * a posted ClassEntity event all reuse this one path. The invite dialog is built here but shown
 * and closed through the shared AppDialog.INSTANCE.
 */
package com.prinovel.education.ui.activity.eclass;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.ClassEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.ClassAdapter;
import com.prinovel.education.utils.IntentUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassListActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;

    /**
     * Created in initListener with no data; each successful load replaces its rows wholesale
     * through setNewData rather than appending.
     */
    private ClassAdapter mClassAdapter;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_class_list;
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    public void initView() {
        super.initView();
        // Paired with unregisterEventBus in onDestroy, so onRefreshClassEvent is delivered only
        // between these two calls and the bus does not keep holding a destroyed activity.
        registerEventBus(this);
        initToolbar(this, "班级列表", mToobar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void initData() {
        super.initData();
        // autoRefresh does not load anything itself; it puts the layout into the refreshing state,
        // which fires the refresh listener and so doGetClassListByTeacher.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mClassAdapter = new ClassAdapter(R.layout.class_by_teacher_list_item, 1, null);
        mRecycleview.setAdapter(mClassAdapter);
        // Only pull-down refresh is enabled, because the whole class list arrives in one call with
        // no paging.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doGetClassListByTeacher();
            }
        });
        mClassAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped child view's id picks the action; a child id that matches none of the
                // three cases does nothing.
                ClassEntity classEntity = (ClassEntity) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.class_list_invite_img:
                        showInviteDialog(classEntity.getClassId());
                        break;
                    case R.id.class_list_special_menber_fl:
                        // The int class id becomes a String by concatenation with the empty
                        // string, as the member-list helper takes.
                        IntentUtils.toClassMemberLists(mContenxt, "" + classEntity.getClassId());
                        break;
                    case R.id.class_list_message_fl:
                        toClassMessage(classEntity.getClassId() + "");
                        break;
                }
            }
        });
    }

    /**
     * Inflates the invite layout. The sure button submits whatever is typed in the account field
     * for this classId, and the close icon dismisses the shared dialog without sending anything.
     */
    private void showInviteDialog(final int classId) {
        View root = LayoutInflater.from(this).inflate(R.layout.dialog_class_list_invite, null);
        final AppCompatEditText inviteEt = root.findViewById(R.id.dialog_invite_account_et);
        View commonBtn = root.findViewById(R.id.dialog_common_sure_btn);
        commonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doInviteMenber(classId, inviteEt);
            }
        });
        View closeImg = root.findViewById(R.id.dialog_common_close_img);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(this, root, false);
    }

    private void doInviteMenber(final int classId, AppCompatEditText inviteEt) {
        final String inviteStr = inviteEt.getText().toString();
        // An empty field only shows a toast and sends no request; text made of spaces is not empty
        // and is sent as typed.
        if (TextUtils.isEmpty(inviteStr)) {
            ToastUtils.showLong("请输入邀请号码");
            return;
        }
        // onStart shows a loading indicator and onCompleted removes it. On success the invite
        // dialog is closed and the list reloads to show the new member. On error nothing is done,
        // so the dialog stays open with the typed text.
        mPresenter.postInviteMenber(classId, inviteStr, new SubscriberCallBack<String>() {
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
                AppDialog.INSTANCE.dismissDialog();
                mRefreshLayout.autoRefresh();
            }

            @Override
            protected void onError() {

            }
        });
    }

    /**
     * @param classId 班级Id
     */
    private void toClassMessage(String classId) {
        Intent intent = new Intent(this, ClassMessageActivity.class);
        // The key "extra_string" is the one ClassMessageActivity reads the class id back from.
        intent.putExtra("extra_string", classId);
        startActivity(intent);
    }

    private void doGetClassListByTeacher() {
        // When offline, no request is made: the refresh animation is stopped and the retry view
        // shown, and retrying comes back here through onRetryData.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        mPresenter.getClassesList(1, new SubscriberCallBack<ArrayList<ClassEntity>>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Ends the refresh animation started by autoRefresh.
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(ArrayList<ClassEntity> classEntities) {
                // A null or empty result still switches to the content view, with an empty list in
                // place of the old rows.
                mStateView.showContent();
                // A null or empty result clears the rows already shown, and still
                // switches to the content state.
                if (classEntities != null && classEntities.size() > 0) {
                    mClassAdapter.setNewData(classEntities);
                    mClassAdapter.notifyDataSetChanged();
                } else {
                    mClassAdapter.setNewData(new ArrayList<ClassEntity>());
                }
            }

            @Override
            protected void onError() {
                // A failed request switches to the retry view; its retry action lands in
                // onRetryData below.
                mStateView.showRetry();
            }
        });
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retry reuses autoRefresh so it goes through the same refresh listener and loading path
        // as the first load.
        mRefreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshClassEvent(ClassEntity classEntity) {
        // The event's contents are ignored; any non-null ClassEntity posted on the bus reloads the
        // whole list.
        if (classEntity != null) {
            mRefreshLayout.autoRefresh();
        }
    }
}
