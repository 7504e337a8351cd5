/*
 * Shows a class screen whose layout and data depend on the user type read at start-up. Type 3 gets
 * a header with income, student and class counts, plus a paged list of students with unfinished
 * homework. Type 4 gets a header with student and class counts. Every other type gets class
 * summary cards and a feed of homework groups with like, bad, read and comment actions. The
 * pull-to-refresh layout drives both lists: a refresh restarts at page 1, a load-more asks for the
 * next page, and the page counter mCurrentPage is shared by the two list loaders. The filter
 * dialog only stores filter fields and then starts a refresh, and EventBus events posted elsewhere
 * start targeted reloads. initListener attaches the adapter that initView builds from mUserType,
 * so initView has to run first.
 */
package com.prinovel.education.ui.fragment;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.domain.ResultResponse;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.basiclib.utils.UIUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.UserDetailEntity;
import com.prinovel.education.data.eclass.BalanceEntity;
import com.prinovel.education.data.eclass.ClassCountEntity;
import com.prinovel.education.data.eclass.ClassEntity;
import com.prinovel.education.data.eclass.IncomeEntity;
import com.prinovel.education.data.eclass.JoinedClassEntity;
import com.prinovel.education.data.eclass.MainClassEntity;
import com.prinovel.education.data.eclass.SubjectEntity;
import com.prinovel.education.data.eclass.UnFInishHomeWorkStudentEntity;
import com.prinovel.education.data.homework.CommentEntity;
import com.prinovel.education.data.homework.HomeWorkEntity;
import com.prinovel.education.data.request.HomeRequest;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.MainActivity;
import com.prinovel.education.ui.activity.account.HomeworkAccountIncomeDetailActivity;
import com.prinovel.education.ui.activity.eclass.ClassListActivity;
import com.prinovel.education.ui.activity.eclass.PublishHomeWorkActivity;
import com.prinovel.education.ui.activity.eclass.StudentHomeworkActivity;
import com.prinovel.education.ui.adapter.SubjectAdapter;
import com.prinovel.education.ui.adapter.UnFinishHomeWorkStudentListAdapter;
import com.prinovel.education.ui.adapter.homework.HomeWorkAdapter;
import com.prinovel.education.utils.DateTimeUtils;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All network calls go through mPresenter, the CommonPresenter built in createPresenter. Each call
 * gets a SubscriberCallBack whose onSuccess updates views or the list fields held by this
 * fragment.
 */
public class ClassFragment extends BaseFragment<CommonPresenter> {


