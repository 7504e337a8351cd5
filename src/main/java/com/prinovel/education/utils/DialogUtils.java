/*
 * Static helpers that build modal dialogs by inflating a layout, wiring its views and passing the
 * view to the shared AppDialog singleton to show. Most methods follow the same path: the close or
 * cancel view dismisses through AppDialog.INSTANCE.dismissDialog, and the confirm button goes
 * straight to the caller's listener. The confirm path never dismisses here, so the caller decides
 * whether the dialog closes. showMultiDialog and showBottomAninameDialog instead hold a Dialog
 * object and dismiss it directly. showPrivacyDialog adds clickable links to its text and ends the
 * app if the user declines.
 */
package com.prinovel.education.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.education.R;
import com.prinovel.education.data.rankroll.WorkerRank;

import java.util.List;

/**
 * Keeps no state; each call inflates a fresh view, so dialogs share nothing except what AppDialog
 * tracks.
 */
public class DialogUtils {

    /**
     * 提示框
     */
    public static void showConfirmDialog(Context context, String content, View.OnClickListener listener){
        // Inflating with a null parent means layout params from a parent are not applied;
        // AppDialog supplies the window the view sits in.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_hint,null);
        TextView content_tv = view.findViewById(R.id.dialog_common_content_tv);

        content_tv.setText(content);

        // Closing goes through the singleton instead of a local Dialog reference, so it closes
        // whichever dialog AppDialog currently holds.
        view.findViewById(R.id.dialog_common_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        // The listener receives only the clicked button view; if the dialog should close on
        // confirm, the listener has to call AppDialog.INSTANCE.dismissDialog itself.
        view.findViewById(R.id.dialog_common_sure_btn).setOnClickListener(listener);

        AppDialog.INSTANCE.showDialog(context, view, false);
    }

    /**
     * 删除家校关系
     */
    public static void showRemoveRelationDialog(Context context, String content, View.OnClickListener listener){
        // Same wiring as showConfirmDialog but with a different layout, which must use the same
        // view ids or findViewById returns null and the calls below throw.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_remove_relation,null);
        TextView content_tv = view.findViewById(R.id.dialog_common_content_tv);

        content_tv.setText(content);

        view.findViewById(R.id.dialog_common_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        view.findViewById(R.id.dialog_common_sure_btn).setOnClickListener(listener);

        AppDialog.INSTANCE.showDialog(context, view, false);
    }

    /**
     * 自定义按钮的提示
     */
    public static void showCustomConfirmDialog(Context context, String content, String btnStr, View.OnClickListener listener){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_hint,null);
        TextView content_tv = view.findViewById(R.id.dialog_common_content_tv);
        AppCompatButton sureBtn = view.findViewById(R.id.dialog_common_sure_btn);

        content_tv.setText(content);
        // The custom label replaces the button's layout text only for this dialog instance.
        sureBtn.setText(btnStr);

        view.findViewById(R.id.dialog_common_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        // Looks up the same button already held in sureBtn and gives it the caller's listener.
        view.findViewById(R.id.dialog_common_sure_btn).setOnClickListener(listener);

        AppDialog.INSTANCE.showDialog(context, view, false);
    }

    /**
     * 退出提示的
     */
    public static void showLoginOutDialog(Context context, View.OnClickListener listener){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_out,null);
        // The id is used exactly as spelled in the layout, so renaming either side breaks this
        // lookup.
        view.findViewById(R.id.dialog_common_caencel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        view.findViewById(R.id.dialog_common_sure_btn).setOnClickListener(listener);

        AppDialog.INSTANCE.showDialog(context, view, false);
    }


    /**
     * 选择删除的提示框
     */
    public static void showDeleteDialog(Context context, View.OnClickListener listener){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_homework,null);
        AppCompatEditText pwd_et = view.findViewById(R.id.pwd_et);

        view.findViewById(R.id.dialog_common_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        // The listener gets only the clicked view, with no data from the inflated layout.
        view.findViewById(R.id.dialog_common_sure_btn).setOnClickListener(listener);

        AppDialog.INSTANCE.showDialog(context, view, false);
    }

    /**
     * 含有标题的
     */
    public static void showConfirmDialog(Context context, String title, String content, View.OnClickListener listener){
        // Overload picked by argument count: four parameters with a title string, versus three for
        // the untitled version.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_hint,null);
        TextView content_tv = view.findViewById(R.id.dialog_common_content_tv);
        TextView title_tv = view.findViewById(R.id.title_tv);

        content_tv.setText(content);
        title_tv.setText(title);

        view.findViewById(R.id.dialog_common_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        view.findViewById(R.id.dialog_common_sure_btn).setOnClickListener(listener);

        AppDialog.INSTANCE.showDialog(context, view, false);
    }

    /**
     * 升级提醒
     */
    public static Dialog showMultiDialog(Context context, String title, String content, final OnDialogClickListener listener){
        // Returns the Dialog so the caller can dismiss this specific instance later, because it is
        // not closed through the shared dismissDialog.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_hint,null);
        TextView content_tv = view.findViewById(R.id.dialog_common_content_tv);
        TextView title_tv = view.findViewById(R.id.title_tv);
        TextView mSure_tv = view.findViewById(R.id.dialog_common_sure_btn);
        content_tv.setText(content);
        title_tv.setText(title);
        // The confirm button's layout text is overwritten with a fixed label for this dialog.
        mSure_tv.setText("更新");
        // The dialog is created before the listeners are attached so the final local can be
        // captured by both anonymous classes.
        final Dialog dialog = AppDialog.INSTANCE.showMultiDialog(context, view);

        view.findViewById(R.id.dialog_common_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener leaves the confirm button doing nothing; the dialog then closes
                // only through the close icon.
                if(listener != null){
                    listener.onDialogClick(v, dialog);
                }
            }
        });

        view.findViewById(R.id.dialog_common_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Shows a caller-built content view in a dialog that slides in and is pinned to the bottom at
     * full screen width.
     */
    public static void showBottomAninameDialog(Context context, View mContentView){
        final Dialog mDialog = AppDialog.INSTANCE.getDialog(context);

        mDialog.setContentView(mContentView);
        mDialog.setCanceledOnTouchOutside(false);   //点击外部不消失
        // Returning true consumes every key event, so Back dismisses the dialog and all other keys
        // are swallowed while it is open.
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    mDialog.dismiss();
                }
                return true;
            }
        });
        Window window = mDialog.getWindow();
        // The window can be null before the dialog is attached, hence the check; setDialogWindow
        // below makes no such check.
        if(window != null){
            window.setWindowAnimations(R.style.picker_view_slide_anim);
            window.setGravity(Gravity.BOTTOM);
        }
        // A factor of 1 gives the full screen width, for example 1080 px on a 1080 px wide
        // display.
        setDialogWindow(context,mDialog,1);
        mDialog.show();
    }

    /**
     * Width is the screen width times x, truncated to int; for example x = 0.8 on 1080 px gives
     * 864 px. Height wraps content.
     */
    private static void setDialogWindow(Context context, Dialog dialog, float x) {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * x);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Marks each date in dateList as selected on a calendar. Each entry must split on '-' into at
     * least three integer parts (year, month, day), otherwise parsing throws. The month part is
     * passed to CalendarDay.from unchanged.
     */
    public static void showCalendarViewDialog(Context context, List<String> dateList, View.OnClickListener listener){
        boolean isFinish = true;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_calendar_view,null);
        MaterialCalendarView calendarView = view.findViewById(R.id.calendarView);
        // A null or empty list shows the calendar with no dates marked.
        if(dateList != null && dateList.size() > 0){
            for(String date: dateList){
                String[] dates = date.split("-");
                calendarView.setDateSelected(CalendarDay.from(Integer.parseInt(dates[0]),Integer.parseInt(dates[1]),Integer.parseInt(dates[2])),
                        true);
            }
        }

        // isFinish is always true at this point, since nothing changes it after it is set.
        AppDialog.INSTANCE.showDialog(context, view, true, isFinish);
    }

    /**
     * Takes an Activity rather than a Context because declining calls finishAffinity on it.
     */
    public static void showPrivacyDialog(final Activity context, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_privacy, null);
        TextView content_tv = view.findViewById(R.id.dialog_common_content_tv);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The message is assembled as plain text, then two clickable span segments joined by a
        // plain word, then a closing plain paragraph.
        spannableStringBuilder.append("欢迎使用“扑满”APP，我们非常重视您个人信息和隐私保护。在您使用“扑满”服务之前，请仔细阅读");
        SpannableString spannableString = new SpannableString("《用户协议》");
        // Tapping the first link opens the user agreement page in the app's web view screen via
        // IntentUtils.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                IntentUtils.toWebView(context, "用户协议", "http://h5.app.example/agreement.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overrides the default link look: blue text with no underline.
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps text appended right before or after the span from becoming
        // part of the clickable range.
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString);

        SpannableString spannableString2 = new SpannableString("《隐私协议》");
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                IntentUtils.toWebView(context, "隐私协议", "http://h5.app.example/privacy.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        };
        spannableString2.setSpan(clickableSpan2, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("和").append(spannableString2);

        spannableStringBuilder.append("我们将按照您同意的条款使用您的个人信息，以便为您提供服务。\n\n" +
                "如您同意此政策，请点击“同意”按钮并开始使用我们的产品和服务，我们尽全力保护您的个人信息安全。");
        content_tv.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView does not route taps to ClickableSpans, so the
        // links would look styled but do nothing.
        content_tv.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight color of 0 is fully transparent, so no colored block flashes over a link
        // when it is tapped.
        content_tv.setHighlightColor(0);
        view.findViewById(R.id.dialog_common_caencel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining dismisses the dialog, finishes every activity with this task affinity,
                // then terminates the process.
                AppDialog.INSTANCE.dismissDialog();
                context.finishAffinity();
                System.exit(0);
            }
        });

        // Agreeing only calls the caller's listener; recording consent and closing the dialog are
        // left to it.
        view.findViewById(R.id.dialog_common_sure_btn).setOnClickListener(listener);

        AppDialog.INSTANCE.showDialog(context, view, false);
    }

    /**
     * Callback used by showMultiDialog that gives the implementer both the clicked view and the
     * dialog, so it can dismiss that dialog itself.
     */
    public interface OnDialogClickListener{
        void onDialogClick(View view, Dialog mDialog);
    }
    /**
     * Callback that passes a WorkerRank object to its implementer.
     */
    public interface OnWorkerRankClickListener{
         void onWorkerRank(WorkerRank workerRank);
    }
}
