/*
 * Shows one GradeAnalyseFragment tab per subject and a year-month label that opens a month picker,
 * reusing the basic ability layout. initData reads the subject list from the shared-preference
 * JSON cache or, if that is empty, requests it through the presenter. Both paths end in
 * bindTabLayoutData, which creates the fragments, titles and tabs. mChoiceMonth holds the selected
 * month: the picker sets it and refreshes the current fragment, the tab listener passes it to each
 * newly selected fragment, and getmChoiceMonth exposes it to other code. For teachers, the
 * student's user id goes into each fragment's arguments.
 */
package com.prinovel.education.ui.activity.statics;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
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
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.StudentEntity;
import com.prinovel.education.data.eclass.SubjectEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.TabAdapter;
import com.prinovel.education.ui.fragment.statics.GradeAnalyseFragment;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GradeAnalyseActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.basic_ability_analyse_time_tv)
    TextView mTimeTv;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;
    /**
     * Indexed by tab position; built in subject order so each index names the matching fragment.
     */
    private ArrayList<BaseFragment> mListFragments;
    /**
     * Picked month in epoch milliseconds, starting at the current time.
     */
    private long mChoiceMonth;
    private StudentEntity mStudent;

    /**
     * Returns the raw milliseconds, not the formatted year-month string the fragments receive.
     */
    public long getmChoiceMonth() {
        return mChoiceMonth;
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        // Shares its layout with the basic ability screen, so the same view ids are bound.
        return R.layout.activity_statics_basic_ability_nanlyse;
    }

    @Override
    public void initView() {
        super.initView();
        initGreenToolbar(this, "成绩情况分析 ", R.mipmap.btn_fanhui02, mToobar);
        // The label and mChoiceMonth each read the clock separately; both fall in the current
        // month except at a month boundary.
        mTimeTv.setText(DateUtils.getYm(System.currentTimeMillis()));
        mChoiceMonth = System.currentTimeMillis();
    }

    @Override
    public void initData() {
        super.initData();
        if (LoginUtils.isTeachers()) {
            // Set only in the teacher role; stays null otherwise.
            mStudent = (StudentEntity) getIntent().getSerializableExtra("extra_bundle");
        }
        String subjetListStr = SPUtils.getInstance().getString("cache_subject_list_string");
        // A cached JSON list is bound straight away; otherwise the list is fetched.
        if (!TextUtils.isEmpty(subjetListStr)) {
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
        // Each selection hands the stored month to the selected fragment, so a month chosen on
        // another tab reaches this one too.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((GradeAnalyseFragment) mListFragments.get(tab.getPosition()))
                        .setmMonth(DateUtils.getDateStr(mChoiceMonth, DateUtils.DEFAULT_YM_FORMAT));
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
        // Offline, the user sees a long toast and no tabs are built.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }
        // A loading dialog shows from start to completion of the request.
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
                // An empty or null response builds nothing.
                if (response != null && response.size() > 0) {
                    bindTabLayoutData(response);
                }
            }

            @Override
            protected void onError() {
            }
        });
    }

    private void bindTabLayoutData(ArrayList<SubjectEntity> response) {
        mListFragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (SubjectEntity subjectEntity : response) {
            GradeAnalyseFragment fragment = new GradeAnalyseFragment();
            Bundle allBundle = new Bundle();
            allBundle.putSerializable("extra_bundle", subjectEntity);
            // Adds the student's user id as a string only when a teacher opened the screen with a
            // student.
            if (LoginUtils.isTeachers() && mStudent != null) {
                allBundle.putString("extra_string", mStudent.getUserId() + "");
            }
            fragment.setArguments(allBundle);
            mListFragments.add(fragment);
            titles.add(subjectEntity.getSubjectName());
        }
        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), mListFragments, titles));
        // Keeps every fragment alive; with 5 subjects the limit is 5, covering all other pages
        // from any current page.
        mViewPager.setOffscreenPageLimit(mListFragments.size());
        // Tabs are created from the adapter's titles, so the adapter must be set first.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @OnClick(R.id.basic_ability_analyse_time_tv)
    public void onViewClicked() {
        showTikePickViewDialog();
    }

    /**
     * The picker shows only the year and month columns.
     */
    private void showTikePickViewDialog() {
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(mContenxt, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mTimeTv.setText(DateUtils.getYm(date.getTime()));
                mChoiceMonth = date.getTime();
                // Refreshes only when the fragment list exists; the current ViewPager item picks
                // which fragment reloads.
                if (mListFragments != null) {
                    ((GradeAnalyseFragment) mListFragments.get(mViewPager.getCurrentItem()))
                            .onRefreshByMonth(DateUtils.getDateStr(date.getTime(), DateUtils.DEFAULT_YM_FORMAT));
                }
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .build();
        pvTime.show();
    }
}
