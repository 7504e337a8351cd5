/*
 * Renders points history rows with type name, time, raw amount, payer name and payer id, plus an
 * arrow when a points id is present. The payer texts switch between two sets of string resources
 * by the sign of the amount.
 */
package com.prinovel.education.ui.adapter.rankroll;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.rankroll.IntegralDetailEntity;

import java.util.List;

public class IntegralDetailAdapter extends BaseQuickAdapter<IntegralDetailEntity, BaseViewHolder> {
    public IntegralDetailAdapter(List<IntegralDetailEntity> data) {
        super(R.layout.integral_detail_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralDetailEntity item) {
        // Only an amount above zero uses the plain payer strings; zero and negatives both use the
        // _reduce variants. For example, 10 picks integral_detail_payer_name, while 0 or -5 picks
        // integral_detail_payer_name_reduce.
        String payerName = item.getAmount() > 0 ?
                mContext.getString(R.string.integral_detail_payer_name, item.getPayerName()) :
                mContext.getString(R.string.integral_detail_payer_name_reduce, item.getPayerName());
        String payerId = item.getAmount() > 0 ?
                mContext.getString(R.string.integral_detail_payer_id, String.valueOf(item.getPayerId())) :
                mContext.getString(R.string.integral_detail_payer_id_reduce, String.valueOf(item.getPayerId()));
        helper.setText(R.id.integral_detail_typename_tv, item.getTypeName())
                .setText(R.id.integral_detail_createtime_tv, item.getCreateTime())
                .setText(R.id.integral_detail_account_tv, String.valueOf(item.getAmount()))
                .setText(R.id.integral_detail_payer_name,  payerName)
                .setText(R.id.integral_detail_payer_id, payerId)
                .setVisible(R.id.integral_detail_arrow_iv,item.getPointsId()!=null);
    }
}
