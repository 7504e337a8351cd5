/*
 * Renders a list of LikeListBean entries as one line of text: the prefix from getPrefix, then each
 * non-empty user name, with a full-width comma between names. Subclasses change only the prefix.
 */
package com.prinovel.basiclib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.prinovel.basiclib.domain.LikeListBean;

import java.util.List;

/**
 * One line listing the users who liked a record: "♥ 张三，李四".
 */
public class PraiseListView extends AppCompatTextView {

    public PraiseListView(Context context) {
        this(context, null);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDatas(List<LikeListBean> datas) {
        StringBuilder builder = new StringBuilder(getPrefix());
        // A null list yields just the prefix. An entry with an empty or null name is skipped and
        // adds no separator, so names "张三", "", "李四" give the prefix followed by 张三，李四.
        if (datas != null) {
            boolean first = true;
            for (LikeListBean bean : datas) {
                if (TextUtils.isEmpty(bean.getUser_name())) {
                    continue;
                }
                // The first flag records whether a name was appended yet, not the loop index, so
                // skipped leading entries leave no stray comma.
                if (!first) {
                    builder.append("，");
                }
                builder.append(bean.getUser_name());
                first = false;
            }
        }
        setText(builder.toString());
    }

    /**
     * The mark in front of the names.
     */
    protected String getPrefix() {
        return "\u2665 ";
    }
}
