/*
 * Shows five pie charts of a subject's statistics for one month: methods mastered perfectly,
 * methods not mastered, methods examined, tools mastered perfectly and tools examined. initView
 * styles every chart the same way, and initData reads the subject and, for teachers, the user id
 * from the arguments. initData also defaults the month to the current one. loadData starts the
 * request through CommonPresenter, and its callback drives the state view and hands the response
 * to bindData, which fills each chart and its total label. onRefreshByMonth lets the host switch
 * the month and fetch again.
 */
package com.prinovel.education.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.SubjectEntity;
import com.prinovel.education.data.statics.BasicAbilityEntity;
import com.prinovel.education.data.statics.StaticsEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;

/**
 * 学力分析-基础能力
 */
public class BasicAbilityFragment extends BaseFragment<CommonPresenter> implements OnChartValueSelectedListener {
  

    //完美掌握方法 ，技巧数量
    @BindView(R.id.perfect_method_total_tv)
    TextView mPerfectMethodTotalTv;

    @BindView(R.id.perfect_method_piechart)
    PieChart mPerfectMethodPiechart;

    @BindView(R.id.defective_method_total_tv)
    TextView mDefectiveMethodTotalTv;

    @BindView(R.id.defective_method_piechart)
    PieChart mDefectiveMethodPiechart;

    @BindView(R.id.method_total_total_tv)
    TextView mMethodTotalTotalTv;

    @BindView(R.id.method_total_piechart)
    PieChart mMethodTotalPiechart;

    @BindView(R.id.perfect_tool_total_tv)
    TextView mPerfectToolTotalTv;

    @BindView(R.id.perfect_tool_piechart)
    PieChart mPerfectToolPiechart;

    @BindView(R.id.tool_total_total_tv)
    TextView mToolTotalTotalTv;

    @BindView(R.id.tool_total_piechart)
    PieChart mToolTotalPiechart;

    /**
     * Returned from getStateViewRoot as the area the inherited state view covers.
     */
    @BindView(R.id.content_ll)
    LinearLayout mContentLl;


    /**
     * Set in initData only for teachers; for other users it stays null and is passed to the
     * request as it is.
     */
    private String mUserId;
    private String mSubjectId;
    /**
     * Month string in DateUtils.DEFAULT_YM_FORMAT; defaults to the current month and is replaced
     * by setmMonth or onRefreshByMonth.
     */
    private String mMonth;

    /**
     * Only stores the month, with no request, unlike onRefreshByMonth; initData assigns mMonth
     * unconditionally, so a value stored here before initData runs is replaced by the current
     * month.
     */
    public void setmMonth(String mMonth) {
        this.mMonth = mMonth;
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(getActivity());
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_statics_basic_ability_nanlyse;
    }

    @Override
    public View getStateViewRoot() {
        return mContentLl;
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        //完美掌握技巧
        initPieChart(mPerfectMethodPiechart);
        initPieChart(mDefectiveMethodPiechart);//未掌握技巧
        initPieChart(mMethodTotalPiechart);//考查技巧
        initPieChart(mPerfectToolPiechart);//完美掌握智能工具
        initPieChart(mToolTotalPiechart);//考察智能工具
    }

    /**
     * Applies one shared style to a chart: percentage values, a white ring-shaped hole, touch
     * rotation and tap highlighting, a 1400 ms Y animation and a horizontal legend centred below.
     */
    private void initPieChart(PieChart pieChart) {
        // With PercentFormatter set in setData, slices show their share of the total, e.g. y
        // values 3 and 1 appear as 75% and 25%.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 0, 5, 10);

        pieChart.setDragDecelerationFrictionCoef(0.95f);


        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        // Both radii are percentages of the chart radius; the transparent circle at 71 exceeds the
        // hole at 68, leaving a thin translucent band around the hole.
        pieChart.setHoleRadius(68f);
        pieChart.setTransparentCircleRadius(71f);

        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        // Tap highlights go to this fragment's onValueSelected, which does nothing.
        pieChart.setHighlightPerTapEnabled(true);

        // add a selection listener
        pieChart.setOnChartValueSelectedListener(this);

        pieChart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(2f);
        l.setYEntrySpace(2f);
        l.setYOffset(0f);
        // With entry labels off, the category names appear only in the legend.
        pieChart.setDrawEntryLabels(false);
    }

