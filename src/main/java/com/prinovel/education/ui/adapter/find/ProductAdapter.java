/*
 * Binds ProductEntity rows in a product list. Each row shows name, type, price, maximum count and
 * sold count through formatted string resources, and loads the first product image with rounded
 * corners. The FindReqEntity given at construction is shared by every row and only decides the
 * colour of the sold-count text. Taps on the sold-count text reach the owner as child clicks,
 * through the listener it sets on the adapter.
 */
package com.prinovel.education.ui.adapter.find;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.find.FindReqEntity;
import com.prinovel.education.data.find.ProductEntity;
import com.prinovel.education.utils.GlideUtils;

import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {

    /**
     * Read on every bind, so changes to this object appear when rows are rebound. It must be
     * non-null before the first bind, because convert calls its getters directly.
     */
    private FindReqEntity mFindReqEntity;

    public ProductAdapter(List<ProductEntity> data, FindReqEntity findReqEntity) {
        super(R.layout.fragment_product_list_item, data);
        this.mFindReqEntity = findReqEntity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductEntity item) {
        // The colour is color_0000FF only when flag is 10002 and user pub status is 1; for
        // example, flag 10002 with status 0 gives black.
        int colorRes = mFindReqEntity.getFlg() == 10002 && mFindReqEntity.getUserPubstatus() == 1 ?
                R.color.color_0000FF : R.color.black;
        helper.setTextColor(R.id.product_sold_num, mContext.getColor(colorRes));
        helper.setText(R.id.product_name, mContext.getString(R.string.product_name, item.getProductName()));
        helper.setText(R.id.product_type_name, mContext.getString(R.string.product_type_name, item.getProductTypeName()));
        helper.setText(R.id.product_money, mContext.getString(R.string.product_money, item.getMoney()));
        helper.setText(R.id.product_max_num, mContext.getString(R.string.product_max_num, item.getMaxNum()));
        helper.setText(R.id.product_sold_num, mContext.getString(R.string.product_sold_num, item.getSoldNum()));
        helper.addOnClickListener(R.id.product_sold_num);
        // Images is a comma-separated list and only the first entry is shown: "a.jpg,b.jpg" loads
        // a.jpg with corner value 4. An empty value loads null, which cancels the row's earlier
        // load and shows the default image.
        if (!TextUtils.isEmpty(item.getImages())) {
            String[] img = item.getImages().split(",");
            GlideUtils.loadRoundCorner(mContext, img[0],
                    R.mipmap.img_moreng02, (ImageView) helper.getView(R.id.product_img), 4);
        } else {
            GlideUtils.loadRoundCorner(mContext, null,
                    R.mipmap.img_moreng02, (ImageView) helper.getView(R.id.product_img), 4);
        }
    }
}
