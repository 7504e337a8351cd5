/*
 * Shows one class's monthly statistics as six donut pie charts and one two-line chart, each with a
 * total text beside it. After the views are bound, initView styles every chart once. initData
 * reads the class id, and for teachers a user id, from the arguments, and sets the month to the
 * current one. loadData and onRetryData both call doGetStatisticsSpecialAnalyses, which asks the
 * presenter for the month's figures; on success, bindData fills each chart from one part of the
 * response. onRefreshByMonth swaps the month and fetches again, so every chart is redrawn with the
 * new data.
 */
package com.prinovel.education.ui.fragment.special;

import android.graphics.Color;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.ClassEntity;
import com.prinovel.education.data.statics.SpecialClassAnalyseEntity;
import com.prinovel.education.data.statics.StaticsEntity;
import com.prinovel.education.data.statics.TimeComPareEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecialAnalyseFragment extends BaseFragment<CommonPresenter> implements OnChartValueSelectedListener {

    @BindView(R.id.content_ll)
    LinearLayout mContentLl;
    @BindView(R.id.orientation_total_tv)
    TextView mOrientationTotalTv;
    @BindView(R.id.orientation_piechart)
    PieChart mOrientationPiechart;
    @BindView(R.id.profession_total_tv)
    TextView mProfessionTotalTv;
    @BindView(R.id.profession_piechart)
    PieChart mProfessionPiechart;
    @BindView(R.id.time_compare_total_tv)
    TextView mTimeCompareTotalTv;
    @BindView(R.id.timeCompare_linechart)
    LineChart mTimeCompareLinechart;
    @BindView(R.id.efficiency_total_tv)
    TextView mEfficiencyTotalTv;
    @BindView(R.id.efficiency_piechart)
    PieChart mEfficiencyPiechart;
    @BindView(R.id.attendance_total_tv)
    TextView mAttendanceTotalTv;
    @BindView(R.id.attendance_piechart)
    PieChart mAttendancePiechart;
    @BindView(R.id.passRate_tv)
    TextView mPassRateTv;
    @BindView(R.id.passRate_piechart)
    PieChart mPassRatePiechart;
    @BindView(R.id.preparation_tv)
    TextView mPreparationTv;
    @BindView(R.id.preparation_piechart)
    PieChart mPreparationPiechart;
    /**
     * Month, user id and class id sent with each statistics request. mMonth starts as the current
     * year-month in initData and changes through setmMonth or onRefreshByMonth.
     */
    private String mMonth;
    /**
     * Set only when LoginUtils.isTeachers() is true; for other users it stays null and is passed
     * to the presenter as null.
     */
    private String mUserId;
    private String mClassId;


    /**
     * Only stores the month. Unlike onRefreshByMonth it starts no request, so the new month is
     * used at the next load or retry.
     */
    public void setmMonth(String mMonth) {
        this.mMonth = mMonth;
    }

    /**
     * Holds the binding made in onCreateView so that onDestroyView can release the view
     * references.
     */
    Unbinder unbinder;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(getActivity());
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_statics_special_class_nanlyse;
    }

    /**
     * Returns the bound content layout as the root for the loading, retry and content states that
     * doGetStatisticsSpecialAnalyses switches between.
     */
    @Override
    public View getStateViewRoot() {
        return mContentLl;
    }


    /**
     * Runs the one-time chart setup. The six pie charts share initPieChart, so a style change
     * there affects all of them.
     */
    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        initPieChart(mOrientationPiechart);
        initPieChart(mProfessionPiechart);
        initLineChart(mTimeCompareLinechart);
        initPieChart(mEfficiencyPiechart);
        initPieChart(mAttendancePiechart);
        initPieChart(mPassRatePiechart);
        initPieChart(mPreparationPiechart);
    }

    /**
     * Styles the time comparison chart: legend centred below, only the left Y axis, dashed grid
     * lines, and an X axis that starts at 0 with one label per whole step. This matches the
     * integer x index that setTimeCompareChartData gives each point.
     */
    private void initLineChart(LineChart lineChart) {
        lineChart.setOnChartValueSelectedListener(this);
        Description description = lineChart.getDescription();
        description.setEnabled(false);
        Legend legend = lineChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setYEntrySpace(2f);
        legend.setXEntrySpace(8f);
        legend.setYOffset(0f);
        // enable touch gestures
        lineChart.setTouchEnabled(true);
        // enable scaling and dragging
        lineChart.setDragEnabled(true);
        // Dragging stays on while scaling is turned off.
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(true);
        lineChart.setExtraOffsets(10, 10, 10, 0);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(4, 4, 0);
        leftAxis.setDrawZeroLine(false);
        // Y starts at 0 and its labels step by at least 10, so minute values such as 0, 10 and 20
        // line up with the grid.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGranularity(10f);
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.enableGridDashedLine(4, 4, 0);
        xAxis.setTextSize(8f);
        xAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
        xAxis.setAxisLineWidth(1f);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        // Labels are turned 90 degrees so that many of them fit along the bottom edge.
        xAxis.setLabelRotationAngle(90f);
    }

    /**
     * With setUsePercentValues on, each slice is drawn as its share of the data set's sum. For
     * example, values 3 and 1 show as 75 % and 25 %. The hole radius of 68 leaves a ring, with a
     * transparent circle at 71 just outside the hole.
     */
    private void initPieChart(PieChart chart) {
        chart.setUsePercentValues(true);
        Description description = chart.getDescription();
        description.setEnabled(false);
        chart.setExtraOffsets(5, 0, 5, 10);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        chart.setHoleRadius(68f);
        chart.setTransparentCircleRadius(71f);
        chart.setDrawCenterText(true);
        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);
        chart.setOnChartValueSelectedListener(this);
        chart.animateY(1400, Easing.EaseInOutQuad);
        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setYEntrySpace(2f);
        l.setYOffset(0f);
        l.setWordWrapEnabled(true);
        l.setXEntrySpace(8f);
        // Slice labels are hidden, so the x labels appear only in the legend.
        chart.setDrawEntryLabels(false);
    }

    @Override
    public void initData() {
        super.initData();
        // Expects arguments holding a ClassEntity under extra_bundle, plus a user id under
        // extra_string for teachers. The class id is turned into a String by concatenating it with
        // an empty string.
        Bundle bundle = getArguments();
        if (LoginUtils.isTeachers()) {
            mUserId = bundle.getString("extra_string", "");
        }
        ClassEntity entity = (ClassEntity) bundle.getSerializable("extra_bundle");
        mClassId = entity.getClassId() + "";
        // The default month is today's, formatted by DEFAULT_YM_FORMAT.
        mMonth = DateUtils.getDateStr(System.currentTimeMillis(), DateUtils.DEFAULT_YM_FORMAT);
    }

    @Override
    protected void loadData() {
        doGetStatisticsSpecialAnalyses();
    }

    /**
     * With no network it shows retry at once and sends nothing. Otherwise onStart shows loading
     * and success shows content before the charts are filled. An error shows retry, which leads
     * back here through onRetryData.
     */
    private void doGetStatisticsSpecialAnalyses() {
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            mStateView.showRetry();
        } else
            mPresenter.getStatisticsCourses(mMonth, mUserId, mClassId, new SubscriberCallBack<SpecialClassAnalyseEntity>() {
                @Override
                public void onStart() {
                    super.onStart();
                    mStateView.showLoading();
                }

                @Override
                protected void onSuccess(SpecialClassAnalyseEntity response) {
                    mStateView.showContent();
                    bindData(response);
                }

                @Override
                protected void onError() {
                    mStateView.showRetry();
                }
            });
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        doGetStatisticsSpecialAnalyses();
    }

    private void bindData(SpecialClassAnalyseEntity response) {
        // A null response leaves every chart as it was. Each part of the response is read directly
        // by setData or setTimeCompareChartData.
        if (response != null) {
            setData(mOrientationPiechart, mOrientationTotalTv, response.getOrientation());
            setData(mProfessionPiechart, mProfessionTotalTv, response.getProfession());

            setTimeCompareChartData(mTimeCompareLinechart, mTimeCompareTotalTv, response.getTimeCompare());

            setData(mEfficiencyPiechart, mEfficiencyTotalTv, response.getEfficiency());
            setData(mAttendancePiechart, mAttendanceTotalTv, response.getAttendance());
            setData(mPassRatePiechart, mPassRateTv, response.getPassRate());
            setData(mPreparationPiechart, mPreparationTv, response.getPreparation());
        }
    }


    /**
     * Builds one slice per x label by pairing XData[i] with YData[i], so YData needs at least as
     * many items as XData. Example: XData [A, B] with YData [3, 1] gives slices A=3 and B=1, shown
     * as 75 % and 25 %. The total text comes from getTotal, not from a sum of the slices.
     */
    private void setData(PieChart pieChart, TextView totalTv, StaticsEntity staticsEntity) {

        totalTv.setText(getString(R.string.total, staticsEntity.getTotal()));
        ArrayList<PieEntry> entries = new ArrayList<>();
        int size = (staticsEntity.getXData().size());
        for (int i = 0; i < size; i++) {
            String xlabel = staticsEntity.getXData().get(i);
            int yValue = staticsEntity.getYData().get(i);
            PieEntry pieEntry = new PieEntry(yValue, xlabel);
            entries.add(pieEntry);
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<>();

        // Slices take colours from this joined palette in order, starting again from the first
        // colour when there are more slices than colours.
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
        // PercentFormatter adds the percent sign to the share values that setUsePercentValues
        // produces.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(ContextCompat.getColor(mActivity, R.color.title_color));
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        // invalidate redraws the chart with the new data straight away.
        pieChart.invalidate();
    }

    /**
     * Draws two series over the same x positions: point i has x = i and y = the i-th minutes
     * value, so the two lists line up by index. If one list is shorter, its line ends earlier. The
     * summary text formats getTimes and getTotal into compare_time_total.
     */
    private void setTimeCompareChartData(LineChart lineChart, TextView totalTv, TimeComPareEntity staticsEntity) {

        totalTv.setText(getString(R.string.compare_time_total, staticsEntity.getTimes(), staticsEntity.getTotal()));

        ArrayList<Entry> values = new ArrayList<>();

        List<Integer> yData = staticsEntity.getPlanTimeY();
        for (int i = 0; i < yData.size(); i++) {
            values.add(new Entry(i, yData.get(i)));
        }

        LineDataSet lineDataset = new LineDataSet(values, "计划用时(分钟)");
        lineDataset.setDrawFilled(false);
        lineDataset.setColor(ContextCompat.getColor(getActivity(), R.color.yellow));
        lineDataset.setDrawCircles(false);
        lineDataset.setDrawValues(false);
        ArrayList<Entry> completeValues = new ArrayList<>();

        List<Integer> completeYData = staticsEntity.getCompleteTimeY();
        for (int i = 0; i < completeYData.size(); i++) {
            completeValues.add(new Entry(i, completeYData.get(i)));
        }
        // Second series, drawn like the first but in its own colour, so the legend tells the two
        // apart.
        LineDataSet completeDataset = new LineDataSet(completeValues, "实际用时(分钟)");
        completeDataset.setDrawFilled(false);
        completeDataset.setColor(ContextCompat.getColor(getActivity(), R.color.dack_green));
        completeDataset.setDrawCircles(false);
        completeDataset.setDrawValues(false);


        List<ILineDataSet> lineDataSetList = new ArrayList<>();
        lineDataSetList.add(lineDataset);
        lineDataSetList.add(completeDataset);

        LineData lineData = new LineData(lineDataSetList);

        lineChart.setData(lineData);
        // animateX redraws the chart while the lines are revealed, so no separate invalidate is
        // needed here.
        lineChart.animateX(1000);
    }

    /**
     * Selecting a slice or point in any of the charts reaches this empty handler, so a tap only
     * highlights.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Replaces the month and fetches at once, which redraws all charts for that month.
     */
    public void onRefreshByMonth(String month) {
        mMonth = month;
        doGetStatisticsSpecialAnalyses();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the fields after the base class has produced the root view; the fields stay null
        // until this returns.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unbinds after super has run. A second unbind throws IllegalStateException, so this must
        // run only once per bind.
        super.onDestroyView();
        unbinder.unbind();
    }
}
