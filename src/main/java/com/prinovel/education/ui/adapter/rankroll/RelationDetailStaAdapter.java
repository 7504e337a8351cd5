/*
 * Binds each IntegralEntity check-in record into one list row: user header, point amount, optional
 * source fields, two media grids, likes, dislikes and comments, and the worker review block.
 * convert runs on every bind and builds new nested adapters for the media grids, the ranks and the
 * worker rank infos from the entity. Visibility is set explicitly on both branches of each
 * condition so a recycled row never keeps views shown for a previous record. Taps on the like,
 * dislike, comment, review and make-up views are only registered through addOnClickListener, so
 * the adapter's child-click listener decides what they do. Comment long presses go to the listener
 * given to setCommentItemLongClickListener. The self check reads the StaReq held by LoginUtils,
 * which StatisticsAdapter saves before it opens a detail screen.
 */
package com.prinovel.education.ui.adapter.rankroll;

import android.text.Html;
import android.text.Spanned;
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
import com.prinovel.education.utils.LoginUtils;
import com.prinovel.education.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RelationDetailStaAdapter extends BaseQuickAdapter<IntegralEntity, BaseViewHolder> {

    /**
     * Pixel width of one cell in the 3-column media grids, computed once in the constructor and
     * handed to each VideoImgAdapter the rows create.
     */
    private int itemSize = 0;

    /**
     * Receives comment long presses with the comment, the entity and the row's adapter position;
     * while it is null, long presses do nothing.
     */
    private IntegralPuncherAdapter.onCommentItemLongClickListener mCommentItemLongClickListener;

    public void setCommentItemLongClickListener(IntegralPuncherAdapter.onCommentItemLongClickListener commentItemLongClickListener) {
        mCommentItemLongClickListener = commentItemLongClickListener;
    }

    /**
     * Every row uses the same item layout. itemSize takes the screen width, subtracts 16dp on each
     * side and a further 48dp, and splits the rest three ways; on a 1080px-wide screen at 3px per
     * dp that is (1080 - 96 - 144) / 3 = 280px.
     */
    public RelationDetailStaAdapter(List<IntegralEntity> data) {
        super(R.layout.fragment_integral_list_puncher_item, data);
        itemSize = (ScreenUtils.getScreenWidth() - Utils.dp2px(16) * 2 - Utils.dp2px(48)) / 3;
    }

    /**
     * Called for each bind: text first, then the visibility of optional lines, then the nested
     * lists, ending with the review block. In this library setGone(id, true) makes a view visible
     * and setGone(id, false) hides it, and the holder's setters return the holder so the first
     * block can chain them.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final IntegralEntity integralEntity) {
        //是否是同一个考核模块
        boolean equal = false;
        // equal is true only for the first data row; a header takes layout position 0, which
        // pushes the first record to 1. It feeds integral_points_ll below, so the points block
        // shows on that top row alone.
        if (getHeaderLayoutCount() > 0) {
            equal = helper.getLayoutPosition() == 1;
        } else {
            equal = helper.getLayoutPosition() == 0;
        }

        String acount;
        String findUserType;

        // A negative amount uses its own format resource, so -5 and 5 are rendered through
        // different templates.
        if (integralEntity.getAmount() < 0) {
            acount = mContext.getString(R.string.integral_puncher_acount_negative, integralEntity.getAmount());
        } else {
            acount = mContext.getString(R.string.integral_puncher_acount, integralEntity.getAmount());
        }

        // An empty identity name leaves the type label blank instead of formatting an empty value
        // into the template.
        if (StringUtils.isEmpty(integralEntity.getIdentityName())) {
            findUserType = "";
        } else {
            findUserType = mContext.getString(R.string.find_user_type, integralEntity.getIdentityName());
        }

        // These flags feed setGone below, so each optional line appears only when its field is
        // non-empty; its text is still set either way.
        boolean showContent = !StringUtils.isEmpty(integralEntity.getContent());

        boolean showSourceName = !StringUtils.isEmpty(integralEntity.getSourceName());
        boolean showSourcePage = !StringUtils.isEmpty(integralEntity.getSourcePage());
        boolean showPointsName = !StringUtils.isEmpty(integralEntity.getPointsName());

        // The comment count stays 0 when the list is null, so the counter shows 0 instead of
        // throwing.
        int size = 0;
        if (integralEntity.getComments() != null) {
            size = integralEntity.getComments().size();
        }

        helper.setText(R.id.find_user_name, integralEntity.getUserName())
                .setText(R.id.find_user_subject, integralEntity.getSubjectName() + "-" + integralEntity.getItemName())
                .setText(R.id.integral_puncher_content, mContext.getString(R.string.integral_puncher_content, integralEntity.getContent()))
                .setText(R.id.find_user_type, findUserType)
                .setText(R.id.integral_puncher_acount, acount)
                .setText(R.id.integral_puncher_time, integralEntity.getCreateTimeStr())
                .setText(R.id.integral_puncher_dianzhan, String.valueOf(integralEntity.getLikeCount()))
                .setText(R.id.integral_puncher_chai, String.valueOf(integralEntity.getDislikeCount()))
                .setText(R.id.integral_puncher_rank_roll_username, mContext.getString(R.string.integral_puncher_rank_user_name, integralEntity.getRankUserName()))
                .setText(R.id.integral_puncher_comment, String.valueOf(size))
                .setText(R.id.integral_puncher_source_name, mContext.getString(R.string.integral_puncher_source_name, integralEntity.getSourceName()))
                .setText(R.id.integral_puncher_source_page, mContext.getString(R.string.integral_puncher_source_page, integralEntity.getSourcePage()))
                .setText(R.id.integral_puncher_points_name, mContext.getString(R.string.integral_puncher_points_name, integralEntity.getPointsName()))

                .setGone(R.id.integral_points_ll, equal)
                .setGone(R.id.integral_puncher_content, showContent)
                .setGone(R.id.integral_puncher_source_name, showSourceName)
                .setGone(R.id.integral_puncher_source_page, showSourcePage)
                .setGone(R.id.integral_puncher_points_name, showPointsName)

                .addOnClickListener(R.id.integral_puncher_dianzhan)
                .addOnClickListener(R.id.integral_puncher_chai)
                .addOnClickListener(R.id.integral_puncher_comment)
                .addOnClickListener(R.id.integral_puncher_worker_rank_tv)
                .addOnClickListener(R.id.integral_puncher_worker_more_tv)
        ;

        //自己就显示补打卡按钮 或 修改按钮
        if (LoginUtils.getUserId() == LoginUtils.getStaReq().getUserId()) {
            // Compares the logged-in user with the user of the saved statistics request; on a
            // match the link is shown, otherwise it is hidden so a recycled row cannot keep it.
            helper.setGone(R.id.integral_puncher_worker_more_tv, true);

            Spanned fromHtml;
            // An empty make-up time selects the first label; once a make-up time exists the second
            // label is used.
            if (TextUtils.isEmpty(integralEntity.getMoreTimeStr())) {
                fromHtml = Html.fromHtml("<font color='#0000FF'><u>补打卡</u></font>", Html.FROM_HTML_MODE_LEGACY);
            } else {
                fromHtml = Html.fromHtml("<font color='#0000FF'><u>修改</u></font>", Html.FROM_HTML_MODE_LEGACY);
            }
            helper.setText(R.id.integral_puncher_worker_more_tv, fromHtml);
        } else {
            helper.setGone(R.id.integral_puncher_worker_more_tv, false);
        }

        helper.setGone(R.id.integral_puncher_more_content, !TextUtils.isEmpty(integralEntity.getMoreContent()));
        // The make-up time and the make-up username line share the getMoreTimeStr test, so they
        // always appear or hide together.
        helper.setGone(R.id.integral_puncher_more_time, !TextUtils.isEmpty(integralEntity.getMoreTimeStr()));
        helper.setGone(R.id.integral_puncher_rank_more_username, !TextUtils.isEmpty(integralEntity.getMoreTimeStr()));
        helper.setText(R.id.integral_puncher_more_content, mContext.getString(R.string.integral_puncher_content, integralEntity.getMoreContent()));
        helper.setText(R.id.integral_puncher_more_time, integralEntity.getMoreTimeStr());
        helper.setText(R.id.integral_puncher_rank_more_username, mContext.getString(R.string.integral_puncher_rank_more_username, integralEntity.getRankUserName()));

        // Make-up images come first, then make-up videos, each split on commas; images
        // "a.jpg,b.jpg" and video "v.mp4" give [a.jpg, b.jpg, v.mp4].
        List<String> moreData = new ArrayList<>();
        if (!TextUtils.isEmpty(integralEntity.getMoreImages())) {
            moreData.addAll(Arrays.asList(integralEntity.getMoreImages().split(",")));
        }
        if (!TextUtils.isEmpty(integralEntity.getMoreVideo())) {
            moreData.addAll(Arrays.asList(integralEntity.getMoreVideo().split(",")));
        }

        RecyclerView moreImgLayout = helper.getView(R.id.worker_more_imgvideo_recycleview);
        // The grid hides only when both fields are empty; an adapter is attached either way.
        moreImgLayout.setVisibility(TextUtils.isEmpty(integralEntity.getMoreVideo()) && TextUtils.isEmpty(integralEntity.getMoreImages()) ? View.GONE : View.VISIBLE);
        VideoImgAdapter moreVideoImgAdapter = new VideoImgAdapter(moreData, itemSize);
        moreImgLayout.setAdapter(moreVideoImgAdapter);
        // Adds the decoration once per RecyclerView; without the check every rebind of a recycled
        // row would stack another MyItemDecoration and widen the spacing.
        if (moreImgLayout.getItemDecorationCount() <= 0) {
            moreImgLayout.addItemDecoration(new MyItemDecoration(20));
        }
        // Three columns match the divide-by-3 used for itemSize, so cells fill the row width.
        moreImgLayout.setLayoutManager(new GridLayoutManager(mContext, 3));
        moreVideoImgAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hands the tapped index and the adapter's whole URL list to the big-image screen,
                // so it can open at that item.
                List dataLists = adapter.getData();
                IntentUtils.toBigImage(mContext, position, integralEntity, dataLists);
            }
        });

        // The view_like separator needs both reactions and comments: 2 likes with 0 comments hides
        // it, 1 dislike with 3 comments shows it.
        if (((integralEntity.getDislikeUsers() != null && integralEntity.getDislikeUsers().size() > 0)
                || (integralEntity.getLikeUsers() != null && integralEntity.getLikeUsers().size() > 0))
                && integralEntity.getComments() != null && integralEntity.getComments().size() > 0) {
            helper.setGone(R.id.view_like, true);
        } else {
            helper.setGone(R.id.view_like, false);
        }

        //点赞数拆台数 评论
        if ((integralEntity.getDislikeUsers() != null && integralEntity.getDislikeUsers().size() > 0)
                || (integralEntity.getLikeUsers() != null && integralEntity.getLikeUsers().size() > 0)
                || (integralEntity.getComments() != null && integralEntity.getComments().size() > 0)) {
            // ll_like is the outer container, shown when any of the three lists has entries; each
            // inner list is then shown or hidden on its own.
            helper.setGone(R.id.ll_like, true);

            if (integralEntity.getLikeUsers() != null && integralEntity.getLikeUsers().size() > 0) {
                helper.setGone(R.id.rv_like, true);
                PraiseListView likeUsers = helper.getView(R.id.rv_like);
                likeUsers.setDatas(integralEntity.getLikeUsers());
            } else {
                helper.setGone(R.id.rv_like, false);
            }

            if (integralEntity.getDislikeUsers() != null && integralEntity.getDislikeUsers().size() > 0) {
                helper.setGone(R.id.rv_dislike, true);
                DisPraiseListView disLikeUsers = helper.getView(R.id.rv_dislike);
                disLikeUsers.setDatas(integralEntity.getDislikeUsers());
            } else {
                helper.setGone(R.id.rv_dislike, false);
            }

            if (integralEntity.getComments() != null && integralEntity.getComments().size() > 0) {
                helper.setGone(R.id.rv_comment, true);
                CommentsView comments = helper.getView(R.id.rv_comment);
                comments.setList(integralEntity.getComments());
                // notifyDataSetChanged after setList makes the comment view redraw with this row's
                // list.
                comments.notifyDataSetChanged();
                // A new listener is attached on every bind so it captures this row's entity;
                // getAdapterPosition is read at press time, not at bind time.
                comments.setOnItemLongClickListener(new CommentsView.onItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int position, CommentListBean item) {
                        if (mCommentItemLongClickListener != null)
                            mCommentItemLongClickListener.onCommentItemLongClick(position, item, integralEntity, helper.getAdapterPosition());
                    }
                });
            } else {

                helper.setGone(R.id.rv_comment, false);
            }

        } else {
            helper.setGone(R.id.ll_like, false);
        }
        //关系信息
        if (StringUtils.isEmpty(integralEntity.getRelationName())) {
            // The relation label hides when the name is empty; the text is set after either
            // branch.
            helper.setGone(R.id.find_user_relation, false);
        } else {
            helper.setGone(R.id.find_user_relation, true);
        }
        helper.setText(R.id.find_user_relation, integralEntity.getRelationName());

        //用户图片
        GlideUtils.loadRoundCorner(mContext, integralEntity.getHeadimgurl(), R.mipmap.img_moreng01, (ImageView) helper.getView(R.id.find_user_img), 4);

        RecyclerView childRecycleView = helper.getView(R.id.child_recycleview);
        // When neither images nor a video exist the grid is hidden and no new adapter is attached,
        // so the old adapter stays on the gone view.
        if (StringUtils.isEmpty(integralEntity.getImages()) && TextUtils.isEmpty(integralEntity.getVideo())) {
            childRecycleView.setVisibility(View.GONE);
        } else {
            childRecycleView.setVisibility(View.VISIBLE);

            // Images are split on commas but the video is added as one entry, so "a.jpg,b.jpg"
            // plus video "v.mp4" gives three cells.
            List<String> data = new ArrayList<>();
            if (!StringUtils.isEmpty(integralEntity.getImages()))
                data.addAll(Arrays.asList(integralEntity.getImages().split(",")));
            if (!TextUtils.isEmpty(integralEntity.getVideo()))
                data.add(integralEntity.getVideo());
            VideoImgAdapter videoImgAdapter = new VideoImgAdapter(data, itemSize);
            childRecycleView.setAdapter(videoImgAdapter);
            if (childRecycleView.getItemDecorationCount() <= 0) {
                childRecycleView.addItemDecoration(new MyItemDecoration(20));
            }
            childRecycleView.setLayoutManager(new GridLayoutManager(mContext, 3));
            videoImgAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<FilesEntity> filesEntities = new ArrayList<>();
                    // Opens the big-image screen at the tapped position with the adapter's URL
                    // list.
                    List<String> dataList = adapter.getData();
                    for (String url : dataList) {
                        FilesEntity filesEntity = new FilesEntity();
                        filesEntity.setFileUrl(url);
                        filesEntities.add(filesEntity);
                    }
                    //大图预览数据
                    IntentUtils.toBigImage(mContext, position, integralEntity, dataList);
                }
            });
        }

        // Ranks show in a 2-column grid, with a new IntegralRanksAdapter on each bind.
        RecyclerView rankRecycleView = (RecyclerView) helper.getView(R.id.rank_recycleview);
        rankRecycleView.setAdapter(new IntegralRanksAdapter(integralEntity.getRanks()));
        rankRecycleView.setLayoutManager(new GridLayoutManager(mContext, 2));

        // Each handled status sets every review view it touches. Any value outside 0 to 3 matches
        // no case and leaves those views as the last bind set them.
        switch (integralEntity.getWorkerRankStatus()) {
            case 0://无状态
                helper.setGone(R.id.integral_puncher_worker_rank_tv, false);
                helper.setGone(R.id.integral_puncher_line_bottom, false);
                helper.setGone(R.id.worker_rank_ll, false);
                break;
            case 1://去评价
                helper.setGone(R.id.integral_puncher_worker_rank_tv, true);
                helper.setGone(R.id.integral_puncher_line_bottom, true);
                helper.setGone(R.id.worker_rank_ll, true);
                helper.setGone(R.id.worker_rank_value_tv, false);
                helper.setGone(R.id.improve_name_tv, false);

                Spanned fromHtml = Html.fromHtml("专评：<font color='#0000FF'><u>去评价</u></font>", Html.FROM_HTML_MODE_LEGACY);
                helper.setText(R.id.integral_puncher_worker_rank_tv, fromHtml);
                break;
            case 2://显示评分和修改按钮
                helper.setGone(R.id.integral_puncher_worker_rank_tv, true);
                helper.setGone(R.id.integral_puncher_line_bottom, true);
                helper.setGone(R.id.worker_rank_ll, true);
                helper.setGone(R.id.worker_rank_value_tv, true);
                helper.setGone(R.id.improve_name_tv, false);

                // Non-negative scores get a plus sign: 5 becomes "+5分", 0 becomes "+0分", and -3
                // stays "-3分".
                Spanned fromHtml1 = Html.fromHtml("<font color='#0000FF'>" + (integralEntity.getWorkerRankValue() >= 0 ? ("+") : "") + (integralEntity.getWorkerRankValue() + "分") + "</font>", Html.FROM_HTML_MODE_LEGACY);
                helper.setText(R.id.worker_rank_value_tv, fromHtml1);
                helper.setText(R.id.improve_name_tv, mContext.getString(R.string.improve_name_tv, integralEntity.getImproveName()));

                Spanned fromHtml2 = Html.fromHtml("专评：" + "<font color='#0000FF'><u>修改</u></font>", Html.FROM_HTML_MODE_LEGACY);
                helper.setText(R.id.integral_puncher_worker_rank_tv, fromHtml2);
                break;
            case 3://只显示评分
                helper.setGone(R.id.integral_puncher_worker_rank_tv, true);
                helper.setGone(R.id.integral_puncher_line_bottom, true);
                helper.setGone(R.id.worker_rank_ll, true);
                helper.setGone(R.id.worker_rank_value_tv, true);
                helper.setGone(R.id.improve_name_tv, false);

                Spanned fromHtml4 = Html.fromHtml("<font color='#0000FF'>" + (integralEntity.getWorkerRankValue() >= 0 ? ("+") : "") + (integralEntity.getWorkerRankValue() + "分") + "</font>", Html.FROM_HTML_MODE_LEGACY);
                helper.setText(R.id.worker_rank_value_tv, fromHtml4);
                helper.setText(R.id.integral_puncher_worker_rank_tv, "专评：");
                helper.setText(R.id.improve_name_tv, mContext.getString(R.string.improve_name_tv, integralEntity.getImproveName()));
                break;
        }

        //专业人员列表
        List<WorkerRankInfo> workerRankInfos = integralEntity.getWorkerRankInfos();
        // The worker list shows only with at least one entry, yet its adapter and layout manager
        // are set on every bind, even for a null or empty list.
        int visibility = View.GONE;
        if (workerRankInfos != null && workerRankInfos.size() > 0) {
            visibility = View.VISIBLE;
        }
        RecyclerView viewById = helper.getView(R.id.worker_rank_info_recycleview);
        viewById.setVisibility(visibility);
        IntegralPuncherWorkerRankInfoAdapter integralPuncherWorkerRankInfoAdapter = new IntegralPuncherWorkerRankInfoAdapter(integralEntity.getWorkerRankInfos());
        viewById.setLayoutManager(new LinearLayoutManager(mContext));
        viewById.setAdapter(integralPuncherWorkerRankInfoAdapter);
    }
}
