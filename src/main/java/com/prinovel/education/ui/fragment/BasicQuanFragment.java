/*
 * Shows monthly statistics as nine ring-shaped pie charts, each with a total label above it,
 * grouped as quality, attitude and habit. initView gives every chart the same look, and initData
 * reads the subject, the user id (teachers only) and the current month from the arguments.
 * loadData, onRetryData and onRefreshByMonth all go through doGetStaticsAbility, which asks the
 * presenter for the data and drives the loading, content and retry states. On success, bindData
 * passes each of the nine sections of the response to setData, which fills one chart and its
 * label. mMonth is the shared state that decides which month the next request asks for.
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
import com.prinovel.education.data.statics.BasicQuanEntity;
import com.prinovel.education.data.statics.StaticsEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;

/**
 * <p>描述：基本全面</p>
 */
public class BasicQuanFragment extends BaseFragment<CommonPresenter> implements OnChartValueSelectedListener {


    /**
     * The fields are package-private so the generated BasicQuanFragment_ViewBinding in the same
     * package can assign them. The eighteen label and chart fields come in pairs, one pair per
     * section of the response.
     */
    @BindView(R.id.content_ll)
    LinearLayout mContentLl;
    @BindView(R.id.perfect_quality_total_tv)
    TextView mPerfectQualityTotalTv;
    @BindView(R.id.perfect_quality_piechart)
    PieChart mPerfectQualityPiechart;
    @BindView(R.id.defective_quality_total_tv)
    TextView mDefectiveQualityTotalTv;
    @BindView(R.id.defective_quality_piechart)
    PieChart mDefectiveQualityPiechart;
    @BindView(R.id.quality_total_total_tv)
    TextView mQualityTotalTotalTv;
    @BindView(R.id.quality_total_piechart)
    PieChart mQualityTotalPiechart;
    @BindView(R.id.perfect_attitude_total_tv)
    TextView mPerfectAttitudeTotalTv;
    @BindView(R.id.perfect_attitude_piechart)
    PieChart mPerfectAttitudePiechart;
    @BindView(R.id.defective_attitude_total_tv)
    TextView mDefectiveAttitudeTotalTv;
    @BindView(R.id.defective_attitude_piechart)
    PieChart mDefectiveAttitudePiechart;
    @BindView(R.id.attitude_total_total_tv)
    TextView mAttitudeTotalTotalTv;
    @BindView(R.id.attitude_total_piechart)
    PieChart mAttitudeTotalPiechart;
    @BindView(R.id.perfect_habit_total_tv)
    TextView mPerfectHabitTotalTv;
    @BindView(R.id.perfect_habit_piechart)
    PieChart mPerfectHabitPiechart;
    @BindView(R.id.defective_habit_total_tv)
    TextView mDefectiveHabitTotalTv;
    @BindView(R.id.defective_habit_piechart)
    PieChart mDefectiveHabitPiechart;
    @BindView(R.id.habit_total_total_tv)
    TextView mHabitTotalTotalTv;
    @BindView(R.id.habit_total_piechart)
    PieChart mHabitTotalPiechart;

    /**
     * Stays null unless the logged-in user is a teacher, and is then passed to the request as
     * null.
     */
    private String mUserId;
    private String mSubjectId;

    /**
     * The month sent with every request; initData sets it, and setmMonth and onRefreshByMonth
     * replace it.
     */
    private String mMonth;

