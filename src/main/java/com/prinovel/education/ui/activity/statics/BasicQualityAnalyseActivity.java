/*
 * Shows one tab per subject, each a BasicQuanFragment, under a toolbar titled for basic quality
 * analysis, with a tappable year-month label. The subject list comes from the JSON cache under
 * "cache_subject_list_string", or from the presenter when that cache is empty. bindTabLayoutData
 * turns the list into fragments, titles and tabs. The chosen month lives in mChoiceMonth: the
 * picker updates it and refreshes the visible fragment, and the tab listener passes it to
 * whichever fragment becomes selected. A teacher's chosen student is kept whole and its user id is
 * added to each fragment's arguments.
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
import com.prinovel.education.ui.fragment.BasicQuanFragment;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BasicQualityAnalyseActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.basic_ability_analyse_time_tv)
    TextView mTimeTv;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;
    /**
     * Fragments in subject order; position i here is tab i and ViewPager item i, which both
     * listeners rely on when they cast and index.
     */
    private ArrayList<BaseFragment> mListFragments;
    /**
     * Epoch milliseconds of the picked month, initialised to now in initView.
     */
    private long mChoiceMonth;
    /**
     * The student passed in by a teacher, or null for other roles or when no extra was given.
     */
    private StudentEntity mStudent;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_statics_basic_quality_nanlyse;
    }

    @Override
    public void initView() {
        super.initView();
        initGreenToolbar(this, "基本素养分析", R.mipmap.btn_fanhui02, mToobar);
        // The label is formatted from the same stored value, so the text and the month sent to
        // fragments agree.
        mChoiceMonth = System.currentTimeMillis();
        mTimeTv.setText(DateUtils.getYm(mChoiceMonth));
    }

    @Override
    public void initData() {
        super.initData();
        if (LoginUtils.isTeachers()) {
            // Kept as the whole entity; its user id is read only when arguments are built.
            mStudent = (StudentEntity) getIntent().getSerializableExtra("extra_bundle");
        }
        String subjetListStr = SPUtils.getInstance().getString("cache_subject_list_string");
        // When the cache holds text it is parsed and bound at once; an empty string or missing key
        // falls through to the network fetch.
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
        // Pushes the stored month to the newly selected fragment, because a month picked on
        // another tab refreshed only that tab's fragment.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((BasicQuanFragment) mListFragments.get(tab.getPosition()))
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
        // No connection means a long toast and no request.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }
        // showLoading runs on start and dismisDialog on completion, so the dialog covers the
        // request.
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
                // Only a non-empty list replaces the tabs; null or empty keeps the screen as it
                // was.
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
            BasicQuanFragment fragment = new BasicQuanFragment();
            Bundle allBundle = new Bundle();
            allBundle.putSerializable("extra_bundle", subjectEntity);
            // The user id is added only when both the teacher role holds and a student was passed,
            // e.g. user id 57 is stored as "57".
            if (LoginUtils.isTeachers() && mStudent != null) {
                allBundle.putString("extra_string", mStudent.getUserId() + "");
            }
            fragment.setArguments(allBundle);
            mListFragments.add(fragment);
            titles.add(subjectEntity.getSubjectName());
        }
        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), mListFragments, titles));
        // With the limit set to the number of subjects, e.g. 3, all three fragments stay alive, so
        // their state survives tab switches.
        mViewPager.setOffscreenPageLimit(mListFragments.size());
        // Must follow setAdapter so the tabs take the adapter's titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @OnClick(R.id.basic_ability_analyse_time_tv)
    public void onViewClicked() {
        showTikePickViewDialog();
    }

    /**
     * Opens a picker showing only year and month; the selection updates the label and
     * mChoiceMonth.
     */
    private void showTikePickViewDialog() {
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(mContenxt, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mTimeTv.setText(DateUtils.getYm(date.getTime()));
                mChoiceMonth = date.getTime();
                // Also checks for an empty list, so a bound but empty subject list cannot be
                // indexed.
                if (mListFragments != null && !mListFragments.isEmpty()) {
                    ((BasicQuanFragment) mListFragments.get(mViewPager.getCurrentItem()))
                            .onRefreshByMonth(DateUtils.getDateStr(date.getTime(), DateUtils.DEFAULT_YM_FORMAT));
                }
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .build();
        pvTime.show();
    }
}
