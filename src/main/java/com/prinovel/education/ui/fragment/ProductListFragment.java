/*
 * Shows a paged list of products driven by one FindReqEntity, whose flag value (10001, 10002 or
 * 10003) selects much of the behaviour. Pull-to-refresh and load-more both call doGetProductLists.
 * That method writes the page number, a page size of 10 and, for flags 10002 and 10003, the date
 * range and product type from the filter bar into the request. It then passes the request to
 * CommonPresenter.getProductLists. Replies replace the list while refreshing and append to it
 * otherwise, and the reply's page counters decide when load-more stops. The flag also decides
 * EventBus registration, whether the filter bar shows, and which activity opens on an item tap.
 */
package com.prinovel.education.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.find.FindReqEntity;
import com.prinovel.education.data.find.ProductEntity;
import com.prinovel.education.data.find.ProductTypeEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.find.ProductDetailActivity;
import com.prinovel.education.ui.activity.find.ProductPublishActivity;
import com.prinovel.education.ui.activity.find.ProductUserBuyDetialActivity;
import com.prinovel.education.ui.activity.find.ProductUserListActivity;
import com.prinovel.education.ui.adapter.find.ProductAdapter;
import com.prinovel.education.utils.DateUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：商品列表
 */
public class ProductListFragment extends BaseFragment<CommonPresenter> {

    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.product_top_view)
    View mProductTopView;

    @BindView(R.id.points_begin_time)
    TextView mBeginTime;
    @BindView(R.id.points_end_time)
    TextView mEndTime;
    @BindView(R.id.improve_spinner)
    AppCompatSpinner mImproveSpinner;
    /**
     * Both date pickers are built in initView. onViewClicked checks them for null before showing
     * them.
     */
    private TimePickerView mBeginTimeView;
    private TimePickerView mEndTimeView;

    private ProductAdapter mProductAdapter;
    /**
     * This request object is mutated in place before every fetch, so page, size and filter values
     * left over from the previous call stay on it until they are overwritten.
     */
    private FindReqEntity mFindReq;
    /**
     * The list passed to the adapter. onSuccess clears and refills it, or appends to it, then
     * notifies the adapter.
     */
    private ArrayList<ProductEntity> mProductLists;

    public ProductListFragment() {
    }

    public ProductListFragment(FindReqEntity findReq) {
        this.mFindReq = findReq;
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the request object is saved. The list, page counter and filter texts are rebuilt,
        // and the data refetched, after recreation.
        outState.putSerializable("mFindReq", mFindReq);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            mFindReq = (FindReqEntity) savedInstanceState.getSerializable("mFindReq");
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // The same three flags are checked in onDestroy, so registration and unregistration pair
        // up. Other flags and a null request never touch the bus.
        if (mFindReq != null && (mFindReq.getFlg() == 10002
                ||mFindReq.getFlg() == 10001 || mFindReq.getFlg() == 10003)){
            EventBus.getDefault().register(this);
        }
        initBeginTimePicker();
        initEndTimePicker();
        initRecycleview();
        initSpinner();
    }

    private void initRecycleview() {
        mProductLists = new ArrayList<>();
        mProductAdapter = new ProductAdapter(mProductLists, mFindReq);
        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleview.setAdapter(mProductAdapter);

        // Refresh and load-more share one method; the boolean decides whether the page restarts at
        // 1 or advances.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                doGetProductLists(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doGetProductLists(true);
            }
        });
        mProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toProductDetail(adapter, position);
            }
        });

        mProductAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProductEntity productEntity = (ProductEntity) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.product_sold_num:{

                        //已售数量跳转成功认购学生界面
                        if(10002 == mFindReq.getFlg()
                                && mFindReq.getUserPubstatus() == 1){
                            productEntity.setProductFinished(true);
                            Intent intent = new Intent(mActivity, ProductUserListActivity.class);
                            intent.putExtra("product", productEntity);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

    }


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);


    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_product_list;
    }

    @Override
    public View getStateViewRoot() {
        return mContainerLl;
    }

    private void initSpinner() {
        // The filter bar (dates and product type) is shown only for flags 10002 and 10003, and
        // only then are its values sent with the request.
        boolean isFilterable = mFindReq != null && ( mFindReq.getFlg() == 10003
               || mFindReq.getFlg() == 10002);


        int visibilty  = isFilterable ? View.VISIBLE : View.GONE;
        mProductTopView.setVisibility(visibilty);
        if (!isFilterable) {
            return;
        }

        // Defaults: the start text comes from DateUtils.getMinusSixMonth() and the end text is
        // today's date formatted by getYmd. Both strings are later sent as-is as begin and end
        // time.
        mBeginTime.setText(DateUtils.getMinusSixMonth());
        mEndTime.setText(DateUtils.getYmd(System.currentTimeMillis()));

        String subjectStr = SPUtils.getInstance().getString("product_types");
        Type type = new TypeToken<ArrayList<ProductTypeEntity>>() {
        }.getType();

        // Product types come from JSON cached under "product_types" in SPUtils. Entry (-1, "全部")
        // is then inserted at position 0, so the first spinner choice sends a type entity with id
        // -1.
        ArrayList<ProductTypeEntity> typeEntities = new Gson().fromJson(subjectStr, type);
        //数据前面加一条 全部数据
        typeEntities.add(0, new ProductTypeEntity(-1,"全部"));

        ArrayAdapter arrayAdapter = new ArrayAdapter(mActivity,R.layout.spinner_subject_list_item,typeEntities);
        mImproveSpinner.setAdapter(arrayAdapter);

        // Starts on the prepended id -1 entry.
        mImproveSpinner.setSelection(0, true);


            // Each selection triggers autoRefresh. doGetProductLists then reads the spinner's
            // current item, so the listener itself passes nothing along.
            mImproveSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    KLog.e("onItemSelected:" + position);
                    mRefreshLayout.autoRefresh();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

    }

    @Override
    public void initData() {
        super.initData();
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        mRefreshLayout.autoRefresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFindReq != null && (mFindReq.getFlg() == 10002
                ||mFindReq.getFlg() == 10001 || mFindReq.getFlg() == 10003)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * ButterKnife binds this to the two date texts. Each opens its picker dialog, and a picked
     * date refreshes the list.
     */
    @OnClick({R.id.points_begin_time, R.id.points_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.points_begin_time:
                if (mBeginTimeView != null) {
                    mBeginTimeView.show();
                }
                break;
            case R.id.points_end_time:
                if (mEndTimeView != null) {
                    mEndTimeView.show();
                }
                break;
            default:
                break;
        }

    }

    private void initBeginTimePicker() {

        // Year, month and day columns are shown and the time columns are hidden. A chosen date is
        // written as yyyy-MM-dd style text by getYmd and immediately triggers a refresh that sends
        // it as the begin time.
        mBeginTimeView = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    mBeginTime.setText(DateUtils.getYmd(date.getTime()));
                    mRefreshLayout.autoRefresh();
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();

        Dialog mDialog = mBeginTimeView.getDialog();

        // When the picker runs as a dialog, its container is made full-width and pinned to the
        // bottom, and the window slides in with the custom animation.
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
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }


    }

    private void initEndTimePicker() {

        // Same setup as the begin picker, but the chosen date goes into mEndTime and is sent as
        // the end time.
        mEndTimeView = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    mEndTime.setText(DateUtils.getYmd(date.getTime()));
                    mRefreshLayout.autoRefresh();
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();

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
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }


    }

    private void doGetProductLists(boolean isRefresh) {
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }

        // Example: a refresh sets page 1; two load-mores then request pages 2 and 3; if the page-3
        // request fails, onError steps back to 2, so the next load-more asks for 3 again.
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        mFindReq.setPage(mCurrentPage);
        mFindReq.setSize(10);

        if (mFindReq.getFlg() == 10003
                || mFindReq.getFlg() == 10002) {
            mFindReq.setBeginTime(mBeginTime.getText().toString());
            mFindReq.setEndTime(mEndTime.getText().toString());
            // An empty or missing spinner adapter falls back to a blank ProductTypeEntity instead
            // of casting a null selection.
            if(mImproveSpinner.getAdapter() != null &&  mImproveSpinner.getAdapter().getCount() > 0) {
                mFindReq.setProductType((ProductTypeEntity) mImproveSpinner.getSelectedItem());
            }else {
                mFindReq.setProductType(new ProductTypeEntity());
            }

        }
        mPresenter.getProductLists(mFindReq, new SubscriberCallBack<ResponseData<ArrayList<ProductEntity>>>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(ResponseData<ArrayList<ProductEntity>> responseData) {

                // Refresh versus load-more is decided by the layout's state, not by isRefresh. A
                // refresh with no items shows the empty state but does not clear mProductLists.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                        mStateView.showContent();
                        mProductLists.clear();
                        mProductLists.addAll(responseData.getList());
                        mProductAdapter.notifyDataSetChanged();
                    } else {

                        mStateView.showEmpty();
                    }
                } else {
                    // A load-more page with no items changes nothing in the list or the state
                    // view.
                    if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                        mStateView.showContent();
                        mProductLists.addAll(responseData.getList());
                        mProductAdapter.notifyDataSetChanged();
                    }
                }

                // Paging ends when the current page has reached the total. For example, pageNum 3
                // of 3 pages marks no more data, while pageNum 2 of 3 re-enables load-more. A
                // reply reporting 0 of 0 also ends paging.
                if (responseData != null && responseData.getPageNum() >= responseData.getPages()) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    mRefreshLayout.setNoMoreData(false);
                }
            }

            @Override
            protected void onError() {
                // Only a failed load-more rolls the counter back; a failed refresh leaves it at 1.
                if (!isRefresh) {
                    mCurrentPage--;
                }
                mRefreshLayout.finishRefresh();
            }
        });
    }

    private void toProductDetail(BaseQuickAdapter adapter, int position) {
        Intent intent;
        ProductEntity product = (ProductEntity) adapter.getItem(position);

        // Each flag opens a different screen with the tapped product as an extra. Any other flag
        // ignores the tap.
        switch (mFindReq.getFlg()) {
            case 10001:
                intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("product", product);
                startActivity(intent);
                break;
            case 10002:
                intent = new Intent(getActivity(), ProductPublishActivity.class);
                intent.putExtra("product", product);
                startActivity(intent);
                break;
            case 10003:
                intent = new Intent(getActivity(), ProductUserBuyDetialActivity.class);
                intent.putExtra("product", product);
                startActivity(intent);
                break;
            default:

                break;
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductEntity productEntity) {
        // For flag 10002, any posted ProductEntity reloads the list.
        if (mFindReq.getFlg() == 10002  ) {
            mRefreshLayout.autoRefresh();
        }

        // For flag 10003, a reload happens only when the posted product's type id equals the
        // selected filter's id. While the id -1 entry is selected, only products with type id -1
        // match. Flag 10001 is registered but never refreshes here.
        if (mFindReq.getFlg() == 10003 &&
                mFindReq.getProductType() != null &&
                productEntity.getProductTypeId() ==  mFindReq.getProductType().getProductTypeId()) {
            mRefreshLayout.autoRefresh();
        }
    }

}
