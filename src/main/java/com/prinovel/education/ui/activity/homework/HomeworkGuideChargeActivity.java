/*
 * Shows the account settlement records of one guide, identified by an id the starting intent
 * carries under "extra_string". initView reads that id and hides the header. initListener sets up
 * the list, the refresh handler and the detail link. initData starts an automatic refresh that
 * reaches doGetHomeworkGuideChargeList through the refresh listener. The fetch reports back
 * through callbacks: success fills the header and the list, error shows retry, and completion
 * stops the refresh animation. Retry goes through the same automatic refresh, and the detail link
 * opens HomeworkGuideDetialsActivity with the same id.
 */
package com.prinovel.education.ui.activity.homework;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.homework.HomeworkGuideChargeEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.homework.HomeworkGuideChargeAdapter;
import com.prinovel.education.utils.GlideUtils;

/**
 * 账户结算
 */
public class HomeworkGuideChargeActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.home_class_shaixuan_icon)
    ImageView mShaixuanIcon;
    @BindView(R.id.avatar_img)
    ImageView mAvatarImg;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.content_tv)
    TextView mContentTv;
    @BindView(R.id.common_green_head_view)
    LinearLayout mCommonGreenHeadView;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.look_detials_tv)
    TextView mLookDetialsTv;
    /**
     * Created with no data; each successful fetch replaces its whole contents.
     */
    private HomeworkGuideChargeAdapter mHomeworkChargeAdapter;
    /**
     * Read once from the intent and passed unchanged to both the presenter and the detail screen;
     * it is null if the extra is missing.
     */
    private String mGuideId;


    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_home_work_guide_charge_list;
    }

    @Override
    public void initView() {
        super.initView();
        // The detail screen is opened with this same key, so both screens share the convention.
        mGuideId = getIntent().getStringExtra("extra_string");
        // The header stays hidden until a non-null response fills it in.
        mCommonGreenHeadView.setVisibility(View.GONE);
        initGreenToolbar(this, "作业账户结算记录", R.mipmap.btn_fanhui02, mToobar);
        mLookDetialsTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        // This reaches the fetch only through the listener registered in initListener.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    public void initListener() {
        super.initListener();
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mHomeworkChargeAdapter = new HomeworkGuideChargeAdapter(null);
        mRecycleview.setAdapter(mHomeworkChargeAdapter);
        // Only pull-to-refresh is used; there is no paging, and each fetch reloads the full record
        // list.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                doGetHomeworkGuideChargeList();
            }
        });

        mLookDetialsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toHomeworkGuideDetials(mGuideId);
            }
        });
    }

    /**
     * 作业申请指导详情
     */
    private void toHomeworkGuideDetials(String guideId) {
        Intent intent = new Intent(this, HomeworkGuideDetialsActivity.class);
        intent.putExtra("extra_string", guideId);
        startActivity(intent);
    }

    /**
     * 获取作业结算记录
     */
    private void doGetHomeworkGuideChargeList() {
        // With no network no callback will arrive, so the refresh animation has to be stopped here
        // or it would keep spinning.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        mPresenter.getHomeworkGuideChargeList(mGuideId, new SubscriberCallBack<HomeworkGuideChargeEntity>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(HomeworkGuideChargeEntity response) {
                // A null response shows the empty state and leaves the header as it was, which is
                // hidden on the first load.
                if (response != null) {
                    mCommonGreenHeadView.setVisibility(View.VISIBLE);
                    mStateView.showContent();
                    mNameTv.setText(response.getUserName());

                    // The subject name followed by a fixed suffix makes up the header subtitle.
                    mContentTv.setText(response.getSubjectName() + "作业指导");
                    GlideUtils.loadRound(mContenxt, response.getHeadimgurl(),
                            R.mipmap.img_xuesheng, mAvatarImg);
                    // The header is shown even when there are no records. For a response with a
                    // name but zero records, the header appears and the state view then switches
                    // from content to empty.
                    if (response.getList() != null && response.getList().size() > 0) {
                        mStateView.showContent();
                        mHomeworkChargeAdapter.setNewData(response.getList());
                        mHomeworkChargeAdapter.notifyDataSetChanged();
                    } else {
                        mStateView.showEmpty();
                    }
                } else {
                    mStateView.showEmpty();
                }
            }

            @Override
            protected void onError() {
                // Only the state changes here; the list and header keep whatever an earlier
                // success showed.
                mStateView.showRetry();
            }
        });


    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retrying through autoRefresh runs the spinner and the fetch exactly as on first load.
        mRefreshLayout.autoRefresh();
    }
}
