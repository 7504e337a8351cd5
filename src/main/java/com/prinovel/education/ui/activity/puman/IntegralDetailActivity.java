/*
 * Shows a user's points history as a paged, pull-to-refresh list, filtered by subject, item,
 * source, type group, points type, income/expense toggles and a begin/end date. Filter data
 * arrives by two separate requests: the subject tree fills three chained spinners, and each
 * type-group choice fetches the matching points types. Every filter change, and each successful
 * subject load, calls autoRefresh on the refresh layout, whose onRefresh reloads page 1 and whose
 * onLoadMore asks for the next page. The loader reads every filter back from the widgets at
 * request time, so the spinners, the two toggles' selected state and the date labels are the only
 * record of the current query. The list adapter shares mDatas, which a refresh replaces and a
 * load-more appends to.
 */
package com.prinovel.education.ui.activity.puman;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.message.RankSubjectEntity;
import com.prinovel.education.data.rankroll.IntegralDetailEntity;
import com.prinovel.education.data.rankroll.PointsDetailTypeEntity;
import com.prinovel.education.data.request.PointsItemsReq;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.rankroll.IntegralDetailAdapter;
import com.prinovel.education.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class IntegralDetailActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;

    @BindView(R.id.container_ll)
    View mContentView;
    @BindView(R.id.subject_category_spinner)
    AppCompatSpinner mCategorySpinner; //类目category

    @BindView(R.id.subject_category_item_spinner)
    AppCompatSpinner mCategoryItemSpinner; //类目 category子项

    @BindView(R.id.subject_source_item_spinner)
    AppCompatSpinner mSourcesItemSpinner;//类目 category item子项

    @BindView(R.id.points_type_group_spinner)
    AppCompatSpinner mTypeGroupSpinner; //类型组

    @BindView(R.id.points_type_spinner)
    AppCompatSpinner mPointsTypeSpinner;//积分类型

    @BindView(R.id.points_tv)
    TextView mPointsTv;

    @BindView(R.id.llBonusPoints)
    ConstraintLayout mBonusPoints;
    @BindView(R.id.bonus_points_tv)
    TextView mBonusPointsTv;//收入积分
    @BindView(R.id.bonus_points_img)
    ImageView mBonusPointsImg;


    @BindView(R.id.llDeductionPoints)
    ConstraintLayout mDeductionPoints;
    @BindView(R.id.deduction_points_tv)
    TextView mDeductionPointsTv;//支出积分
    @BindView(R.id.deduction_points_img)
    ImageView mDeductionPointsImg;

    @BindView(R.id.points_begin_time)
    TextView mBeginTime;
    @BindView(R.id.points_end_time)
    TextView mEndTime;

    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Id of the user whose points are listed, read once from the "user_id" extra in initData; it
     * is 0 when the extra is absent and is passed as-is to every list request.
     */
    private int mUserId;
    private TimePickerView mBeginTimeView;
    private TimePickerView mEndTimeView;
    /**
     * Backing list shared with mIntegralDetailAdapter; it is changed in place and then followed by
     * notifyDataSetChanged, so it must stay the same list object after initListener creates it.
     */
    private List<IntegralDetailEntity> mDatas;
    private IntegralDetailAdapter mIntegralDetailAdapter;


    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_integral_detials;
    }

    @Override
    protected View getStateView() {
        return mContentView;
    }
    @Override
    public void initView() {
        super.initView();
        initToolbar(this,mTitleTv,"积分明细",true,mToobar);
        initBeginTimePicker();
        initEndTimePicker();
    }

    @Override
    public void initData() {
        super.initData();

        mUserId = getIntent().getIntExtra("user_id",0);


        //加载科目类目筛选数据
        doGetRankrollSubjectList();
        //初始化类型组
        List<String> typeGroups = Arrays.asList(getResources().getStringArray(R.array.points_type_group_spinner_items));
        // ArrayAdapter reports each row's position as its id, so getSelectedItemId() later yields
        // the row index that getTypeGroupById maps to a group name.
        mTypeGroupSpinner.setAdapter(new ArrayAdapter<>(mContenxt, R.layout.spinner_subject_list_item, typeGroups));
        // Each type-group choice re-fetches the points-type list for that group; the points list
        // is not refreshed here but by the points-type spinner's listener once its new adapter is
        // in place.
        mTypeGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //初始化积分类型
                String typeGroup = getTypeGroupById(mTypeGroupSpinner.getSelectedItemId());
                doGetPointsDetailTypesList(typeGroup);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void initListener() {
        super.initListener();
        // The adapter and its backing list are created here, before any request can fill them.
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mDatas = new ArrayList<>();
        mIntegralDetailAdapter = new IntegralDetailAdapter(mDatas);
        mRecycleview.setAdapter(mIntegralDetailAdapter);

        // Both gestures and every autoRefresh() call end in the same loader; the flag only chooses
        // between restarting at page 1 and moving on to the next page.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                doGetHomeworkAccountIncomeLists(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doGetHomeworkAccountIncomeLists(true);
            }
        });

        mIntegralDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Items come from mDatas, so position indexes the pages loaded so far; the detail
                // screen receives only this entry's points id under the "pointsId" key.
                IntegralDetailEntity integralDetailEntity = (IntegralDetailEntity)adapter.getItem(position);

                Intent intent = new Intent(mContenxt,IntegralRankrollDetailActivity.class);
                intent.putExtra("pointsId",integralDetailEntity.getPointsId());

                ActivityUtils.startActivity(intent);
            }
        });


    }

    /**
     * 初始化开始时间选择器
     */

    private void initBeginTimePicker() {
        // 时间选择器
        mBeginTimeView = new TimePickerBuilder(mContenxt, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A chosen date is written to the label as year-month-day text and a refresh is
                // started; the loader later sends the label text, not the Date, as the begin time.
                if (date != null) {
                    mBeginTime.setText(DateUtils.getYmd(date.getTime()));
                    mRefreshLayout.autoRefresh();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).isDialog(true).build();
        // The picker is built in dialog mode with only year, month and day columns; its container
        // is then stretched to full width with no side margins and pinned to the bottom, and the
        // window slides in from the bottom. The null checks leave the default dialog look when the
        // dialog or its window is absent.
        Dialog mDialog = mBeginTimeView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mBeginTimeView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                //修改动画样式
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                //改成Bottom,底部显示
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
    }

    /**
     * 初始化结束时间选择器
     */
    private void initEndTimePicker() {
        // 时间选择器
        mEndTimeView = new TimePickerBuilder(mContenxt, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Same flow as the begin picker: the label holds the end date that the loader
                // reads, and the refresh restarts the query from page 1.
                if (date != null) {
                    mEndTime.setText(DateUtils.getYmd(date.getTime()));
                    mRefreshLayout.autoRefresh();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).isDialog(true).build();
        // Same bottom-sheet styling as the begin picker; keep the two in step if one changes.
        Dialog mDialog = mEndTimeView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mEndTimeView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                //修改动画样式
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                //改成Bottom,底部显示
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
    }


    //获取积分明细列表
    private void doGetHomeworkAccountIncomeLists(boolean isRefresh) {
        // With no network the indicators are stopped and the retry view shown before the page
        // counter moves, so a failed load-more does not skip a page.
        if (!NetWorkUtils.isNetworkAvailable(this)){
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        //页码从1开始
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        // Income/expense filter from the two toggles: 1 when only income is selected, 2 when only
        // expense is, 0 when both or neither are. For example, with both selected type becomes 1,
        // then 2, and the last check sets it back to 0.
        int type = 0;
        if (mBonusPointsTv.isSelected()){
            type = 1;
        }
        if (mDeductionPointsTv.isSelected()){
            type = 2;
        }
        if (mBonusPointsTv.isSelected()&&mDeductionPointsTv.isSelected()){
            type = 0 ;
        }
        // The dates are sent as whatever text the labels show; before any date is picked, that is
        // the layout's initial text.
        String beginTime = mBeginTime.getText().toString();
        String endTime = mEndTime.getText().toString();
        PointsItemsReq itemsReq = new PointsItemsReq();
        // Every filter is read from a spinner's selected item and cast. The subject and points-type
        // lists arrive by two requests, each of which starts a refresh; a spinner whose list has not
        // arrived yet has no selected item and counts as 全部 (id 0, no type).
        if (mCategorySpinner.getSelectedItem() != null) {
            itemsReq.setSubjectId(((RankSubjectEntity)mCategorySpinner.getSelectedItem()).getSubjectId());
        }
        if (mCategoryItemSpinner.getSelectedItem() != null) {
            itemsReq.setItemId(((RankSubjectEntity.ItemsBean)mCategoryItemSpinner.getSelectedItem()).getItemId());
        }

        if (mSourcesItemSpinner.getSelectedItem() != null) {
            itemsReq.setSourceId(((RankSubjectEntity.Sources)mSourcesItemSpinner.getSelectedItem()).getSourceId());
        }

        // The type group is always set, as the empty string for 全部, while the spinner-based fields
        // stay unset when no row is selected.
        String typeGroup = getTypeGroupById(mTypeGroupSpinner.getSelectedItemId());
        itemsReq.setTypeGroup(typeGroup);
        if (mPointsTypeSpinner.getSelectedItem() != null) {
            itemsReq.setType(((PointsDetailTypeEntity)mPointsTypeSpinner.getSelectedItem()).getValue());
        }
        // Requests page mCurrentPage with 10 rows per page; by this point a refresh has set it to
        // 1 and a load-more has already advanced it.
        mPresenter.getPointsItems(mCurrentPage, 10, mUserId, type, beginTime, endTime, itemsReq, new SubscriberCallBack<ResponseData<ArrayList<IntegralDetailEntity>>>() {
             @Override
            public void onCompleted() {
                super.onCompleted();
                // Stops both the refresh and the load-more indicator once the request finishes.
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(ResponseData<ArrayList<IntegralDetailEntity>> response) {
                // Refresh and load-more are told apart by the layout's current state, not by
                // isRefresh. While refreshing, a non-empty page replaces mDatas and an empty or
                // missing one shows the empty view; otherwise a non-empty page is appended and an
                // empty one changes nothing.
                if (mRefreshLayout.getState() == RefreshState.Refreshing){
                    if (response != null && response.getList() !=null && response.getList().size()>0){
                        mStateView.showContent();
                        mDatas.clear();
                        mDatas.addAll(response.getList());
                        mIntegralDetailAdapter.notifyDataSetChanged();
                    }else {
                        mStateView.showEmpty();
                    }

                }else {
                    if (response != null && response.getList() !=null && response.getList().size()>0){
                        mStateView.showContent();
                        mDatas.addAll(response.getList());
                        mIntegralDetailAdapter.notifyDataSetChanged();
                    }
                }

                // Paging ends when the server's page number reaches its page count. For example,
                // pageNum 3 of pages 3 marks no more data and load-more stops; otherwise the flag
                // is cleared, which lets load-more work again after a refresh that follows a
                // finished list.
                if (response != null && response.getPageNum() >= response.getPages()) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    mRefreshLayout.setNoMoreData(false);
                }
                // The summary line is filled from the response's added, subtracted and total
                // points, in that order of format arguments, after both refresh and load-more.
                if (response != null){
                    mPointsTv.setText(getResources().getString(R.string.integral_points,response.getAddPoints(),response.getSubtractPoints(),response.getTotalPoints()));
                }
            }

            @Override
            protected void onError() {
                // A failed load-more steps the counter back, so the next attempt asks for the same
                // page; a refresh leaves it at 1.
                if (!isRefresh) {
                    mCurrentPage--;
                }
                mStateView.showRetry();
            }
        });
    }

    /**
     * The income and expense rows act as independent toggles. Each click flips the text's selected
     * state, shows its image only while selected, and refreshes; the loader turns these selected
     * states into the type value.
     */
    @OnClick({R.id.llBonusPoints, R.id.llDeductionPoints,R.id.points_begin_time,R.id.points_end_time})
    public void onViewClicked(View view) {
        KLog.e("onViewClicked");
        switch (view.getId()) {
            case R.id.llBonusPoints:
                boolean bonusSelected = !mBonusPointsTv.isSelected();
                mBonusPointsTv.setSelected(bonusSelected);
                mBonusPointsImg.setVisibility(bonusSelected ? View.VISIBLE : View.INVISIBLE);
                mRefreshLayout.autoRefresh();
                break;
            case R.id.llDeductionPoints:
                boolean deductionSelected = !mDeductionPointsTv.isSelected();
                mDeductionPointsTv.setSelected(deductionSelected);
                mDeductionPointsImg.setVisibility(deductionSelected ? View.VISIBLE : View.INVISIBLE);
                mRefreshLayout.autoRefresh();
                break;
            // The date labels only open their pickers; the refresh happens once a date is
            // confirmed in onTimeSelect.
            case R.id.points_begin_time:
                //打开开始时间选择器
                if (mBeginTimeView != null) {
                    mBeginTimeView.show();
                }
                break;
            case R.id.points_end_time:
                //打开结束时间选择器
                if (mEndTimeView != null) {
                    mEndTimeView.show();
                }
                break;
        }

    }


    /**
     * Retry reloads both filter sources. The subject request refreshes the list on success, and
     * the points-type request does so through the points-type spinner's selection listener, so the
     * list is not loaded here directly.
     */
    @Override
    protected void onRetryData() {
        super.onRetryData();
        //加载科目类目筛选数据
        doGetRankrollSubjectList();

        String typeGroup = getTypeGroupById(mTypeGroupSpinner.getSelectedItemId());
        doGetPointsDetailTypesList(typeGroup);
    }


    /*加载科目类目筛选数据*/
    private void doGetRankrollSubjectList(){
        // Without a network the subject spinners keep their current contents and the retry view is
        // shown; a later retry calls this again through onRetryData.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            mStateView.showRetry();
            return;
        }

        mPresenter.getRankSubjectsQuery(new SubscriberCallBack<ArrayList<RankSubjectEntity>>(){
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }



            @Override
            protected void onSuccess(ArrayList<RankSubjectEntity> response) {
                // The spinners are filled first, so the refresh started next reads the new subject
                // choices.
                renderSpinnerView(response);
                mRefreshLayout.autoRefresh();
            }

            @Override
            protected void onError() {
                dismisDialog();
                // On failure the list is not refreshed; only the retry view is shown.
                mStateView.showRetry();
            }
        });
    }

    /**
     * Inserts a 全部 entry with no subject id set at the head of the given list, changing the
     * caller's list, then wires three cascading spinners: subject, then item, then source. Picking
     * a subject rebuilds the item spinner from that subject's items, and picking an item rebuilds
     * the source spinner from its sources. Only a source selection starts a refresh, so subject
     * and item changes reach the list once the rebuilt source spinner reports its selection.
     */
    private void renderSpinnerView(List<RankSubjectEntity> lists){
        RankSubjectEntity rankSubjectEntity = new RankSubjectEntity();
        rankSubjectEntity.setSubjectName("全部");
        lists.add(0,rankSubjectEntity);
        mCategorySpinner.setAdapter(new ArrayAdapter<>(mContenxt, R.layout.spinner_subject_list_item, lists));
        mCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Item lists belong to the subject objects and are edited in place, so the same
                // list comes back each time a subject is picked again; row 0, 全部, has no items and
                // gets a new empty list.
                List<RankSubjectEntity.ItemsBean> itemList = lists.get(position).getItems();
                if (itemList == null){
                    itemList = new ArrayList<>();
                }
                // A leading entry with item id 0 is dropped before a fresh 全部 is inserted, so
                // picking a subject again keeps one 全部 row instead of adding one per visit, as
                // long as the inserted entry reports id 0.
                if (itemList.size() > 0 && itemList.get(0).getItemId() == 0){
                    itemList.remove(0);
                }

                RankSubjectEntity.ItemsBean itemsBean = new RankSubjectEntity.ItemsBean();
                itemsBean.setItemName("全部");
                itemList.add(0,itemsBean);

                ArrayAdapter<RankSubjectEntity.ItemsBean> itemAdapter = new ArrayAdapter<>(mContenxt, R.layout.spinner_subject_list_item,itemList);
                mCategoryItemSpinner.setAdapter(itemAdapter);
                mCategoryItemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        KLog.e("onItemSelected():"+position);
                        // position indexes itemList, whose row 0 is 全部 with no sources; its list
                        // becomes empty and the source spinner then holds only 全部.
                        List<RankSubjectEntity.Sources> sourcesLists = itemAdapter.getItem(position).getSources();

                        if (sourcesLists == null) {
                            sourcesLists = new ArrayList<>();
                        }
                        // Same handling as for items, applied to the sources list owned by the
                        // chosen item: a head entry whose item id is 0 is removed before 全部 goes
                        // in.
                        if (sourcesLists.size() > 0 && sourcesLists.get(0).getItemId() == 0) {
                            sourcesLists.remove(0);
                        }
                        RankSubjectEntity.Sources sourceItem = new RankSubjectEntity.Sources();
                        sourceItem.setSourceName("全部");
                        sourcesLists.add(0, sourceItem);
                        ArrayAdapter<RankSubjectEntity.Sources> sourceAdapter = new ArrayAdapter<>(mContenxt, R.layout.spinner_subject_list_item, sourcesLists);
                        mSourcesItemSpinner.setAdapter(sourceAdapter);
                        mSourcesItemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // This is the only point where the subject filters start a load.
                                mRefreshLayout.autoRefresh();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fetches the points types for the given group name, which is empty for 全部. A failed request
     * still rebuilds the spinner with 全部 as its only row, so a list from the previous group is not
     * kept.
     */
    private void doGetPointsDetailTypesList(String typeGroup){
        mPresenter.pointsDetailTypesList(typeGroup,new SubscriberCallBack<ArrayList<PointsDetailTypeEntity>>(){
            @Override
            protected void onSuccess(ArrayList<PointsDetailTypeEntity> response) {
                renderPointsDetailTypesView(response);
            }

            @Override
            protected void onError() {
                renderPointsDetailTypesView(new ArrayList<>());
            }
        });
    }

    private void renderPointsDetailTypesView(ArrayList<PointsDetailTypeEntity> response) {
        // The 全部 row gets only a name, so the value the loader copies from it is whatever
        // PointsDetailTypeEntity holds by default.
        PointsDetailTypeEntity pointsDetailTypeEntity = new PointsDetailTypeEntity();
        pointsDetailTypeEntity.setName("全部");
        response.add(0,pointsDetailTypeEntity);
        if (response != null && response.size()>0){
            mPointsTypeSpinner.setAdapter(new ArrayAdapter<>(mContenxt,R.layout.spinner_subject_list_item,response));

            mPointsTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Each points-type choice restarts the list from page 1; this is how a
                    // type-group change reaches the list.
                    mRefreshLayout.autoRefresh();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

    }

    //类型组下拉项位置对应的类型组，其余位置为全部
    private String getTypeGroupById(long selectedItemId){
        // Example: the type-group spinner's fourth row, id 3, gives "goal"; row 0 and any id above
        // 4 fall through to the empty string, which every caller passes on unchanged.
        String typeGroup = "";
        switch ((int)selectedItemId){
            case 1:
                typeGroup = "wish";
                break;
            case 2:
                typeGroup = "rank";
                break;
            case 3:
                typeGroup = "goal";
                break;
            case 4:
                typeGroup = "exchange";
                break;
        }
        return typeGroup;

    }
}
