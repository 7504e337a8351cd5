/*
 * Shows the special-training classes for the signed-in user and splits every step by role:
 * teachers get their own class list and an income header, while students and parents get the
 * classes they joined and, for user type 1, a balance header. initListener picks one of two
 * adapters with LoginUtils.isTeachers(), and the refresh listener repeats the same role checks to
 * pick the matching loaders. Each list reload goes through mRefreshLayout.autoRefresh(): loadData,
 * retry, a successful join and both EventBus events all call it. Join and invite dialogs are shown
 * and closed through the shared AppDialog.INSTANCE.
 */
package com.prinovel.education.ui.fragment;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.BalanceEntity;
import com.prinovel.education.data.eclass.ClassEntity;
import com.prinovel.education.data.eclass.IncomeEntity;
import com.prinovel.education.data.eclass.StuClassEntity;
import com.prinovel.education.data.event.SpecialClassEntityEvent;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.MainActivity;
import com.prinovel.education.ui.activity.account.HomeworkAccountIncomeDetailActivity;
import com.prinovel.education.ui.activity.eclass.ClassMessageActivity;
import com.prinovel.education.ui.adapter.special.SpecialClassByStuAdapter;
import com.prinovel.education.ui.adapter.special.SpecialClassByTeacherAdapter;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
*  特训班 Fragment
*/
public class SpecialTrainingFragment extends BaseFragment<CommonPresenter> {

    /**
     * Root that getStateViewRoot hands to the base class, so the content, retry and empty states
     * cover this frame.
     */
    @BindView(R.id.container_ll) FrameLayout mContainerLl;
    @BindView(R.id.toobar) Toolbar mToobar;
    @BindView(R.id.home_right_icon) ImageView mRightIcon;
    @BindView(R.id.recycleview) RecyclerView mRecycleview;
    @BindView(R.id.special_class_student_no_join_fl) FrameLayout mStudentNoJoinFl; // 未加入
    @BindView(R.id.special_class_student_head_fl) FrameLayout mStudentHeadFl; // 家长余额栏
    @BindView(R.id.special_class_teacher_head_ll) LinearLayout mTeacherHeadLl; // 老师未满立即收益栏
    @BindView(R.id.special_class_student_special_balance_tv) TextView mSpecialClassStudentSpecialBalanceTv; // 家长特训班余额
    @BindView(R.id.special_class_total_income_tv) TextView mTotalIncomeTv; // 未满员人收益
    @BindView(R.id.refreshLayout) SmartRefreshLayout mRefreshLayout;
    /**
     * Read by doPostJoinSpecialClass when the confirm view special_class_number_sure_tv is tapped.
     */
    @BindView(R.id.special_class_number_et) AppCompatEditText mClassNumberByStuEt;

    /**
     * Created only in the teacher branch of initListener; it stays null for students and parents,
     * so only teacher-side code may touch it.
     */
    private SpecialClassByTeacherAdapter mSpecialClassAdapter;
    /**
     * Created only in the non-teacher branch of initListener; doGetClassByStuPartriarch fills it.
     */
    private SpecialClassByStuAdapter mSpecialClassByStuAdapter;
    @BindView(R.id.special_class_income_tv)
    TextView mIncomeTv;

    @Override
    protected CommonPresenter createPresenter() {
        // Built with the host activity; every request below goes through this presenter as
        // mPresenter.
        return new CommonPresenter(getActivity());
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_special_training;
    }

