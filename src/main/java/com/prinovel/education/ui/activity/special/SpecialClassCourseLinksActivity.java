/*
 * Shows course-link lists for one class, with one CourseLinksFragment page per student in a tabbed
 * ViewPager, and lets the user filter the current page and start publishing. For teachers the
 * student list is fetched and each student gets a tab; for other users a single page is built from
 * the student passed in the intent. mStudentId follows the selected page and feeds the publish
 * chain: an unconfirmed-plan count check, then the course-times request, then a picker dialog that
 * opens the publish screen. The filter dialog and the EventBus handler both refresh the fragment
 * at the current ViewPager position, so they do nothing until mListFragments has been built.
 */
package com.prinovel.education.ui.activity.special;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.ClassEntity;
import com.prinovel.education.data.eclass.StudentEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.data.special.CourseLinksEntity;
import com.prinovel.education.data.special.CourseTimesEntity;
import com.prinovel.education.data.special.UnConfirmEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.TabAdapter;
import com.prinovel.education.ui.adapter.special.CourseTimesListAdapter;
import com.prinovel.education.ui.fragment.special.CourseLinksFragment;
import com.prinovel.education.utils.DateTimeUtils;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with EventBus from initView until onDestroy, so onRefreshCourseLinksEvent only
 * receives events while the activity is alive.
 */
