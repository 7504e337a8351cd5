/*
 * Shows one student's homework analysis as one tab per subject, with a date range that all the
 * tabs share. The subject list comes from a JSON string cached in SPUtils, or from the presenter
 * when there is no cache. Either source goes through bindTabLayoutData, which builds a
 * HomeworkAnalyseFragment for each subject. The start and end calendars are created in initView
 * and changed in place by the range dialog. When the range is confirmed, only the visible fragment
 * is refreshed. Any other tab receives the current range through the tab-selected listener when it
 * is opened.
 */
package com.prinovel.education.ui.activity.statics;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.StudentEntity;
import com.prinovel.education.data.eclass.SubjectEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.TabAdapter;
import com.prinovel.education.ui.fragment.HomeworkAnalyseFragment;
import com.prinovel.education.utils.DateTimeUtils;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 作业分析
 */
public class HomeworkAnalyseActivity extends HBaseActivity<CommonPresenter> {

    /**
     * Label for the chosen range. initView writes it once and the dialog's confirm button rewrites
     * it, both with the homework_analyze_start_end_time string and the getMd2 form of each date.
     */
    @BindView(R.id.basic_ability_analyse_time_tv)
    TextView mTimeTv;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;
    @BindView(R.id.toobar)
    Toolbar mToobar;

    /**
     * Stays null until bindTabLayoutData runs, and may never be filled if the cache is empty and
     * the request fails or returns nothing. Each index matches the tab position and the ViewPager
     * item.
     */
    private ArrayList<BaseFragment> mListFragments;

