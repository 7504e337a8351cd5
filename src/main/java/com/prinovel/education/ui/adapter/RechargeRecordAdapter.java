/*
 * Binds recharge records to rows of the recharge_record_list_item layout. For each row, convert
 * fills the item number, fee, pay type text and formatted creation time. It then sets a payment
 * icon that getPayIconByPayType picks from the numeric pay type.
 */
package com.prinovel.education.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.account.RechargeRecordEntity;
import com.prinovel.education.utils.DateUtils;

import java.util.List;

/**
 * 充值记录适配器
 */

public class RechargeRecordAdapter extends BaseQuickAdapter<RechargeRecordEntity.ListBean, BaseViewHolder> {

    public RechargeRecordAdapter(@Nullable List data) {
        super(R.layout.recharge_record_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RechargeRecordEntity.ListBean listBean) {
        // The item number goes into the recharge_record_no string resource as its format argument.
        holder.setText(R.id.recharge_record_no_tv, mContext.getString(R.string.recharge_record_no, listBean.getItemNo()))
                .setText(R.id.recharge_record_consume_money_tv, "" + listBean.getFee())
                .setText(R.id.recharge_record_payType_tv, listBean.getPayTypeStr())
                .setText(R.id.recharge_record_create_time_tv, DateUtils.getYmdhm(listBean.getCreateTime()));
        int payIcon = getPayIconByPayType(listBean.getPayType());
        holder.setImageResource(R.id.pay_img, payIcon);
    }

    private int getPayIconByPayType(int payType) {
        // Any pay type other than 1 or 3, for example 0 or 4, keeps this default, which is the
        // same icon as case 2.
        int payIcon = R.mipmap.btn_zhifubao01;
        switch (payType) {
            case 1:
                payIcon = R.mipmap.btn_weixing01;
                break;
            case 2:
                payIcon = R.mipmap.btn_zhifubao01;
                break;
            case 3:
                payIcon = R.mipmap.btn_houtai01;
                break;
        }
        return payIcon;
    }
}
