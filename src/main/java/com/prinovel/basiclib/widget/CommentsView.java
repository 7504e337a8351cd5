/*
 * Builds one TextView per comment in code and stacks them vertically, with nothing inflated from
 * XML. Each line is a SpannableStringBuilder: a color span over the name, then a full-width colon
 * and the content. A long press on a line reports its index and bean to the listener. setList
 * keeps the caller's list by reference, so later edits to that list show on the next rebuild.
 */
package com.prinovel.basiclib.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovel.basiclib.domain.CommentListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments under a points record, one line each: the author's name in blue, then the text.
 * setList only stores the list; notifyDataSetChanged() rebuilds the lines.
 */
public class CommentsView extends LinearLayout {

    /**
     * ARGB values with an opaque FF alpha; written as 0x333333, the text would be fully
     * transparent.
     */
    private static final int NAME_COLOR = 0xFF576B95;
    private static final int CONTENT_COLOR = 0xFF333333;

    private List<CommentListBean> mDatas = new ArrayList<>();
    private onItemLongClickListener mOnItemLongClickListener;

    public interface onItemLongClickListener {
        void onItemLongClick(int position, CommentListBean bean);
    }

    public CommentsView(Context context) {
        this(context, null);
    }

    public CommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setList(List<CommentListBean> list) {
        // A null list becomes an empty one, so the rebuild loop never meets null and simply clears
        // the view.
        mDatas = list == null ? new ArrayList<CommentListBean>() : list;
    }

    public void setOnItemLongClickListener(onItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void notifyDataSetChanged() {
        // Each call drops every old line and creates new TextViews; none are reused.
        removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            addView(createItemView(i, mDatas.get(i)));
        }
    }

    private View createItemView(final int position, final CommentListBean bean) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(CONTENT_COLOR);
        // 2 dp in pixels, truncated: 6 px at density 3.0, and 5 px at 2.75 (5.5).
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String name = TextUtils.isEmpty(bean.getUser_name()) ? "" : bean.getUser_name();
        builder.append(name);
        // The span covers exactly the name's characters. For an empty name it has zero length, and
        // the line starts with the colon.
        builder.setSpan(new ForegroundColorSpan(NAME_COLOR), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("：");
        if (!TextUtils.isEmpty(bean.getContent())) {
            builder.append(bean.getContent());
        }
        textView.setText(builder);

        textView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onItemLongClick(position, bean);
                    // position is the index at the time of the rebuild. Returning true consumes
                    // the press; with no listener, false lets it go on as usual.
                    return true;
                }
                return false;
            }
        });
        return textView;
    }
}
