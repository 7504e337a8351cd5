package com.prinovel.basiclib.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prinovel.basiclib.widget.LoadingDialog;
import com.prinovel.basiclib.widget.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. Life cycle: createPresenter (onCreate); the layout of
 * provideContentViewId is inflated and bound with ButterKnife (onCreateView); then mStateView is
 * put over getStateViewRoot() and initView, initData, initListener run (onViewCreated).
 * loadData runs once, the first time the fragment is visible to the user (resumed, shown, the
 * current page of its ViewPager and inside a visible parent), and onFragmentVisibleChange on
 * every change of that visibility. A new view (after onDestroyView) loads again.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    public P mPresenter;
    protected Activity mActivity;
    protected StateView mStateView;
    protected int mCurrentPage = 1;

    private LoadingDialog mLoadingDialog;
    private boolean mViewCreated;
    private boolean mResumed;
    private boolean mVisibleToUser;
    private boolean mFirstVisible = true;

    protected abstract P createPresenter();

    protected abstract int provideContentViewId();

    /**
     * 懒加载: the first load, when the fragment is first seen.
     */
    protected abstract void loadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(provideContentViewId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View stateViewRoot = getStateViewRoot();
        mStateView = stateViewRoot != null ? StateView.inject(stateViewRoot) : new StateView(view.getContext());
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                onRetryData();
            }
        });
        // Runs here, before the fragment is started, so initView may still call
        // registerForActivityResult.
        initView(view);
        initData();
        initListener();
        mViewCreated = true;
        checkVisibility();
    }

    /**
     * The container the state view (loading / empty / retry) covers; null for none.
     */
    public View getStateViewRoot() {
        return null;
    }

    public void initView(View rootView) {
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

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        checkVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
        checkVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
        mVisibleToUser = false;
        mFirstVisible = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismisDialog();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    private boolean isVisibleToUser() {
        if (!mViewCreated || !mResumed || !getUserVisibleHint() || isHidden()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof BaseFragment) {
            return ((BaseFragment) parent).isVisibleToUser();
        }
        return parent == null || (parent.isResumed() && parent.getUserVisibleHint() && !parent.isHidden());
    }

    private void checkVisibility() {
        boolean visible = isVisibleToUser();
        if (visible == mVisibleToUser) {
            return;
        }
        mVisibleToUser = visible;
        if (visible && mFirstVisible) {
            mFirstVisible = false;
            loadData();
        }
        onFragmentVisibleChange(visible);
        // Child fragments (pages of a ViewPager inside this one) follow this one.
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof BaseFragment) {
                    ((BaseFragment) child).checkVisibility();
                }
            }
        }
    }

    public void showLoading() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mActivity);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismisDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the activity's window is already gone
            }
        }
    }

    /**
     * Title on the toolbar itself. The fragment's toolbar is not made the activity's action bar
     * (several fragments of one activity have their own toolbars).
     */
    public void initToolbar(AppCompatActivity activity, String title, boolean showBack, Toolbar toolbar) {
        toolbar.setTitle(title);
        setBack(activity, showBack, toolbar);
    }

    /**
     * Title in titleTv (a TextView of the toolbar's layout); the toolbar's own title stays empty.
     */
    public void initToolbar(AppCompatActivity activity, TextView titleTv, String title, boolean showBack, Toolbar toolbar) {
        toolbar.setTitle("");
        titleTv.setText(title);
        setBack(activity, showBack, toolbar);
    }

    private void setBack(final AppCompatActivity activity, boolean showBack, Toolbar toolbar) {
        if (!showBack) {
            toolbar.setNavigationIcon(null);
            return;
        }
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.homeAsUpIndicator});
        toolbar.setNavigationIcon(a.getDrawable(0));
        a.recycle();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * Stops both the refresh and the load-more indicator, whichever is running.
     */
    public void finishRefreshAndLoadMore(SmartRefreshLayout refreshLayout) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void registerEventBus(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * 关闭软键盘
     */
    public void closeKeybord(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
