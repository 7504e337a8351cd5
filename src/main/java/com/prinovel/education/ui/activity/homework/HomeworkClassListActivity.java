/*
 * Lists the current student's or parent's homework classes and lets them join another class by its
 * number. initData creates the adapter over an empty list and starts autoRefresh, whose listener
 * calls doGetClassByStuPartriarch; the response replaces the adapter data. The add icon opens a
 * join dialog, and doJoinClass sends the number. On success it refreshes the list and posts
 * ClassEntity and UserDetailEntity events. This activity also subscribes to ClassEntity, so for
 * user types 1 and 2 its own post can start a second refresh.
 */
package com.prinovel.education.ui.activity.homework;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinovel.basiclib.domain.ResultResponse;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.basiclib.utils.UIUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.UserDetailEntity;
import com.prinovel.education.data.eclass.ClassEntity;
import com.prinovel.education.data.eclass.StuClassEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.homework.HomeworkClassListAdapter;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业班级列表
 */
public class HomeworkClassListActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.home_right_icon)
    ImageView mRightIcon;


    /**
     * Built in initData over mDatas; after setNewData the adapter holds the response list rather
     * than mDatas.
     */
    private HomeworkClassListAdapter mAdapter;
    private ArrayList<StuClassEntity> mDatas;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_message_visiter;
    }

    @Override
    public void initView() {
        super.initView();
        // Pairs with unregisterEventBus in onDestroy, so onRefreshClassEvent only runs while the
        // activity exists.
        registerEventBus(this);
        initToolbar(this, "作业班级列表", mToobar);
        mRightIcon.setVisibility(View.VISIBLE);
        mRightIcon.setImageResource(R.mipmap.btn_tianjia01);
        mRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showJoinClassDialog();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    public void initData() {
        super.initData();
        mDatas = new ArrayList<>();
        mAdapter = new HomeworkClassListAdapter(mDatas);
        // Starts the first load through the refresh layout, so the list request always runs via
        // the same listener as pull-to-refresh.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRecycleview.setAdapter(mAdapter);
        // Load-more is disabled because the whole class list comes back from a single request.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doGetClassByStuPartriarch();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Item clicks open the teacher list, passing the class id as a string.
                StuClassEntity stuClassEntity = (StuClassEntity) baseQuickAdapter.getItem(i);
                IntentUtils.toTeacherLists(mContenxt, stuClassEntity.getClassId() + "");
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                StuClassEntity stuClassEntity = (StuClassEntity) baseQuickAdapter.getItem(i);
                // Only the message area is handled; clicks on any other child view id do nothing.
                switch (view.getId()) {
                    case R.id.class_list_message_fl:
                        IntentUtils.toClassMessage(mContenxt, stuClassEntity.getClassId() + "");
                        break;
                }
            }
        });
    }

    private void showJoinClassDialog() {
        // Inflated with no parent because the view is handed to AppDialog as its whole content.
        View inflate = LayoutInflater.from(mContenxt).inflate(R.layout.dialog_class_join_class, null);
        TextView titleTv = (TextView) inflate.findViewById(R.id.title_tv);
        titleTv.setText("请输入您要加入的作业班级编号");
        final AppCompatEditText classNoEt = (AppCompatEditText) inflate.findViewById(R.id.dialog_join_class_no_et);
        inflate.findViewById(R.id.publish_homework_template_close_img)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                  public void onClick(View view) {
                        AppDialog.INSTANCE.dismissDialog();
                  }
                });
        inflate.findViewById(R.id.dialog_join_class_submit_tv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                  public void onClick(View view) {
                        // Trimming makes whitespace-only input count as empty, which shows a toast
                        // and keeps the dialog open.
                        String classNoStr = classNoEt.getText().toString().trim();
                        if (TextUtils.isEmpty(classNoStr)) {
                            ToastUtils.showLong("请输入班级编号");
                        } else {
                            // The dialog closes as soon as the request is sent, not when it
                            // finishes; progress is then shown by showLoading.
                            doJoinClass(classNoStr);
                     AppDialog.INSTANCE.dismissDialog();
                        }
                  }
                });
        AppDialog.INSTANCE.showDialog(mContenxt, inflate, 0.85f, 0.45f, false);
    }

    private void doJoinClass(String classId) {
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            // Offline, only a toast is shown; the dialog is not reopened, so the typed number is
            // lost.
            ToastUtils.showLong(getString(R.string.net_error_msg));
        } else {
            mPresenter.joinClass(classId, new SubscriberCallBack<String>() {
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
                protected boolean isShowToast() {
                    // Disables the callback's own toast so that onFailure decides which message to
                    // show.
                    return false;
                }

                @Override
                protected void onSuccess(String response) {
                    // Reloads the list here; the ClassEntity post reaches onRefreshClassEvent in
                    // this activity too, which may call autoRefresh again.
                    mRefreshLayout.autoRefresh();
                    EventBus.getDefault()
                            .post(new ClassEntity());
                    //刷新个人信息的班级信息
                    EventBus.getDefault()
                            .post(new UserDetailEntity());
                }

                @Override
                protected void onFailure(ResultResponse response) {
                    super.onFailure(response);
                    // Status 400 gets a confirm dialog saying an account can only join classes of
                    // one training school. Any other non-null failure shows the server message,
                    // and a null response shows nothing.
                    if (response != null && response.status == 400) {
                        DialogUtils.showConfirmDialog(mContenxt, "同一个账号只能加入同一个培训学校的作业班，您输入的班级号是另外一个培训学校的，暂时无法加入(提示：如需加入，可先把已加入的培训学校班级退出)", new View
                                .OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppDialog.INSTANCE.dismissDialog();
                            }
                        });
                    } else if (response != null) {
                        UIUtils.showToast(mContenxt, response.message);
                    }
                }

                @Override
                protected void onError() {

                }
            });
        }
    }


    /**
     * 请求班级列表-学生、家长
     */
    private void doGetClassByStuPartriarch() {
        if (!NetWorkUtils.isNetworkAvailable(HomeworkClassListActivity.this)) {
            // Ends the refresh animation even when offline, otherwise the spinner would stay
            // visible next to the retry view.
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
        } else {
            // The value 4 is passed to the presenter as it stands.
            mPresenter.getClassesListByStuPartri(4, new SubscriberCallBack<ArrayList<StuClassEntity>>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Stops the pull-to-refresh indicator once the request completes.
                    finishRefreshAndLoadMore(mRefreshLayout);
                }

                @Override
                protected void onSuccess(ArrayList<StuClassEntity> response) {
                    mStateView.showContent();
                    // Replaces the whole list with the response, so a refresh never appends to old
                    // rows.
                    mAdapter.setNewData(response);
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                protected void onError() {
                    mStateView.showRetry();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshClassEvent(ClassEntity event) {
        // Only user types 1 and 2 refresh on this event; other users ignore it.
        if (event != null && (LoginUtils.getUserType() == 1 || LoginUtils.getUserType() == 2)) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();

        // Retry calls the request directly instead of going through autoRefresh.
        doGetClassByStuPartriarch();
    }
}
