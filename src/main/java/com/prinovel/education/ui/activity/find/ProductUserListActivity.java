/*
 * Lists the users signed up for one product, which arrives in the intent under "product".
 * Pull-to-refresh and load-more both go through doGetProductUserLists. That method requests pages
 * of ten from the presenter using the shared mCurrentPage counter, then replaces or extends the
 * list that backs the adapter. Tapping a row's finish control opens a dialog where a completion
 * status is chosen. Confirming sends the updated entity through the presenter; on success the code
 * posts an EventBus event and redraws that row.
 */
package com.prinovel.education.ui.activity.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.find.FindReqEntity;
import com.prinovel.education.data.find.ProductEntity;
import com.prinovel.education.data.find.TUserProductEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.find.ProductUserListAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ProductUserListActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.container_ll)
    View mContainerLl;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.toobar)
    Toolbar mToolbar;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private ProductUserListAdapter mProductUserListAdapter;
    /**
     * The adapter receives this same list instance, so it is only changed in place with clear and
     * addAll and never reassigned; otherwise the adapter would keep showing the old list.
     */
    private ArrayList<TUserProductEntity> mProductUserLists = new ArrayList<>(); //参加用户

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, mTitleTv, "已报名用户", true, mToolbar);
    }

    @Override
    public void initData() {
        super.initData();
        // autoRefresh fires onRefresh, so the first page loads through the same path as a manual
        // pull-to-refresh.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mProductUserListAdapter = new ProductUserListAdapter(mProductUserLists);
        // The launching screen must put a ProductEntity under "product"; it is read here and again
        // for every page request.
        ProductEntity productEntity = (ProductEntity) getIntent().getSerializableExtra("product");
        mProductUserListAdapter.setProductFinish(productEntity.isProductFinished());
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRecycleview.setAdapter(mProductUserListAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                doGetProductUserLists(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doGetProductUserLists(true);
            }
        });
        mProductUserListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row entity is looked up by position first; child clicks on any id other than
                // product_user_finish are ignored.
                TUserProductEntity userProduct = (TUserProductEntity) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.product_user_finish:
                        showProductFinishDialog(userProduct);
                        break;
                }
            }
        });
    }

    @Override
    protected View getStateView() {
        // The retry, empty and content states are shown over this container.
        return mContainerLl;
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();

    }

    private void doGetProductUserLists(boolean isRefresh) {
        // When offline, both spinners stop and the retry state shows without changing
        // mCurrentPage, so the next attempt asks for the same page.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        // Refresh restarts at page 1 while load-more advances before sending; after pages 1 and 2
        // have loaded, a load-more asks for page 3.
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        FindReqEntity findRequest = new FindReqEntity();
        findRequest.setPage(mCurrentPage);
        findRequest.setSize(10);
        ProductEntity productEntity = (ProductEntity) getIntent().getSerializableExtra("product");
        findRequest.setProductId(productEntity.getProductId());
        mPresenter.getProductUserLists(findRequest, new SubscriberCallBack<ResponseData<ArrayList<TUserProductEntity>>>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Ends whichever of the refresh or load-more animations is running once the
                // request completes.
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(ResponseData<ArrayList<TUserProductEntity>> data) {
                // The layout's state, not isRefresh, decides replace or append. During a refresh
                // an empty result shows the empty state. During load-more an empty page leaves the
                // list as it is.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        mStateView.showContent();
                        mProductUserLists.clear();
                        mProductUserLists.addAll(data.getList());
                        mProductUserListAdapter.notifyDataSetChanged();
                    } else {
                        mStateView.showEmpty();
                    }
                } else {
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        mStateView.showContent();
                        mProductUserLists.addAll(data.getList());
                        mProductUserListAdapter.notifyDataSetChanged();
                    }
                }
                // When the returned page number reaches the page count (for example page 3 of 3),
                // the footer switches to no-more-data. Otherwise load-more is enabled again, which
                // a refresh needs after an earlier end was reached. A null response takes the else
                // branch.
                if (data != null && data.getPageNum() >= data.getPages()) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();//加载完成
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    mRefreshLayout.setNoMoreData(false);
                }
            }

            @Override
            protected void onError() {
                // A failed load-more rolls the counter back so a retry requests the same page
                // again; a failed refresh leaves it at 1.
                if (!isRefresh) {
                    mCurrentPage--;
                }
                mStateView.showRetry();
            }
        });
    }

    private void showProductFinishDialog(TUserProductEntity userProduct) {
        View finishView = LayoutInflater.from(mContenxt).inflate(R.layout.dialog_product_finish, null);
        RadioGroup radioGroup = finishView.findViewById(R.id.product_finish_group);
        finishView.findViewById(R.id.dialog_common_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        finishView.findViewById(R.id.dialog_common_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 means no radio button is checked; the finish button maps to 1 and the unfinish
                // button to 2.
                int statusFlg = 0;
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.radio_finish_btn:
                        statusFlg = 1;
                        break;
                    case R.id.radio_unfinish_btn:
                        statusFlg = 2;
                        break;
                }
                // The dialog closes only after a choice is made. The status is written onto the
                // entity held in the list, so the later row redraw shows the new value.
                if (statusFlg > 0) {
                    AppDialog.INSTANCE.dismissDialog();
                    userProduct.setStatus(statusFlg);
                    doProductFinish(userProduct);
                } else {
                    com.luck.picture.lib.utils.ToastUtils.showToast(mContenxt, "请选择完成状态");
                }
            }
        });
        AppDialog.INSTANCE.showDialog(mContenxt, finishView, false);
    }

    private void doProductFinish(TUserProductEntity userProductEntity) {
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            // When offline, only a toast shows and no request is sent.
            com.blankj.utilcode.util.ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }
        mPresenter.productFinish(userProductEntity, new SubscriberCallBack<String>() {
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
            protected void onSuccess(String data) {
                com.luck.picture.lib.utils.ToastUtils.showToast(mContenxt, "操作成功");
                // An empty ProductEntity is posted as a signal to any EventBus subscriber of that
                // type.
                EventBus.getDefault().post(new ProductEntity());
                // The row to redraw is found by the entity passed to this method, which is the one
                // taken from the list when the item was clicked.
                mRecycleview.getAdapter().notifyItemChanged(mProductUserLists.indexOf(userProductEntity));
            }

            @Override
            protected void onError() {
                // On failure the loading dialog is hidden and no message is shown.
                dismisDialog();
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        // The layout must contain every view bound above, including container_ll, which holds the
        // state view.
        return R.layout.activity_product_user_list;
    }
}