    //开始时间
    private Calendar mStartCalendar;
    //结束时间
    private Calendar mEndCalendar;
    //学生
    private StudentEntity mStudent;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_statics_homework_nanlyse;
    }

    @Override
    public void initView() {
        super.initView();
        initGreenToolbar(this, "作业分析", R.mipmap.btn_fanhui02, mToobar);

        // The default range runs from the calendar given by getCurrentMonthFirstDay up to now.
        // These two Calendar objects are later handed to the date pickers and changed in place,
        // not replaced.
        mStartCalendar = DateUtils.getCurrentMonthFirstDay();
        mEndCalendar = Calendar.getInstance();

        String start = DateUtils.getMd2(mStartCalendar.getTimeInMillis());
        String end = DateUtils.getMd2(mEndCalendar.getTimeInMillis());
        mTimeTv.setText(mContenxt.getString(R.string.homework_analyze_start_end_time, start, end));
    }

    @Override
    public void initData() {
        super.initData();

        // The student extra is read only for teachers. bindTabLayoutData later reads mStudent
        // under the same isTeachers check to get the user id.
        if (LoginUtils.isTeachers()) {
            mStudent = (StudentEntity) getIntent().getSerializableExtra("extra_bundle");
        }

        // A non-empty cached list skips the network call entirely, so tabs come from whatever
        // subjects were cached last.
        String subjetListStr = SPUtils.getInstance().getString("cache_subject_list_string");
        if (!TextUtils.isEmpty(subjetListStr)) {
            // The TypeToken keeps the List element type so Gson builds SubjectEntity objects. For
            // a List type Gson creates an ArrayList, which is what allows the assignment.
            ArrayList<SubjectEntity> subjectLists = new Gson().fromJson(subjetListStr, new TypeToken<List<SubjectEntity>>() {
            }.getType());
            bindTabLayoutData(subjectLists);
        } else {
            doGetSubjectLists();
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        // New tabs show a new fragment, and the confirm button refreshes only the current one.
        // This listener therefore pushes the current range into each fragment as its tab is
        // selected.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Uses the same getYmdCh form as the request strings built on confirm, so the
                // fragment gets the range in one format either way.
                String start = DateUtils.getYmdCh(mStartCalendar.getTimeInMillis());
                String end = DateUtils.getYmdCh(mEndCalendar.getTimeInMillis());
                ((HomeworkAnalyseFragment) mListFragments.get(tab.getPosition())).setMbeginTime(start);
                ((HomeworkAnalyseFragment) mListFragments.get(tab.getPosition())).setMEndTime(end);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void doGetSubjectLists() {
        // With no network the method shows a toast and returns, so no tabs are built and
        // mListFragments stays null.
        if(!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }

        // The loading dialog opens in onStart and closes in onCompleted. onError is left empty, so
        // a failed request simply leaves the page without tabs.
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
                // A null or empty response builds nothing, so no tabs appear and mListFragments
                // stays as it was.
                if (response != null && response.size() > 0) {
                    bindTabLayoutData(response);
                }
            }

            @Override
            protected void onError() {

            }
        });
    }

    /**
     * Builds one fragment per subject, in list order. Each fragment's arguments carry the
     * SubjectEntity under "extra_bundle" and, for teachers, the student id under "extra_string".
     */
    private void bindTabLayoutData(ArrayList<SubjectEntity> response) {
        mListFragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (SubjectEntity subjectEntity : response) {
            HomeworkAnalyseFragment fragment = new HomeworkAnalyseFragment();
            Bundle allBundle = new Bundle();
            allBundle.putSerializable("extra_bundle", subjectEntity);
            if (LoginUtils.isTeachers()) {
                // Appending "" turns the id into a string, for example 42 becomes "42". This step
                // depends on initData having set mStudent.
                allBundle.putString("extra_string", mStudent.getUserId() + "");
            }
            fragment.setArguments(allBundle);
            mListFragments.add(fragment);
            titles.add(subjectEntity.getSubjectName());
        }

        // The fragments and titles are built in step, so tab i shows the name of subject i over
        // fragment i.
        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), mListFragments, titles));
        // The limit is the page count, so every page stays created. For example, with 5 subjects
        // the limit is 5, which covers every other page from any position and keeps the casts in
        // the listeners pointing at live fragments.
        mViewPager.setOffscreenPageLimit(mListFragments.size());
        // Builds the tabs from the adapter's titles. The tab-selected listener registered in
        // initListener then fires for them.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @OnClick(R.id.basic_ability_analyse_choice_month_layout)
    public void onViewClicked() {
        showTimeSearchDialog();
    }

    private void showTimeSearchDialog() {
        // Inflated with no parent because AppDialog hosts the view, not this activity's layout.
        View view = LayoutInflater.from(mContenxt).inflate(R.layout.homework_analyse_dialog_time, null);
        final TextView starTimeTv = view.findViewById(R.id.dialog_start_time_tv);
        final TextView endTimeTv = view.findViewById(R.id.dialog_end_time_tv);

        // The dialog opens with the current calendars, so reopening it shows the last confirmed or
        // picked dates.
        starTimeTv.setText(DateUtils.getDateStr(mStartCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH));
        endTimeTv.setText(DateUtils.getDateStr(mEndCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH));

        starTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker gets mStartCalendar itself, and the callback writes the picked time
                // straight into it. A pick therefore changes the shared start date even if the
                // dialog is later closed without confirming.
                DateTimeUtils.showDateDialog(mContenxt, mStartCalendar, false, new DateTimeUtils.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(long millis) {
                        mStartCalendar.setTimeInMillis(millis);
                        starTimeTv.setText(DateUtils.getYmdCh(millis));
                    }
                });
            }
        });

        endTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the start picker, but writes into mEndCalendar.
                DateTimeUtils.showDateDialog(mContenxt, mEndCalendar, false, new DateTimeUtils.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(long millis) {
                        mEndCalendar.setTimeInMillis(millis);
                        endTimeTv.setText(DateUtils.getYmdCh(millis));
                    }
                });
            }
        });

        view.findViewById(R.id.dialog_common_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first. The label and the current fragment are then
                // updated from the calendars as they now stand.
                AppDialog.INSTANCE.dismissDialog();

                String start = DateUtils.getMd2(mStartCalendar.getTimeInMillis());
                String end = DateUtils.getMd2(mEndCalendar.getTimeInMillis());
                mTimeTv.setText(mContenxt.getString(R.string.homework_analyze_start_end_time, start, end));

                // The request strings use getYmdCh, unlike the getMd2 label above.
                String startRequest = DateUtils.getYmdCh(mStartCalendar.getTimeInMillis());
                String endRequest = DateUtils.getYmdCh(mEndCalendar.getTimeInMillis());

                // The null check covers the case where no tabs were ever built. Only the visible
                // fragment is refreshed here, and the others get the range through the tab
                // listener.
                if (mListFragments != null) {
                    ((HomeworkAnalyseFragment) mListFragments.get(mViewPager.getCurrentItem())).onRefreshByMonth(startRequest, endRequest);
                }
            }
        });

        view.findViewById(R.id.dialog_common_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only dismisses the dialog. The label is not touched, but dates picked
                // before closing stay in the calendars.
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        // Shows the inflated view through the shared AppDialog.INSTANCE, which the confirm and
        // close buttons also dismiss.
        AppDialog.INSTANCE.showDialog(mContenxt, view, 0.85f, ViewGroup.LayoutParams.WRAP_CONTENT, false);

    }

    private void showTikePickViewDialog() {
        TimePickerView pvTime = new TimePickerBuilder(mContenxt, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mTimeTv.setText(DateUtils.getYm(date.getTime()));
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).build();
        pvTime.show();
    }
}
