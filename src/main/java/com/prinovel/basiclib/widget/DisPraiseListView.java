package com.prinovel.basiclib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One line listing the users who disliked (踩) a record, marked with a thumbs-down.
 */
public class DisPraiseListView extends PraiseListView {

    public DisPraiseListView(Context context) {
        super(context);
    }

    public DisPraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getPrefix() {
        return "\uD83D\uDC4E ";
    }
}