    /**
     * Set once in initView from LoginUtils and then used for the view and adapter choice. Some
     * handlers call LoginUtils.getUserType() again instead, and they agree with this field only
     * while the logged-in type stays the same.
     */
    private int mUserType;
    /**
     * Flat backing list for HomeWorkAdapter. Each group from the server appears as a header entry
     * followed by one entry per child homework. The adapter holds this same instance, so it is
     * changed in place and then announced with notify calls, never replaced.
     */
    private ArrayList<HomeWorkEntity> mHomeWorkLists = new ArrayList<>();
    /**
     * Backing list for the type 3 student list. The same instance is cleared and refilled on
     * refresh and appended to on load-more.
     */
    private ArrayList<UnFInishHomeWorkStudentEntity> mUnFinishHomeWorkStudentLists = new ArrayList<>();
    /**
     * Exactly one of the two adapters is created in initView: this one for every type except 3,
     * and the other one only for type 3. The unused one stays null.
     */
    private HomeWorkAdapter mHomeWorkAdapter;
    private UnFinishHomeWorkStudentListAdapter mUnFinishHomeWorkStudentAdapter;

    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.home_right_icon)
    ImageView mHomeRightIcon;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.home_class_shaixuan_icon)
    ImageView mShuaiXuanIcon;
    @BindView(R.id.container_ll)
    FrameLayout mContainer;
    /**
     * Null until doGetSubjectLists gets a non-empty list. The publish and filter clicks then reuse
     * it instead of asking again, and the filter dialog's subject spinner is built from it.
     */
    private ArrayList<SubjectEntity> mSubjectDatas;
    /**
     * Filled by the filter dialog's confirm button with the label text of the chosen dates. They
     * are empty at any other time, because each homework request clears them when it completes.
     */
    private String mBeginTime = "";
    private String mEndTime = "";
    /**
     * The date range taken by the last refresh, reused by the load-more pages that follow it.
     */
    private String mPageBeginTime = "";
    private String mPageEndTime = "";
    /**
     * Recreated at the current time each time the filter dialog opens, so the pickers start at
     * today rather than at the last chosen date.
     */
    private Calendar mStartCalendar, mEndCalendar;
    /**
     * An empty string means no subject filter. It is set by the filter dialog's subject spinner
     * and is sent with every homework list request until the spinner changes it again.
     */
    private String mSubjectId = "";

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(getActivity());
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_normal_class;
    }

    @Override
    protected void loadData() {
        // autoRefresh does not fetch by itself. It puts the layout into its refreshing state and
        // fires the onRefresh set in initListener, which does the loading for the current user
        // type.
        mRefreshLayout.autoRefresh();
    }

    @BindView(R.id.class_count_tv)
    TextView mClassCountTv;
    @BindView(R.id.total_count_tv)
    TextView mTotalCountTv;
    @BindView(R.id.head_tool_bar_view)
    View mTopToolBarView;
    @BindView(R.id.include_full_teacher_head_view)
    LinearLayout mFullTeacherHeadView;
    @BindView(R.id.full_teacher_red_circle)
    View mFullTeacherRedCircle;
    @BindView(R.id.student_school_class_name_no_tv)
    TextView mSchoolClassNameTv;
    @BindView(R.id.homework_shool_class_top_ll)
    View mHomeworkSchoolView;
    @BindView(R.id.homework_class_ll)
    View mHomeworkClassView;
    @BindView(R.id.student_class_name_no_tv)
    TextView mHomeworkNameTv;
    @BindView(R.id.homework_class_account_and_count_ll)
    View mHomeworkClassAccountAndCountView;
    @BindView(R.id.student_class_name_account_tv)
    TextView mHomeworkAccountCountTv;
    @BindView(R.id.student_account_money_tv)
    TextView mHomeworkAccountMoneyTv;
    @BindView(R.id.class_student_history_home_work_tv)
    View mSchoolClassHistoryHomeworkView;
    @BindView(R.id.class_student_grade_feed_tv)
    View mSchoolClassGradFeedView;
    @BindView(R.id.class_not_full_teacher_head_view)
    View mNotFullTeacherHeadView;
    @BindView(R.id.not_full_teacher_income__tv)
    TextView mNotFullTeacherIncomeTv;
    @BindView(R.id.not_full_teacher_total_people_tv)
    TextView mNotFullTeacherTotalPeopleTv;
    @BindView(R.id.not_full_teacher_class_count_tv)
    TextView mNotFullTeacherClassCountTv;
    @BindView(R.id.not_full_teacher_red_circle)
    View mNotFullTeacherRedCircleView;
    @BindView(R.id.student_red_circle)
    View mSchoolClassRedCircleView;
    @BindView(R.id.school_class_view)
    View mSchoolClassView;

    @Override
    public View getStateViewRoot() {
        // The state view's empty, retry and content screens are placed inside this container.
        return mContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerEventBus call in initView, so the four @Subscribe handlers stop
        // receiving events once the fragment is destroyed.
        unregisterEventBus(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Type 3 reloads its income line on every resume, so the figure follows changes made on
        // other screens.
        if (mUserType == 3) {
            doGetNotFullTeacherIncome();
        }
        // The host is cast to MainActivity to ask it for the user's tips. A NullPointerException,
        // for instance when getActivity() returns null, is caught and printed so that a resume
        // without a host does not crash.
        if (mUserType == 1 || mUserType == 2) {
            try {
                ((MainActivity) getActivity()).doGetUserTips();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Registered before any request is made, so events posted while the first loads run are
        // still received.
        registerEventBus(this);
        initToolbar((AppCompatActivity) getActivity(), "班级", false, mToobar);
        mUserType = LoginUtils.getUserType();
        // First split, by header. Type 4 gets the full header, type 3 gets the other header, and
        // both load their counts. Every other type gets the class summary cards and loads the
        // class overview instead.
        if (mUserType == 4) {
            mFullTeacherHeadView.setVisibility(View.VISIBLE);
            mHomeworkSchoolView.setVisibility(View.GONE);
            mNotFullTeacherHeadView.setVisibility(View.GONE);
            doGetTeacherClassClount(mUserType);
        } else if (mUserType == 3) {
            mFullTeacherHeadView.setVisibility(View.GONE);
            mHomeworkSchoolView.setVisibility(View.GONE);
            mNotFullTeacherHeadView.setVisibility(View.VISIBLE);
            doGetTeacherClassClount(mUserType);
        } else {
            mFullTeacherHeadView.setVisibility(View.GONE);
            mNotFullTeacherHeadView.setVisibility(View.GONE);
            mHomeworkSchoolView.setVisibility(View.VISIBLE);
            doGetClassByStuPartriarch();
        }

        // Second split, by list. Type 3 hides the publish and filter icons, gets a green toolbar
        // with white title text and builds the student adapter. Every other type keeps both icons
        // and builds the grouped homework adapter.
        if (mUserType == 3) {
            mHomeRightIcon.setVisibility(View.GONE);
            mShuaiXuanIcon.setVisibility(View.GONE);
            mTopToolBarView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.green));
            mToobar.setTitleTextAppearance(getActivity(), R.style.Toolbar_White_TitleText);
            mUnFinishHomeWorkStudentAdapter = new UnFinishHomeWorkStudentListAdapter(mUnFinishHomeWorkStudentLists);
        } else {
            mHomeRightIcon.setVisibility(View.VISIBLE);
            mShuaiXuanIcon.setVisibility(View.VISIBLE);
            mTopToolBarView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            mHomeWorkAdapter = new HomeWorkAdapter(R.layout.class_list_item_content, R.layout.class_list_item_head, mHomeWorkLists, mUserType);
            // A reply from inside a comment reaches the same dialog as a plain comment. The
            // difference is that it passes the target user's id and name, so the dialog shows a
            // reply hint.
            mHomeWorkAdapter.setReplyCommentListener(new HomeWorkAdapter.ReplyCommentListener() {
                @Override
                public void onReplyComment(HomeWorkEntity.HomeworkListBean item, int position, int homeworkId, int studentId, int toUserId, String toUserName) {
                    showCommentDialog(item, position, homeworkId, studentId, toUserId, toUserName);
                }
            });
        }
    }

    /**
     * Filter values taken from the dialog spinners. An empty string means the spinner was left at
     * position 0, which is unfiltered. All six are copied into the HomeRequest of every homework
     * list request.
     */
    private String mPassRate = "";
    private String mLack = "";
    private String mResultValue = "";
    private String mCheckLack = "";
    private String mRevisions = "";
    private String mCheckStatus = "";

    /**
     * 显示筛选时间的dialog
     */
    private void showTimeDialog() {
        // Builds a fresh dialog view on each call. Spinner positions and dates therefore start
        // from their defaults each time, not from the filters already applied.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.homework_dialog_time, null);
        TextView starTimeTv = view.findViewById(R.id.dialog_start_time_tv);
        TextView endTimeTv = view.findViewById(R.id.dialog_end_time_tv);
        AppCompatSpinner passRateSpinner = view.findViewById(R.id.pass_rate_spinner);
        AppCompatSpinner lackSpinner = view.findViewById(R.id.lack_spinner);
        AppCompatSpinner resultValueSpinner = view.findViewById(R.id.resultValue_spinner);
        AppCompatSpinner checkLackSpinner = view.findViewById(R.id.check_lack_spinner);
        AppCompatSpinner revisionsSpinner = view.findViewById(R.id.revisions_spinner);
        AppCompatSpinner checkStatusSpinner = view.findViewById(R.id.checkstatus_spinner);
        view.findViewById(R.id.checkstatus_view).setVisibility(View.VISIBLE);

        // The subject row is shown only for types 1 and 2. It reads mSubjectDatas, which the
        // filter click loads before opening this dialog for those types.
        if (LoginUtils.getUserType() == 1 || LoginUtils.getUserType() == 2) {
            View subjectView = view.findViewById(R.id.dialog_homework_shai_xuan_subject_ll);
            AppCompatSpinner spinner = view.findViewById(R.id.dialog_subject_spinner);
            subjectView.setVisibility(View.VISIBLE);
            ArrayList<String> subjectList = new ArrayList<>();
            // A leading catch-all entry shifts every subject down by one place in the spinner.
            subjectList.add("全部");
            for (SubjectEntity subject : mSubjectDatas) {
                subjectList.add(subject.getSubjectName());
            }
            spinner.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, subjectList));
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position 0 clears the subject filter. Any other position i maps back to
                    // mSubjectDatas.get(i - 1): for example, position 2 takes the id of the
                    // subject at index 1.
                    if (i == 0) {
                        mSubjectId = "";
                    } else {
                        mSubjectId = Integer.toString(mSubjectDatas.get(i - 1).getSubjectId());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
        // Both date labels start at today, so confirming without touching them filters on a
        // one-day range.
        mStartCalendar = Calendar.getInstance();
        mEndCalendar = Calendar.getInstance();
        starTimeTv.setText(DateUtils.getDateStr(mStartCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH));
        endTimeTv.setText(DateUtils.getDateStr(mEndCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH));

        starTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker writes the chosen time into the calendar, so the next open of the
                // picker starts there. It also rewrites the label, and the label text is what the
                // confirm button sends.
                DateTimeUtils.showDateDialog(getActivity(), mStartCalendar, false, new DateTimeUtils.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(long millseconds) {
                        mStartCalendar.setTimeInMillis(millseconds);
                        starTimeTv.setText(DateUtils.getDateStr(millseconds, DateUtils.DEFAULT_YMD_FORMAT_CH));
                    }
                });
            }
        });

        endTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateTimeUtils.showDateDialog(getActivity(), mEndCalendar, false, new DateTimeUtils.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(long millseconds) {
                        mEndCalendar.setTimeInMillis(millseconds);
                        endTimeTv.setText(DateUtils.getDateStr(millseconds, DateUtils.DEFAULT_YMD_FORMAT_CH));
                    }
                });
            }
        });

        view.findViewById(R.id.dialog_common_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the values are read. Reading still works because
                // the handler reads the views it already holds.
                AppDialog.INSTANCE.dismissDialog();
                String start = starTimeTv.getText().toString();
                String end = endTimeTv.getText().toString();

                // All six fields are reset first, so a spinner moved back to position 0 clears an
                // earlier filter instead of keeping the old value.
                mPassRate = "";
                mLack = "";
                mResultValue = "";
                mCheckLack = "";
                mRevisions = "";
                mCheckStatus = "";
                // The spinner position itself becomes the value: for example, position 2 gives
                // "2".
                if (passRateSpinner.getSelectedItemPosition() != 0) {
                    mPassRate = "" + passRateSpinner.getSelectedItemPosition();
                }

                if (lackSpinner.getSelectedItemPosition() != 0) {
                    mLack = "" + lackSpinner.getSelectedItemPosition();
                }
                if (resultValueSpinner.getSelectedItemPosition() != 0) {
                    // This one is shifted down by one: position 1 gives "0" and position 6 gives
                    // "5". Positions 7 and 8 are then replaced with "11" and "12".
                    mResultValue = "" + (resultValueSpinner.getSelectedItemPosition() - 1);
                    if (resultValueSpinner.getSelectedItemPosition() == 7) {
                        mResultValue = "11";
                    }

                    if (resultValueSpinner.getSelectedItemPosition() == 8) {
                        mResultValue = "12";
                    }
                }
                if (checkLackSpinner.getSelectedItemPosition() != 0) {
                    mCheckLack = "" + checkLackSpinner.getSelectedItemPosition();
                }
                if (revisionsSpinner.getSelectedItemPosition() != 0) {
                    mRevisions = "" + revisionsSpinner.getSelectedItemPosition();
                }

                if (checkStatusSpinner.getSelectedItemPosition() != 0) {
                    mCheckStatus = "" + checkStatusSpinner.getSelectedItemPosition();
                }

                // The dates are taken from the labels, so they are never empty after a confirm.
                // The refresh started next therefore always carries a date range.
                mBeginTime = start;
                mEndTime = end;
                // The refresh reaches doGetHomeWorkList(true), which copies these dates into the
                // page fields before the request clears them.
                mRefreshLayout.autoRefresh();
            }
        });
        view.findViewById(R.id.dialog_common_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        // Shown at 0.85 of the width with a height that wraps its content.
        AppDialog.INSTANCE.showDialog(getActivity(), view, 0.85f, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    //获取不是全职老师的收入情况
    private void doGetNotFullTeacherIncome() {
        // When offline it does nothing, with no message, and a failed request also leaves the
        // previous income text in place.
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            mPresenter.getNotFullTeacherIncome(new SubscriberCallBack<IncomeEntity>() {
                @Override
                protected void onSuccess(IncomeEntity response) {
                    if (response != null) {
                        // The income value is put into a string resource, so the number's
                        // surrounding text comes from that resource.
                        mNotFullTeacherIncomeTv.setText(getString(R.string.not_full_teacher_income, response.getHomeworkIncome()));
                    }
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    private void toClassLists() {
        Intent intent = new Intent(getActivity(), ClassListActivity.class);
        startActivity(intent);
    }

    //加入作业班级或学校班级
    private void showJoinClassDialog(int classType) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_class_join_class, null);
        TextView titleTv = view.findViewById(R.id.title_tv);
        String titleStr;
        if (classType == 1) {
            titleStr = "请输入您要加入的作业 班级编号";
        } else {
            titleStr = "请输入您要加入学校班级编号";
        }
        titleTv.setText(titleStr);
        AppCompatEditText classNoEt = view.findViewById(R.id.dialog_join_class_no_et);
        view.findViewById(R.id.publish_homework_template_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        view.findViewById(R.id.dialog_join_class_submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is trimmed, so input made only of spaces counts as empty. In that
                // case a toast is shown and the dialog stays open.
                String classNoStr = classNoEt.getText().toString().trim();
                if (TextUtils.isEmpty(classNoStr)) {
                    ToastUtils.showLong("请输入班级编号");
                } else {
                    doJoinClass(classNoStr);
                    // The dialog closes right after the request starts. The outcome is reported
                    // later by the request's own callbacks.
                    AppDialog.INSTANCE.dismissDialog();
                }

            }
        });

        AppDialog.INSTANCE.showDialog(getActivity(), view, 0.85f, 0.45f, false);
    }

    private void doJoinClass(String classId) {
        // Offline, it only shows the network error toast, and no request is made.
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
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
                    return false;
                }

                @Override
                protected void onFailure(ResultResponse response) {
                    super.onFailure(response);
                    // Status 400 gets a confirm dialog with a fixed explanation. Any other failure
                    // shows the server's message as a toast.
                    if (response != null && response.status == 400) {
                        DialogUtils.showConfirmDialog(getActivity(), "同一个账号只能加入同一个培训学校的作业班，您输入的班级号是另外一个培训学校的，暂时无法加入(提示：如需加入，可先把已加入的培训学校班级退出)", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppDialog.INSTANCE.dismissDialog();
                            }
                        });
                    } else {
                        UIUtils.showToast(getActivity(), response.message);
                    }
                }

                @Override
                protected void onSuccess(String response) {
                    // On success the class overview is reloaded so the new class appears. A
                    // UserDetailEntity is posted so other subscribers can reload user details.
                    doGetClassByStuPartriarch();
                    EventBus.getDefault().post(new UserDetailEntity());
                }

                @Override
                protected void onError() {
                }
            });
        }
    }

    /**
     * Offline it does nothing, and a failed request keeps the old balance text.
     */
    private void doGetPatrBalance() {
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            mPresenter.getPatrBalance(new SubscriberCallBack<BalanceEntity>() {
                @Override
                protected void onSuccess(BalanceEntity response) {
                    mHomeworkAccountMoneyTv.setText(getString(R.string.homework_balance, response.getHomeworkBalance()));
                    // The click listener is set again on each success and captures that response.
                    // A tap therefore opens the recharge records with the balance from the latest
                    // load, turned into a string, with 1 as the second argument.
                    mHomeworkAccountMoneyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String balance = "" + response.getHomeworkBalance();
                            IntentUtils.toRechargeRecord(getActivity(), 1, balance);
                        }
                    });
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    //老师的总人数和班级个数
    private void doGetTeacherClassClount(int userType) {
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            mPresenter.getFullTeacherClassClount(new SubscriberCallBack<ClassCountEntity>() {
                @Override
                protected void onSuccess(ClassCountEntity response) {
                    if (response != null) {
                        if (userType == 4) {
                            mTotalCountTv.setText(getString(R.string.total_count, response.getStudentNum()));
                            mClassCountTv.setText(getString(R.string.class_total, response.getClassNum()));
                            // The server value is passed straight to setVisibility, so it has to
                            // be one of View's visibility constants.
                            mFullTeacherRedCircle.setVisibility(response.getVisibility());
                        }

                        if (userType == 3) {
                            mNotFullTeacherTotalPeopleTv.setText(getString(R.string.total_count, response.getStudentNum()));
                            mNotFullTeacherClassCountTv.setText(getString(R.string.class_total, response.getClassNum()));
                            mNotFullTeacherRedCircleView.setVisibility(response.getVisibility());
                        }
                    }
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    //课程列表选择
    private void showSubjectListsDialog(ArrayList<SubjectEntity> datas) {
        View mSubjectListView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_class_subject_list, null);
        WheelView wheelView = (WheelView) mSubjectListView.findViewById(R.id.wheelview);
        // Non-cyclic, so scrolling stops at the first and last subject.
        wheelView.setCyclic(false);
        final SubjectAdapter subjectAdapter = new SubjectAdapter(datas);
        wheelView.setAdapter(subjectAdapter);
        mSubjectListView.findViewById(R.id.publish_homework_template_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        mSubjectListView.findViewById(R.id.publish_homework_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current wheel item gives both the name and the id. The id is sent as a
                // string with an empty student id, and the dialog closes after the publish screen
                // is started.
                String subjectName = subjectAdapter.getItem(wheelView.getCurrentItem()).getSubjectName();
                String mChoiceSubjectId = subjectAdapter.getItem(wheelView.getCurrentItem()).getSubjectId() + "";
                toPublish(mChoiceSubjectId, "", subjectName);
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        AppDialog.INSTANCE.showBottomDialog(getActivity(), mSubjectListView);
    }

    /**
     * isShuaiXuan picks what follows a successful load: true opens the filter dialog, false opens
     * the subject picker. An empty or null list leaves the cache unset and opens neither.
     */
    private void doGetSubjectLists(final boolean isShuaiXuan) {
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
        } else {
            mPresenter.getSubjectLists(new SubscriberCallBack<ArrayList<SubjectEntity>>() {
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
                protected void onSuccess(ArrayList<SubjectEntity> response) {
                    if (response != null && response.size() > 0) {
                        mSubjectDatas = response;
                        if (isShuaiXuan) {
                            showTimeDialog();
                        } else {
                            showSubjectListsDialog(response);
                        }
                    }
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    private void doGetClassByStuPartriarch() {
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            mPresenter.getClassesListByMainPage(new SubscriberCallBack<MainClassEntity>() {
                @Override
                protected void onSuccess(MainClassEntity response) {
                    // A null response hides the whole homework and school block, and none of the
                    // click listeners below are set.
                    mHomeworkSchoolView.setVisibility(response != null ? View.VISIBLE : View.GONE);
                    if (response != null) {//作业班
                        // Three states for the homework class card. When joined, it shows the
                        // school name and class count, for example 3 becomes "(3个班)". When the
                        // join flag is 1, it shows a not-joined line without the account row.
                        // Otherwise the card is hidden.
                        if (response.getHomeworkClass() != null) {//1.加入作业班
                            mHomeworkClassView.setVisibility(View.VISIBLE);
                            mHomeworkClassAccountAndCountView.setVisibility(View.VISIBLE);
                            // The balance line is visible only for type 1, and only type 1 loads
                            // it.
                            mHomeworkAccountMoneyTv.setVisibility(LoginUtils.getUserType() == 1 ? View.VISIBLE : View.GONE);
                            mHomeworkNameTv.setText(response.getHomeworkClass().getSchoolName());
                            mHomeworkAccountCountTv.setText("(" + response.getHomeworkClass().getClassCount() + "个班)");
                            if (mUserType == 1) doGetPatrBalance();
                        } else if (mJoinedClass == 1) {
                            mHomeworkClassView.setVisibility(View.VISIBLE);
                            mHomeworkClassAccountAndCountView.setVisibility(View.GONE);
                            mHomeworkNameTv.setText("还未加入作业班级");
                        } else { //2.还为加入作业班
                            mHomeworkClassView.setVisibility(View.GONE);
                        }

                        // Listeners are set again on each load and capture this response. A tap
                        // therefore acts on the latest state: joined users open their class list,
                        // and others get the join dialog.
                        mHomeworkClassView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (response.getHomeworkClass() != null) {
                                    IntentUtils.toHomeworkClassLists(getActivity());
                                } else {
                                    showJoinClassDialog(1);
                                }
                            }
                        });

                        //学校班
                        if (response.getSchoolClass() != null) {//1.加入学校班
                            MainClassEntity.SchoolEnity schoolClassEnity = response.getSchoolClass();
                            // The line is built as the school name, then the class number, then
                            // the class name. The red dot shows when the unviewed count is not
                            // zero.
                            mSchoolClassNameTv.setText(schoolClassEnity.getSchoolName() + "  班号" + schoolClassEnity.getClassId() + " " + schoolClassEnity.getClassName());
                            mSchoolClassRedCircleView.setVisibility(schoolClassEnity.getUnViewNum() == 0 ? View.GONE : View.VISIBLE);

                        } else {
                            mSchoolClassRedCircleView.setVisibility(View.GONE);
                            mSchoolClassNameTv.setText("还未加入学校班级");
                        }
                        mSchoolClassView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (response.getSchoolClass() != null) {
                                    IntentUtils.toClassMemberLists(getActivity(), response.getSchoolClass().getClassId() + "");
                                } else {
                                    // The school join dialog is opened with type 3, which gives
                                    // the school class title.
                                    showJoinClassDialog(3);
                                }
                            }
                        });

                        // Without a school class this only shows a toast, and no dialog is opened.
                        mSchoolClassMessageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (response.getSchoolClass() != null) {
                                    IntentUtils.toClassMessage(getActivity(), response.getSchoolClass().getClassId() + "");
                                } else {
                                    ToastUtils.showLong("还未加入学校班级");
                                }
                            }
                        });

                        // History and grade feed open with fixed arguments that do not depend on
                        // the response.
                        mSchoolClassHistoryHomeworkView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IntentUtils.toHomeworkHistory(getActivity(), 1, 0);
                            }
                        });

                        mSchoolClassGradFeedView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IntentUtils.toGradFeed(getActivity(), 0);
                            }
                        });
                    }
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    @BindView(R.id.student_class_message_fl)
    View mSchoolClassMessageView;
    /**
     * Stays 0 until doGetJoinClass succeeds. Only the value 1 changes how the class overview shows
     * a missing homework class.
     */
    private int mJoinedClass;

    @Override
    public void initData() {
        super.initData();
        // The joined flag is loaded only for types 1 and 2, the same types that show the class
        // overview that reads it.
        if (LoginUtils.getUserType() == 2 || LoginUtils.getUserType() == 1) {
            doGetJoinClass();
        }
    }

    //学生是否加入班级
    private void doGetJoinClass() {
        // The field keeps its old value when the response is null or the request fails.
        mPresenter.getJoinedClass(new SubscriberCallBack<JoinedClassEntity>() {
            @Override
            protected void onSuccess(JoinedClassEntity response) {
                if (response != null) {
                    mJoinedClass = response.getJoinedClass();
                }
            }

            @Override
            protected void onError() {

            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        // The adapter is picked by mUserType, and that adapter must already exist. Both depend on
        // initView having run.
        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (mUserType == 3) {
            mRecycleview.setAdapter(mUnFinishHomeWorkStudentAdapter);
            mUnFinishHomeWorkStudentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // The tapped student entity is passed as an Intent extra under "extra_bundle",
                    // which requires it to be Serializable or Parcelable.
                    UnFInishHomeWorkStudentEntity studentEntity = (UnFInishHomeWorkStudentEntity) baseQuickAdapter.getItem(i);
                    toStudentHomework(studentEntity);
                }
            });
        } else {
            mRecycleview.setAdapter(mHomeWorkAdapter);
            mHomeWorkAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(final BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                    // Child views are clicked on content rows, whose entity carries the child
                    // homework in its field t. That child is what every action below changes.
                    HomeWorkEntity homeWorkEntity = (HomeWorkEntity) baseQuickAdapter.getItem(position);
                    final HomeWorkEntity.HomeworkListBean homeworkListBean = homeWorkEntity.t;
                    switch (view.getId()) {
                        // Like and bad exclude each other. Like is refused while bad is set, and
                        // bad is refused while like is set. To switch, the user first clears the
                        // other mark.
                        case R.id.like_tv://点赞
                            if (homeworkListBean.isUserBad()) {
                                ToastUtils.showLong("不能同时操作点赞和欠佳");
                            } else {
                                doLikeUnLike(homeworkListBean, position);
                            }
                            break;
                        case R.id.bad_tv://欠佳
                            if (homeworkListBean.isUserLike()) {
                                ToastUtils.showLong("不能同时操作点赞和欠佳");

                            } else {
                                // Removing a bad mark goes straight to the request. Adding one
                                // first asks for confirmation and only sends it when the user
                                // confirms.
                                if (homeworkListBean.isUserBad()) {
                                    doBadUnBad(homeworkListBean, position);
                                } else {
                                    DialogUtils.showConfirmDialog(getActivity(), "确认评价“欠佳”？建议评价“欠佳”的同时评论一下原因", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AppDialog.INSTANCE.dismissDialog();
                                            doBadUnBad(homeworkListBean, position);
                                        }
                                    });
                                }
                            }
                            break;
                        case R.id.user_read_tv:
                            // Read can only be set, not cleared, from this view. A second tap on
                            // an item already read does nothing.
                            if (!homeworkListBean.isUserRead()) {
                                doReaded(homeworkListBean, position);
                            }
                            break;
                        case R.id.comment_tv:
                            // A target user id of 0 makes a plain comment on the homework, with no
                            // reply hint.
                            showCommentDialog(homeworkListBean, position, homeworkListBean.getHomeworkId(), homeworkListBean.getStudentId(), 0, "");
                            break;
                        case R.id.like_account_tv://点赞列表
                            // The last argument picks which user list opens: 3 for this like list,
                            // 4 for bad, 7 for read.
                            IntentUtils.toUserLike(getActivity(), homeworkListBean.getHomeworkId() + "", homeworkListBean.getStudentId(), 3);
                            break;
                        case R.id.bad_account_tv:
                            IntentUtils.toUserLike(getActivity(), homeworkListBean.getHomeworkId() + "", homeworkListBean.getStudentId(), 4);
                            break;
                        case R.id.user_read_account_tv:
                            IntentUtils.toUserLike(getActivity(), homeworkListBean.getHomeworkId() + "", homeworkListBean.getStudentId(), 7);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more follows the current login type: type 3 asks for the next page of
                // students, and every other type asks for the next homework page.
                if (LoginUtils.getUserType() == 3) {
                    doGetUnfinishHomeWorkStudentList(false);
                } else {
                    doGetHomeWorkList(false);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh also reloads the teacher counts, and for types 1 and 2 the class
                // overview. The header therefore stays in step with the list after a pull.
                if (LoginUtils.isTeachers()) {
                    doGetTeacherClassClount(LoginUtils.getUserType());
                }
                if (LoginUtils.getUserType() == 3) {
                    doGetUnfinishHomeWorkStudentList(true);
                } else {
                    if (LoginUtils.getUserType() == 2 || LoginUtils.getUserType() == 1) {
                        doGetClassByStuPartriarch();
                    }
                    doGetHomeWorkList(true);
                }
            }
        });
    }

    public void showCommentDialog(final HomeWorkEntity.HomeworkListBean homeworkListBean, final int position, final int homeworkId, final int studentId, final int toUserId, String userName) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_comment_editor, null);
        final AppCompatEditText commentContentEt = view.findViewById(R.id.comment_content_et);
        // Only a positive target id switches the hint to the reply form with the user's name.
        if (toUserId > 0) {
            commentContentEt.setHint("回复" + userName);
        }
        view.findViewById(R.id.dialog_commont_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        view.findViewById(R.id.dialog_commont_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = commentContentEt.getText().toString();
                // Empty text or a single character is refused with a toast, and the dialog stays
                // open. For example, "ok" passes.
                if (TextUtils.isEmpty(content) || content.length() < 2) {
                    ToastUtils.showLong("请输入2-200个字的评论");
                } else {
                    // The dialog is not closed here. doPostComment closes it on success, so after
                    // a failure the typed text is still there.
                    doPostComment(homeworkListBean, position, homeworkId, studentId, content, toUserId);
                }
            }
        });
        AppDialog.INSTANCE.showDialog(getActivity(), view, 0.85f, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    private void doPostComment(final HomeWorkEntity.HomeworkListBean homeworkListBean, final int position, int homeworkId, int studentId, String content, int toUserId) {
        mPresenter.postHomeworkComment(homeworkId, studentId, content, toUserId, new SubscriberCallBack<CommentEntity>() {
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
            protected void onSuccess(CommentEntity commentEntity) {
                // The new comment from the server is appended to the item's own list and the item
                // is marked read. Only that row is redrawn.
                AppDialog.INSTANCE.dismissDialog();
                homeworkListBean.getCommentList().add(commentEntity);
                homeworkListBean.setUserRead(true);
                mHomeWorkAdapter.notifyItemChanged(position);
            }

            @Override
            protected void onError() {
            }
        });
    }


    private void doBadUnBad(final HomeWorkEntity.HomeworkListBean homeworkListBean, final int position) {
        // The current bad flag is sent, so the server can tell adding from removing. The local
        // item changes only after success, and a failure leaves it as it was.
        mPresenter.postHomeworkBadUnBad(homeworkListBean.getHomeworkId(), homeworkListBean.getStudentId(), homeworkListBean.isUserBad(), new SubscriberCallBack<String>() {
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
                int count;
                // The count moves against the old flag, and then the flag flips: for example, 5
                // with the flag off becomes 6 with the flag on. The item is also marked read.
                if (homeworkListBean.isUserBad())
                    count = homeworkListBean.getBadCount() - 1;
                else
                    count = homeworkListBean.getBadCount() + 1;
                homeworkListBean.setBadCount(count);
                homeworkListBean.setUserBad(!homeworkListBean.isUserBad());
                homeworkListBean.setUserRead(true);
                mHomeWorkAdapter.notifyItemChanged(position);
            }

            @Override
            protected void onError() {

            }
        });
    }

    /**
     * Callers send only unread items here, so on success the count normally rises: for example, 7
     * becomes 8 and the item becomes read.
     */
    private void doReaded(final HomeWorkEntity.HomeworkListBean homeworkListBean, final int position) {
        mPresenter.postHomeworkReaded(homeworkListBean.getHomeworkId(), homeworkListBean.getStudentId(), new SubscriberCallBack<String>() {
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
                int count;
                if (homeworkListBean.isUserRead()) count = homeworkListBean.getReadCount() - 1;
                else count = homeworkListBean.getReadCount() + 1;
                homeworkListBean.setReadCount(count);
                homeworkListBean.setUserRead(!homeworkListBean.isUserRead());
                mHomeWorkAdapter.notifyItemChanged(position);
            }

            @Override
            protected void onError() {

            }
        });
    }

    private void doLikeUnLike(final HomeWorkEntity.HomeworkListBean homeworkListBean, final int position) {
        // Works like doBadUnBad. The current like flag is sent, the count moves by one against it,
        // the flag flips, and the item is marked read.
        mPresenter.postHomeworkLikeUnLike(homeworkListBean.getHomeworkId(), homeworkListBean.getStudentId(), homeworkListBean.isUserLike(), new SubscriberCallBack<String>() {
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
                int count;
                if (homeworkListBean.isUserLike()) count = homeworkListBean.getLikeCount() - 1;
                else count = homeworkListBean.getLikeCount() + 1;
                homeworkListBean.setLikeCount(count);
                homeworkListBean.setUserLike(!homeworkListBean.isUserLike());
                homeworkListBean.setUserRead(true);

                mHomeWorkAdapter.notifyItemChanged(position);
            }

            @Override
            protected void onError() {

            }
        });
    }

    private void toStudentHomework(UnFInishHomeWorkStudentEntity unFInishHomeWorkStudentEntity) {
        Intent intent = new Intent(getActivity(), StudentHomeworkActivity.class);
        intent.putExtra("extra_bundle", unFInishHomeWorkStudentEntity);
        startActivity(intent);
    }


    /**
     * Offline, the spinners stop and the retry view is shown without touching the page counter.
     * Online, a refresh sets page 1 and a load-more moves to the next page, 10 rows per page.
     */
    private void doGetUnfinishHomeWorkStudentList(boolean isRefresh) {
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();

        } else {
            if (isRefresh) {
                mCurrentPage = 1;
            } else {
                mCurrentPage++;
            }
            mPresenter.getUnfinishHomeWorkStudentList(mCurrentPage, 10, new SubscriberCallBack<ResponseData<ArrayList<UnFInishHomeWorkStudentEntity>>>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    finishRefreshAndLoadMore(mRefreshLayout);
                }

                @Override
                protected void onSuccess(ResponseData<ArrayList<UnFInishHomeWorkStudentEntity>> responseData) {
                    //刷新情况
                    if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                        if (responseData == null || responseData.getList() == null || responseData.getList().size() <= 0) {
                            // An empty refresh shows the empty view only when no rows are held. If
                            // earlier rows exist, they stay on screen.
                            if (mUnFinishHomeWorkStudentLists.size() <= 0) {
                                mStateView.showEmpty();
                            }
                        } else {
                            mStateView.showContent();
                            mUnFinishHomeWorkStudentLists.clear();
                            mUnFinishHomeWorkStudentLists.addAll(responseData.getList());
                            mUnFinishHomeWorkStudentAdapter.notifyDataSetChanged();
                        }

                    } else {
                        //加载更多
                        if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                            mStateView.showContent();
                            mUnFinishHomeWorkStudentLists.addAll(responseData.getList());
                            mUnFinishHomeWorkStudentAdapter.notifyDataSetChanged();
                        }
                    }
                    // The end is reached when the page number is at or past the page count: for
                    // example, page 3 of 3 turns off load-more. A null response keeps load-more
                    // on.
                    if (responseData != null && responseData.getPageNum() >= responseData.getPages()) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                        mRefreshLayout.setNoMoreData(true);
                    } else {
                        mRefreshLayout.setNoMoreData(false);
                    }
                }

                @Override
                protected void onError() {
                    // A failed load-more takes the counter back by one, so the next try asks for
                    // the same page again. A failed refresh stays at 1.
                    if (!isRefresh) {
                        mCurrentPage--;
                    }
                    mStateView.showRetry();
                }
            });
        }

    }

    @OnClick({R.id.home_right_icon, R.id.home_class_shaixuan_icon})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.home_right_icon:
                //发布作业
                if (mUserType == 2 || mUserType == 1) {
                    if (mSubjectDatas != null && mSubjectDatas.size() > 0) {
                        showSubjectListsDialog(mSubjectDatas);
                    } else {
                        doGetSubjectLists(false);
                    }
                } else {
                    toPublish("", "", "");
                }
                break;
            case R.id.home_class_shaixuan_icon:
                // Types 1 and 2 need the subject list for the filter dialog's spinner, so it is
                // loaded first when not cached. Teachers open the dialog directly.
                if (LoginUtils.getUserType() == 2 || LoginUtils.getUserType() == 1) {
                    if (mSubjectDatas != null && mSubjectDatas.size() > 0) {
                        showTimeDialog();
                    } else {
                        doGetSubjectLists(true);
                    }

                }

                if (LoginUtils.isTeachers()) {
                    showTimeDialog();
                }
                break;
        }
    }

    private void toPublish(String subjectId, String studentId, String subjectName) {
        Intent intent = new Intent(getActivity(), PublishHomeWorkActivity.class);
        // Types 1 and 2 send the subject id and name. Teachers send the student id under the same
        // key. If both conditions held, the teacher value would replace the subject id.
        if (mUserType == 2 || mUserType == 1) {
            intent.putExtra("extra_string", subjectId);
            intent.putExtra("user_subject_name", subjectName);
        }

        if (LoginUtils.isTeachers()) {
            intent.putExtra("extra_string", studentId);
        }
        startActivity(intent);
    }

    private void doGetHomeWorkList(boolean isRefresh) {
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
        } else {
            // Only a refresh copies the dialog dates into the page fields. Load-more pages keep
            // sending the range their refresh used, even after the dialog fields are cleared.
            if (isRefresh) {
                mCurrentPage = 1;
                mPageBeginTime = mBeginTime;
                mPageEndTime = mEndTime;
            } else {
                mCurrentPage++;
            }

            // Built on every call from the current filter fields. A load-more therefore uses the
            // same spinner filters as its refresh unless the dialog was confirmed in between.
            HomeRequest homeRequest = new HomeRequest();
            homeRequest.setPassRate(mPassRate);
            homeRequest.setLack(mLack);
            homeRequest.setResultValue(mResultValue);
            homeRequest.setCheckLack(mCheckLack);
            homeRequest.setRevisions(mRevisions);
            homeRequest.setCheckStatus(mCheckStatus);

            mPresenter.getHomeWorkLists(mUserType, mCurrentPage, 10, mPageBeginTime, mPageEndTime, "", mSubjectId, homeRequest, new SubscriberCallBack<ResponseData<ArrayList<HomeWorkEntity>>>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // The date range is cleared once this request finishes, so it applies to this
                    // refresh only. Later refreshes go out without dates, while load-more pages keep
                    // the range of the refresh they extend. The
                    // spinner filters and the subject stay until the next confirm.
                    mBeginTime = "";
                    mEndTime = "";
                    finishRefreshAndLoadMore(mRefreshLayout);
                }

                @Override
                protected void onSuccess(ResponseData<ArrayList<HomeWorkEntity>> responseData) {
                    //刷新
                    if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                        // The list is cleared before the response is checked. An empty refresh
                        // therefore leaves no old rows in the list and shows the empty view.
                        mHomeWorkLists.clear();
                        if (responseData == null || responseData.getList() == null || responseData.getList().size() <= 0) {
                            mStateView.showEmpty();
                        } else {
                            mStateView.showContent();

                            // Each group is flagged as a header and followed by one entry per
                            // child that wraps the child and its group. For example, groups with 3
                            // and 1 children give 6 rows.
                            for (HomeWorkEntity homeWorkBean : responseData.getList()) {
                                homeWorkBean.isHeader = true;
                                mHomeWorkLists.add(homeWorkBean);

                                for (HomeWorkEntity.HomeworkListBean child : homeWorkBean.getHomeworkList()) {
                                    HomeWorkEntity joinEntity = new HomeWorkEntity(child, homeWorkBean);
                                    mHomeWorkLists.add(joinEntity);
                                }
                            }
                            mHomeWorkAdapter.notifyDataSetChanged();
                        }
                    } else {
                        //加载更多
                        if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                            mStateView.showContent();
                            // Load-more appends in the same header-then-children order. An empty
                            // page changes nothing and leaves the current state view as it is.
                            for (HomeWorkEntity homeWorkBean : responseData.getList()) {
                                homeWorkBean.isHeader = true;
                                mHomeWorkLists.add(homeWorkBean);
                                for (HomeWorkEntity.HomeworkListBean child : homeWorkBean.getHomeworkList()) {
                                    HomeWorkEntity joinEntity = new HomeWorkEntity(child, homeWorkBean);
                                    mHomeWorkLists.add(joinEntity);
                                }
                            }
                            mHomeWorkAdapter.notifyDataSetChanged();
                        }
                    }

                    // Same end test as the student list: page number at or past the page count
                    // turns off load-more.
                    if (responseData != null && responseData.getPageNum() >= responseData.getPages()) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                        mRefreshLayout.setNoMoreData(true);
                    } else {
                        mRefreshLayout.setNoMoreData(false);
                    }
                }

                @Override
                protected void onError() {
                    // Only a failed load-more rolls the counter back, so the page is asked for
                    // again on the next try.
                    if (!isRefresh) {
                        mCurrentPage--;
                    }
                    mStateView.showRetry();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeWorkEntity event) {
        // Any HomeWorkEntity posted on the bus starts a full refresh. The fields of the event are
        // not read.
        if (event != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshClassEvent(ClassEntity event) {
        if (event != null) {
            // A class change reloads the overview only for types 1 and 2, since only they show it.
            if (LoginUtils.getUserType() == 1 || LoginUtils.getUserType() == 2) {
                doGetClassByStuPartriarch();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshBalanceEvent(BalanceEntity event) {
        // Reloads the balance for any user type. The balance line itself is shown only for type 1.
        if (event != null) {
            doGetPatrBalance();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTeacherClassCountMessageEvent(ClassCountEntity event) {
        if (event != null) {
            // Uses mUserType, so the counts go to the header chosen when the view was built.
            if (LoginUtils.isTeachers()) {
                doGetTeacherClassClount(mUserType);
            }
        }
    }

    @OnClick({R.id.class_count_ll, R.id.class_message_rl, R.id.not_full_teacher_class_count_ll, R.id.not_full_teacher_class_message_rl, R.id.not_full_teacher_incom_detials_tv})
    public void onViewClicked(View view) {
        // The two headers share actions. Either class-count row opens the class list, and either
        // message row opens class messages with an empty class id.
        switch (view.getId()) {
            case R.id.class_count_ll:
            case R.id.not_full_teacher_class_count_ll:
                toClassLists();
                break;

            case R.id.class_message_rl:
            case R.id.not_full_teacher_class_message_rl:
                IntentUtils.toClassMessage(getActivity(), "");
                break;

            case R.id.not_full_teacher_incom_detials_tv:
                toHomeworkAccountIncomeList();
                break;
            default:
                break;
        }
    }

    private void toHomeworkAccountIncomeList() {
        Intent intent = new Intent(getActivity(), HomeworkAccountIncomeDetailActivity.class);
        // The income detail screen is opened with 1 under "extra_int".
        intent.putExtra("extra_int", 1);
        startActivity(intent);
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retry goes through autoRefresh, so it takes the same onRefresh path as a pull and resets
        // the list to page 1.
        mRefreshLayout.autoRefresh();
    }

}
