/*
 * Binds ClassEntity items into list rows in one of two forms, picked once by the class type given
 * to the constructor. One form is a checkbox holding only the class name. The other is a full row
 * with name, class number, student count, unread marker and logo. Clicks on the registered child
 * views reach the host through the base adapter's child-click listener.
 */
package com.prinovel.education.ui.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.eclass.ClassEntity;
import com.prinovel.education.utils.GlideUtils;

import java.util.List;

public class ClassAdapter extends BaseQuickAdapter<ClassEntity, BaseViewHolder> {

    /**
     * Fixed at construction and compared with 0 for every row, so one adapter never mixes the two
     * forms.
     */
    private int mClassType;

    /**
     * @param classType 0: checkbox item, otherwise full class item
     */
    public ClassAdapter(int layoutResId, int classType, @Nullable List<ClassEntity> data) {
        super(layoutResId, data);
        mClassType = classType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassEntity item) {
        if (mClassType == 0) {
            helper.setText(R.id.checkbox, item.getClassName()).addOnClickListener(R.id.checkbox);
        } else {
            // The red circle is shown only while getVisibility() returns true, and is removed from
            // layout otherwise.
            helper.setText(R.id.class_item_class_name_tv, item.getClassName())
                    .setText(R.id.class_item_class_number_tv, mContext.getString(R.string.class_number, item.getClassId()))
                    .setText(R.id.class_item_people_count_tv, mContext.getString(R.string.class_count, item.getStudentNum()))
                    .setGone(R.id.class_list_red_circle, item.getVisibility())
                    .addOnClickListener(R.id.class_list_message_fl)
                    .addOnClickListener(R.id.class_list_special_menber_fl)
                    .addOnClickListener(R.id.class_list_invite_img);
            // The logo loads with corner radius 8, using the img_banji mipmap as the fallback
            // image.
            GlideUtils.loadRoundCorner(mContext, item.getLogo(), R.mipmap.img_banji, ((ImageView) helper.getView(R.id.class_list_item_img)), 8);
        }
    }
}
