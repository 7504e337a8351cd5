/*
 * Hosts the main screen: a pager of five fragment tabs that does not swipe, driven by a bottom
 * bar, with tab 1 hidden for user type 4. On start it fires several presenter requests without
 * waiting on each other: version check, user tips, identity list, and product types plus the
 * system-select dictionary only when those are not already cached. Each result is stored as JSON
 * in SPUtils. A newer version can trigger a notification permission request on API 33 and up,
 * followed by an update dialog that downloads through AppUpdater. EventBus events refresh the tips
 * or jump to the Me tab, and Back must be pressed twice within two seconds to leave.
 */
package com.prinovel.education.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.king.app.updater.AppUpdater;
import com.socks.library.KLog;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.listener.PermissionListener;
import com.prinovel.basiclib.widget.NoScrollViewPager;
import com.prinovel.basiclib.widget.bottombarlayout.BottomBarItem;
import com.prinovel.basiclib.widget.bottombarlayout.BottomBarLayout;
import com.prinovel.education.Constant;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.DictionaryEntity;
import com.prinovel.education.data.UserEntity;
import com.prinovel.education.data.UserTipsEntity;
import com.prinovel.education.data.VersionEntity;
import com.prinovel.education.data.find.ProductTypeEntity;
import com.prinovel.education.data.rankroll.ExchangeEntity;
import com.prinovel.education.data.rankroll.IndentityEntity;
import com.prinovel.education.data.rankroll.WishEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.MainTabAdapter;
import com.prinovel.education.ui.fragment.FindFragment;
import com.prinovel.education.ui.fragment.IntegralFragment;
import com.prinovel.education.ui.fragment.MeFragment;
import com.prinovel.education.ui.fragment.RankrollFragment;
import com.prinovel.education.ui.fragment.RelationIndexFragment;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends HBaseActivity<CommonPresenter> implements PermissionListener {

    /**
     * Root layout bound by ButterKnife and exposed through getRootll.
     */
    @BindView(R.id.root_ll)
    LinearLayout mRootll;

    private NoScrollViewPager mVpContent;
    private BottomBarLayout mBottomBarLayout;
    /**
     * List order fixes the tab indices used elsewhere: 0 Rankroll, 1 Integral, 2 Find, 3
     * RelationIndex, 4 Me. setUnread(1), showNotify(3) and setCurrentItem(4) depend on it.
     */
    private List<BaseFragment> mFragments;
    private RankrollFragment mRankrollFragment;
    private RelationIndexFragment mRelationIndexFragment;
    private IntegralFragment mIntegralFragment;
    private MainTabAdapter mTabAdapter;
    /**
     * Time of the last Back press in milliseconds; starting at 0 makes the first press always show
     * the exit toast.
     */
    private long mPreTime;

    public RankrollFragment getRankrollFragment() {
        return mRankrollFragment;
    }

    public BottomBarLayout getBottomBarLayout() {
        return mBottomBarLayout;
    }

    public LinearLayout getRootll() {
        return mRootll;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Paired with unregisterEventBus in onDestroy so the two Subscribe methods stop receiving
        // after the activity is gone.
        registerEventBus(this);
        mVpContent = (NoScrollViewPager) findViewById(R.id.vp_content);
        mBottomBarLayout = (BottomBarLayout) findViewById(R.id.bottom_bar);
        mRankrollFragment = new RankrollFragment();
        mIntegralFragment = new IntegralFragment();
        mRelationIndexFragment = new RelationIndexFragment();
        // Pages restored by the fragment manager are reused so the fields match the pager.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Only the Integral and RelationIndex pages are looked up, which are the two that
            // handlerUserTips pushes data into. The fresh instances created just above are
            // discarded when a restored one is found.
            if (fragment instanceof IntegralFragment) {
                mIntegralFragment = (IntegralFragment) fragment;
            } else if (fragment instanceof RelationIndexFragment) {
                mRelationIndexFragment = (RelationIndexFragment) fragment;
            }
        }
        // Insertion order here becomes the pager position of each page, so reordering these lines
        // shifts every hard-coded tab index.
        mFragments = new ArrayList<>();
        mFragments.add(mRankrollFragment);
        mFragments.add(mIntegralFragment);
        mFragments.add(new FindFragment());
        mFragments.add(mRelationIndexFragment);
        mFragments.add(new MeFragment());

        UserEntity userInfo = LoginUtils.getUserInfo();
        // User type 4 hides bottom item 1 (the Integral tab); the fragment stays in the pager at
        // position 1.
        if (userInfo != null && userInfo.getUserType() == 4) {
            mBottomBarLayout.getBottomItem(1).setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Only logs whether user info is present; the requests below are sent either way.
        if (LoginUtils.getUserInfo() != null) {
            KLog.e("token: 已获取");
        } else {
            KLog.e("user:LoginUtils.getUserInfo() 获取用户信息为空！");
        }

        // These calls are asynchronous, so their replies may arrive in any order and none depends
        // on another.
        doGetVersions();
        doGetUserTips();
        doGetIndentityLists();
        // An empty value means never fetched; once a list is stored under these keys it is not
        // refreshed here. SplashActivity writes the same keys, so a fetch there usually makes
        // these calls skip.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("product_types"))) {
            doGetProductTypes();
        }
        if(TextUtils.isEmpty(SPUtils.getInstance().getString("system_select"))){
            doGetSystemSelect();
        }
    }

    /**
     * onError is empty, so on failure the key stays empty and the next launch asks again.
     */
    private void doGetSystemSelect() {
        mPresenter.getSystemSelect(1, new SubscriberCallBack<ArrayList<DictionaryEntity>>() {
            @Override
            protected void onSuccess(ArrayList<DictionaryEntity> response) {
                SPUtils.getInstance().put("system_select", new Gson().toJson(response));
            }

            @Override
            protected void onError() {

            }
        });
    }

    private void doGetProductTypes() {
        mPresenter.getProductTypes(new SubscriberCallBack<ArrayList<ProductTypeEntity>>() {
            @Override
            protected void onSuccess(ArrayList<ProductTypeEntity> response) {
                SPUtils.getInstance().put("product_types", new Gson().toJson(response));
            }

            @Override
            protected void onError() {

            }
        });
    }

    private void doGetExchangeUrl() {
        mPresenter.getExchangeURL(new SubscriberCallBack<ExchangeEntity>() {
            @Override
            protected void onSuccess(ExchangeEntity response) {
                SPUtils.getInstance().put(Constant.EXCHANGE_URL, response.getUrl());
            }

            @Override
            protected void onError() {
            }
        });
    }

    /**
     * Unlike product types, the identity list is fetched and overwritten on every launch.
     */
    private void doGetIndentityLists() {
        mPresenter.getIndentityLists(new SubscriberCallBack<ArrayList<IndentityEntity>>() {
            @Override
            protected void onSuccess(ArrayList<IndentityEntity> response) {
                SPUtils.getInstance().put(Constant.INDENTITY_LISTS, new Gson().toJson(response));
            }

            @Override
            protected void onError() {
            }
        });
    }

    // 使用一个成员变量保存版本信息，以便权限请求后重新使用
    private VersionEntity mVersionEntity;

    /**
     * A loading dialog is shown when the request starts and dismissed when it completes.
     */
    private void doGetVersions() {
        mPresenter.getVersions(new SubscriberCallBack<VersionEntity>() {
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
            protected void onSuccess(final VersionEntity response) {
                mVersionEntity = response; // 保存版本信息
                if (response.isNewVersion()) {
                    // Android 13 通知权限检查和请求
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // API 33+
                        // Request code 101 must match the check in onRequestPermissionsResult,
                        // which resumes the update from mVersionEntity once the user grants.
                        if (ContextCompat.checkSelfPermission(mContenxt, Manifest.permission.POST_NOTIFICATIONS)
                                != PackageManager.PERMISSION_GRANTED) {
                            // 请求通知权限
                            ActivityCompat.requestPermissions(MainActivity.this,
                                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                                    101); // 使用一个自定义请求码
                        } else {
                            // 权限已授予，直接更新
                            doUpdateApp(response);
                        }
                    } else {
                        // Android 12 及以下版本，没有 POST_NOTIFICATIONS 权限概念，直接更新
                        doUpdateApp(response);
                    }
                }
            }

            @Override
            protected void onError() {
            }
        });
    }

    /**
     * Shows a dialog with the version notes; only the confirm click dismisses it and starts the
     * download from the version's URL with percentage shown.
     */
    private void doUpdateApp(VersionEntity response) {
        DialogUtils.showMultiDialog(mContenxt, "发现有新版本", response.getContent(), new DialogUtils.OnDialogClickListener() {
            @Override
            public void onDialogClick(View view, Dialog dialog) {
                dialog.dismiss();

                new AppUpdater.Builder(mContenxt).setUrl(response.getUrl()).setShowPercentage(true).build().start();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    /**
     * Sends the app version code as a string; a non-null reply is both saved through LoginUtils
     * and applied to the tabs.
     */
    public void doGetUserTips() {
        mPresenter.getUserTips(Integer.toString(AppUtils.getAppVersionCode()), new SubscriberCallBack<UserTipsEntity>() {
            @Override
            protected void onSuccess(UserTipsEntity response) {
                if (response != null) {
                    LoginUtils.saveUserTips(response);
                    handlerUserTips(response);
                }
            }

            @Override
            protected void onError() {
            }
        });
    }

    /**
     * Relies on mIntegralFragment and mRelationIndexFragment having been set in initView before
     * any reply arrives.
     */
    private void handlerUserTips(UserTipsEntity response) {
        // Badge on tab 1 shows the ranked count.
        mBottomBarLayout.setUnread(1, response.getRankedNum());
        mIntegralFragment.setUpdateUserTips(response);
        // Tab 3 gets a dot if either count is positive, for example 0 requests and 2 tips shows
        // it, and 0 and 0 hides it.
        if (response.getRelationRequestNum() > 0 || response.getRelationTipsNum() > 0) {
            mBottomBarLayout.showNotify(3);
        } else {
            mBottomBarLayout.hideNotify(3);
        }
        mRelationIndexFragment.setUpdateUserTipsIndex(response);
    }

    @Override
    public void initListener() {
        super.initListener();

        // Uses mFragments, so it needs initView to have built the list first.
        mTabAdapter = new MainTabAdapter(mFragments, getSupportFragmentManager());
        mVpContent.setAdapter(mTabAdapter);
        // A limit equal to the page count (5) keeps every page alive rather than destroying pages
        // away from the current one.
        mVpContent.setOffscreenPageLimit(mFragments.size());
        mBottomBarLayout.setViewPager(mVpContent);
        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                KLog.e("currentPosition:" + currentPosition);

            }
        });

    }

    @Override
    public void onBackPressed() {
        long timeMillis = System.currentTimeMillis();
        // Exits only if the second press comes within 2000 ms. For example, presses 1500 ms apart
        // exit, while 2500 ms apart shows the toast again and restarts the timer.
        if (timeMillis - mPreTime > 2000) {
            ToastUtils.showShort("再按一次，退出应用");
            mPreTime = System.currentTimeMillis();
        } else {
            KLog.e("onBackPressed()");
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserTipsEvent(UserTipsEntity userTipsEntity) {
        // The event's content is not used; any non-null entity just triggers a fresh tips request.
        if (userTipsEntity != null) {
            doGetUserTips();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMeEvent(WishEntity wishEntity) {
        // Any non-null WishEntity switches to tab 4, the Me page.
        if (wishEntity != null) {
            mBottomBarLayout.setCurrentItem(4);
        }
    }

    @Override
    public void onGranted() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 处理通知权限的请求结果
        if (requestCode == 101) { // 检查是否是我们自定义的请求码
            // An interrupted permission request delivers empty results, which this check treats
            // the same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户授予了通知权限，重新执行更新流程
                if (mVersionEntity != null) {
                    doUpdateApp(mVersionEntity);
                }
            } else {
                // 用户拒绝了通知
                Toast.makeText(this, "通知权限未授予", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {

    }
}
