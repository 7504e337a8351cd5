/*
 * Tab view built in code: a centered vertical column of icon and title, with a red rounded unread
 * badge and a red dot layered above it near the top right. The column, icon and title duplicate
 * their parent's state, so setSelected on the item switches selector drawables and color lists.
 * The four attributes are read once in the constructor. Without a textColor, the title is grey and
 * turns the theme's colorPrimary when selected. The badge and the dot exclude each other: showing
 * one hides the other.
 */
package com.prinovel.basiclib.widget.bottombarlayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of BottomBarLayout: an icon over a title, with an unread count badge and a notify dot
 * at its top right. It reads the framework attributes android:src (the icon, normally a selector
 * on state_selected), android:text, android:textColor (a color or a selector on state_selected)
 * and android:textSize. The tab's selected state reaches the icon and the title.
 */
public class BottomBarItem extends FrameLayout {

    private static final int DEFAULT_NORMAL_COLOR = 0xFF999999;
    private static final int BADGE_COLOR = 0xFFF44336;

    private final ImageView mIconView;
    private final TextView mTitleView;
    private final TextView mUnreadView;
    private final View mNotifyView;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // The column needs duplicate parent state too, because the icon and title copy their state
        // from the column, not directly from this item.
        content.setDuplicateParentStateEnabled(true);

        mIconView = new ImageView(context);
        mIconView.setDuplicateParentStateEnabled(true);
        content.addView(mIconView, new LinearLayout.LayoutParams(dp(24), dp(24)));

        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine(true);
        mTitleView.setDuplicateParentStateEnabled(true);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(2);
        content.addView(mTitleView, titleParams);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mUnreadView = new TextView(context);
        mUnreadView.setTextColor(Color.WHITE);
        mUnreadView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mUnreadView.setGravity(Gravity.CENTER);
        mUnreadView.setMinWidth(dp(16));
        mUnreadView.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(BADGE_COLOR);
        badge.setCornerRadius(dp(8));
        mUnreadView.setBackground(badge);
        // FrameLayout adds leftMargin to the centered position, so the badge's left edge sits 22dp
        // right of where centering would put it. This places it past the 24dp icon, whose right
        // edge is 12dp from center.
        LayoutParams unreadParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        unreadParams.leftMargin = dp(22);
        unreadParams.topMargin = dp(2);
        mUnreadView.setVisibility(GONE);
        addView(mUnreadView, unreadParams);

        mNotifyView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(BADGE_COLOR);
        mNotifyView.setBackground(dot);
        // Same placement rule as the badge: the 8dp dot is shifted 18dp right of its centered
        // position, near the icon's top right corner.
        LayoutParams notifyParams = new LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        notifyParams.leftMargin = dp(18);
        notifyParams.topMargin = dp(4);
        mNotifyView.setVisibility(GONE);
        addView(mNotifyView, notifyParams);

        Drawable icon = null;
        CharSequence text = null;
        ColorStateList textColor = null;
        int textSize = 0;
        if (attrs != null) {
            // Each attribute is read with its own one-element array, so index 0 is always that
            // attribute. Each TypedArray is recycled before the next one is obtained.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
            icon = a.getDrawable(0);
            a.recycle();
            a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            text = a.getText(0);
            a.recycle();
            a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
            textColor = a.getColorStateList(0);
            a.recycle();
            a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize});
            // 0 when the attribute is absent, which selects the 12sp fallback below.
            textSize = a.getDimensionPixelSize(0, 0);
            a.recycle();
        }
        mIconView.setImageDrawable(icon);
        // Without android:src, the icon is hidden so the title alone is centered.
        mIconView.setVisibility(icon == null ? GONE : VISIBLE);
        mTitleView.setText(text);
        mTitleView.setTextColor(textColor != null ? textColor : defaultTextColor(context));
        if (textSize > 0) {
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        // Clickable so the item receives clicks itself; BottomBarLayout sets its click listener on
        // it.
        setClickable(true);
    }

    /**
     * Grey, and the theme's primary color when selected.
     */
    private static ColorStateList defaultTextColor(Context context) {
        TypedValue value = new TypedValue();
        // Uses colorPrimary only when the theme resolves it to a plain color int; any other result
        // falls back to the fixed green.
        int selected = context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? value.data : 0xFF1FA564;
        // The selected state set must come first, because ColorStateList takes the first matching
        // set and the empty set matches every state.
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{selected, DEFAULT_NORMAL_COLOR});
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows the count on the badge ("99+" above 99); 0 or less hides it.
     */
    public void setUnreadNum(int unreadNum) {
        // Hiding the count leaves the notify dot as it is.
        if (unreadNum <= 0) {
            mUnreadView.setVisibility(GONE);
            return;
        }
        mNotifyView.setVisibility(GONE);
        // Example: 5 shows "5", and 150 shows "99+".
        mUnreadView.setText(unreadNum > 99 ? "99+" : String.valueOf(unreadNum));
        mUnreadView.setVisibility(VISIBLE);
    }

    public void showNotify() {
        mUnreadView.setVisibility(GONE);
        mNotifyView.setVisibility(VISIBLE);
    }

    public void hideNotify() {
        mNotifyView.setVisibility(GONE);
    }
}
