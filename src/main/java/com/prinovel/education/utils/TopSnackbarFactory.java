/*
 * Builds an indefinite Snackbar on the activity's content view. Its visible part is a custom
 * layout with title and message fields, stretched across the full width at the top of the screen.
 * The caller gets it back unshown and decides when to call show() and when to dismiss it.
 */
package com.prinovel.education.utils;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.snackbar.Snackbar;
import com.prinovel.education.R;

public class TopSnackbarFactory {

    public static Snackbar create(AppCompatActivity  activity,String title, String message) {
        Snackbar snackbar = Snackbar
                .make(activity.findViewById(android.R.id.content), "", Snackbar.LENGTH_INDEFINITE);
        View snackbarView = snackbar.getView();
        // Clearing the default background and padding leaves only the inflated custom layout
        // visible.
        snackbarView.setBackgroundColor(Color.TRANSPARENT);
        snackbarView.setPadding(0, 0, 0, 0);

        View customSnackbarView = LayoutInflater.from(activity).inflate(R.layout
                .customer_snackbar_top, null);
        final AppCompatTextView tvTitle = (AppCompatTextView)customSnackbarView
                .findViewById(R.id.tv_snack_title);
        // The text is applied on the first layout pass, and the listener then removes itself so
        // that it runs only once; the message below follows the same pattern.
        tvTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvTitle.setText(title);
                tvTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        final AppCompatTextView tvMessage = (AppCompatTextView)customSnackbarView
                .findViewById(R.id.tv_snack_message);
        tvMessage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvMessage.setText(message);
                tvMessage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbarView;
        // Index 0 places the custom view before the Snackbar's own children inside its layout.
        snackbarLayout.addView(customSnackbarView, 0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        // The margin is in pixels, not dp, so the gap from the top of the screen varies with
        // screen density.
        params.setMargins(0,50,0,0);      //此处可以设置Snackbar的悬浮高度
        params.gravity = Gravity.TOP;
        snackbarLayout.setLayoutParams(params);
        return snackbar;
    }

    public static Snackbar create2(AppCompatActivity  activity,String title,String message){
        return Snackbar.make((ViewGroup) activity.findViewById(android.R.id.content), "Replace with your own action", Snackbar.LENGTH_INDEFINITE);
    }






}