public class SpecialClassCourseLinksActivity extends HBaseActivity<CommonPresenter> {


    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;
    @BindView(R.id.home_class_shaixuan_icon)
    ImageView mShaixuanIcon;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.content_tv)
    TextView mContentTv;
    @BindView(R.id.course_links_tablayout_ll)
    View mTabLayoutView;
    @BindView(R.id.course_links_time_ll)
    View mChoiceView;

    /**
     * Pages in ViewPager order, so a ViewPager position indexes straight into this list;
     * onPageSelected, the filter dialog and the event handler rely on that. It stays null until
     * one of the two bind methods runs.
     */
    private ArrayList<BaseFragment> mListFragments;
    private ClassEntity mClassEntity;
    private String mClassId;
    /**
     * Student of the current tab, sent when publishing. It is set from the loaded student list,
     * from the passed student, or from onPageSelected, so it stays empty until one of them runs.
     */
    private String mStudentId = "";
    /**
     * Tab to open first, read from the intent only in the teacher branch; if it is not below the
     * student count, page 0 is shown instead.
     */
    private int mIndex;
    /**
     * Filter values taken from the dialog's spinners: empty when the first entry (position 0) is
     * chosen, otherwise the position as text, e.g. the third entry gives "2".
     */
    private String mResult = "";
    private String mPreparation = "";
    private String mOrientation = "";
    /**
     * Filter date range, recreated each time the dialog opens: start is now and end is one month
     * later.
     */
    private Calendar mStartCalendar;
    private Calendar mEndCalendar;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_special_class_course_links_list;
    }

    @Override
    public void initView() {
        super.initView();
        registerEventBus(this);
        // The class arrives in the intent under "extra_bundle"; its class name and user name fill
        // the header.
        mClassEntity = (ClassEntity) getIntent().getSerializableExtra("extra_bundle");
        if (mClassEntity != null) {
            mNameTv.setText(mClassEntity.getClassName());
            mContentTv.setText(mClassEntity.getUserName());
        }
        // Kept as text because it is passed to every presenter call and into each fragment's
        // arguments.
        mClassId = "" + mClassEntity.getClassId();
        initGreenToolbar(this, "课程环节", R.mipmap.btn_fanhui02, mToobar);
        // Teachers get one tab per student loaded from the server; other users get a single page
        // for the student in the intent. Both branches show the publish button and the green
        // filter bar.
        if (LoginUtils.isTeachers()) {
            mChoiceView.setVisibility(View.VISIBLE);
            mChoiceView.setBackgroundColor(ContextCompat.getColor(mContenxt, R.color.green));
            mIndex = getIntent().getIntExtra("extra_int", 0);
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText("发布");
            mRightTv.setTextColor(ContextCompat.getColor(this, R.color.white));
            mRightTv.setBackgroundColor(ContextCompat.getColor(this, R.color.green));
            doGetClassStudentList();
        } else {
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText("发布");
            mRightTv.setTextColor(ContextCompat.getColor(this, R.color.white));
            mRightTv.setBackgroundColor(ContextCompat.getColor(this, R.color.green));
            mChoiceView.setVisibility(View.VISIBLE);
            mChoiceView.setBackgroundColor(ContextCompat.getColor(mContenxt, R.color.green));
            // May be null; the page is still built, but mStudentId then stays empty.
            StudentEntity studentEntity = (StudentEntity) getIntent().getSerializableExtra("extra_bundle2");
            bindTabLayoutDataByStuPatr(studentEntity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Requests page 1 with a size of 999999 so the whole student list comes back in one response.
     * Without network it shows the retry state, and onRetryData calls this method again.
     */
    private void doGetClassStudentList() {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            mStateView.showRetry();
        } else {
            mPresenter.getClassStudentList(mClassId, 1, 999999, new SubscriberCallBack<ResponseData<ArrayList<StudentEntity>>>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    mStateView.showContent();
                }

                @Override
                protected void onSuccess(ResponseData<ArrayList<StudentEntity>> response) {
                    // An empty or missing list leaves the pager without an adapter and
                    // mListFragments null, so the filter dialog and refresh events do nothing.
                    if (response != null && response.getList() != null && response.getList().size() > 0) {
                        bindTabLayoutData(response.getList());
                    }
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    /**
     * Builds one CourseLinksFragment per student, in server order, each given the student, the
     * class id and the subject id as arguments. mStudentId starts as the first student's id, and
     * onPageSelected replaces it when another page is selected.
     */
    private void bindTabLayoutData(ArrayList<StudentEntity> response) {
        mListFragments = new ArrayList<>();
        ArrayList<String> mTitles = new ArrayList<>();
        mStudentId = "" + response.get(0).getUserId();
        for (StudentEntity entity : response) {
            CourseLinksFragment fragment = new CourseLinksFragment();
            Bundle allBundle = new Bundle();
            allBundle.putSerializable("extra_bundle", entity);
            allBundle.putString("extra_string", mClassId);
            allBundle.putInt("extra_int", mClassEntity.getSubjectId());
            fragment.setArguments(allBundle);
            mListFragments.add(fragment);
            mTitles.add(entity.getUserName());
        }
        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), mListFragments, mTitles));
        // Keeps every page in memory, so switching tabs does not recreate fragments and each page
        // keeps its loaded data.
        mViewPager.setOffscreenPageLimit(mListFragments.size());
        mTabLayout.setupWithViewPager(mViewPager);
        // Example: with 3 students, mIndex 2 opens the third tab, while mIndex 5 falls back to the
        // first.
        if (mIndex < response.size()) {
            mViewPager.setCurrentItem(mIndex);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Builds the single page for a non-teacher with the same argument keys as a teacher's tabs, so
     * the fragment reads them the same way.
     */
    private void bindTabLayoutDataByStuPatr(StudentEntity studentEntity) {
        mListFragments = new ArrayList<>();
        ArrayList<String> mTitles = new ArrayList<>();
        CourseLinksFragment fragment = new CourseLinksFragment();
        Bundle allBundle = new Bundle();
        allBundle.putSerializable("extra_bundle", studentEntity);
        allBundle.putString("extra_string", mClassId);
        allBundle.putInt("extra_int", mClassEntity.getSubjectId());
        fragment.setArguments(allBundle);
        mListFragments.add(fragment);
        if (studentEntity != null) {
            mStudentId = "" + studentEntity.getUserId();
        }
        // The only tab gets an empty title, so no student name is shown.
        mTitles.add("");
        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), mListFragments, mTitles));
        mViewPager.setOffscreenPageLimit(mListFragments.size());
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void initListener() {
        super.initListener();
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing starts with the id of the student on the current page; if none has
                // been set yet, the request goes out with an empty id.
                doGetUnconfirmedNum(mClassId, mStudentId);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reads the student back from the fragment's arguments rather than from a separate
                // list. In the single-page case the student can be null, and then the previous id
                // is kept.
                StudentEntity studentEntity = (StudentEntity) mListFragments.get(position).getArguments().getSerializable("extra_bundle");
                if (studentEntity != null) {
                    mStudentId = "" + studentEntity.getUserId();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 获取待确认阶段计划数
     */
    private void doGetUnconfirmedNum(final String classId, final String studentId) {
        // Without network only a toast is shown, and no loading dialog is opened.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
        } else {
            mPresenter.getUnconfirmedNum(classId, studentId, new SubscriberCallBack<UnConfirmEntity>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // This loading dialog stays up across both requests of the chain. It is closed
                    // here on error or when plans remain unconfirmed, and otherwise by the
                    // course-times request.
                    showLoading();
                }

                @Override
                protected void onSuccess(UnConfirmEntity response) {
                    // Only a count of exactly 0 continues to the course times; a null response or
                    // any count above 0 shows the confirmation notice instead.
                    if (response != null && response.getUnconfirmedNum() == 0) {
                        doGetSpecialClassCourseTimesList(classId, studentId);
                    } else {
                        dismisDialog();
                        DialogUtils.showCustomConfirmDialog(mContenxt, "您当前还有阶段计划未被家长账号确认，请先确认再发布课程环节", "关闭", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppDialog.INSTANCE.dismissDialog();
                            }
                        });
                    }
                }

                @Override
                protected void onError() {
                    dismisDialog();
                }
            });
        }
    }

    /**
     * Second step of publishing: fetches the course times for the class and student. A non-empty
     * list opens the picker, while an empty or null list shows a notice.
     */
    private void doGetSpecialClassCourseTimesList(String classId, String studentId) {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            dismisDialog();
            ToastUtils.showLong(getString(R.string.net_error_msg));
        } else {
            mPresenter.getSpecialClassCourseTimesList(classId, studentId, new
                    SubscriberCallBack<ArrayList<CourseTimesEntity>>() {
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            dismisDialog();
                        }

                        @Override
                        protected void onSuccess(ArrayList<CourseTimesEntity> response) {
                            if (response != null && response.size() > 0) {
                                showCourseTimesListDialog(response);
                            } else {
                                DialogUtils.showConfirmDialog(mContenxt, "当前时间没有审核通过且正在进行的阶段计划", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppDialog.INSTANCE.dismissDialog();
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

    /**
     * 选择阶段计划列表
     */
    private void showCourseTimesListDialog(ArrayList<CourseTimesEntity> courseTimesEntities) {
        // Builds the picker from a layout holding a RecyclerView and a close button, shown through
        // the shared AppDialog instance, which the item and close handlers also dismiss.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_special_class_course_times_list, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.child_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CourseTimesListAdapter courseTimesListAdapter = new CourseTimesListAdapter(courseTimesEntities);
        recyclerView.setAdapter(courseTimesListAdapter);
        courseTimesListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseTimesEntity courseTimesEntity = (CourseTimesEntity) adapter.getItem(position);
                // status 4 entries cannot be published to
                if (courseTimesEntity.getStatus() != 4) {
                    AppDialog.INSTANCE.dismissDialog();
                    // Only the course id is handed to the publish screen; the third argument is
                    // null.
                    IntentUtils.toSpecialClassPublishCourseLinks(mContenxt, courseTimesEntity.getCourseId() + "", null);
                }
            }
        });
        view.findViewById(R.id.dialog_common_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        // More than 5 entries use the overload with the explicit size arguments 0.85 and 0.62; 5
        // or fewer use the default size.
        if (courseTimesEntities.size() > 5) {
            AppDialog.INSTANCE.showDialog(this, view, 0.85f, 0.62f, false);
        } else {
            AppDialog.INSTANCE.showDialog(this, view, false);
        }
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        doGetClassStudentList();
    }

    @OnClick(R.id.course_links_time_ll)
    public void onViewClicked() {
        showTimeDialog();
    }

    /**
     * Opens the filter dialog. The dates reset to today and one month ahead each time it opens,
     * and the spinners are not restored from the saved filter fields.
     */
    private void showTimeDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_course_links_time, null);
        final TextView starTimeTv = (TextView) view.findViewById(R.id.dialog_start_time_tv);
        final TextView endTimeTv = (TextView) view.findViewById(R.id.dialog_end_time_tv);
        final AppCompatSpinner resultSpinner = (AppCompatSpinner) view.findViewById(R.id.dialog_result_spinner);
        final AppCompatSpinner preparationSpinner = (AppCompatSpinner) view.findViewById(R.id.dialog_preparation_spinner);
        final AppCompatSpinner orientationSpinner = (AppCompatSpinner) view.findViewById(R.id.dialog_orientation_spinner);
        mStartCalendar = Calendar.getInstance();
        mEndCalendar = Calendar.getInstance();
        // Calendar.add keeps the day of month where it can and clamps it otherwise, e.g. the 31st
        // becomes the last day of a 30-day month.
        mEndCalendar.add(Calendar.MONTH, 1);
        starTimeTv.setText(DateUtils.getDateStr(mStartCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH));
        endTimeTv.setText(DateUtils.getDateStr(mEndCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH));
        starTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimeUtils.showDateDialog(mContenxt, mStartCalendar, false, new DateTimeUtils.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(long millseconds) {
                        // The calendar is updated along with the text so that the check on confirm
                        // compares what the user picked.
                        mStartCalendar.setTimeInMillis(millseconds);
                        starTimeTv.setText(DateUtils.getDateStr(millseconds, DateUtils.DEFAULT_YMD_FORMAT_CH));

                    }
                });
            }
        });
        endTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimeUtils.showDateDialog(mContenxt, mEndCalendar, false, new DateTimeUtils.OnDateTimeSetListener() {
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
            public void onClick(View v) {
                // Equal start and end pass; only an end earlier than the start is rejected with a
                // toast, and the dialog stays open.
                if (mEndCalendar.getTimeInMillis() - mStartCalendar.getTimeInMillis() < 0) {
                    ToastUtils.showLong("起始时间必须早于结算时间");
                } else {
                    AppDialog.INSTANCE.dismissDialog();
                    // Reset first so that a spinner set back to position 0 does not keep the value
                    // from the previous confirm.
                    mResult = "";
                    mPreparation = "";
                    mOrientation = "";
                    if (resultSpinner.getSelectedItemPosition() != 0) {
                        mResult = "" + resultSpinner.getSelectedItemPosition();
                    }
                    if (preparationSpinner.getSelectedItemPosition() != 0) {
                        mPreparation = "" + preparationSpinner.getSelectedItemPosition();
                    }
                    if (orientationSpinner.getSelectedItemPosition() != 0) {
                        mOrientation = "" + orientationSpinner.getSelectedItemPosition();
                    }
                    // The fragment receives the dates as the displayed text, not as milliseconds.
                    String beginTime = starTimeTv.getText().toString();
                    String endTime = endTimeTv.getText().toString();
                    // The dialog is already closed at this point, so with no pages built the
                    // chosen filter is simply dropped.
                    if (mListFragments == null) {
                        return;
                    }
                    // Only the visible student's page is refreshed; other tabs keep their earlier
                    // filter.
                    CourseLinksFragment courseLinksFragment = (CourseLinksFragment) mListFragments.get(mViewPager.getCurrentItem());
                    if (courseLinksFragment != null) {
                        courseLinksFragment.refresh(beginTime, endTime, mResult, mPreparation, mOrientation);
                    }
                }
            }
        });


        view.findViewById(R.id.dialog_common_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(this, view, 0.85f, -2, false);
    }

    /**
     * Runs on the main thread. Any non-null CourseLinksEntity posted on EventBus reloads the
     * current page with all filters empty, which drops any filter chosen in the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCourseLinksEvent(CourseLinksEntity courseLinksEntity) {
        if (courseLinksEntity != null && mListFragments != null) {
            CourseLinksFragment courseLinksFragment = (CourseLinksFragment) mListFragments.get(mViewPager.getCurrentItem());
            if (courseLinksFragment != null) {
                courseLinksFragment.refresh("", "", "", "", "");
            }
        }
    }
}
