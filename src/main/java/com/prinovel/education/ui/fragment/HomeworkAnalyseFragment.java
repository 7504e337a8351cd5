/*
 * Fetches homework statistics for a date range, subject and (for teachers) a user, and draws them
 * as donut pie charts plus one line chart. initView styles every chart once. initData reads the
 * subject and optional user id from the arguments and sets the range to the first day of the
 * current month through now. loadData, onRetryData and onRefreshByMonth all go through
 * doGetStatisticsHomework, whose success callback hands the response to bindData, which fills each
 * chart with setData or setLineChartData. The query fields mbeginTime, mEndTime, mUserId and
 * mSubjectId are shared by all of these and read at request time.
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
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.SubjectEntity;
import com.prinovel.education.data.statics.HomeworkAnalyseEntity;
import com.prinovel.education.data.statics.HomeworkCheckAnalyseEntity;
import com.prinovel.education.data.statics.HomeworkCompleteEntity;
import com.prinovel.education.data.statics.StaticsEntity;
import com.prinovel.education.data.statics.TimeComPareEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.view.MyMarkerView;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Registers itself as the value-selected listener on every chart it sets up, but both callbacks
 * are empty, so a tap only produces the chart's own highlight.
 */
public class HomeworkAnalyseFragment extends BaseFragment<CommonPresenter> implements OnChartValueSelectedListener {
    @BindView(R.id.content_ll)
    LinearLayout mContentLl;
    @BindView(R.id.completion_status_total_tv)
    TextView mCompletionStatusTotalTv;
    @BindView(R.id.completion_status_piechart)
    PieChart mCompletionStatusPiechart;
    @BindView(R.id.pass_rate_total_tv)
    TextView mPassRateTotalTv;
    @BindView(R.id.pass_rate_piechart)
    PieChart mPassRatePiechart;
    @BindView(R.id.process_status_total_tv)
    TextView mProcessStatusTotalTv;
    @BindView(R.id.process_status_piechart)
    PieChart mProcessStatusPiechart;
    @BindView(R.id.completion_defects_total_tv)
    TextView mCompletionDefectsTotalTv;
    @BindView(R.id.completion_defects_piechart)
    PieChart mCompletionDefectsPiechart;
    @BindView(R.id.completion_lack_total_tv)
    TextView mCompletionLackTotalTv;
    @BindView(R.id.completion_lack_piechart)
    PieChart mCompletionLackPiechart;
    @BindView(R.id.check_rank_tv)
    TextView mCheckRankTv;
    @BindView(R.id.check_rank_linechart)
    LineChart mCheckRankLinechart;
    @BindView(R.id.check_defects_tv)
    TextView mCheckDefectsTv;
    @BindView(R.id.check_defects_piechart)
    PieChart mCheckDefectsPiechart;
    @BindView(R.id.check_lack_tv)
    TextView mCheckLackTv;
    @BindView(R.id.check_lack_piechart)
    PieChart mCheckLackPiechart;

    /**
     * Date range sent with every request, as strings formatted by DateUtils.getYmdCh in initData
     * or supplied by the caller. The setters and onRefreshByMonth overwrite them.
     */
    private String mbeginTime, mEndTime;
    /**
     * Assigned only when LoginUtils.isTeachers() is true; for other users it stays null and is
     * passed to the presenter as null.
     */
    private String mUserId;

    /**
     * Only stores the value. Nothing is fetched until the next load, retry or onRefreshByMonth
     * call.
     */
    public void setMbeginTime(String mbeginTime) {
        this.mbeginTime = mbeginTime;
    }

