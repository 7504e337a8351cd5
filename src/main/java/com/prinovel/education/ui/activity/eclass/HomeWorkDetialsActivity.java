/*
 * Loads one homework item by the id passed in the "extra_int" extra and shows its text fields,
 * attachment files and images. initData stores the id and calls doGetHomeworkDetials. That method
 * checks the network, asks the presenter for the data and switches the state view between loading,
 * content, empty and retry. On success, bindData fills the text views, hides optional sections
 * with no data, and sets up four lists: homework files, homework images, answer files and answer
 * images. Tapping a file opens its URL through FileOpenUtils, and tapping an image opens
 * ImageViewPagerActivity through toBigImage; onRetryData reloads the stored id.
 */
package com.prinovel.education.ui.activity.eclass;

import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.Constant;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.FilesEntity;
import com.prinovel.education.data.homework.HomeWorkDetialsEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.ImageViewPagerActivity;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.FileImageAdapter;
import com.prinovel.education.ui.adapter.FileListAdapter;
import com.prinovel.education.utils.FileOpenUtils;
import com.prinovel.education.utils.LoginUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 作业正文
 */
public class HomeWorkDetialsActivity extends HBaseActivity<CommonPresenter> {


    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.home_work_detials_homework_id_tv)
    TextView mDetialsHomeworkIdTv;
    @BindView(R.id.home_work_detials_finish_time_tv)
    TextView mDetialsFinishTimeTv;
    @BindView(R.id.home_work_detials_used_time_tv)
    TextView mDetialsUsedTimeTv;
    @BindView(R.id.home_work_detials_content_tv)
    TextView mDetialsContentTv;
    @BindView(R.id.home_work_detials_form_tv)
    TextView mDetialsFormTv;
    @BindView(R.id.home_work_detials_requrements_tv)
    TextView mDetialsRequrementsTv;
    @BindView(R.id.home_work_detials_finish_method_tv)
    TextView mDetialsFinishMethodTv;
    @BindView(R.id.home_work_detials_school_plan_tv)
    TextView mDetialsSchoolPlanTv;
    @BindView(R.id.home_work_detials_parents_help_tv)
    TextView mDetialsParentsHelpTv;
    @BindView(R.id.home_work_detials_other_tv)
    TextView mDetialsOtherTv;
    @BindView(R.id.home_work_detials_answer_ll)
    View mAnswerView;
    @BindView(R.id.home_work_detials_finish_method_title_ll)
    View mDetialsFinishMethodTitleTv;
    @BindView(R.id.home_work_detials_school_plan_title_ll)
    View mDetialsSchoolPlanTitleTv;
    @BindView(R.id.home_work_detials_parents_help_title_ll)
    View mDetialsParentsHelpTitleTv;
    @BindView(R.id.home_work_detials_other_title_ll)
    View mDetialsOtherTitleTv;
    @BindView(R.id.home_work_detials_homework_files_tv)
    TextView mDetialsHomeworkFilesTv;
    @BindView(R.id.home_work_detials_homework_files_recycleview)
    RecyclerView mHomeworkFilesRecycleview;
    @BindView(R.id.home_work_detials_homework_pic_recycleview)
    RecyclerView mHomeworkPicRecycleview;
    @BindView(R.id.home_work_detials_answer_files_recycleview)
    RecyclerView mAnswerFilesRecycleview;
    @BindView(R.id.home_work_detials_answer_pic_recycleview)
    RecyclerView mAnswerPicRecycleview;
    /**
     * Kept so onRetryData can request the same homework again; it is 0 when the intent carries no
     * "extra_int".
     */
    private int mHomeworkId;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_class_home_work_detialos;
    }

    @Override
    protected View getStateView() {
        return mContentView;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, "作业正文 ", mToobar);
        // User type 2 has the answer section hidden from the start. Every other type sees it,
        // unless bindData later hides it because there are no answer files or images.
        int visibility = LoginUtils.getUserType() == 2 ? View.GONE : View.VISIBLE;
        mAnswerView.setVisibility(visibility);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra yields 0, and that 0 is still passed to the request.
        mHomeworkId = getIntent().getIntExtra("extra_int", 0);
        doGetHomeworkDetials(mHomeworkId);

    }

    private void doGetHomeworkDetials(int homeworkId) {
        // With no network, no request is sent and the retry state is shown at once; onRetryData
        // comes back through this same method.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            mStateView.showRetry();
        } else {
            mPresenter.getHomeworkDetials(homeworkId, new SubscriberCallBack<HomeWorkDetialsEntity>() {

                @Override
                public void onStart() {
                    super.onStart();
                    // The loading state is shown when the subscription starts, before any result
                    // arrives.
                    mStateView.showLoading();
                }


                @Override
                protected void onSuccess(HomeWorkDetialsEntity response) {
                    // A null response shows the empty state instead of the content, so bindData
                    // never receives null.
                    if (response != null) {
                        mStateView.showContent();
                        bindData(response);
                    } else {
                        mStateView.showEmpty();
                    }
                }

                @Override
                protected void onError() {
                    mStateView.showRetry();
                }
            });
        }
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        doGetHomeworkDetials(mHomeworkId);
    }

    private void bindData(final HomeWorkDetialsEntity response) {
        // The homework id is formatted into the home_work_detials_no string resource.
        mDetialsHomeworkIdTv.setText(getString(R.string.home_work_detials_no, response.getHomeworkId()));
        mDetialsFinishTimeTv.setText(response.getFinishTimeStr());
        // The schedule time is shown with a minutes suffix, so 30 becomes "30分钟".
        mDetialsUsedTimeTv.setText(response.getScheduleTime() + "分钟");
        mDetialsContentTv.setText(response.getContent());
        mDetialsFormTv.setText(response.getForm());
        mDetialsRequrementsTv.setText(response.getRequirements());
        mDetialsFinishMethodTv.setText(response.getSteps());
        mDetialsSchoolPlanTv.setText(response.getSchoolPlan());
        mDetialsParentsHelpTv.setText(response.getParentsHelp());
        mDetialsOtherTv.setText(response.getNotes());

        //隐藏未填写的作业要求
        if (TextUtils.isEmpty(response.getSteps())) {
            // TextUtils.isEmpty treats both null and "" as unfilled. Only the title rows are
            // hidden here; the value text views were already set above, with whatever value came
            // back.
            mDetialsFinishMethodTitleTv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(response.getSchoolPlan())) {
            mDetialsSchoolPlanTitleTv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(response.getParentsHelp())) {
            mDetialsParentsHelpTitleTv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(response.getNotes())) {
            mDetialsOtherTitleTv.setVisibility(View.GONE);
        }
        //反馈与心得
        if (response.getAnswerFiles().size()<=0&&response.getAnswerImageFiles().size()<=0){
            // Both answer lists must be non-null here, because size() is called on them. When both
            // are empty, the answer section is hidden for every user type, not only type 2.
            mAnswerView.setVisibility(View.GONE);
        }
        // 作业正文
        if (response.getHomeWorkFiles().size()<=0&&response.getHomeWorkImageFiles().size()<=0){
            // Only the heading is hidden; the two homework RecyclerViews below are still given
            // adapters, which then have no items.
            mDetialsHomeworkFilesTv.setVisibility(View.GONE);
        }
        //作业附件
        mHomeworkFilesRecycleview.setLayoutManager(new LinearLayoutManager(this));
        // The file list uses a vertical LinearLayoutManager. The adapter gets the response's list
        // directly.
        FileListAdapter homeworkFileListAdapter = new FileListAdapter(response.getHomeWorkFiles());
        mHomeworkFilesRecycleview.setAdapter(homeworkFileListAdapter);
        homeworkFileListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The item is cast to FilesEntity, so the homework file list must hold FilesEntity
                // objects.
                FilesEntity filesEntity = (FilesEntity) baseQuickAdapter.getItem(position);
                FileOpenUtils.show(mContenxt, filesEntity.getFileUrl());
            }
        });
        //图片
        mHomeworkPicRecycleview.setLayoutManager(new GridLayoutManager(this, 4));
        // A grid of 4 columns, so 6 images take two rows (4 + 2).
        FileImageAdapter homeworkFileImageAdapter = new FileImageAdapter(response.getHomeWorkImageFiles());
        mHomeworkPicRecycleview.setAdapter(homeworkFileImageAdapter);
        homeworkFileImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The whole image list and the tapped position are passed, so the pager can open
                // on the tapped image and still swipe through the rest.
                toBigImage(position, response.getHomeWorkImageFiles());
            }
        });
        //作业反馈
        mAnswerFilesRecycleview.setLayoutManager(new LinearLayoutManager(this));
        FileListAdapter answerFileListAdapter = new FileListAdapter(response.getAnswerFiles());
        mAnswerFilesRecycleview.setAdapter(answerFileListAdapter);
        answerFileListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                FilesEntity filesEntity = (FilesEntity) baseQuickAdapter.getItem(position);
                FileOpenUtils.show(mContenxt, filesEntity.getFileUrl());
            }
        });
        ///作业反馈图片
        mAnswerPicRecycleview.setLayoutManager(new GridLayoutManager(this, 4));
        FileImageAdapter answerImageAdapter = new FileImageAdapter(response.getAnswerImageFiles());
        mAnswerPicRecycleview.setAdapter(answerImageAdapter);
        answerImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Same as the homework images, but over the answer image list.
                toBigImage(position, response.getAnswerImageFiles());
            }
        });
    }

    private void toBigImage(int position, List urls) {
        Intent intent = new Intent(mContenxt, ImageViewPagerActivity.class);
        // The list goes in under the "mImageUrls" key. The cast throws ClassCastException if the
        // runtime list is not Serializable.
        intent.putExtra("mImageUrls", (Serializable) urls);
        intent.putExtra("position", position);
        // The flag value HOMEWORK_FINISH_STATUS_ONLY_READ is sent under EXTRA_BIG_IMAGE_ONLY_READ,
        // to open the image viewer in its read-only mode.
        intent.putExtra(Constant.EXTRA_BIG_IMAGE_ONLY_READ, Constant.HOMEWORK_FINISH_STATUS_ONLY_READ);
        startActivity(intent);
    }
}
