/*
 * Binds subject items into rows whose look depends on a mode flag given at construction. Each row
 * gets a background shape chosen by its adapter position, a Glide-loaded cover image with a
 * fallback, and its name, intro and scheduled time. Mode 2 shows an add or delete icon instead of
 * the time, while mode 1 hides the time for items whose goal switch equals 1.
 */
package com.prinovel.education.ui.adapter.rankroll;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.message.RankSubjectEntity;
import com.prinovel.education.utils.GlideUtils;

import java.util.List;
import java.util.Random;

public class RankrollSubjectItemAdapter extends BaseQuickAdapter<RankSubjectEntity.ItemsBean, BaseViewHolder> {

    private int mFlag;
    private Random mRandom;

    /**
     * The flag is read on every bind: 2 shows the add or delete icon, 1 hides the time when the
     * goal switch is 1, and any other value just shows the time.
     */
    public RankrollSubjectItemAdapter(List<RankSubjectEntity.ItemsBean> data, int flag) {
        super(R.layout.message_recyclerview_item_sub_item, data);

        mFlag = flag;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RankSubjectEntity.ItemsBean item) {
        final int color = getColorByRandom(helper.getAdapterPosition());
        helper.setBackgroundRes(R.id.item_view, color);

        GlideUtils.load(mContext, item.getBackground(), (ImageView) helper.getView(R.id.rankroll_subject_sub_item_img), R.mipmap.img_moreng04);

        boolean isDeleteOrAdd = mFlag == 2;
        helper.setVisible(R.id.subject_delete_or_add, isDeleteOrAdd)
                .setGone(R.id.subject_target, !isDeleteOrAdd)
                .setText(R.id.subject_target, TextUtils.isEmpty(item.getDayTime()) ? "时间安排" : item.getDayTime())
                .setText(R.id.rankroll_subject_sub_item_name_tv, item.getItemName())
                .setText(R.id.subject_intro_tv, item.getIntro())
                .addOnClickListener(R.id.subject_delete_or_add)
                .addOnClickListener(R.id.subject_target);

        if (mFlag == 2) {
            // An isShow value of 1 gets the delete icon and any other value the add icon; the
            // click itself is handled by whoever sets the child click listener.
            helper.setImageResource(R.id.subject_delete_or_add, item.getIsShow() == 1 ? R.mipmap.icon_delete : R.mipmap.icon_add);
        }
        if (mFlag == 1) {
            helper.setGone(R.id.subject_target, item.getGoalOnOff() == 1);
        }
    }

    /**
     * Cycles three background shapes by position mod 3, e.g. position 4 gives 1 and the blue
     * shape; a position of -1 (no position) gives -1 and falls to the default blue shape.
     */
    private int getColorByRandom(int position) {
        int color;
        switch (position%3) {
            case 0:
                color = R.drawable.shape_corners_light_orange_bg;
                break;
            case 1:
                color = R.drawable.shape_corners_light_blue_bg;

                break;
            case 2:
                color = R.drawable.shape_corners_light_purple_bg;
                break;
            default:
                color = R.drawable.shape_corners_light_blue_bg;
        }
        return color;
    }
}
