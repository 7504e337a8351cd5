/*
 * Binds one IntegralEntity record into each row of a points feed list. The row shows the poster,
 * the amount, the content, two image/video grids, like/dislike/comment lists, a rank grid and a
 * worker-rank section driven by a status code. Each nested RecyclerView gets a fresh adapter on
 * every bind, and all of them share the thumbnail size computed once per adapter. Taps on the
 * like, dislike, comment, worker-rank and more views are registered as child clicks for the base
 * adapter's child-click listener. Long-presses on comments are forwarded to the listener set
 * through the setter.
 */
package com.prinovel.education.ui.adapter.rankroll;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.prinovel.education.data.FilesEntity;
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

public class RelationDetailAdapter extends BaseQuickAdapter<IntegralEntity, BaseViewHolder> {
    /**
     * Thumbnail edge for the three-column media grids: the screen width minus 16dp margins on both
     * sides and 48dp of gaps, divided by three. For example, on a 1080px screen where dp2px(16) is
     * 48 and dp2px(48) is 144, this gives (1080 - 96 - 144) / 3 = 280px. It is computed once, when
     * the adapter is constructed, so it does not change with rotation.
     */
    private int itemSize = (ScreenUtils.getScreenWidth() - Utils.dp2px(16) * 2 - Utils.dp2px(48)) / 3;
    /**
     * Receives comment long-presses. While it is null, long-presses are ignored.
     */
    private IntegralPuncherAdapter.onCommentItemLongClickListener mCommentItemLongClickListener;

    /**
     * The field is read only when a comment is long-pressed, so this can be called before or after
     * rows are bound.
     */
    public void setCommentItemLongClickListener(IntegralPuncherAdapter.onCommentItemLongClickListener commentItemLongClickListener) {
        this.mCommentItemLongClickListener = commentItemLongClickListener;
    }

    /**
     * Every row uses the same item layout, so the adapter has a single view type.
     */
    public RelationDetailAdapter(List<IntegralEntity> data) {
        super(R.layout.fragment_integral_list_puncher_item, data);
    }

