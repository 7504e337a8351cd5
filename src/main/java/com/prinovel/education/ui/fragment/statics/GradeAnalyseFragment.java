/*
 * Shows one subject's grade statistics for a chosen month as one line chart of scores and two pie
 * charts of defects and missed lessons. The charts are styled once in initView, the request
 * parameters come from the fragment arguments and the host activity in initData, and loadData or
 * onRefreshByMonth sends the request. On success, bindData passes each part of the response to its
 * chart. The user id, subject id and month fields hold the request state that every reload reuses.
 */
package com.prinovel.education.ui.fragment.statics;

import android.graphics.Color;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.SubjectEntity;
import com.prinovel.education.data.statics.GradeAnalyseEntity;
import com.prinovel.education.data.statics.StaticsEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.statics.GradeAnalyseActivity;
import com.prinovel.education.ui.view.MyMarkerView;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 1.成绩分析
 * 2.各科缺陷
 * 3.各科缺课
 */
public class GradeAnalyseFragment extends BaseFragment<CommonPresenter> implements OnChartValueSelectedListener {

    @BindView(R.id.content_ll)
    LinearLayout mContentLl;
    @BindView(R.id.grade_score_total_tv)
    TextView mGradeScoreTotalTv;
    @BindView(R.id.grade_score_piechart)
    LineChart mGradeScorePiechart;
    @BindView(R.id.grade_defects_total_tv)
    TextView mGradeDefectsTotalTv;
    @BindView(R.id.grade_defects_piechart)
    PieChart mGradeDefectsPiechart;
    @BindView(R.id.grade_lack_total_tv)
    TextView mGradeLackTotalTv;
    @BindView(R.id.grade_lack_piechart)
    PieChart mGradeLackPiechart;

    /**
     * Only set for teacher logins, from the "extra_string" argument; for other users it stays null
     * and is passed to the presenter as null.
     */
    private String mUserId;
    private String mSubjectId;
    /**
     * Year-month string sent with each request; set in initData and replaced through setmMonth or
     * onRefreshByMonth.
     */
    private String mMonth;

    public void setmMonth(String mMonth) {
        this.mMonth = mMonth;
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(getActivity());
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_statics_grade_nanlyse;
    }

    @Override
    public View getStateViewRoot() {
        return mContentLl;
    }

