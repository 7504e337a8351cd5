/*
 * Binds a wish row and chooses what to show from the wish's status, its points against its goal,
 * and whether the listed user is the logged-in one. Status 0 rows show a progress view and can
 * show cancel and redeem buttons. Status 1 rows show a finish image and the finished style on the
 * progress bar. Data type 1 rows use pay and implementer wording, other types use income and user
 * wording, and cancel and redeem taps go to the adapter's child click listener.
 */
package com.prinovel.education.ui.adapter.rankroll;

import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.rankroll.WishEntity;
import com.prinovel.education.utils.LoginUtils;

import java.util.List;

public class WishMeAdapter extends BaseQuickAdapter<WishEntity, BaseViewHolder> {

    /**
     * Id of the user whose wishes are listed, compared as a string with the logged-in id; while it
     * is unset (null) the cancel button stays hidden.
     */
    private String userId;

    public WishMeAdapter(List<WishEntity> list) {
        super(R.layout.me_wish_list_item, list);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, WishEntity data) {
        // Example: a logged-in id of 42 becomes "42", so cancel shows only if setUserId("42") was
        // called and the status is 0.
        boolean showCancelBtn = (data.getStatus() == 0 && String.valueOf(LoginUtils.getUserId()).equals(userId));
        boolean showFinishImage = (data.getStatus() == 1);
        boolean showProgressView = !(data.getStatus() == 1);
        // Redeem appears once points reach the goal on a pending wish, e.g. points 100 and goal
        // 100 with status 0; status 1 never shows it.
        boolean showReduceBtn = (data.getPoints() >= data.getGoal() && data.getStatus() == 0);
        int progress = data.getProgress();
        String points = mContext.getString(R.string.me_wish_points, data.getPoints());
        boolean showProgress = (progress > 0);

        String finalGoalValue = "";
        if (data.getDataType() == 1) {
            finalGoalValue = mContext.getString(R.string.wish_goal_pay, data.getGoal());
        } else {
            finalGoalValue = mContext.getString(R.string.wish_goal_income, data.getGoal());
        }

        String finalPayorImplementerName = "";
        if (data.getDataType() == 1) {
            finalPayorImplementerName = mContext.getString(R.string.wish_implementername, data.getImplementerName());
        } else {
            finalPayorImplementerName = mContext.getString(R.string.wish_username, data.getUserName());
        }

        String finalPayorImplementerId = "";
        if (data.getDataType() == 1) {
            finalPayorImplementerId = mContext.getString(R.string.wish_implementerid, data.getImplementerIdStr());
        } else {
            finalPayorImplementerId = mContext.getString(R.string.wish_userid, data.getUserIdStr());
        }

        // Each setGone call shows the view when its flag is true, so the show flags are passed
        // directly; the points text uses the negated finish flag so that it is hidden on finished
        // wishes.
        helper.setText(R.id.wish_name_tv, mContext.getString(R.string.me_wish_name, data.getWish()))
                .setText(R.id.wish_begin_end_time_tv, "时间：" + data.getBeginTime() + "~" + data.getEndTime())
                .setText(R.id.me_wish_points_tv, points)
                .setText(R.id.wish_goal_tv, finalGoalValue)
                .setText(R.id.wish_implementername_username, finalPayorImplementerName)
                .setText(R.id.wish_implementerid_userid, finalPayorImplementerId)
                .setText(R.id.progress_count_tv, progress + "%")
                .setText(R.id.finish_time_tv, mContext.getString(R.string.finish_time_tv, data.getFinishTimeStr()))
                .setProgress(R.id.wish_progress_bar, progress)
                .setGone(R.id.me_wish_points_tv, !showFinishImage)
                .setGone(R.id.progress_count_tv, showProgress)
                .setGone(R.id.wish_cancel_tv, showCancelBtn)
                .setGone(R.id.me_wish_finish_img, showFinishImage)
                .setGone(R.id.me_wish_finish_reduce_btn, showReduceBtn)
                .setGone(R.id.progress_view, showProgressView)
                .addOnClickListener(R.id.wish_cancel_tv)
                .addOnClickListener(R.id.me_wish_finish_reduce_btn);

        // The drawable is reset on every bind so that a recycled bar never keeps the finished
        // style of an earlier row.
        ProgressBar progressBar = helper.getView(R.id.wish_progress_bar);
        if (showFinishImage) {
            progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.shape_progressbar_wish_finish));
        } else {
            progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.shape_progressbar_wish));
        }

    }
}