    @Override
    public View getStateViewRoot() {
        return mContainerLl;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        // Paired with unregisterEventBus in onDestroy; the two @Subscribe handlers below receive
        // events only between these calls.
        registerEventBus(this);

        initToolbar((AppCompatActivity) getActivity(), "特训班", false, mToobar);

        // Only student and parent accounts get the add icon, and it opens the join-by-class-number
        // dialog.
        if(LoginUtils.isStuPatr()){ // 学生端添加
            mRightIcon.setVisibility(View.VISIBLE);
            mRightIcon.setImageResource(R.mipmap.btn_tianjia01);

            mRightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showJoinSpecialClassDialog();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int userType = LoginUtils.getUserType();
        // Tips are fetched only for user types 1 and 2. The cast assumes the host is MainActivity,
        // and only a NullPointerException, such as one from getActivity() returning null, is
        // caught and logged.
        if(userType == 1 || userType == 2){ // 获取用户提示
            try {
                ((MainActivity) getActivity()).doGetUserTips();
            } catch (NullPointerException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterEventBus(this);
    }

    @Override
    protected void loadData() {

        // autoRefresh starts the refresh, and the OnRefreshListener set in initListener then runs
        // the role-specific requests.
        mRefreshLayout.autoRefresh();
    }

    /**
     * 获取家长特训班余额
      */
    private void doGetPatrBalance() {
        // With no network nothing is requested and the balance header keeps whatever state it had.
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {

            mPresenter.getPatrBalance(new SubscriberCallBack<BalanceEntity>() {
                @Override
                protected void onSuccess(BalanceEntity response) {

                    if(response != null){

                        // The header is only ever made visible in this file; a null response
                        // leaves it as it was.
                        mStudentHeadFl.setVisibility(View.VISIBLE);
                        // The amount is shown with a "元" suffix (for example 30 becomes "30元");
                        // the recharge click in onViewClicked strips that suffix to pass the
                        // number on.
                        mSpecialClassStudentSpecialBalanceTv.setText(response.getSpecialBalance()+"元");

                        // Only a strictly negative balance, for example -5, opens the warning;
                        // zero does not. The warning appears again on each refresh that still
                        // returns a negative value.
                        if(response.getSpecialBalance() < 0){ // 欠费了

                            showBalanceWarmDialog();
                        }
                    }
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    /**
     * 余额不足 弹框
      */
    private void showBalanceWarmDialog() {

        // The confirm button only closes the dialog; it does not open the recharge screen.
        DialogUtils.showConfirmDialog(getActivity(), "当前您的特训班帐户余额已不足，请及时充值您的特训班帐户", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();

        // The role decides which adapter the list uses; onRefresh repeats the same check so the
        // loader that runs fills the adapter that was set here.
        if(LoginUtils.isTeachers()){

            // Starts with no data; doGetClassListByTeacher fills it with setNewData.
            mSpecialClassAdapter = new SpecialClassByTeacherAdapter(null);
            mRecycleview.setAdapter(mSpecialClassAdapter);

            mSpecialClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    ClassEntity classEntity = (ClassEntity) adapter.getItem(position);
                    // Teacher items pass a ClassEntity with a trailing 0, while the student side
                    // below passes -1 to the same helper.
                    IntentUtils.toSpecialClassCourseLinks(getActivity(),classEntity, null, 0); // 老师端
                }
            });

            mSpecialClassAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    ClassEntity classEntity = (ClassEntity) adapter.getItem(position);

                    switch (view.getId()){

                        case R.id.class_list_special_menber_fl: // 特训班成员

                            IntentUtils.toSpecialClassStudentList(getActivity(), classEntity);
                            break;

                        case R.id.class_list_invite_img: // 邀请激活

                            // Inviting members is offered only on the teacher side; the class id
                            // is captured for the invite request.
                            showInviteDialog(classEntity.getClassId());
                            break;

                        case R.id.class_list_message_fl: // 班级留言

                            // The int class id is turned into a string because toClassMessage
                            // sends it as a string extra.
                            toClassMessage(classEntity.getClassId()+"");
                            break;

                        default:break;
                    }
                }
            });
        }else{ // 学生/家长端

            mSpecialClassByStuAdapter = new SpecialClassByStuAdapter(null);
            mRecycleview.setAdapter(mSpecialClassByStuAdapter);

            mSpecialClassByStuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Items on this side are read as StuClassEntity for the course-links screen.
                    StuClassEntity stuClassEntity = (StuClassEntity) adapter.getItem(position);
                    IntentUtils.toSpecialClassCourseLinks(getActivity(), stuClassEntity, null, -1); // 特训班
                }
            });

            mSpecialClassByStuAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    ClassEntity classEntity = (ClassEntity) adapter.getItem(position);

                    switch (view.getId()){

                        case R.id.class_list_special_menber_fl: // 特训班成员

                            IntentUtils.toSpecialClassStudentList(getActivity(), classEntity);
                            break;

                        case R.id.class_list_message_fl: // 班级留言

                            toClassMessage(classEntity.getClassId()+"");
                            break;

                        default:break;
                    }
                }
            });
        }

        // One vertical layout manager serves whichever adapter was set above.
        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The list is one page; only pull-to-refresh is allowed.
        mRefreshLayout.setEnableLoadMore(false); // 禁止加载
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                // The teacher and student checks are separate ifs; a user for whom neither holds
                // triggers no request.
                if(LoginUtils.isTeachers()){ // 老师端

                    doGetClassListByTeacher();
                    doGetNotFullTeacherIncome(); // 老师收益
                }

                if(LoginUtils.isStuPatr()){ // 家长 + 学生端
                    // The balance header is loaded only for user type 1; other student-side users
                    // just get the class list.
                    if(LoginUtils.getUserType() == 1) {
                        doGetPatrBalance();
                    }
                    doGetClassByStuPartriarch();
                }
            }
        });
    }

    /**
     * Loads the classes the student or parent has joined and either fills the list or shows the
     * not-joined panel.
     */
    private void doGetClassByStuPartriarch() {
        // Without network no request is made, so the refresh is closed here and retry is shown.
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {

            // The same literal 2 is passed to the teacher list request in doGetClassListByTeacher.
            mPresenter.getClassesListByStuPartri(2, new SubscriberCallBack<ArrayList<StuClassEntity>>() {

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // The refresh spinner is closed here in onCompleted rather than in onSuccess.
                    finishRefreshAndLoadMore(mRefreshLayout);
                }

                @Override
                protected void onSuccess(ArrayList<StuClassEntity> response) {

                    // A null or empty list shows the not-joined panel and clears the old rows.
                    if(response != null && response.size() > 0){

                        mStudentNoJoinFl.setVisibility(View.GONE);
                        // showContent also replaces a retry view left by an earlier failed load.
                        mStateView.showContent();

                        mSpecialClassByStuAdapter.setNewData(response);
                        mSpecialClassByStuAdapter.notifyDataSetChanged();
                    }else{ // 未加入任何特训班

                        mStudentNoJoinFl.setVisibility(View.VISIBLE);
                        // Setting an empty list removes rows from an earlier refresh, so a class
                        // the user left does not stay on screen.
                        mSpecialClassByStuAdapter.setNewData(new ArrayList<StuClassEntity>());
                    }
                }

                @Override
                protected void onError() {
                    // Retry view; onRetryData, overridden below, starts the refresh again.
                    mStateView.showRetry();
                }
            });
        } else {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
        }
    }

    /**
     * 班级留言界面
      */
    private void toClassMessage(String classId) {

        Intent intent = new Intent(getActivity(), ClassMessageActivity.class);
        // The id travels as a string extra under "extra_string".
        intent.putExtra("extra_string", classId);
        startActivity(intent);
    }

    /**
     * 邀请成员 dialog
      */
    private void showInviteDialog(final int classId) {

        // Inflated without a parent because AppDialog hosts the view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_class_list_invite, null);

        final AppCompatEditText inviteEt = (AppCompatEditText) view.findViewById(R.id.dialog_invite_account_et);

        view.findViewById(R.id.dialog_common_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The EditText itself is passed, so its text is read when the button is pressed.
                doInviteMenber(classId, inviteEt);
            }
        });

        view.findViewById(R.id.dialog_common_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        AppDialog.INSTANCE.showDialog(getActivity(), view, false);
    }

    /**
     * 家长/学生 加入特训班
     */
    private void showJoinSpecialClassDialog() {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_special_class_list_invite, null);

        final AppCompatEditText inviteEt = (AppCompatEditText) view.findViewById(R.id.dialog_invite_account_et);

        view.findViewById(R.id.dialog_common_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The input is trimmed, so a value of only spaces counts as empty and is rejected
                // with a toast.
                String classId = inviteEt.getText().toString().trim();

                if(TextUtils.isEmpty(classId)){

                    ToastUtils.showLong("请输入班级编号");
                } else {
                    // The dialog closes before the request starts, so a failed join leaves it
                    // closed and the user must reopen it.
                    AppDialog.INSTANCE.dismissDialog();
                    doJoinClass(classId);
                }
            }
        });

        view.findViewById(R.id.dialog_common_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        AppDialog.INSTANCE.showDialog(getActivity(), view, false);
    }

    /**
     * 家长/学生 加入特训班
      */
    private void doJoinClass(String classId) {

        // Offline: a toast and no request, so no loading indicator is shown.
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
        } else {
            mPresenter.joinClass(classId, new SubscriberCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // showLoading here is matched by dismisDialog in onCompleted.
                    showLoading();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    dismisDialog();
                }

                @Override
                protected void onSuccess(String response) {

                    // A successful join reloads the list through the refresh path so the new class
                    // appears.
                    mRefreshLayout.autoRefresh();
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    /**
     * 邀请成员
     */
    private void doInviteMenber(int classId, AppCompatEditText inviteEt) {

        // Unlike the join dialog, this text is not trimmed before the empty check, so it is sent
        // as typed.
        String inviteStr = inviteEt.getText().toString();

        if (TextUtils.isEmpty(inviteStr)) {

            ToastUtils.showLong("请输入邀请号码");
        } else {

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
                protected void onSuccess(String response) {

                    // The invite dialog closes only on success; on error it stays open with the
                    // typed number.
                    AppDialog.INSTANCE.dismissDialog();
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retry uses the same refresh path as the first load, so the role checks in onRefresh
        // apply again.
        mRefreshLayout.autoRefresh();
    }

    /**
     * 老师未满员立即上课收入
      */
    private void doGetNotFullTeacherIncome() {
        // Offline: no request, and the income header keeps its earlier state.
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {

            mPresenter.getNotFullTeacherIncome(new SubscriberCallBack<IncomeEntity>() {
                @Override
                protected void onSuccess(IncomeEntity response) {

                    if(response != null){

                        // Like the balance header, this one is only made visible, never hidden
                        // again here.
                        mTeacherHeadLl.setVisibility(View.VISIBLE);
                        // The income value is formatted into the not_full_teacher_income string
                        // resource.
                        mTotalIncomeTv.setText(getString(R.string.not_full_teacher_income,response.getSpecialIncome()));
                    }
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    /**
     * 老师班级列表
      */
    private void doGetClassListByTeacher() {

        // Offline: the refresh is finished here, since no callback will run, and the retry view is
        // shown.
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
        } else {

            mPresenter.getClassesList(2, new SubscriberCallBack<ArrayList<ClassEntity>>() {

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    finishRefreshAndLoadMore(mRefreshLayout);
                }

                @Override
                protected void onSuccess(ArrayList<ClassEntity> response) {

                    // showContent runs first, then an empty or null list switches to the empty
                    // view; in that case the adapter keeps the rows it had before.
                    mStateView.showContent();

                    if(response != null && response.size() > 0){

                        mSpecialClassAdapter.setNewData(response);
                        mSpecialClassAdapter.notifyDataSetChanged();
                    }else{

                        mStateView.showEmpty();
                    }
                }

                @Override
                protected void onError() {
                    mStateView.showRetry();
                }
            });
        }
    }

    /**
     * One handler serves the recharge, usage-record, class-number confirm and both income views;
     * the last two share a branch.
     */
    @OnClick({R.id.special_class_student_recharge_tv, R.id.special_class_student_used_recorde_tv, R.id.special_class_number_sure_tv, R.id.special_class_income_tv,R.id.special_class_income_tv_1 })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.special_class_student_recharge_tv: // 家长充值

                // Recovers the number by removing the "元" suffix added in doGetPatrBalance; before
                // any balance has loaded, this is whatever text the layout holds.
                String balance = mSpecialClassStudentSpecialBalanceTv.getText().toString().replace("元","");
                IntentUtils.toRechargeRecord(getActivity(), 2,balance);
                break;
            case R.id.special_class_student_used_recorde_tv: // 家长特训班使用记录

                IntentUtils.toSpecialClassUsedRecord(getActivity());
                break;
            case R.id.special_class_number_sure_tv:

                // Joins with the number typed in mClassNumberByStuEt instead of the dialog.
                doPostJoinSpecialClass();
                break;
            case R.id.special_class_income_tv: // 老师收益
            case R.id.special_class_income_tv_1:

                toHomeworkAccountIncomeList();
                break;
            default:
                break;
        }
    }

    /**
     * 学生添加班级
      */
    private void doPostJoinSpecialClass() {

        // Unlike the dialog path, this text is not trimmed and no network check is made before the
        // request.
        String classNumberStr = mClassNumberByStuEt.getText().toString();

        if(TextUtils.isEmpty(classNumberStr)){

            ToastUtils.showLong("请输入班级编号");
        }else{

            mPresenter.joinClass(classNumberStr, new SubscriberCallBack<String>() {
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

                    // On success the list refreshes; the typed number stays in the field.
                    mRefreshLayout.autoRefresh();
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    /**
     * 收益明细
     */
    private void toHomeworkAccountIncomeList() {

        Intent intent = new Intent(getActivity(), HomeworkAccountIncomeDetailActivity.class);
        // The literal 2 is passed as "extra_int" to the income detail screen.
        intent.putExtra("extra_int", 2);
        startActivity(intent);
    }

    /**
     * 添加班级
      */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClassEntity event) {

        if (event != null) {
            mRefreshLayout.autoRefresh();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandlerRedCircle(SpecialClassEntityEvent event) {

        if(event != null){

            mRefreshLayout.autoRefresh();
        }
    }
}