    /**
     * The views are bound by the time super.initView returns, so the chart fields are non-null
     * here; the chart styling must run before any data arrives in bindData.
     */
    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        initLineChart(mGradeScorePiechart);
        initPieChart(mGradeDefectsPiechart);
        initPieChart(mGradeLackPiechart);
    }

    /**
     * Styles the score chart: a single left Y axis from 0 and an index-based X axis with a bottom
     * legend. It also registers this fragment as the selection listener.
     */
    private void initLineChart(LineChart lineChart) {
        lineChart.setOnChartValueSelectedListener(this);
        lineChart.getDescription().setEnabled(false);
        lineChart.getAxisRight().setEnabled(false);

        //图例
        Legend legend = lineChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setYEntrySpace(2f);
        legend.setXEntrySpace(8f);
        legend.setYOffset(0f);
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);  // 是否可以拖动
        // Scaling by gesture is turned off, so the chart can be dragged but its zoom stays fixed.
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(true);
        lineChart.setExtraOffsets(10, 10, 10, 0);

        //Y轴刻度
        final YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(4f, 4f, 0f);
        leftAxis.setDrawZeroLine(false);
        // Scores are never negative, so the axis starts at 0; granularity 10 keeps Y labels at
        // least 10 points apart, e.g. 0, 10, 20.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGranularity(10f);

        //X轴刻度
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.enableGridDashedLine(4f, 4f, 0f);
        xAxis.setTextSize(8f);
        xAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
        xAxis.setAxisLineWidth(1f);
        // X values are list indexes 0..n-1, so granularity 1 stops labels at fractional positions
        // such as 0.5; the 90 degree rotation keeps long labels from overlapping.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1.0f);
        xAxis.setLabelRotationAngle(90);
    }

    /**
     * Both pie charts share this styling: values shown as percentages of the slice total, a donut
     * hole of 68% of the radius inside a 71% translucent ring, and slice names only in the legend
     * because entry labels are off.
     */
    private void initPieChart(PieChart chart) {

        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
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
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);
        chart.setOnChartValueSelectedListener(this);
        // Runs a 1400 ms Y animation when the chart is set up, before data is bound.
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
        chart.setDrawEntryLabels(false);
    }


    /**
     * Expects arguments with a serializable SubjectEntity under "extra_bundle" and a host of type
     * GradeAnalyseActivity. Without either, the cast or the getSubjectId call fails.
     */
    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (LoginUtils.isTeachers()) {
            mUserId = bundle.getString("extra_string", "");
        }
        SubjectEntity subjectEntity = (SubjectEntity) bundle.getSerializable("extra_bundle");
        mSubjectId = "" + subjectEntity.getSubjectId();
        long month = ((GradeAnalyseActivity) getActivity()).getmChoiceMonth();
        // Turns the activity's chosen month timestamp into the year-month text the request uses.
        mMonth = DateUtils.getDateStr(month, DateUtils.DEFAULT_YM_FORMAT);
    }

    @Override
    protected void loadData() {
        doGetStatisticsExam();
    }

    /**
     * Without network it only shows the retry state and sends no request. Otherwise the state view
     * goes to loading on start and back to content on completion. onError is empty, so a failed
     * request leaves the charts as they were.
     */
    private void doGetStatisticsExam() {
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            mStateView.showRetry();
        } else {
            mPresenter.getStatisticsExam(mMonth, mUserId, mSubjectId, new SubscriberCallBack<GradeAnalyseEntity>() {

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
                protected void onSuccess(GradeAnalyseEntity response) {
                    bindData(response);
                }

                @Override
                protected void onError() {
                }

            });
        }
    }

    /**
     * The score part feeds the line chart with the unit "分数". The defects and lack parts each fill
     * a pie chart and its total label.
     */
    private void bindData(GradeAnalyseEntity response) {
        setScoreLineChartData(mGradeScorePiechart, mGradeScoreTotalTv, response.getScore(), "分数");
        setData(mGradeDefectsPiechart, mGradeDefectsTotalTv, response.getDefects());
        setData(mGradeLackPiechart, mGradeLackTotalTv, response.getLack());
    }

    /**
     * 设置饼状图数据
     *
     * @param pieChart
     * @param totalTv
     * @param staticsEntity
     */
    private void setData(PieChart pieChart, TextView totalTv, StaticsEntity staticsEntity) {
        //设置总的人数
        totalTv.setText(getString(R.string.total, staticsEntity.getTotal()));

        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0, size = staticsEntity.getXData().size(); i < size; i++) {
            String xlabel = staticsEntity.getXData().get(i);
            float yValue = staticsEntity.getYData().get(i);

            PieEntry pieEntry = new PieEntry(yValue, xlabel);
            entries.add(pieEntry);
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();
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
        // Together with setUsePercentValues(true) on the chart, each slice shows its share, e.g.
        // values 3 and 1 show 75% and 25%.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(ContextCompat.getColor(mActivity, R.color.title_color));

        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        pieChart.invalidate();
    }


    /**
     * Plots getScoreY as one line, with each score at X = its index, e.g. [80, 92.5] gives points
     * (0, 80) and (1, 92.5). The shared marker view shows details for a tapped point.
     */
    private void setScoreLineChartData(LineChart lineChart, TextView totalTv, final StaticsEntity staticsEntity, final String unit) {
        //设置总的人数
        totalTv.setText(getString(R.string.total, staticsEntity.getTotal()));

        final MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.markerview);
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);

        ArrayList<Entry> values = new ArrayList<>();
        List<Float> yData = staticsEntity.getScoreY();
        for (int i = 0; i < yData.size(); i++) {
            values.add(new Entry(i, yData.get(i)));
        }
        LineDataSet lineDataset = new LineDataSet(values, "");
        lineDataset.setDrawFilled(false);
        lineDataset.setColor(ContextCompat.getColor(getActivity(), R.color.dack_green));
        lineDataset.setDrawCircles(false);
        lineDataset.setDrawValues(true);
        lineDataset.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The unit is appended first and then a trailing ".0" before the unit is stripped, so
                // 85.0f becomes "85.0分数" and then "85分数". Non-integer values keep their decimals.
                String result = value + unit;
                if (!TextUtils.isEmpty(result) && result.endsWith(".0" + unit)) {
                    result = result.substring(0, result.length() - unit.length() - 2) + unit;
                }
                return result;
            }
        });

        List<ILineDataSet> lineDataSetList = new ArrayList<>();
        lineDataSetList.add(lineDataset);

        LineData lineData = new LineData(lineDataSetList);
        lineChart.setData(lineData);
        lineChart.animateX(1000);
    }

    /**
     * Plots integer ranks by index like the score chart. It also labels the X axis with getXData
     * entries and prints each value as a whole number with the unit.
     */
    private void setRankLineChartData(LineChart lineChart, TextView totalTv, final StaticsEntity staticsEntity, final String unit) {
        //设置总的人数
        totalTv.setText(getString(R.string.total, staticsEntity.getTotal()));

        lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int intValue = (int) value;
                // Index-based X labels: the value 2.0 gives getXData().get(2) when the list has at
                // least 3 items; an index out of range, or any negative one, gives an empty label.
                return staticsEntity.getXData().size() > intValue && intValue >= 0 ? staticsEntity.getXData().get(intValue) : "";
            }
        });

        final MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.markerview);
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);

        ArrayList<Entry> values = new ArrayList<>();
        List<Integer> yData = staticsEntity.getRankY();
        for (int i = 0; i < yData.size(); i++) {
            values.add(new Entry(i, yData.get(i)));
        }
        LineDataSet lineDataset = new LineDataSet(values, "分数");
        lineDataset.setDrawFilled(false);
        lineDataset.setColor(ContextCompat.getColor(getActivity(), R.color.dack_green));
        lineDataset.setDrawCircles(false);
        lineDataset.setDrawValues(true);
        lineDataset.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Casting drops the fraction, so 12.7 prints as "12" plus the unit.
                int val = (int) value;
                return val + unit;
            }
        });

        List<ILineDataSet> lineDataSetList = new ArrayList<>();
        lineDataSetList.add(lineDataset);

        LineData lineData = new LineData(lineDataSetList);
        lineChart.setData(lineData);
        lineChart.animateX(1000);
    }

    /**
     * Required by OnChartValueSelectedListener; selecting a value only triggers the chart's own
     * highlight and marker.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Reloads all three charts for the given year-month string, keeping the same user and subject.
     */
    public void onRefreshByMonth(String month) {
        mMonth = month;
        doGetStatisticsExam();
    }
}
