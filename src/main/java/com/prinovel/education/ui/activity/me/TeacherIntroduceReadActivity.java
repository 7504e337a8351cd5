/*
 * Shows a read-only teacher profile: the user id passed in the launching intent is sent to the
 * presenter, and the returned entity fills the avatar, name and subject line, rating bar, rank
 * text, introduction and a three-column grid of files. The grid adapter starts empty in initData
 * and only receives data inside the success callback, which also installs the click handler that
 * opens the full-screen image viewer. The state view wraps the content layout, so loading, content
 * and retry states cover it, and a retry re-issues the same request with the stored user id.
 */
package com.prinovel.education.ui.activity.me;

import android.content.Intent;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.Constant;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.TeacherIntroductionEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.ImageViewPagerActivity;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.FileImageAdapter;
import com.prinovel.education.utils.GlideUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 教师介绍 查看状态
 */
public class TeacherIntroduceReadActivity extends HBaseActivity<CommonPresenter> {


    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.teacher_avatar_img)
    ImageView mTeacherAvatarImg;
    @BindView(R.id.teacher_and_subject_tv)
    TextView mTeacherAndSubjectTv;
    @BindView(R.id.teacher_rank_rb)
    AppCompatRatingBar mTeacherRankRb;
    @BindView(R.id.teacher_rank_tv)
    TextView mTeacherRankTv;
    @BindView(R.id.teacher_introduce_tv)
    TextView mTeacherIntroduceTv;
    @BindView(R.id.content_ll)
    LinearLayout mContentLl;
    /**
     * Kept after initData so onRetryData can repeat the request for the same teacher.
     */
    private String mUserId;
    private FileImageAdapter mAdapter;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_me_user_info_teacher_introduce_read;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, "教师介绍", mToobar);
    }

    @Override
    protected View getStateView() {
        return mContentLl;
    }

    @Override
    public void initData() {
        super.initData();
        // The teacher's user id comes from the generic string extra, and the same id is used for
        // every later retry.
        mUserId = getIntent().getStringExtra("extra_string");
        doGetTeacherIntrodunctions(mUserId);
        mRecycleview.setLayoutManager(new GridLayoutManager(this, 3));

        // Starts with no data and a three-column grid; onSuccess supplies the items once the
        // request returns.
        mAdapter = new FileImageAdapter(null);
        mRecycleview.setAdapter(mAdapter);
    }

    /**
     * Opens the image viewer at the tapped index, passing the whole file list so the viewer can
     * page through every image.
     */
    private void toBigImage(int position, List images) {
        Intent intent = new Intent(mContenxt, ImageViewPagerActivity.class);
        // The cast requires the list's runtime class to implement Serializable; otherwise it
        // throws ClassCastException before the activity starts.
        intent.putExtra("mImageUrls", (Serializable) images);
        intent.putExtra("position", position);
        intent.putExtra(Constant.EXTRA_BIG_IMAGE_ONLY_READ, Constant.HOMEWORK_FINISH_STATUS_ONLY_READ);
        startActivity(intent);
    }


    private void doGetTeacherIntrodunctions(String userId) {

        // Without a network only a toast is shown; the state view is left as it is and no retry
        // state is entered.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
        } else {

            mPresenter.getTeacherIntroductions(userId, new SubscriberCallBack<TeacherIntroductionEntity>() {
                @Override
                public void onStart() {
                    super.onStart();
                    mStateView.showLoading();
                }

                @Override
                protected void onSuccess(TeacherIntroductionEntity response) {
                    // The content state is shown even when the file list is empty, so the text
                    // fields below still appear.
                    mStateView.showContent();

                    // When the file list is empty the adapter keeps whatever it held before and no
                    // click listener is set.
                    if (response.getFiles().size()>0) {
                        mAdapter.setNewData(response.getFiles());
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Uses the list from this response, so indexes match the items
                                // just given to the adapter.
                                toBigImage(position, response.getFiles());
                            }
                        });
                    }


                    mTeacherIntroduceTv.setText(response.getIntroduce());
                    GlideUtils.loadRound(mContenxt, response.getHeadimgurl(), R.mipmap.img_laoshi_peixun, mTeacherAvatarImg);
                    mTeacherAndSubjectTv.setText(response.getUserName() + "  " + response.getSubjectName());
                    // The rank is turned into text and parsed back as a float, e.g. a rank of 4
                    // becomes "4" and then 4.0f stars.
                    mTeacherRankRb.setRating(Float.parseFloat("" + response.getRank()));

                    // The rank is passed as a string argument to the formatted resource text.
                    mTeacherRankTv.setText(getString(R.string.me_user_info_rank, response.getRank() + ""));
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
        // Repeats the request with the saved id; the loading state comes back through the
        // callback's onStart.
        doGetTeacherIntrodunctions(mUserId);
    }

}
