/*
 * Shows the special-class analysis as one tab per class, with a single month that all the tabs
 * share. initData works out the user id, which is the student's id for teachers and empty
 * otherwise. It then always fetches the class list from the presenter, and bindTabLayoutData turns
 * the list into one SpecialAnalyseFragment per class. The month, held as epoch milliseconds, is
 * set by the month picker. The picker refreshes the visible fragment, and the tab-selected
 * listener passes the month to other fragments when their tab is opened.
 */
package com.prinovel.education.ui.activity.statics;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.ClassEntity;
import com.prinovel.education.data.eclass.StudentEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.TabAdapter;
import com.prinovel.education.ui.fragment.special.SpecialAnalyseFragment;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 特训班分析
 */
public class SpecialAnalyseActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.basic_ability_analyse_time_tv)
    TextView mTimeTv;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;
    @BindView(R.id.toobar)
    Toolbar mToobar;

    private ArrayList<BaseFragment> mListFragments;
    /**
     * Epoch milliseconds of the chosen month. It starts at the current time and is replaced
     * whenever the picker returns a date.
     */
    private long mChoiceMonth;
    /**
     * Empty unless the user is a teacher. The same value goes into the class-list request and, for
     * teachers, into each fragment's arguments.
     */
    private String mUserId = "";

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_special_class_analyse;
    }

    @Override
    public void initView() {
        super.initView();

        initGreenToolbar(this, "特训班分析 ", R.mipmap.btn_fanhui02, mToobar);

        mChoiceMonth = System.currentTimeMillis();
        // The label uses getYm, while fragments are given the DEFAULT_YM_FORMAT form of the same
        // time.
        mTimeTv.setText(DateUtils.getYm(mChoiceMonth));
    }

    @Override
    public void initData() {
        super.initData();

        if (LoginUtils.isTeachers()) {
            // The id is taken from the student extra and turned into a string, for example 42
            // becomes "42".
            StudentEntity studentEntity = (StudentEntity) getIntent().getSerializableExtra("extra_bundle");
            mUserId = studentEntity.getUserId() + "";
        }
        // Unlike the homework screen, there is no cached list here, so every visit needs the
        // network.
        doGetStaticClassLists();
    }

    @Override
    public void initListener() {
        super.initListener();

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Fragments not refreshed by the picker receive the current month when their tab is
            // selected.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((SpecialAnalyseFragment) mListFragments.get(tab.getPosition()))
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

    private void doGetStaticClassLists() {
        // With no network the method shows a toast and returns, so no tabs are built and
        // mListFragments stays null.
        if(!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }

        // The loading dialog opens in onStart and closes in onCompleted. onError is empty, so
        // failures leave no tabs.
        mPresenter.getStatisticsClasss(mUserId, new SubscriberCallBack<ArrayList<ClassEntity>>() {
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
            protected void onSuccess(ArrayList<ClassEntity> response) {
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
     * Builds one fragment per class, with the ClassEntity under "extra_bundle". The class names
     * become the tab titles, in the same order as the fragments.
     */
    private void bindTabLayoutData(ArrayList<ClassEntity> response) {
        mListFragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (ClassEntity classEntity : response) {
            SpecialAnalyseFragment fragment = new SpecialAnalyseFragment();
            Bundle allBundle = new Bundle();
            allBundle.putSerializable("extra_bundle", classEntity);
            if (LoginUtils.isTeachers()) {
                allBundle.putString("extra_string", mUserId);
            }
            fragment.setArguments(allBundle);
            mListFragments.add(fragment);
            titles.add(classEntity.getClassName());
        }

        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), mListFragments, titles));
        // The limit equals the page count, so every page stays created. For example, 3 classes
        // give a limit of 3.
        mViewPager.setOffscreenPageLimit(mListFragments.size());
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @OnClick(R.id.basic_ability_analyse_choice_month_layout)
    public void onViewClicked() {
        showTikePickViewDialog();
    }

    private void showTikePickViewDialog() {
        // Only the first two setType flags are true, so the picker asks for the year and month
        // only.
        TimePickerView pvTime = new TimePickerBuilder(mContenxt, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mTimeTv.setText(DateUtils.getYm(date.getTime()));

                // Storing the picked time lets the tab listener give later tabs the same month.
                mChoiceMonth = date.getTime();
                // Only the visible fragment is refreshed. The guard covers the case where no tabs
                // were ever built.
                if (mListFragments != null && !mListFragments.isEmpty()) {
                    ((SpecialAnalyseFragment) mListFragments.get(mViewPager.getCurrentItem()))
                            .onRefreshByMonth(DateUtils.getDateStr(date.getTime(), DateUtils.DEFAULT_YM_FORMAT));
                }
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).build();
        pvTime.show();
    }
}
