/*
 * Renders product types as checkboxes and keeps each entity's checked flag in step with one
 * selected type. Changing the selected type or the enabled flag does not redraw any rows. The
 * change takes effect on the next bind, so the caller must refresh the adapter afterwards.
 */
package com.prinovel.education.ui.adapter.find;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.find.ProductTypeEntity;

import java.util.List;

public class ProductTypeItemAdapter extends BaseQuickAdapter<ProductTypeEntity, BaseViewHolder> {

    private boolean mEnabled = true;
    private ProductTypeEntity mSelectProductType;

    public boolean ismEnabled() {
        return mEnabled;
    }

    public void setmEnabled(boolean mEnabled) {
        this.mEnabled = mEnabled;
    }

    public ProductTypeEntity getmSelectProductType() {
        return mSelectProductType;
    }

    public void setmSelectProductType(ProductTypeEntity mSelectProductType) {
        this.mSelectProductType = mSelectProductType;
    }

    public ProductTypeItemAdapter(List<ProductTypeEntity> data) {
        super(R.layout.rankroll_subject_type_checkbox_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductTypeEntity productType) {
        // With no selection, each entity keeps whatever checked flag it already has. With a
        // selection, the flag is rewritten by id: the type whose id matches becomes checked and
        // every other type becomes unchecked.
        if (mSelectProductType != null) {
            productType.setChecked(mSelectProductType.getProductTypeId() == productType.getProductTypeId());
        }
        helper.getView(R.id.checkbox).setEnabled(mEnabled);
        helper.setText(R.id.checkbox, productType.getProductTypeName())
                .setChecked(R.id.checkbox, productType.isChecked())
                .addOnClickListener(R.id.checkbox);
    }
}