    public void setMEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(getActivity());
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_statics_homework_nanlyse;
    }

    /**
     * Gives the base class the content container as the root for mStateView, which
     * doGetStatisticsHomework switches between loading, retry and content.
     */
    @Override
    public View getStateViewRoot() {
        return mContentLl;
    }

    /**
     * Must run before any data binding, because setData and setLineChartData rely on the styling
     * done here. The rank chart gets the fixed 0 to 5 Y axis of initRankLineChart; every other
     * chart gets the shared pie setup.
     */
    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        initPieChart(mCompletionStatusPiechart);
        initPieChart(mPassRatePiechart);
        initPieChart(mProcessStatusPiechart);
        initPieChart(mCompletionDefectsPiechart);
        initPieChart(mCompletionLackPiechart);
        initRankLineChart(mCheckRankLinechart);
        initPieChart(mCheckDefectsPiechart);
        initPieChart(mCheckLackPiechart);
    }

    /**
     * Line chart setup with the legend below the plot, drag enabled and scaling disabled, and a
     * left Y axis starting at 0 with no upper limit. Gridlines are at least 10 units apart. It
     * differs from initRankLineChart only in that Y granularity and the missing maximum.
     */
    private void initLineChart(LineChart lineChart) {
        lineChart.setOnChartValueSelectedListener(this);
        lineChart.getDescription().setEnabled(false);
        Legend l = lineChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setYEntrySpace(2f);
        l.setXEntrySpace(8f);
        l.setYOffset(0f);
        // enable touch gestures
        lineChart.setTouchEnabled(true);
        // enable dragging, disable scaling
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(true);
        lineChart.setExtraOffsets(10, 10, 10, 0);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(4, 4, 0);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisMinimum(0);
        leftAxis.setGranularity(10);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis x = lineChart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(true);
        x.setDrawAxisLine(true);
        x.enableGridDashedLine(4, 4, 0);
        x.setTextSize(8);
        x.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
        x.setAxisLineWidth(1f);
        x.setAxisMinimum(0);
        // An X step of 1 keeps labels on whole numbers, so the (int) cast in the axis formatters
        // maps each label to exactly one xData index. The 90° rotation lets long category labels
        // fit.
        x.setGranularity(1);
        x.setLabelRotationAngle(90.0f);
    }

    /**
     * Same styling as initLineChart, but with a Y axis fixed to the range 0 to 5 in steps of 1,
     * which suits small rank values.
     */
    private void initRankLineChart(LineChart lineChart) {
        lineChart.setOnChartValueSelectedListener(this);
        lineChart.getDescription().setEnabled(false);
        Legend l = lineChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setYEntrySpace(2f);
        l.setXEntrySpace(8f);
        l.setYOffset(0f);
        // enable touch gestures
        lineChart.setTouchEnabled(true);
        // enable dragging, disable scaling
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(true);
        lineChart.setExtraOffsets(10, 10, 10, 0);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(4, 4, 0);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisMinimum(0);
        leftAxis.setGranularity(1);
        // The maximum is fixed, so a value above 5 is drawn past the top of the axis instead of
        // rescaling it.
        leftAxis.setAxisMaximum(5);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis x = lineChart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(true);
        x.setDrawAxisLine(true);
        x.enableGridDashedLine(4, 4, 0);
        x.setTextSize(8);
        x.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
        x.setAxisLineWidth(1f);
        x.setAxisMinimum(0);
        x.setGranularity(1);
        x.setLabelRotationAngle(90.0f);
    }

    /**
     * Donut setup shared by the pie charts. Percent values are on, so each slice shows its share
     * of the data set's sum rather than the raw count. A white hole of radius 68 sits inside a
     * translucent ring out to 71.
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
        // 触摸旋转
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);
        chart.setOnChartValueSelectedListener(this);
        // This 1400 ms animation starts during initView, before any data exists. setData does not
        // animate again.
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
        // Slice labels are hidden, so category names appear only in the legend and each slice
        // shows just its percentage.
        chart.setDrawEntryLabels(false);
    }


    /**
     * The arguments must be non-null and must hold a SubjectEntity under "extra_bundle", or this
     * throws. Example: if the fragment opens on the 20th of a month, the range runs from the 1st
     * of that month to the current moment on the 20th.
     */
    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (LoginUtils.isTeachers())
            mUserId = bundle.getString("extra_string", "");
        SubjectEntity es = (SubjectEntity) bundle.getSerializable("extra_bundle");
        // Concatenating with "" turns the subject id into the string form the presenter takes.
        mSubjectId = es.getSubjectId() + "";
        Calendar beginCalendar = DateUtils.getCurrentMonthFirstDay();
        Calendar endCalendar = Calendar.getInstance();
        mbeginTime = DateUtils.getYmdCh(beginCalendar.getTimeInMillis());
        mEndTime = DateUtils.getYmdCh(endCalendar.getTimeInMillis());
    }

    /**
     * Set in initData and sent unchanged with every request.
     */
    private String mSubjectId;

    @Override
    protected void loadData() {
        doGetStatisticsHomework();
    }

    /**
     * If there is no network it shows the retry view without sending a request. Otherwise onStart
     * shows loading, success shows content and then binds, and any error shows retry. A retry tap
     * comes back here through onRetryData.
     */
    private void doGetStatisticsHomework() {
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            mStateView.showRetry();
            return;
        }
        mPresenter.getStatisticsHomework(mbeginTime, mEndTime, mUserId, mSubjectId, new SubscriberCallBack<HomeworkAnalyseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                mStateView.showLoading();
            }

            @Override
            protected void onSuccess(HomeworkAnalyseEntity response) {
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
        doGetStatisticsHomework();
    }

    /**
     * Each section is skipped when its entity is null, and its charts then keep whatever they last
     * showed. The individual StaticsEntity values are not null-checked here, so setData and
     * setLineChartData need each one to be present.
     */
    private void bindData(HomeworkAnalyseEntity response) {

        HomeworkCompleteEntity completeEntity = response.getHomeworkComplete();
        if (completeEntity != null) {
            //作业完成情况
            setData(mCompletionStatusPiechart, mCompletionStatusTotalTv, completeEntity.getCompletionStatus());
            //作业达标率
            setData(mPassRatePiechart, mPassRateTotalTv, completeEntity.getPassRate());
            //做题情况
            setData(mProcessStatusPiechart, mProcessStatusTotalTv, completeEntity.getProcessStatus());
            //缺陷布置作业
            setData(mCompletionDefectsPiechart, mCompletionDefectsTotalTv, completeEntity.getDefects());
            //尚缺完成内容
            setData(mCompletionLackPiechart, mCompletionLackTotalTv, completeEntity.getLack());
        }
        HomeworkCheckAnalyseEntity checkEntity = response.getHomeworkCheck();
        if (checkEntity != null) {
            setLineChartData(mCheckRankLinechart, mCheckRankTv, checkEntity.getRank());
            setData(mCheckDefectsPiechart, mCheckDefectsTv, checkEntity.getDefects());
            setData(mCheckLackPiechart, mCheckLackTv, checkEntity.getLack());
        }
    }

    /**
     * Builds one slice per xData label, weighted by the yData value at the same index. The loop
     * length comes from xData, so yData must be at least as long. Example: xData [A, B] with yData
     * [3, 1] gives slices of 75% and 25%.
     */
    private void setData(PieChart pieChart, TextView totalTv, StaticsEntity staticsEntity) {
        // The header text fills the R.string.total format with the server-reported total, not with
        // the sum of yData.
        totalTv.setText(getString(R.string.total, staticsEntity.getTotal()));
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < staticsEntity.getXData().size(); i++) {
            String xlabel = staticsEntity.getXData().get(i);
            // Each Integer is unboxed here, so a null element in yData throws.
            int yValue = staticsEntity.getYData().get(i);
            PieEntry entry = new PieEntry(yValue, xlabel);
            entries.add(entry);
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Five library palettes are concatenated and then holo blue is added. MPAndroidChart picks
        // slice i's color as colors[i % size], so colors repeat only when there are more slices
        // than palette entries.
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

        pieChart.invalidate();
    }

    /**
     * Plots yData against x = 0, 1, 2… and stores ids[i] as each entry's data object, so ids must
     * be at least as long as yData. The formatter turns an axis value back into its xData label
     * and returns "" outside the list. Example: with xData [A, B, C], value 1.0 gives "B" and 3.0
     * gives "".
     */
    private void setLineChartData(LineChart lineChart, TextView totalTv, final StaticsEntity staticsEntity) {
        totalTv.setText(getString(R.string.total, staticsEntity.getTotal()));
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                if (staticsEntity.getXData().size() > index && index >= 0) {
                    return staticsEntity.getXData().get(index);
                } else return "";
            }
        };
        lineChart.getXAxis().setValueFormatter(formatter);
        // A new marker is created and attached on every bind, replacing the one from the last
        // bind.
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.markerview);
        // set the marker to the chart
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);
        ArrayList<Entry> values = new ArrayList<>();

        List<Integer> ydata = staticsEntity.getYData();
        List<Integer> ids = staticsEntity.getIds();
        for (int i = 0; i < ydata.size(); i++) {
            values.add(new Entry(i, ydata.get(i), ids.get(i)));
        }

        LineDataSet lineDataset = new LineDataSet(values, "");
        lineDataset.setDrawFilled(false);//是否填充，设置填充色
        lineDataset.setColor(ContextCompat.getColor(getActivity(), R.color.yellow));
        lineDataset.setDrawCircles(false);
        lineDataset.setDrawValues(false);
        Legend legend = lineChart.getLegend();
        // A single unnamed data set needs no legend.
        legend.setEnabled(false);

        List<ILineDataSet> lineDataSetList = new ArrayList<>();
        lineDataSetList.add(lineDataset);

        LineData lineData = new LineData(lineDataSetList);
        lineChart.setData(lineData);
        lineChart.animateX(1000);
    }


    /**
     * Two series share the same x indices: planned time in yellow and actual time in dark green.
     * Both loops index into ids, so ids must cover the longer of the two lists. The legend stays
     * on here, so the two data set labels tell the lines apart.
     */
    private void setTimeCompareChartData(LineChart lineChart, TextView totalTv, final TimeComPareEntity staticsEntity) {
        // The header shows both the total and the time count from the entity.
        totalTv.setText(getString(R.string.compare_time_total, staticsEntity.getTotal(), staticsEntity.getTimes()));
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                if (staticsEntity.getXData().size() > index && index >= 0) {
                    return staticsEntity.getXData().get(index);
                } else return "";
            }
        };
        lineChart.getXAxis().setValueFormatter(formatter);
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.markerview);
        // set the marker to the chart
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);
        ArrayList<Entry> values = new ArrayList<>();

        List<Integer> ydata = staticsEntity.getPlanTimeY();
        List<Integer> ids = staticsEntity.getIds();
        for (int i = 0; i < ydata.size(); i++) {
            //计划用时
            values.add(new Entry(i, ydata.get(i), ids.get(i)));
        }

        LineDataSet lineDataset = new LineDataSet(values, "计划用时(分钟)");
        lineDataset.setDrawFilled(false);//是否填充，设置填充色
        lineDataset.setColor(ContextCompat.getColor(getActivity(), R.color.yellow));
        lineDataset.setDrawCircles(false);
        lineDataset.setDrawValues(false);

        ArrayList<Entry> shadowValues = new ArrayList<>();

        List<Integer> completeDatas = staticsEntity.getCompleteTimeY();
        for (int i = 0; i < completeDatas.size(); i++) {
            //完成用时
            shadowValues.add(new Entry(i, completeDatas.get(i), ids.get(i)));
        }

        LineDataSet completeDataset = new LineDataSet(shadowValues, "实际用时(分钟)");
        completeDataset.setDrawFilled(false);//是否填充，设置填充色
        completeDataset.setColor(ContextCompat.getColor(getActivity(), R.color.dack_green));
        completeDataset.setDrawCircles(false);
        completeDataset.setDrawValues(false);

        List<ILineDataSet> lineDataSetList = new ArrayList<>();
        lineDataSetList.add(lineDataset);
        lineDataSetList.add(completeDataset);

        LineData lineData = new LineData(lineDataSetList);
        lineChart.setData(lineData);
        lineChart.animateX(1000);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Replaces both range bounds and fetches again at once. The strings are passed on as given,
     * with no format check.
     */
    public void onRefreshByMonth(String firstMonth, String secondMonth) {
        mbeginTime = firstMonth;
        mEndTime = secondMonth;
        doGetStatisticsHomework();
    }
}