    /**
     * Called for every bind, including recycled holders. Each view whose visibility depends on the
     * data is therefore set explicitly, so state from a previous record does not remain.
     */
    @Override
    protected void convert(final BaseViewHolder holder, final IntegralEntity integralEntity) {
        // The points layout is shown only on the first data row. Layout position 0 is that row,
        // unless a header exists and shifts it to position 1.
        boolean replyVisible = getHeaderLayoutCount() > 0 ? holder.getLayoutPosition() == 1 : holder.getLayoutPosition() == 0;
        String integralAcount;
        // Negative amounts use their own format string. The raw signed value is passed to both
        // formats.
        if (integralEntity.getAmount() < 0) {
            integralAcount = mContext.getString(R.string.integral_puncher_acount_negative, integralEntity.getAmount());
        } else {
            integralAcount = mContext.getString(R.string.integral_puncher_acount, integralEntity.getAmount());
        }
        // With no identity name the type label gets an empty string, not a formatted label around
        // an empty value.
        String findUserType = StringUtils.isEmpty(integralEntity.getIdentityName()) ? "" : mContext.getString(R.string.find_user_type, integralEntity.getIdentityName());
        // These flags decide visibility further down. The text is still formatted below even when
        // the field is empty, and setGone then hides the view.
        boolean contentVisible = !StringUtils.isEmpty(integralEntity.getContent());
        boolean sourceNameVisible = !StringUtils.isEmpty(integralEntity.getSourceName());
        boolean sourcePageVisible = !StringUtils.isEmpty(integralEntity.getSourcePage());
        boolean pointsNameVisible = !StringUtils.isEmpty(integralEntity.getPointsName());
        // A null comment list counts as zero, so the counter shows "0" rather than failing.
        int commentCount = integralEntity.getComments() != null ? integralEntity.getComments().size() : 0;
        // With BaseViewHolder, setGone(id, true) makes a view visible and false makes it GONE.
        // Each boolean below therefore means "show".
        holder
                .setText(R.id.find_user_name, integralEntity.getUserName())
                .setText(R.id.find_user_subject, integralEntity.getSubjectName() + "-" + integralEntity.getItemName())
                .setText(R.id.integral_puncher_content, mContext.getString(R.string.integral_puncher_content, integralEntity.getContent()))
                .setText(R.id.find_user_type, findUserType)
                .setText(R.id.integral_puncher_acount, integralAcount)
                .setText(R.id.integral_puncher_time, integralEntity.getCreateTimeStr())
                .setText(R.id.integral_puncher_dianzhan, String.valueOf(integralEntity.getLikeCount()))
                .setText(R.id.integral_puncher_chai, String.valueOf(integralEntity.getDislikeCount()))
                .setText(R.id.integral_puncher_rank_roll_username, mContext.getString(R.string.integral_puncher_rank_user_name, integralEntity.getRankUserName()))
                .setText(R.id.integral_puncher_comment, String.valueOf(commentCount))
                .setText(R.id.integral_puncher_source_name, mContext.getString(R.string.integral_puncher_source_name, integralEntity.getSourceName()))
                .setText(R.id.integral_puncher_source_page, mContext.getString(R.string.integral_puncher_source_page, integralEntity.getSourcePage()))
                .setText(R.id.integral_puncher_points_name, mContext.getString(R.string.integral_puncher_points_name, integralEntity.getPointsName()))

                .setGone(R.id.integral_points_ll, replyVisible)
                .setGone(R.id.integral_puncher_content, contentVisible)
                .setGone(R.id.integral_puncher_source_name, sourceNameVisible)
                .setGone(R.id.integral_puncher_source_page, sourcePageVisible)
                .setGone(R.id.integral_puncher_points_name, pointsNameVisible)
                .addOnClickListener(R.id.integral_puncher_dianzhan)
                .addOnClickListener(R.id.integral_puncher_chai)
                .addOnClickListener(R.id.integral_puncher_comment)
                .addOnClickListener(R.id.integral_puncher_worker_rank_tv)
                .addOnClickListener(R.id.integral_puncher_worker_more_tv);

        // The more-rank block appears only when a more time string exists, and in that case the
        // more button is hidden. When the time string is empty, the button's visibility is left as
        // the layout or an earlier bind set it.
        if (!TextUtils.isEmpty(integralEntity.getMoreTimeStr())) {
            holder.setGone(R.id.more_rank_roll_ll, true);
            holder.setGone(R.id.integral_puncher_worker_more_tv, false);
        } else {
            holder.setGone(R.id.more_rank_roll_ll, false);
        }
        // The more content has its own visibility check. The more time and more user name both
        // follow the more time string.
        holder.setGone(R.id.integral_puncher_more_content, !TextUtils.isEmpty(integralEntity.getMoreContent()));
        holder.setGone(R.id.integral_puncher_more_time, !TextUtils.isEmpty(integralEntity.getMoreTimeStr()));
        holder.setGone(R.id.integral_puncher_rank_more_username, !TextUtils.isEmpty(integralEntity.getMoreTimeStr()));
        holder.setText(R.id.integral_puncher_more_content, mContext.getString(R.string.integral_puncher_content, integralEntity.getMoreContent()));
        holder.setText(R.id.integral_puncher_more_time, integralEntity.getMoreTimeStr());
        holder.setText(R.id.integral_puncher_rank_more_username, mContext.getString(R.string.integral_puncher_rank_more_username, integralEntity.getRankUserName()));
        // The second grid lists more images first and then more videos, each split on commas. For
        // example, "a.jpg,b.jpg" plus "v.mp4" gives [a.jpg, b.jpg, v.mp4].
        List<String> workerImages = new ArrayList<>();
        if (!TextUtils.isEmpty(integralEntity.getMoreImages())) {
            workerImages.addAll(Arrays.asList(integralEntity.getMoreImages().split(",")));
        }
        if (!TextUtils.isEmpty(integralEntity.getMoreVideo())) {
            workerImages.addAll(Arrays.asList(integralEntity.getMoreVideo().split(",")));
        }
        RecyclerView workerImgVideoRecyclerView = holder.getView(R.id.worker_more_imgvideo_recycleview);
        // The grid is hidden only when both the more images and the more videos are empty.
        workerImgVideoRecyclerView.setVisibility(TextUtils.isEmpty(integralEntity.getMoreVideo()) && TextUtils.isEmpty(integralEntity.getMoreImages()) ? View.GONE : View.VISIBLE);
        // A new adapter is made on each bind, so the grid always reflects the current record's
        // list.
        VideoImgAdapter workerImgVideoAdapter = new VideoImgAdapter(workerImages, itemSize);
        workerImgVideoRecyclerView.setAdapter(workerImgVideoAdapter);
        // The nested RecyclerView keeps its decorations across rebinds. Without this guard, the 20
        // spacing would be added again on every bind and gaps would grow.
        if (workerImgVideoRecyclerView.getItemDecorationCount() <= 0)
            workerImgVideoRecyclerView.addItemDecoration(new MyItemDecoration(20));
        workerImgVideoRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // A tap opens the large-image viewer at the tapped index, with the grid's full URL list
        // and the owning record.
        workerImgVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> data = adapter.getData();
                //大图浏览
                IntentUtils.toBigImage(mContext, position, integralEntity, data);
            }
        });

        // The divider between reactions and comments shows only when at least one like or dislike
        // user exists and there are comments too. Otherwise it is hidden.
        if ((integralEntity.getDislikeUsers() != null && integralEntity.getDislikeUsers().size() > 0) || (integralEntity.getLikeUsers() != null && integralEntity.getLikeUsers().size() > 0)) {
            if (integralEntity.getComments() != null && integralEntity.getComments().size() > 0) {
                holder.setGone(R.id.view_like, true);
            } else {
                holder.setGone(R.id.view_like, false);//点赞和评论同时存在才显示分割线
            }
        } else {
            holder.setGone(R.id.view_like, false);
        }
        //显示ll_like
        if ((integralEntity.getDislikeUsers() != null && integralEntity.getDislikeUsers().size() > 0) ||
                (integralEntity.getLikeUsers() != null && integralEntity.getLikeUsers().size() > 0) ||
                (integralEntity.getComments() != null && integralEntity.getComments().size() > 0)) {
            // The reaction container shows if any of likes, dislikes or comments is non-empty.
            // Each inner list then toggles on its own.
            holder.setGone(R.id.ll_like, true);

            if (integralEntity.getLikeUsers() != null && integralEntity.getLikeUsers().size() > 0) {
                //显示点赞数据
                holder.setGone(R.id.rv_like, true);
                // The like list view is shown and filled only when there are like users.
                PraiseListView praiseListView = holder.getView(R.id.rv_like);
                praiseListView.setDatas(integralEntity.getLikeUsers());
            } else {
                holder.setGone(R.id.rv_like, false);
            }
            if (integralEntity.getDislikeUsers() != null && integralEntity.getDislikeUsers().size() > 0) {
                holder.setGone(R.id.rv_dislike, true);//显示拆数据
                // The dislike users fill their own list, which is hidden when the list is null or
                // empty.
                DisPraiseListView disPraiseListView = holder.getView(R.id.rv_dislike);
                disPraiseListView.setDatas(integralEntity.getDislikeUsers());
            } else {
                holder.setGone(R.id.rv_dislike, false);//隐藏
            }

            if (integralEntity.getComments() != null && integralEntity.getComments().size() > 0) { //显示评论数据
                holder.setGone(R.id.rv_comment, true);
                // The list is replaced and then refreshed with notifyDataSetChanged, so recycled
                // rows do not show the previous record's comments.
                CommentsView commentsView = holder.getView(R.id.rv_comment);
                commentsView.setList(integralEntity.getComments());
                commentsView.notifyDataSetChanged();
                // The listener is set again on every bind and captures this bind's entity and
                // holder. A long-press then reports the comment, its index, the record and the
                // row.
                commentsView.setOnItemLongClickListener(new CommentsView.onItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int position, CommentListBean bean) {
                        if (mCommentItemLongClickListener != null) {
                            // The row position is read at press time, not bind time, so it follows
                            // later inserts or removals. RecyclerView gives -1 if the row is no
                            // longer in the adapter.
                            mCommentItemLongClickListener.onCommentItemLongClick(position, bean, integralEntity, holder.getAdapterPosition());
                        }
                    }
                });
            } else {
                holder.setGone(R.id.rv_comment, false);
            }
        } else {
            holder.setGone(R.id.ll_like, false);
        }

        if (StringUtils.isEmpty(integralEntity.getRelationName())) {
            holder.setGone(R.id.find_user_relation, false);
        } else {
            holder.setGone(R.id.find_user_relation, false);//true 显示
        }
        holder.setText(R.id.find_user_relation, integralEntity.getRelationName());
        // The avatar loads with corner radius 4 and the default image as placeholder.
        GlideUtils.loadRoundCorner(mContext, integralEntity.getHeadimgurl(), R.mipmap.img_moreng01, (ImageView) holder.getView(R.id.find_user_img), 4);
        //显示图片视频
        RecyclerView childRecyclerView = holder.getView(R.id.child_recycleview);
        // The main media grid shows when there are images or a video. Unlike the more grid, the
        // video string is added whole as one entry and is not split on commas.
        if (!StringUtils.isEmpty(integralEntity.getImages()) || !TextUtils.isEmpty(integralEntity.getVideo())) {
            childRecyclerView.setVisibility(View.VISIBLE);
            List<String> images = new ArrayList<>();
            if (!StringUtils.isEmpty(integralEntity.getImages())) {
                images.addAll(Arrays.asList(integralEntity.getImages().split(",")));
            }
            if (!TextUtils.isEmpty(integralEntity.getVideo())) {
                images.add(integralEntity.getVideo());
            }
            VideoImgAdapter childAdapter = new VideoImgAdapter(images, itemSize);
            childRecyclerView.setAdapter(childAdapter);
            if (childRecyclerView.getItemDecorationCount() <= 0)
                childRecyclerView.addItemDecoration(new MyItemDecoration(20));
            // The layout manager is replaced on every bind, together with the adapter.
            childRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            childAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                // Opens the large-image viewer at the tapped index with the grid's URL list, the
                // same way as the more grid.
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<FilesEntity> itemFiles = new ArrayList<>();
                    List<String> data = adapter.getData();
                    for (String imgUrl : data) {
                        FilesEntity fileEntity = new FilesEntity();
                        fileEntity.setFileUrl(imgUrl);
                        itemFiles.add(fileEntity);
                    }
                    //大图浏览
                    IntentUtils.toBigImage(mContext, position, integralEntity, data);
                }
            });
        } else {
            childRecyclerView.setVisibility(View.GONE);
        }
        //排名
        RecyclerView signRecyclerView = holder.getView(R.id.rank_recycleview);
        // Ranks appear in a two-column grid, with a new adapter built from the record's rank list
        // on each bind.
        signRecyclerView.setAdapter(new IntegralRanksAdapter(integralEntity.getRanks()));
        signRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        //控件状态显示判断逻辑
        int status = integralEntity.getWorkerRankStatus();
        // The worker-rank status sets the label, bottom line and rank block. A value outside 0 to
        // 3 matches no case, so these views keep whatever a previous bind left.
        switch (status) {
            case 0:
                // Status 0 hides the label, bottom line and rank block together.
                holder.setGone(R.id.integral_puncher_worker_rank_tv, false);
                holder.setGone(R.id.integral_puncher_line_bottom, false);
                holder.setGone(R.id.worker_rank_ll, false);
                break;
            case 1:
                // Status 1 shows the block but not the score or improve name. The label carries an
                // underlined blue evaluate link. A flag value of 0 for Html.fromHtml is the legacy
                // parsing mode.
                holder.setGone(R.id.integral_puncher_worker_rank_tv, true);
                holder.setGone(R.id.integral_puncher_line_bottom, true);
                holder.setGone(R.id.worker_rank_ll, true);
                holder.setGone(R.id.worker_rank_value_tv, false);
                holder.setGone(R.id.improve_name_tv, false);
                holder.setText(R.id.integral_puncher_worker_rank_tv, Html.fromHtml("专评：<font color='#0000FF'><u>去评价</u></font>", 0));
                break;
            case 2:
                // Status 2 shows the score and an underlined modify link. The improve name text is
                // set but the view stays hidden.
                holder.setGone(R.id.integral_puncher_worker_rank_tv, true);
                holder.setGone(R.id.integral_puncher_line_bottom, true);
                holder.setGone(R.id.worker_rank_ll, true);
                holder.setGone(R.id.worker_rank_value_tv, true);
                holder.setGone(R.id.improve_name_tv, false);
                // Non-negative scores get an explicit plus sign, and negative ones keep their own
                // minus. For example, 5 gives "+5分", 0 gives "+0分" and -3 gives "-3分".
                holder.setText(R.id.worker_rank_value_tv, Html.fromHtml("<font color='#0000FF'>"
                        + (integralEntity.getWorkerRankValue() >= 0 ? "+" : "") + integralEntity.getWorkerRankValue() + "分"
                        + "</font>", 0));
                holder.setText(R.id.improve_name_tv, mContext.getString(R.string.improve_name_tv, integralEntity.getImproveName()));
                holder.setText(R.id.integral_puncher_worker_rank_tv, Html.fromHtml("专评：" + "<font color='#0000FF'><u>修改</u></font>", 0));
                break;
            case 3:
                // Status 3 shows the score like status 2, but the label is plain text with no
                // link. The view still has its click registration from the chain above.
                holder.setGone(R.id.integral_puncher_worker_rank_tv, true);
                holder.setGone(R.id.integral_puncher_line_bottom, true);
                holder.setGone(R.id.worker_rank_ll, true);
                holder.setGone(R.id.worker_rank_value_tv, true);
                holder.setGone(R.id.improve_name_tv, false);
                holder.setText(R.id.integral_puncher_worker_rank_tv, "专评：" );
                holder.setText(R.id.worker_rank_value_tv, Html.fromHtml("<font color='#0000FF'>"
                        + (integralEntity.getWorkerRankValue() >= 0 ? "+" : "") + integralEntity.getWorkerRankValue() + "分"
                        + "</font>", 0));
                holder.setText(R.id.improve_name_tv, mContext.getString(R.string.improve_name_tv, integralEntity.getImproveName()));
                break;
        }
        // The detail list starts hidden and becomes visible only when the record has at least one
        // worker-rank info entry.
        int workerRankInfoVisibility = View.GONE;
        //领域专评详情
        List<WorkerRankInfo> details = integralEntity.getWorkerRankInfos();
        if (details != null && details.size() > 0) {
            workerRankInfoVisibility = View.VISIBLE;
        }
        RecyclerView worker_rank_info_recycleview = holder.getView(R.id.worker_rank_info_recycleview);
        worker_rank_info_recycleview.setVisibility(workerRankInfoVisibility);
        // The adapter and layout manager are set even when the list is empty or null, in which
        // case the view is hidden.
        IntegralPuncherWorkerRankInfoAdapter workerRankInfoAdapter = new IntegralPuncherWorkerRankInfoAdapter(integralEntity.getWorkerRankInfos());
        worker_rank_info_recycleview.setLayoutManager(new LinearLayoutManager(mContext));
        worker_rank_info_recycleview.setAdapter(workerRankInfoAdapter);

    }

}
