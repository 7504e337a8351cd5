/*
 * Builds the rank-subject list: each row shows a subject name and a three-column grid of its
 * items, with a new RankrollSubjectItemAdapter made on every bind. The mode given at construction
 * decides the grid's behaviour. In RANKROLL_SHOW mode a tap on a cell opens
 * RankrollDetailActivity, and a child click opens TargetActivity. In RANKROLL_MANAGE mode a tap on
 * a cell's add/remove control flips that item's shown flag in place. Other flag values attach no
 * grid listeners.
 */
package com.prinovel.education.ui.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.socks.library.KLog;
import com.prinovel.education.R;
import com.prinovel.education.data.message.RankSubjectEntity;
import com.prinovel.education.ui.activity.message.RankrollDetailActivity;
import com.prinovel.education.ui.activity.message.TargetActivity;
import com.prinovel.education.ui.adapter.rankroll.RankrollSubjectItemAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 排名列表Adapter
 */
public class RankrollAdapter extends BaseQuickAdapter<RankSubjectEntity,BaseViewHolder>{

    /**
     * Mode values compared against mFlag; RANKROLL_MANAGE works out to 2.
     */
    public static final int RANKROLL_SHOW = 0x0001;     //显示模式，可点击、可填报
    public static final int RANKROLL_MANAGE = RANKROLL_SHOW + 1; //管理模式，小红点+、-
    private OnRankrollItemClickListener mListener;
    /**
     * Fixed for the adapter's life and passed unchanged to every child grid adapter, so switching
     * mode means building a new RankrollAdapter.
     */
    private int mFlag;

    public void setOnItemClickListener(OnRankrollItemClickListener listener) {
        this.mListener = listener;
    }

    public RankrollAdapter(List<RankSubjectEntity> data, int flag) {
        super(R.layout.message_recyclerview_item, data);
        mFlag = flag;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final RankSubjectEntity rankSubjectEntity) {
        holder.setText(R.id.message_item_title_tv, rankSubjectEntity.getSubjectName());
        // The click is only registered here; it reaches whatever OnItemChildClickListener the
        // owner sets on this adapter.
        holder.addOnClickListener(R.id.online_study_tv);
        // setGone with true makes the view visible, so the button shows only in show mode and is
        // GONE in manage mode.
        holder.setGone(R.id.online_study_tv, mFlag == RANKROLL_SHOW);
        List<RankSubjectEntity.ItemsBean> rankrollSubjectEntities = rankSubjectEntity.getItems();
        // A null or empty item list leaves the child grid empty.
        if (rankrollSubjectEntities != null && rankrollSubjectEntities.size() > 0){
            RecyclerView itemRv = holder.getView(R.id.child_recycleview);
            if (itemRv != null){
                // Layout manager and child adapter are replaced on each bind, so a recycled row
                // never keeps the grid of the subject it showed before.
                itemRv.setLayoutManager(new GridLayoutManager(mContext, 3));
                final RankrollSubjectItemAdapter itemAdapter = new RankrollSubjectItemAdapter(rankrollSubjectEntities, mFlag);
                itemRv.setAdapter(itemAdapter);
                // The flip writes into the shared ItemsBean, so the parent's data changes too. Any
                // value other than 1 becomes 1, and 1 becomes 0; only the tapped cell is redrawn.
                if (mFlag == RANKROLL_MANAGE){
                    itemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            KLog.e("position:" + position);
                            if (view.getId() == R.id.subject_delete_or_add){
                                RankSubjectEntity.ItemsBean item = (RankSubjectEntity.ItemsBean) adapter.getItem(position);
                                item.setIsShow(item.getIsShow() == 1 ? 0 : 1);
                                adapter.notifyItemChanged(position);
                            }
                        }
                    });
                }
                if (mFlag == RANKROLL_SHOW){
                    itemAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(mContext, RankrollDetailActivity.class);
                            intent.putExtra("subjectEntity", rankSubjectEntity);
                            // The parent row's position is read when the tap happens, not when the
                            // row was bound, so it matches the row's current place; choiceIndexTwo
                            // is the cell's index inside the grid.
                            intent.putExtra("choiceIndex", holder.getAdapterPosition());
                            intent.putExtra("choiceIndexTwo", position);
                            // The cast requires ItemsBean to be Serializable; otherwise the tap
                            // throws ClassCastException.
                            intent.putExtra("item", (Serializable) adapter.getItem(position));
                            intent.putExtra("routing_flag", "rankroll_fragment_flag");
                            mContext.startActivity(intent);
                        }
                    });
                    itemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            RankSubjectEntity.ItemsBean itemsBean = (RankSubjectEntity.ItemsBean) adapter.getItem(position);
                            Intent intent = new Intent(mContext, TargetActivity.class);
                            intent.putExtra("ItemsBean", itemsBean);
                            // Title joins subject and item names with a hyphen, e.g. "Math" and
                            // "Quiz" give "Math-Quiz".
                            intent.putExtra("title", rankSubjectEntity.getSubjectName()+ "-" + itemsBean.getItemName());
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
        } else {
            // Clearing the adapter keeps a recycled row from showing the previous subject's cells.
            RecyclerView itemRv = holder.getView(R.id.child_recycleview);
            if (itemRv != null){
                itemRv.setAdapter(null);
            }
        }
    }

    public interface OnRankrollItemClickListener{
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
