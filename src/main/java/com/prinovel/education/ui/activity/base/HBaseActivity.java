/*
 * Shared base for the app's screens: it builds each screen in a fixed order, owns the presenter, a
 * state view, a lazily created loading dialog and a verification-code countdown, and releases them
 * in onDestroy. Subclasses call its helpers directly: toolbar setup, stopping refresh, guarded
 * EventBus registration, a camera and storage permission request that opens the photo picker, a
 * template picker dialog and an Alipay top-up flow. A swipe from the left edge closes the screen
 * unless enableSlideClose returns false.
 */
package com.prinovel.education.ui.activity.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovel.basiclib.base.BasePresenter;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.basiclib.widget.LoadingDialog;
import com.prinovel.basiclib.widget.StateView;
import com.prinovel.education.R;
import com.prinovel.education.alipay.PayResultListener;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.account.AliPayEntity;
import com.prinovel.education.data.eclass.TemplateEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.service.AliPayService;
import com.prinovel.education.ui.adapter.TemplateAdapter;
import com.prinovel.education.utils.PhotoSelectorUtils;
import com.prinovel.education.utils.TimeCount;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import rx.Subscriber;

/**
 * Base of the app's activities. onCreate sets the layout of provideContentViewId, binds it with
 * ButterKnife, calls createPresenter, puts mStateView over getStateView() (the whole content
 * when that is null), then runs initView, initData and initListener. onDestroy drops the
 * presenter's pending requests.
 */
public abstract class HBaseActivity<P extends BasePresenter> extends AppCompatActivity {

    /**
     * Set in onCreate before initView runs, so all three init hooks can use it; detached in
     * onDestroy.
     */
    public P mPresenter;
    /**
     * The activity itself, kept as a Context for helpers that need one.
     */
    protected Context mContenxt;
    /**
     * Not null once onCreate has run: it is injected into getStateView() or into the content root.
     */
    protected StateView mStateView;
    /**
     * Starts at 1; this class never changes it, so subclasses handle their own paging.
     */
    protected int mCurrentPage = 1;

    /**
     * Created on the first showLoading and then reused, so a screen has at most one loading
     * dialog.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * startCountDownTime cancels the previous countdown before starting a new one, and onDestroy
     * cancels the last one.
     */
    private TimeCount mCountDownTime;
    /**
     * Touch-down point and whether the gesture began in the left-edge strip; set on down, mSliding
     * cleared on up or cancel.
     */
    private float mSlideStartX;
    private float mSlideStartY;
    private boolean mSliding;

    protected abstract int provideContentViewId();