    /**
     * Android recreates fragments through a public no-argument constructor, so state arrives only
     * through the arguments Bundle.
     */
    public BasicQuanFragment() {
    }


    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(getActivity());
    }

    @Override
    protected int provideContentViewId() {
        // The layout must contain every id bound above, or the binding constructor fails while the
        // view is created.
        return R.layout.fragment_statics_basic_quan_nanlyse;
    }

    @Override
    public View getStateViewRoot() {
        // The base class uses this container to switch between its loading, retry and content
        // views.
        return mContentLl;
    }

    @Override
    public void initView(View inflatedView) {
        super.initView(inflatedView);
        initPieChart(mPerfectQualityPiechart);
        initPieChart(mDefectiveQualityPiechart);
        initPieChart(mQualityTotalPiechart);
        initPieChart(mPerfectAttitudePiechart);
        initPieChart(mDefectiveAttitudePiechart);
        initPieChart(mAttitudeTotalPiechart);
        initPieChart(mPerfectHabitPiechart);
        initPieChart(mDefectiveHabitPiechart);
        initPieChart(mHabitTotalPiechart);
    }

    /**
     * Applies one shared configuration to the chart it is given, despite the parameter's name. It
     * shows percentage values, a white hole at 68% of the radius and a translucent white ring out
     * to 71%. It enables touch rotation and tap highlighting, and puts the legend below the chart.
     */
    private void initPieChart(PieChart mPerfectQualityPiechart) {
        mPerfectQualityPiechart.setUsePercentValues(true);
        mPerfectQualityPiechart.getDescription().setEnabled(false);
        // Leaves 10 units at the bottom for the legend and none at the top.
        mPerfectQualityPiechart.setExtraOffsets(5, 0, 5, 10);
        mPerfectQualityPiechart.setDragDecelerationFrictionCoef(0.95f);
        mPerfectQualityPiechart.setDrawHoleEnabled(true);//环形

        mPerfectQualityPiechart.setHoleColor(Color.WHITE);
        mPerfectQualityPiechart.setTransparentCircleColor(Color.WHITE);
        // Alpha 110 of 255 makes the ring between 68% and 71% of the radius partly see-through.
        mPerfectQualityPiechart.setTransparentCircleAlpha(110);

        mPerfectQualityPiechart.setHoleRadius(68f);
        mPerfectQualityPiechart.setTransparentCircleRadius(71f);

        mPerfectQualityPiechart.setDrawCenterText(true);

        mPerfectQualityPiechart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mPerfectQualityPiechart.setRotationEnabled(true);
        mPerfectQualityPiechart.setHighlightPerTapEnabled(true);
        // The fragment's listener methods are empty, so a tap only highlights and shifts the
        // slice.
        mPerfectQualityPiechart.setOnChartValueSelectedListener(this);
        mPerfectQualityPiechart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = mPerfectQualityPiechart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(2f);
        l.setYEntrySpace(2f);
        l.setYOffset(0f);
        // Slice names are hidden on the chart, so they appear only in the legend.
        mPerfectQualityPiechart.setDrawEntryLabels(false);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (LoginUtils.isTeachers()) {
            // Non-teachers skip this, so their requests carry no user id.
            mUserId = bundle.getString("extra_string","");
        }
        //科目
        SubjectEntity subjectEntity = (SubjectEntity) bundle.getSerializable("extra_bundle");
        // The arguments must hold a SubjectEntity under "extra_bundle"; concatenating with ""
        // turns its id into text, so an id of 12 becomes "12".
        mSubjectId = subjectEntity.getSubjectId() + "";

        //当月
        mMonth = DateUtils.getDateStr(System.currentTimeMillis(), DateUtils.DEFAULT_YM_FORMAT);
    }

    @Override
    protected void loadData() {
        doGetStaticsAbility();
    }

    /**
     * Without a network it shows the retry view and sends nothing. Otherwise the callback shows
     * loading when the request starts, then either shows the content and binds the data, or shows
     * the retry view again.
     */
    private void doGetStaticsAbility() {
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            mStateView.showRetry();
            return;
        }
        mPresenter.getStatisticsQuan(mMonth, mUserId, mSubjectId,
                new SubscriberCallBack<BasicQuanEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mStateView.showLoading();
                    }

                    @Override
                    protected void onSuccess(BasicQuanEntity response) {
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
        // The retry view leads back here, so a failed request can be repeated with the same month,
        // user and subject.
        doGetStaticsAbility();
    }


    /**
     * Each of the nine sections must be present in the response, because setData reads its totals
     * and lists directly.
     */
    private void bindData(BasicQuanEntity response) {
        setData(mPerfectQualityPiechart, mPerfectQualityTotalTv, response.getPerfectQuality());
        setData(mDefectiveQualityPiechart, mDefectiveQualityTotalTv, response.getDefectiveQuality());
        setData(mQualityTotalPiechart, mQualityTotalTotalTv, response.getQualityTotal());

        setData(mPerfectAttitudePiechart, mPerfectAttitudeTotalTv, response.getPerfectAttitude());
        setData(mDefectiveAttitudePiechart, mDefectiveAttitudeTotalTv, response.getDefectiveAttitude());
        setData(mAttitudeTotalPiechart, mAttitudeTotalTotalTv, response.getAttitudeTotal());

        setData(mPerfectHabitPiechart, mPerfectHabitTotalTv, response.getPerfectHabit());
        setData(mDefectiveHabitPiechart, mDefectiveHabitTotalTv, response.getDefectiveHabit());
        setData(mHabitTotalPiechart, mHabitTotalTotalTv, response.getHabitTotal());
    }


    /**
     * Only stores the month; the data is fetched again on the next load or retry, not right away.
     */
    public void setmMonth(String mMonth) {
        this.mMonth = mMonth;
    }

    /**
     * Fills one chart and its label from a section. The label uses the R.string.total format with
     * the section's total. Slice i takes label xData[i] and value yData[i], so yData must have at
     * least as many items as xData, and extra y values are ignored. For example, xData ["A","B"]
     * with yData [3,1] gives two slices, shown as 75% and 25% because the chart uses percent
     * values.
     */
    private void setData(PieChart mPerfectQualityPiechart, TextView textView, StaticsEntity response) {
        textView.setText(getString(R.string.total, response.getTotal()));
        ArrayList<PieEntry> entries = new ArrayList<>();
        int xDataSize = response.getXData().size();
        for (int i = 0; i < xDataSize; i++) {
            String xlabel = response.getXData().get(i);
            int yValue = response.getYData().get(i);
            PieEntry pieEntry = new PieEntry(yValue, xlabel);
            entries.add(pieEntry);
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);
        // A gap of 3 between slices, and a tapped slice moves out by 5.
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The palettes are joined in order, and slice i gets color i of the list, cycling back to
        // the start if there are more slices than colors.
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
        // PercentFormatter works with setUsePercentValues(true) so the slice values read as
        // percentages.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(ContextCompat.getColor(mActivity,R.color.title_color));
        mPerfectQualityPiechart.setData(data);

        // undo all highlights
        mPerfectQualityPiechart.highlightValues(null);

        // Forces a redraw with the new data.
        mPerfectQualityPiechart.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Used when a new month is chosen: it stores the month and fetches again at once.
     */
    public void onRefreshByMonth(String month) {
        this.mMonth = month;
        doGetStaticsAbility();
    }
}
