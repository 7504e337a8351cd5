/*
 * Lists fee options, formatting each with the fee_remarks string from its fee and remarks, and
 * marks the chosen one through the selected state of fee_tv. The last row is treated as the custom
 * entry: it shows only its remarks and reveals the custom_money_et field.
 */
package com.prinovel.education.ui.adapter.homework;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.homework.FeeEntity;

import java.util.List;

public class FeeAdapter extends BaseQuickAdapter<FeeEntity, BaseViewHolder> {

    private AppCompatEditText customEdite;

    public FeeAdapter(@Nullable List<FeeEntity> data) {
        super(R.layout.list_item_homewok_guide_detials_edite, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FeeEntity feeEntity) {
        // With four rows, positions 0 to 2 get the formatted fee text and position 3 gets only its
        // remarks. In this library setGone(id, true) makes the view visible, so the edit field
        // shows on the last row only.
        boolean isGone = holder.getAdapterPosition() == getItemCount() - 1; //如果在数组的最后一个位置,就不显示默认数据,作为自定义popu使用
        if (isGone) {
            holder.setText(R.id.fee_tv, feeEntity.getRemarks());
        } else {
            holder.setText(R.id.fee_tv, mContext.getString(R.string.fee_remarks, feeEntity.getFee(), feeEntity.getRemarks()));
        }
        holder.setGone(R.id.custom_money_et, isGone);
        TextView choiceTv = holder.getView(R.id.fee_tv);
        if (choiceTv != null) {
            // isCheck drives the selected state, which state-list styles can react to. It is
            // reapplied on every bind.
            choiceTv.setSelected(feeEntity.isCheck());
        }
    }


}