    /**
     * Called once in onCreate after view binding; onDestroy checks the result for null before
     * detaching.
     */
    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContenxt = this;
        // Must come before ButterKnife.bind, since binding looks the annotated views up in this
        // layout.
        setContentView(provideContentViewId());
        ButterKnife.bind(this);
        mPresenter = createPresenter();
        View stateView = getStateView();
        // android.R.id.content is the root of the activity's content, used when the subclass names
        // no container.
        mStateView = StateView.inject(stateView != null ? stateView : findViewById(android.R.id.content));
        // Retry clicks are forwarded to onRetryData, which subclasses override to reload.
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                onRetryData();
            }
        });
        // Order matters: views are set up, then data is loaded, then listeners are added, e.g.
        // ImageViewPagerActivity selects its first page in initData before its page listener
        // exists.
        initView();
        initData();
        initListener();
    }

    /**
     * The container the state view (loading / empty / retry) covers; null for the whole content.
     */
    protected View getStateView() {
        return null;
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    /**
     * Called by a click on the retry state.
     */
    protected void onRetryData() {
    }

    /**
     * Whether a swipe from the left edge to the right closes the screen (never the first screen
     * of the task).
     */
    public boolean enableSlideClose() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Views get the event first and their result is returned unchanged; the swipe check only
        // watches the gesture and never consumes it, so a child can scroll and the screen can
        // still close.
        boolean handled = super.dispatchTouchEvent(ev);
        // The task's first screen is excluded, so the swipe never finishes the root of the task.
        if (!enableSlideClose() || isTaskRoot()) {
            return handled;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 20 dp in pixels; e.g. at a density of 3 the strip is 60 px wide.
                float edge = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
                mSlideStartX = ev.getRawX();
                mSlideStartY = ev.getRawY();
                // Only a touch that starts within this edge strip can become a close swipe.
                mSliding = mSlideStartX <= edge;
                break;
            case MotionEvent.ACTION_UP:
                if (mSliding) {
                    mSliding = false;
                    // On a 1080 px wide screen dx must exceed 360 px and be more than twice the
                    // vertical drift: dx 400 with dy 150 closes, dx 400 with dy 250 does not.
                    float dx = ev.getRawX() - mSlideStartX;
                    float dy = Math.abs(ev.getRawY() - mSlideStartY);
                    // A mostly horizontal swipe over a third of the screen width.
                    if (dx > getResources().getDisplayMetrics().widthPixels / 3f && dx > dy * 2) {
                        finish();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Reset so a cancelled gesture leaves no pending swipe behind.
                mSliding = false;
                break;
            default:
                break;
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown and the loading dialog are stopped so neither outlives the window.
        if (mCountDownTime != null) {
            mCountDownTime.cancel();
        }
        dismisDialog();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    public void showLoading() {
        // No dialog while finishing, since showing one on a window being torn down can fail.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        // Repeated calls while a request is running do not stack dialogs.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismisDialog() {
        // Does nothing when no dialog was created or it is already hidden; called from onDestroy
        // and from request callbacks such as aliPay's.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window is already gone
            }
        }
    }

    /**
     * The toolbar becomes the action bar, with title and a back arrow that closes the screen.
     */
    public void initToolbar(AppCompatActivity activity, String title, Toolbar toolbar) {
        ActionBar actionBar = setActionBar(activity, toolbar);
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
        setBack(activity, true, toolbar);
    }

    /**
     * Title in titleTv (a TextView of the toolbar's layout) instead of the action bar title; the
     * back arrow only when showBack.
     */
    public void initToolbar(AppCompatActivity activity, TextView titleTv, String title, boolean showBack, Toolbar toolbar) {
        ActionBar actionBar = setActionBar(activity, toolbar);
        if (actionBar != null) {
            // Hides the built-in title so only titleTv shows text.
            actionBar.setDisplayShowTitleEnabled(false);
        }
        titleTv.setText(title);
        setBack(activity, showBack, toolbar);
    }

    /**
     * Like initToolbar(activity, title, toolbar) with iconRes as the back icon.
     */
    public void initGreenToolbar(AppCompatActivity activity, String title, int iconRes, Toolbar toolbar) {
        ActionBar actionBar = setActionBar(activity, toolbar);
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
        setBack(activity, true, toolbar);
        if (actionBar != null) {
            // iconRes replaces the default back arrow that setBack turned on.
            actionBar.setHomeAsUpIndicator(iconRes);
        }
    }

    private ActionBar setActionBar(AppCompatActivity activity, Toolbar toolbar) {
        // Empty title first; callers then set their own through the action bar or a TextView.
        toolbar.setTitle("");
        activity.setSupportActionBar(toolbar);
        // Can be null, which is why every caller checks before using it.
        return activity.getSupportActionBar();
    }

    private void setBack(final AppCompatActivity activity, boolean showBack, Toolbar toolbar) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showBack);
        }
        if (showBack) {
            // The arrow goes through onBackPressed, the same path as the system back button,
            // instead of calling finish directly.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }
    }

    /**
     * Stops both the refresh and the load-more indicator, whichever is running.
     */
    public void finishRefreshAndLoadMore(SmartRefreshLayout refreshLayout) {
        // A null layout is ignored, so callers need not check.
        if (refreshLayout == null) {
            return;
        }
        // Both are stopped because the caller may not know whether pull-to-refresh or load-more
        // started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void registerEventBus(Object subscriber) {
        // EventBus throws when a subscriber registers twice, so the check makes repeated calls
        // harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregisterEventBus(Object subscriber) {
        // Guarded the same way, so it can run even when registration never happened.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * 验证码倒计时: 60 s during which view shows the seconds left and cannot be clicked; then it
     * shows text again.
     */
    public void startCountDownTime(final TextView view, final String text) {
        // Cancelled first so two timers never run at once.
        if (mCountDownTime != null) {
            mCountDownTime.cancel();
        }
        // 60 000 ms in total with a tick every 1 000 ms, i.e. 60 ticks.
        mCountDownTime = new TimeCount(60 * 1000, 1000, view);
        mCountDownTime.setOnCountDownTimerFinishListener(new TimeCount.OnCountDownTimerFinishListener() {
            @Override
            public void OnDownFinish() {
                // Restores the caller's label when the minute is up.
                view.setText(text);
            }
        });
        mCountDownTime.start();
    }

    /**
     * 打开应用详情设置页 (where the user can grant the permissions refused before).
     */
    public void openAppInfo() {
        // The "package" URI selects this app's own entry in system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        // NEW_TASK lets the settings screen open in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 申请相机和存储权限, then opens the photo picker for one image; the chosen path comes back
     * in onActivityResult (request code 999, "select_result").
     */
    public void requestPermission() {
        String[] permissions;
        // From Android 13 (TIRAMISU) image access uses READ_MEDIA_IMAGES; older versions ask for
        // the legacy external storage pair instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // onGranted runs only when every listed permission is granted; any refusal ends in
        // onDenied with a toast and no picker.
        PermissionUtils.permission(permissions)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        PhotoSelectorUtils.toPhotoSelector(HBaseActivity.this, 1, new ArrayList<String>());
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showLong("相机或存储权限没有授予");
                    }
                })
                .request();
    }

    /**
     * 模板选择: lists the templates of secondTypeId; a tap appends one to editText.
     */
    public void showTemplateDialog(int secondTypeId, ArrayList<TemplateEntity> templateLists, final AppCompatEditText editText) {
        // No dialog before the templates have loaded, or when there are none.
        if (templateLists == null || templateLists.size() <= 0) {
            return;
        }
        // The first entry with a matching secondTypeId wins; with no match this stays null, and
        // BaseQuickAdapter then starts with an empty list, so the dialog opens with no templates.
        List<TemplateEntity.TemplatesBean> lists = null;
        for (TemplateEntity templateEntity : templateLists) {
            if (templateEntity.getSecondTypeId() == secondTypeId) {
                lists = templateEntity.getTemplates();
                break;
            }
        }

        View templateView = LayoutInflater.from(this).inflate(R.layout.dialog_publish_homework_template, null);
        RecyclerView recyclerView = templateView.findViewById(R.id.child_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TemplateAdapter templateAdapter = new TemplateAdapter(lists);
        recyclerView.setAdapter(templateAdapter);
        templateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                TemplateEntity.TemplatesBean templatesBean = (TemplateEntity.TemplatesBean) baseQuickAdapter.getItem(position);
                // Appends rather than replaces, so tapping two templates puts both texts, in
                // order, after what the user typed.
                editText.setText(editText.getText().toString() + templatesBean.getContent());
                ToastUtils.showLong("复制成功");
            }
        });
        templateView.findViewById(R.id.publish_homework_template_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closed through the shared AppDialog instance, the same one showDialog uses
                // below.
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(this, templateView, false);
    }

    /**
     * 支付宝充值: asks the backend for the order of money (yuan) to the wallet of walletType, pays it
     * with the Alipay SDK and reports the outcome to listener.
     */
    public void aliPay(final CommonPresenter presenter, String walletType, final Activity activity, String money,
                       final PayResultListener listener) {
        // Checked first, so no loading dialog or request starts without a network.
        if (!NetWorkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }
        double fee;
        try {
            // Null, empty or non-numeric text ends here with a toast; a valid amount is
            // re-formatted by String.valueOf, e.g. "12" is sent as "12.0" and "12.5" stays "12.5".
            fee = Double.parseDouble(money);
        } catch (NumberFormatException | NullPointerException e) {
            ToastUtils.showLong("请输入正确的金额");
            return;
        }
        // onStart shows the loading dialog and onCompleted hides it.
        presenter.postAliPay(walletType, String.valueOf(fee), new SubscriberCallBack<AliPayEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(AliPayEntity response) {
                // Without order text there is nothing for the SDK to pay, so this counts as a
                // failure.
                if (response == null || TextUtils.isEmpty(response.getOrderInfo())) {
                    ToastUtils.showLong("获取订单信息失败");
                    listener.onPayFaile();
                    return;
                }
                presenter.payV2(activity, response.getOrderInfo(), new Subscriber<Map<String, String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An SDK error is reported as failure, like any unmatched status.
                        listener.onPayFaile();
                    }

                    @Override
                    public void onNext(Map<String, String> result) {
                        // Only the three status codes below are told apart; every other code
                        // counts as failure.
                        String resultStatus = new AliPayService.PayResult(result).getResultStatus();
                        switch (resultStatus) {
                            case "9000":
                                // 支付成功
                                listener.onPaySuccess();
                                break;
                            case "8000":
                                // 支付结果确认中: the records and the balance are read from the server
                                ToastUtils.showLong("支付结果确认中");
                                // 8000 also reaches onPaySuccess, so apart from the toast the
                                // listener cannot tell it from 9000.
                                listener.onPaySuccess();
                                break;
                            case "6001":
                                // 用户中途取消
                                listener.onPayCancel();
                                break;
                            default:
                                listener.onPayFaile();
                                break;
                        }
                    }
                });
            }

            @Override
            protected void onError() {
                // A failed order request also ends in onPayFaile.
                listener.onPayFaile();
            }
        });
    }
}
