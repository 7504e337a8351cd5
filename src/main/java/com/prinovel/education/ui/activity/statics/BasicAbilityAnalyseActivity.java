/*
 * Shows one tab per school subject, each holding a BasicAbilityFragment, plus a year-month label
 * the user taps to pick a month. initData loads the subject list from a JSON cache in shared
 * preferences, or from the presenter when the cache is empty. bindTabLayoutData then builds the
 * fragments and tabs from that list. mChoiceMonth is the shared month: the picker stores it and
 * refreshes only the visible fragment, while the tab listener hands it to each fragment as its tab
 * is selected. For teachers, the student's user id from the intent is passed to every fragment.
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
import com.prinovel.education.ui.fragment.BasicAbilityFragment;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BasicAbilityAnalyseActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.basic_ability_analyse_time_tv)
    TextView mTimeTv;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;
    /**
     * One fragment per subject in list order, so index i matches tab i and ViewPager item i; stays
     * null until bindTabLayoutData runs.
     */
    private ArrayList<BaseFragment> mListFragments;
    /**
     * Selected month as epoch milliseconds; it starts at the current time and is formatted with
     * DEFAULT_YM_FORMAT before any fragment sees it.
     */
    private long mChoiceMonth;
    /**
     * Set only for a teacher whose intent carries a StudentEntity; otherwise it stays null.
     */
    private String mUserId;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_statics_basic_ability_nanlyse;
    }

    @Override
    public void initView() {
        super.initView();
        initGreenToolbar(this, "基本能力分析", R.mipmap.btn_fanhui02, mToobar);
        mChoiceMonth = System.currentTimeMillis();
        mTimeTv.setText(DateUtils.getYm(mChoiceMonth));
    }

    @Override
    public void initData() {
        super.initData();
        // Only the teacher role reads the student from the intent; the int user id is kept as a
        // string because fragments receive it through Bundle.putString.
        if (LoginUtils.isTeachers()) {
            StudentEntity studentEntity = (StudentEntity) getIntent().getSerializableExtra("extra_bundle");
            if (studentEntity != null) {
                mUserId = Integer.toString(studentEntity.getUserId());
            }
        }
        // A non-empty cached JSON string skips the network request; Gson builds an ArrayList for
        // the List type token, which matches what bindTabLayoutData takes.
        String subjetListStr = SPUtils.getInstance().getString("cache_subject_list_string");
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
        // The picker refreshes only the current fragment, so a tab chosen later gets the month
        // here: pick a new month on tab 0, then select tab 2, and tab 2's fragment receives the
        // new month.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((BasicAbilityFragment) mListFragments.get(tab.getPosition()))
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
        // Without a connection the user gets a long toast and no request is made, so no tabs are
        // built.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }
        // The loading dialog appears when the request starts and is dismissed when it completes;
        // onError does nothing more.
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
                // A null or empty list leaves the ViewPager without an adapter and no tabs.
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
     * Replaces mListFragments with a new list, one fragment per subject carrying the subject under
     * "extra_bundle", with titles taken from getSubjectName in the same order.
     */
    private void bindTabLayoutData(ArrayList<SubjectEntity> response) {
        mListFragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (SubjectEntity subjectEntity : response) {
            BasicAbilityFragment fragment = new BasicAbilityFragment();
            Bundle allBundle = new Bundle();
            allBundle.putSerializable("extra_bundle", subjectEntity);
            if (LoginUtils.isTeachers()) {
                allBundle.putString("extra_string", mUserId);
            }
            fragment.setArguments(allBundle);
            mListFragments.add(fragment);
            titles.add(subjectEntity.getSubjectName());
        }
        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), mListFragments, titles));
        // The limit equals the page count, e.g. 4 subjects gives 4, so every page stays in range
        // of any current page and keeps its fragment alive.
        mViewPager.setOffscreenPageLimit(mListFragments.size());
        // Builds the tabs from the adapter's titles, so it must come after setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @OnClick(R.id.basic_ability_analyse_time_tv)
    public void onViewClicked() {
        showTikePickViewDialog();
    }

    /**
     * The type array turns on only the year and month columns, so the user chooses a whole month.
     */
    private void showTikePickViewDialog() {
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(mContenxt, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mTimeTv.setText(DateUtils.getYm(date.getTime()));
                mChoiceMonth = date.getTime();
                // Skips the refresh when a month is picked before any subject list is bound.
                if (mListFragments != null) {
                    ((BasicAbilityFragment) mListFragments.get(mViewPager.getCurrentItem()))
                            .onRefreshByMonth(DateUtils.getDateStr(date.getTime(), DateUtils.DEFAULT_YM_FORMAT));
                }
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .build();
        pvTime.show();
    }
}
