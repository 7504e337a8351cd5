/*
 * Binds one check-in record per row of a list, drawing its author, subject, content, points,
 * reactions, comments, make-up entry, attached media and review state into one item layout. Each
 * bind builds fresh child adapters for the nested grids: media thumbnails through VideoImgAdapter,
 * rank lines through IntegralRanksAdapter, and review entries through
 * IntegralPuncherWorkerRankInfoAdapter. Two setters hold state shared by every row, the query type
 * and the worker status, so they should be called before the list is filled or followed by a
 * refresh. Taps on child views are registered with addOnClickListener for the hosting screen to
 * handle, while long presses on a comment go to the listener set through
 * setCommentItemLongClickListener.
 */
package com.prinovel.education.ui.adapter.rankroll;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.basiclib.domain.CommentListBean;
import com.prinovel.basiclib.widget.CommentsView;
import com.prinovel.basiclib.widget.DisPraiseListView;
import com.prinovel.basiclib.widget.PraiseListView;
import com.prinovel.education.R;
import com.prinovel.education.data.rankroll.IntegralEntity;
import com.prinovel.education.data.rankroll.WorkerRankInfo;
import com.prinovel.education.ui.adapter.VideoImgAdapter;
import com.prinovel.education.ui.view.MyItemDecoration;
import com.prinovel.education.utils.GlideUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IntegralPuncherAdapter extends BaseQuickAdapter<IntegralEntity, BaseViewHolder> {
    /**
     * Side length in pixels of one thumbnail cell: the screen width, less 16dp of margin on each
     * side and 48dp more, split three ways to match the 3-column grids below. For example, at
     * 1080px wide and a density of 3, this gives (1080 - 96 - 144) / 3 = 280.
     */
    private int itemSize = (ScreenUtils.getScreenWidth() - Utils.dp2px(16) * 2 - Utils.dp2px(48)) / 3;
    /**
     * Read on every bind: 1 marks the caller's own records and shows the delete button, and 1, 2
     * or 4 show the make-up link; any other value takes the read-only make-up branch.
     */
    private int mQueryType;

    /**
     * Implemented by the host to act on a long-pressed comment; it receives the comment's index,
     * the comment, the record that owns it and the row's adapter position.
     */
    public interface onCommentItemLongClickListener {
        void onCommentItemLongClick(int commentPosition, CommentListBean item, IntegralEntity IntegralEntity, int adapterPosition);
    }


    private int mWorkerStatus;
    public void setCommentItemLongClickListener(onCommentItemLongClickListener commentItemLongClickListener) {
        mCommentItemLongClickListener = commentItemLongClickListener;
    }

    /**
     * Optional; while it is null, long presses on comments do nothing.
     */
    private onCommentItemLongClickListener mCommentItemLongClickListener;

    public void setWorkerStatus(int workerStatus) {
        mWorkerStatus = workerStatus;
    }
    public void setmQueryType(int queryType) {
        mQueryType = queryType;
    }

    public IntegralPuncherAdapter(List<IntegralEntity> data) {
        super(R.layout.fragment_integral_list_puncher_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralEntity integralEntity) {
        String userType = "";
        if (!StringUtils.isEmpty(integralEntity.getIdentityName())) {
            userType = mContext.getString(R.string.find_user_type, integralEntity.getIdentityName());
        }
        // setGone(id, true) shows the view, so each optional line appears only when its text
        // is present.
        boolean hasContent = !StringUtils.isEmpty(integralEntity.getContent());
        boolean hasSourceName = !StringUtils.isEmpty(integralEntity.getSourceName());
        boolean hasSourcePage = !StringUtils.isEmpty(integralEntity.getSourcePage());
        boolean hasPointsName = !StringUtils.isEmpty(integralEntity.getPointsName());
        // Decides only whether the delete button is shown.
        boolean isSelfRankroll = mQueryType==1;
        // Treats a null comment list as zero, so the counter shows "0" rather than failing.
        int commentSize = integralEntity.getComments() != null ? integralEntity.getComments().size() : 0;
        helper.setText(R.id.find_user_name, integralEntity.getUserName())
                .setText(R.id.find_user_subject, integralEntity.getSubjectName() + "-" + integralEntity.getItemName())
                .setText(R.id.integral_puncher_content, mContext.getString(R.string.integral_puncher_content, integralEntity.getContent()))
                .setText(R.id.find_user_type, userType)
                .setText(R.id.integral_puncher_time, integralEntity.getCreateTimeStr())
                .setText(R.id.integral_puncher_dianzhan,  String.valueOf(integralEntity.getLikeCount()))
                .setText(R.id.integral_puncher_chai,  String.valueOf(integralEntity.getDislikeCount()))
                .setText(R.id.integral_puncher_rank_roll_username, mContext.getString(R.string.integral_puncher_rank_user_name, integralEntity.getRankUserName()))
                .setText(R.id.integral_puncher_comment,  String.valueOf(commentSize))
                .setText(R.id.integral_puncher_source_name, mContext.getString(R.string.integral_puncher_source_name, integralEntity.getSourceName()))
                .setText(R.id.integral_puncher_source_page, mContext.getString(R.string
                        .integral_puncher_source_page, integralEntity.getSourcePage()))
                .setText(R.id.integral_puncher_points_name, mContext.getString(R.string.integral_puncher_points_name, integralEntity.getPointsName()))
                .setGone(R.id.integral_puncher_content, hasContent)
                .setGone(R.id.integral_puncher_source_name, hasSourceName)
                .setGone(R.id.integral_puncher_source_page, hasSourcePage)
                .setGone(R.id.integral_puncher_points_name, hasPointsName)
                .setGone(R.id.integral_puncher_delete, isSelfRankroll)
                .setGone(R.id.integral_puncher_comment, true)
                .addOnClickListener(R.id.integral_puncher_dianzhan)
                .addOnClickListener(R.id.integral_puncher_chai)
                .addOnClickListener(R.id.integral_puncher_delete)
                .addOnClickListener(R.id.integral_puncher_comment)
                .addOnClickListener(R.id.integral_puncher_worker_rank_tv)
                .addOnClickListener(R.id.integral_puncher_worker_more_tv);


        // For query types 1, 2 and 4 the make-up link stays visible, and its label depends on
        // whether a make-up time already exists. Other types hide the link and show the make-up
        // block only when a make-up time is present.
        if(mQueryType == 1 || mQueryType==2 || mQueryType == 4){
            // Picks the first underlined label when the make-up time is empty and the second when
            // it is set.
            String workMoreTv = TextUtils.isEmpty(integralEntity.getMoreTimeStr()) ? "<font color='#0000FF'><u>补打卡</u></font>" : "<font color='#0000FF'><u>修改</u></font>";
            helper.setText(R.id.integral_puncher_worker_more_tv, Html.fromHtml(workMoreTv, Html.FROM_HTML_MODE_LEGACY));
        }else {
            if(!TextUtils.isEmpty(integralEntity.getMoreTimeStr())){
                helper.setGone(R.id.more_rank_roll_ll, true);
                helper.setGone(R.id.integral_puncher_worker_more_tv, false);
            }else{
                helper.setGone(R.id.more_rank_roll_ll, false);
            }
        }

        //补打卡内容
        helper.setGone(R.id.integral_puncher_more_content, !TextUtils.isEmpty(integralEntity.getMoreContent()));
        // The time and its username line are both keyed on the make-up time, so they appear and
        // disappear together.
        helper.setGone(R.id.integral_puncher_more_time, !TextUtils.isEmpty(integralEntity.getMoreTimeStr()));
        helper.setGone(R.id.integral_puncher_rank_more_username, !TextUtils.isEmpty(integralEntity.getMoreTimeStr()));
        // The text is set even when the view is hidden, so a recycled row never keeps a previous
        // record's values.
        helper.setText(R.id.integral_puncher_more_content, mContext.getString(R.string.integral_puncher_content, integralEntity.getMoreContent()));
        helper.setText(R.id.integral_puncher_more_time, integralEntity.getMoreTimeStr());
        helper.setText(R.id.integral_puncher_rank_more_username, mContext.getString(R.string.integral_puncher_rank_more_username, integralEntity.getRankUserName()));
        // Images come first, then videos, each split on commas. The click handler below indexes
        // into this same order. For example, images "a,b" and video "c" give [a, b, c], and
        // tapping the third cell opens c.
        List<String> imagesMore = new ArrayList<>();
        if (!TextUtils.isEmpty(integralEntity.getMoreImages())) {
            imagesMore.addAll(Arrays.asList(integralEntity.getMoreImages().split(",")));
        }
        if (!TextUtils.isEmpty(integralEntity.getMoreVideo())) {
            String[] stringsvideo = integralEntity.getMoreVideo().split(",");
            imagesMore.addAll(Arrays.asList(stringsvideo));
        }
        RecyclerView moreImgRv = helper.getView(R.id.worker_more_imgvideo_recycleview);
        // The grid is hidden only when both strings are empty; any non-empty input, even one that
        // splits into blanks, shows it.
        moreImgRv.setVisibility(TextUtils.isEmpty(integralEntity.getMoreVideo()) && TextUtils.isEmpty(integralEntity.getMoreImages()) ? View.GONE : View.VISIBLE);
        VideoImgAdapter videoImgAdapterMore = new VideoImgAdapter(imagesMore, itemSize);
        moreImgRv.setAdapter(videoImgAdapterMore);
        // Row views are recycled, so adding a decoration on every bind would stack the spacing; it
        // is added only the first time.
        if (moreImgRv.getItemDecorationCount() <= 0) {
            moreImgRv.addItemDecoration(new MyItemDecoration(20));
        }
        // The three columns match the divisor used for itemSize.
        moreImgRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        videoImgAdapterMore.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped cell's position indexes the adapter's own path list, which is the
                // list built above.
                List<String> mdataPath = adapter.getData();
                IntentUtils.toBigImage(mContext, position,integralEntity,mdataPath);
            }
        });

        // The divider between the reaction lists and the comments is shown only when both exist:
        // at least one like or dislike, and at least one comment.
        if((integralEntity.getDislikeUsers() != null && integralEntity.getDislikeUsers().size() > 0) || (integralEntity.getLikeUsers() != null && integralEntity.getLikeUsers().size() > 0)){
            if(integralEntity.getComments()!=null && integralEntity.getComments().size() > 0 ){
                helper.setGone(R.id.view_like, true);
            }else{
                helper.setGone(R.id.view_like, false);
            }
        }else{
            helper.setGone(R.id.view_like, false);
        }


        // The whole reaction and comment container is shown if any of the three lists is
        // non-empty; each inner list is then shown or hidden on its own.
        if((integralEntity.getDislikeUsers() != null && integralEntity.getDislikeUsers().size() > 0) || (integralEntity.getLikeUsers() != null && integralEntity.getLikeUsers().size() > 0) || (integralEntity.getComments()!=null && integralEntity.getComments().size() > 0)){
            helper.setGone(R.id.ll_like, true);
            if(integralEntity.getLikeUsers() != null && integralEntity.getLikeUsers().size() > 0){
                helper.setGone(R.id.rv_like, true);
                ((PraiseListView)helper.getView(R.id.rv_like)).setDatas(integralEntity.getLikeUsers());
            }else{
                helper.setGone(R.id.rv_like, false);
            }

            if(integralEntity.getDislikeUsers() != null && integralEntity.getDislikeUsers().size() > 0) {
                helper.setGone(R.id.rv_dislike, true);
                ((DisPraiseListView)helper.getView(R.id.rv_dislike)).setDatas(integralEntity.getDislikeUsers());
            }else{
                helper.setGone(R.id.rv_dislike, false);
            }


            if(integralEntity.getComments()!=null && integralEntity.getComments().size() > 0 ){
                helper.setGone(R.id.rv_comment, true);
                // The comments widget is given the list and told to refresh, because the row may
                // be showing a different record's comments from an earlier bind.
                CommentsView lvComment = helper.getView(R.id.rv_comment);
                lvComment.setList(integralEntity.getComments());
                lvComment.notifyDataSetChanged();
                // The listener is replaced on each bind, so it captures this record.
                // getAdapterPosition is read at the moment of the long press, so the host gets the
                // row's current position even after the list has shifted.
                lvComment.setOnItemLongClickListener(new CommentsView.onItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int commentPosition, CommentListBean item) {
                        if (mCommentItemLongClickListener != null) {
                            mCommentItemLongClickListener.onCommentItemLongClick(commentPosition, item, integralEntity, helper.getAdapterPosition());
                        }
                    }
                });
            }else{
                helper.setGone(R.id.rv_comment, false);
            }
        }else{
            helper.setGone(R.id.ll_like, false);
        }


        // Zero counts as non-negative. Each sign has its own string resource, both formatted with
        // the raw amount.
        if(integralEntity.getAmount() >= 0){
            helper.setText(R.id.integral_puncher_acount, mContext.getString(R.string.integral_puncher_acount, integralEntity.getAmount()));
        }else{
            helper.setText(R.id.integral_puncher_acount, mContext.getString(R.string.integral_puncher_acount_negative, integralEntity.getAmount()));
        }


        // The relation view is hidden for every row; its text is still filled in.
        helper.setGone(R.id.find_user_relation, false);
        helper.setText(R.id.find_user_relation, integralEntity.getRelationName());
        // Loads the avatar with corners rounded by 4, showing the placeholder mipmap until the
        // image arrives or if it fails.
        GlideUtils.loadRoundCorner(mContext, integralEntity.getHeadimgurl(), R.mipmap.img_moreng01, helper.getView(R.id.find_user_img), 4);


        RecyclerView childRv = helper.getView(R.id.child_recycleview);
        // The main media grid is hidden when there are no images and no video.
        childRv.setVisibility(StringUtils.isEmpty(integralEntity.getImages()) && StringUtils.isEmpty(integralEntity.getVideo()) ? View.GONE : View.VISIBLE);
        if (!StringUtils.isEmpty(integralEntity.getImages()) || !TextUtils.isEmpty(integralEntity.getVideo())) {
            List<String> images = new ArrayList<>();
            // The literal text "null" is treated as absent. For example, images "null" with video
            // "v" gives the list [v].
            if (!StringUtils.isEmpty(integralEntity.getImages()) && !"null".equals(integralEntity.getImages())) {
                String[] strings = integralEntity.getImages().split(",");
                images.addAll(Arrays.asList(strings));
            }

            if (!TextUtils.isEmpty(integralEntity.getVideo()) && !"null".equals(integralEntity.getVideo())) {
                // The main video is added whole, without splitting on commas, unlike the make-up
                // video above.
                images.add(integralEntity.getVideo());
            }
            VideoImgAdapter workImgs = new VideoImgAdapter(images, itemSize);
            childRv.setAdapter(workImgs);
            if (childRv.getItemDecorationCount() <= 0) {
                childRv.addItemDecoration(new MyItemDecoration(20));
            }
            childRv.setLayoutManager(new GridLayoutManager(mContext, 3));
            workImgs.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<String> mdataPath = adapter.getData();
                    IntentUtils.toBigImage(mContext, position,integralEntity,mdataPath);

                }
            });
        }

        RecyclerView ranks = helper.getView(R.id.rank_recycleview);
        // Each record's rank lines are shown in a 2-column grid with a new adapter on each bind.
        ranks.setAdapter(new IntegralRanksAdapter(integralEntity.getRanks()));
        ranks.setLayoutManager(new GridLayoutManager(mContext, 2));

        // Review state. 0 hides the whole review area. 1 shows an underlined rate link with no
        // score. 2 shows the signed score and an underlined edit link. 3 shows the score after a
        // plain label with no link. Any other value leaves these views as the last bound row had
        // them. improve_name_tv is hidden in every case, though its text is set in cases 2 and 3.
        switch (integralEntity.getWorkerRankStatus()) {
            case 0:
                helper.setGone(R.id.integral_puncher_worker_rank_tv, false);
                helper.setGone(R.id.integral_puncher_line_bottom,false);
                helper.setGone(R.id.worker_rank_ll,false);
                break;
            case 1:
                helper.setGone(R.id.integral_puncher_worker_rank_tv, true);
                helper.setGone(R.id.integral_puncher_line_bottom,true);
                helper.setGone(R.id.worker_rank_ll,true);
                helper.setGone(R.id.worker_rank_value_tv, false);
                helper.setGone(R.id.improve_name_tv,false);
                helper.setText(R.id.integral_puncher_worker_rank_tv, Html.fromHtml("专评：<font color='#0000FF'><u>去评价</u></font>", Html.FROM_HTML_MODE_LEGACY));
                break;
            case 2:
                helper.setGone(R.id.integral_puncher_worker_rank_tv, true);
                helper.setGone(R.id.integral_puncher_line_bottom,true);
                helper.setGone(R.id.worker_rank_ll,true);
                helper.setGone(R.id.worker_rank_value_tv, true);
                helper.setGone(R.id.improve_name_tv,false);
                // Non-negative scores get a "+" prefix, so 5 becomes "+5分" and -3 becomes "-3分";
                // the result is then wrapped in a colored font tag.
                String  valueFen2 = integralEntity.getWorkerRankValue()>=0?"+"+integralEntity.getWorkerRankValue()+"分":""+integralEntity.getWorkerRankValue()+"分";
                String colorAmount2 = "<font color='#0000FF'>" + valueFen2 + "</font>";
                helper.setText(R.id.worker_rank_value_tv, Html.fromHtml(colorAmount2, Html.FROM_HTML_MODE_LEGACY));
                helper.setText(R.id.improve_name_tv, mContext.getString(R.string.improve_name_tv, integralEntity.getImproveName()));
                helper.setText(R.id.integral_puncher_worker_rank_tv, Html.fromHtml("专评：" + "<font color='#0000FF'><u>修改</u></font>", Html.FROM_HTML_MODE_LEGACY));
                break;
            case 3:
                helper.setGone(R.id.integral_puncher_worker_rank_tv, true);
                helper.setGone(R.id.integral_puncher_line_bottom,true);
                helper.setGone(R.id.worker_rank_ll,true);
                helper.setGone(R.id.worker_rank_value_tv, true);
                helper.setGone(R.id.improve_name_tv,false);
                String  valueFen3 = integralEntity.getWorkerRankValue()>=0?"+"+integralEntity.getWorkerRankValue()+"分":""+integralEntity.getWorkerRankValue()+"分";
                String colorAmount3 = "<font color='#0000FF'>" + valueFen3 + "</font>";
                helper.setText(R.id.worker_rank_value_tv, Html.fromHtml(colorAmount3, Html.FROM_HTML_MODE_LEGACY));
                // In state 3 the label is plain text with no link, unlike states 1 and 2.
                helper.setText(R.id.integral_puncher_worker_rank_tv, "专评：");
                helper.setText(R.id.improve_name_tv, mContext.getString(R.string.improve_name_tv, integralEntity.getImproveName()));
                break;
        }
        List<WorkerRankInfo> workerRankInfos = integralEntity.getWorkerRankInfos();
        int visibleItem = View.GONE;
        // A null or empty list of review entries hides the nested list.
        if (workerRankInfos != null && workerRankInfos.size() > 0) {
            visibleItem = View.VISIBLE;
        }
        RecyclerView workerRankInfoRv = helper.getView(R.id.worker_rank_info_recycleview);
        workerRankInfoRv.setVisibility(visibleItem);
        // The adapter is built even when the list is null or empty; in that case the RecyclerView
        // has already been hidden.
        IntegralPuncherWorkerRankInfoAdapter workerRankInfoAdapter = new IntegralPuncherWorkerRankInfoAdapter(integralEntity.getWorkerRankInfos());
        workerRankInfoRv.setLayoutManager(new LinearLayoutManager(mContext));
        workerRankInfoRv.setAdapter(workerRankInfoAdapter);
    }
}
