/*
 * Renders balance history rows with title, content, time and a signed, coloured amount. An arrow
 * is also shown when the entry links to points or a course.
 */
package com.prinovel.education.ui.adapter.rankroll;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.account.BalanceItemEntity;

import java.util.List;

public class BalanceItemAdapter extends BaseQuickAdapter<BalanceItemEntity, BaseViewHolder> {
    public BalanceItemAdapter(List<BalanceItemEntity> data) {
        super(R.layout.balance_item_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceItemEntity item) {
        double money = item.getFee();
        // A fee above zero gets a leading "+" and deek_green. A negative fee keeps its own minus
        // sign and uses ps_color_ffd042, and zero stays black; for example, a fee of 5 is prefixed
        // with "+" and shown in green.
        String fee = money > 0 ? "+" + item.getFee() : item.getFee() + "";
        int colorRes = money > 0 ? R.color.deek_green
                : money < 0 ? R.color.ps_color_ffd042 : R.color.black;
        helper.setText(R.id.balance_detail_title_tv, item.getTitle())
                .setText(R.id.balance_detail_traffic_tv, item.getContent())
                .setText(R.id.balance_detail_time_tv, item.getCreateTime())
                .setText(R.id.balance_detail_pay_tv, fee)
                .setTextColor(R.id.balance_detail_pay_tv, mContext.getColor(colorRes))
                .setVisible(R.id.integral_detail_arrow_iv, item.getPointsId() != null || item.getCourseId() != null);
    }
}