    @Override
    public void initData() {
        super.initData();
        // The arguments must carry a SubjectEntity under "extra_bundle"; neither the bundle nor
        // that entity is null-checked.
        Bundle bundle = getArguments();
        if (LoginUtils.isTeachers()) {
            // Falls back to "" when the teacher arguments have no "extra_string".
            mUserId = bundle.getString("extra_string", "");
        }

        SubjectEntity subjectEntity = (SubjectEntity) bundle.getSerializable("extra_bundle");

        // The subject id is converted to a string by concatenation for the request.
        mSubjectId = subjectEntity.getSubjectId() + "";
        mMonth = DateUtils.getDateStr(System.currentTimeMillis(), DateUtils.DEFAULT_YM_FORMAT);
    }

    @Override
    protected void loadData() {
        doGetStaticsAbility();
    }

    /**
     * 获取能力统计
     *
     */
    private void doGetStaticsAbility() {
        // With no network, the retry view is shown and no request is made.
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            mStateView.showRetry();
        } else {
            // onStart shows the loading view, onSuccess fills the charts and onCompleted switches
            // to the content view.
            mPresenter.getStatisticsAbility(mMonth, mUserId, mSubjectId, new SubscriberCallBack<BasicAbilityEntity>() {

                @Override
                public void onStart() {
                    super.onStart();
                    mStateView.showLoading();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    mStateView.showContent();
                }

                @Override
                protected void onSuccess(BasicAbilityEntity response) {
                    bindData(response);
                }

                @Override
                protected void onError() {

                }
            });
        }

    }

    /**
     * Each chart gets one StaticsEntity; the perfect tool chart is fed from getSpecialTool.
     */
    private void bindData(BasicAbilityEntity response) {
        //完美掌握的方法
        setData(mPerfectMethodPiechart, mPerfectMethodTotalTv, response.getPerfectMethod());
        //未掌握的方法
        setData(mDefectiveMethodPiechart, mDefectiveMethodTotalTv, response.getDefectiveMethod());
        //考查方法
        setData(mMethodTotalPiechart, mMethodTotalTotalTv, response.getMethodTotal());
        //完美智能工具
        setData(mPerfectToolPiechart, mPerfectToolTotalTv, response.getSpecialTool());
        //考查智能工具
        setData(mToolTotalPiechart, mToolTotalTotalTv, response.getToolTotal());
    }


    //为饼状图设置数据源
    private void setData(PieChart pieChart, TextView totalTv, StaticsEntity staticsEntity) {
        // The total label shows getTotal from the response, not a sum of the slices.
        totalTv.setText(getString(R.string.total, staticsEntity.getTotal()));
        ArrayList<PieEntry> yVals1 = new ArrayList<>();
        // The loop is bounded by xData, so yData needs at least as many entries. For example,
        // xData ["A","B"] with yData [3,1] gives two slices, A at 75% and B at 25%.
        int size = staticsEntity.getXData().size();
        for (int i = 0; i < size; i++) {
            String xlabelStr = staticsEntity.getXData().get(i);
            int yValue = staticsEntity.getYData().get(i);
            PieEntry entry = new PieEntry(yValue, xlabelStr);
            yVals1.add(entry);
        }

        // The empty label leaves the data set unnamed in the legend.
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<>();

        // The palettes are appended in a fixed order, so slice i takes the i-th color of the
        // combined list.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(ContextCompat.getColor(mActivity, R.color.title_color));
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        // Forces a redraw so the new data shows at once.
        pieChart.invalidate();
    }

    /**
     * Required by OnChartValueSelectedListener; a slice tap triggers nothing beyond the highlight.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Stores the month and refetches straight away, so all five charts reload for it.
     */
    public void onRefreshByMonth(String month) {
        this.mMonth = month;
        doGetStaticsAbility();//更新数据
    }

}
