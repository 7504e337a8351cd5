/*
 * Lists the users attached to a product, with name, id, status text and head image. The owner-set
 * productFinish flag, together with each row's status, decides whether the finish button is
 * visible. Taps on that button reach the owner as child clicks.
 */
package com.prinovel.education.ui.adapter.find;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.find.TUserProductEntity;
import com.prinovel.education.utils.GlideUtils;

import java.util.List;

public class ProductUserListAdapter extends BaseQuickAdapter<TUserProductEntity, BaseViewHolder> {
    /**
     * Read on every bind, so the adapter must be refreshed after a change before rows show the new
     * button visibility.
     */
    private boolean productFinish;

    public boolean isProductFinish() {
        return productFinish;
    }

    public void setProductFinish(boolean productFinish) {
        this.productFinish = productFinish;
    }

    public ProductUserListAdapter(List<TUserProductEntity> data) {
        super(R.layout.activity_product_user_list_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TUserProductEntity item) {
        //发布完成可更改收货状态
        helper.setVisible(R.id.product_user_finish, productFinish && item.getStatus() == 0);
        helper.setText(R.id.user_name, mContext.getString(R.string.user_name, item.getUserName()));
        helper.setText(R.id.user_id, mContext.getString(R.string.user_id, item.getUserId()));
        helper.setText(R.id.user_status, mContext.getString(R.string.user_status, item.getStatusStr()));
        // The listener is added on every row, but the button is visible only while productFinish
        // is true and the row's status is 0. For example, status 1 keeps it hidden even when
        // productFinish is true.
        helper.addOnClickListener(R.id.product_user_finish);
        // The head image goes into the product_img view. An empty URL loads null, which cancels
        // the row's earlier load and shows the default image.
        if (!TextUtils.isEmpty(item.getHeadimgurl())) {
            GlideUtils.loadRoundCorner(mContext, item.getHeadimgurl(),
                    R.mipmap.img_moreng02, (ImageView) helper.getView(R.id.product_img), 4);
        } else {
            GlideUtils.loadRoundCorner(mContext, null,
                    R.mipmap.img_moreng02, (ImageView) helper.getView(R.id.product_img), 4);
        }
    }
}
