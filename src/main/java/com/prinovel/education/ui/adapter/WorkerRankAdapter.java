/*
 * Edits custom worker ranks: each WorkerRank row shows its type name, a three-column checkbox grid
 * of its ranks ending in a 自定义 entry, and name/value fields bound to the item. Checkbox taps come
 * back through the child adapter's child-click listener. They select one rank, or several when
 * multiSelect is 2, and show the custom fields only when the tapped rank has id 0. The enabled
 * flag is handed to each new WorkerRankItemAdapter at bind.
 */
package com.prinovel.education.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.rankroll.WorkerRank;

import java.util.List;

/**
 * 自定义职级管理
 */
public class WorkerRankAdapter extends BaseQuickAdapter<WorkerRank,BaseViewHolder>{

    /**
     * Only read when a row binds and passed to the child adapter, so a change takes effect after
     * the list is refreshed.
     */
    private boolean enabled = true; //是否可编辑

    public WorkerRankAdapter(List<WorkerRank> data) {
        super(R.layout.rankroll_subject_type_list_item, data);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // Delegates unchanged to the base inflation.
        return super.getItemView(layoutResId, parent);
    }

    @Override
    protected void convert(BaseViewHolder holder, final WorkerRank item) {
        holder.setText(R.id.subject_type_title_tv, item.getWorkerRankTypeName());
        final View customView = holder.getView(R.id.custom_view);
        final AppCompatEditText rankName = (AppCompatEditText) holder.getView(R.id.worker_rank_name);
        final AppCompatEditText rankValue = (AppCompatEditText) holder.getView(R.id.worker_rank_value);
        // The old watchers captured the previously bound item, so they are removed before setText;
        // otherwise loading this item's text would overwrite that other item's custom name and
        // value.
        rankName.removeTextChangedListener((TextWatcher) rankName.getTag(R.id.worker_rank_name));
        rankValue.removeTextChangedListener((TextWatcher) rankValue.getTag(R.id.worker_rank_value));
        rankName.setText(item.getCustName());
        rankValue.setText(item.getCustValue());
        // Captures this row's item directly and copies the name on every character change, so the
        // item always holds the current field text.
        TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setCustName(String.valueOf(s));

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        rankName.addTextChangedListener(nameWatcher);
        // Tagged under the field's own id so the next bind can remove exactly this watcher.
        rankName.setTag(R.id.worker_rank_name, nameWatcher);
        TextWatcher valueWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setCustValue(String.valueOf(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        rankValue.addTextChangedListener(valueWatcher);
        rankValue.setTag(R.id.worker_rank_value, valueWatcher);

        // With an empty rank list the grid's adapter is cleared in the else branch.
        if (item != null && item.getRanks().size() > 0){
            RecyclerView itemRv = holder.getView(R.id.child_recycleview);
            List<WorkerRank.Ranks> roleList = item.getRanks();
            // A trailing 自定义 entry is appended once to the item's own rank list. Its id is never set
            // here, and an id of 0 is what reveals the custom input fields.
            if (roleList.get(roleList.size() - 1).getWorkerRankId() != 0) {
                WorkerRank.Ranks rank = new WorkerRank.Ranks();
                rank.setWorkerRankName("自定义");
                roleList.add(rank);
            }

            // A new child adapter per bind takes the current enabled flag and shares the item's
            // rank list, so checked states written by taps land in the item itself.
            final WorkerRankItemAdapter itemAdapter = new WorkerRankItemAdapter(roleList, enabled);
            itemRv.setAdapter(itemAdapter);
            itemRv.setLayoutManager(new GridLayoutManager(mContext, 3));
            itemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.checkbox){
                        WorkerRank.Ranks roleBean = (WorkerRank.Ranks) adapter.getItem(position);
                        // Visibility only changes on a tap; binding leaves customView as it was.
                        // Tapping the 自定义 entry (id 0) shows it, and any other rank hides it.
                        customView.setVisibility(roleBean.getWorkerRankId() == 0 ? View.VISIBLE:View.GONE);
                        // When multiSelect is 2 each checkbox keeps its own state. Any other value
                        // acts as a single choice: tapping position 1 of four leaves false, true,
                        // false, false.
                        if (item.getMultiSelect() == 2){
                            AppCompatCheckBox cb = (AppCompatCheckBox) view;
                            WorkerRank.Ranks entity = itemAdapter.getItem(position);
                            entity.setChecked(cb.isChecked());
                            // The whole grid is redrawn so every checkbox reflects its entity.
                            itemAdapter.notifyDataSetChanged();
                        }else {
                            List<WorkerRank.Ranks> data = itemAdapter.getData();
                            if (data != null){
                                int size = data.size();
                                for (int i = 0; i < size; i++) {
                                    boolean isChecked = (i == position);
                                    WorkerRank.Ranks ranksBean = data.get(i);
                                    ranksBean.setChecked(isChecked);
                                }
                                itemAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
        } else {
            ((RecyclerView) holder.getView(R.id.child_recycleview)).setAdapter(null);
        }
    }
}
