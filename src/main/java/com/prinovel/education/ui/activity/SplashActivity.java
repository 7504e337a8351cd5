/*
 * Launch screen that routes either to MainActivity or to login. On first launch it shows a privacy
 * dialog and routes as soon as the user accepts. Otherwise it routes after a two-second delay
 * posted on a Handler, which onDestroy cancels. initData meanwhile caches product types and the
 * system-select dictionary (only when logged in) and a flattened province, city and district list
 * into SPUtils as JSON. onKeyDown swallows Back and Home key codes.
 */
package com.prinovel.education.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.google.gson.Gson;
import com.prinovel.basiclib.widget.addresspickerlib.YwpAddressBean;
import com.prinovel.education.Constant;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.DictionaryEntity;
import com.prinovel.education.data.find.ProductTypeEntity;
import com.prinovel.education.data.rankroll.AreaEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.HPermissionUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends HBaseActivity<CommonPresenter> {


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {

        // The first-open flag is cleared only inside the accept click handler, so this dialog
        // keeps appearing until that click happens.
        if (LoginUtils.isFirstOpenApp()) {
            showPrivacyDialog();
        } else {
            init();
        }
    }

    private void showPrivacyDialog() {
        DialogUtils.showPrivacyDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before routing so the next launch takes the delayed path
                // instead.
                LoginUtils.saveIsFirstOpenApp(false);
                if (LoginUtils.isLogin()) {
                    toMain();
                } else {
                    LoginUtils.toLogin(SplashActivity.this);
                    finish();
                }
            }
        });
    }

    /**
     * Kept as a field so onDestroy can cancel the pending routing runnable.
     */
    private Handler mHandler;

    /**
     * Posts the routing step 2000 ms later; login state is read when it fires, not when it is
     * posted.
     */
    private void init() {
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (LoginUtils.isLogin()) {
                    toMain();
                } else {
                    LoginUtils.toLogin(SplashActivity.this);
                    finish();
                }
            }
        }, 2000);
    }

    /**
     * Any "extra_bundle" Bundle from the launching intent is forwarded unchanged to MainActivity.
     * finish() then removes the splash from the back stack.
     */
    private void toMain() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        if (getIntent().getBundleExtra("extra_bundle") != null) {
            intent.putExtra("extra_bundle", getIntent().getBundleExtra("extra_bundle"));
        }
        startActivity(intent);
        finish();
    }

    /**
     * Product types and system-select need a logged-in user; the area list is fetched regardless.
     * Their keys match MainActivity's, whose own fetch is skipped when these are already stored.
     */
    @Override
    public void initData() {
        if (LoginUtils.isLogin()) {
            doGetProductTypes();
            doGetSystemSelect();
        }
        doGetSystemAreaLists();
    }

    //这里缓存一份省、市、区三级地址信息
    private void doGetSystemAreaLists() {
        // Flattens the tree into three lists linked by parent ids in P, with all ids turned into
        // strings. For example, province 1 with city 10 (parent 1) holding district 100 (parent
        // 10) gives I "1", then I "10" with P "1", then I "100" with P "10".
        mPresenter.getSystemAreaLists(new SubscriberCallBack<ArrayList<AreaEntity>>() {
            @Override
            protected void onSuccess(ArrayList<AreaEntity> response) {
                YwpAddressBean ywpAddressBean = new YwpAddressBean();
                List<YwpAddressBean.AddressItemBean> provinces = new ArrayList<>();
                List<YwpAddressBean.AddressItemBean> cities = new ArrayList<>();
                List<YwpAddressBean.AddressItemBean> districts = new ArrayList<>();
                for (AreaEntity areaEntity : response) {
                    YwpAddressBean.AddressItemBean addressItemBean = new YwpAddressBean.AddressItemBean();
                    addressItemBean.setI(String.valueOf(areaEntity.getId()));
                    addressItemBean.setN(areaEntity.getName());
                    addressItemBean.setP(String.valueOf(areaEntity.getParentId()));
                    provinces.add(addressItemBean);

                    // A null or empty sub-list is skipped, so a province without cities
                    // contributes only its own entry.
                    if (areaEntity.getSubAreas() != null && areaEntity.getSubAreas().size() > 0) {
                        for (AreaEntity.CityArea cityArea : areaEntity.getSubAreas()) {
                            YwpAddressBean.AddressItemBean cityItemBean = new YwpAddressBean.AddressItemBean();
                            cityItemBean.setI(String.valueOf(cityArea.getId()));
                            cityItemBean.setN(cityArea.getName());
                            cityItemBean.setP(String.valueOf(cityArea.getParentId()));
                            cities.add(cityItemBean);

                            if (cityArea.getSubAreas() != null && cityArea.getSubAreas().size() > 0) {
                                for (AreaEntity.CityArea.DistrictArea districtArea : cityArea.getSubAreas()) {
                                    YwpAddressBean.AddressItemBean areaItemBean = new YwpAddressBean.AddressItemBean();
                                    areaItemBean.setI(String.valueOf(districtArea.getId()));
                                    areaItemBean.setN(districtArea.getName());
                                    areaItemBean.setP(String.valueOf(districtArea.getParentId()));
                                    districts.add(areaItemBean);
                                }
                            }
                        }
                    }

                }
                ywpAddressBean.setProvince(provinces);
                ywpAddressBean.setCity(cities);
                ywpAddressBean.setDistrict(districts);
                // The whole bean overwrites the stored value on each successful fetch.
                SPUtils.getInstance().put(Constant.SYSTEM_AREA_LISTS, new Gson().toJson(ywpAddressBean));
            }

            // On failure nothing is written, so any area list stored by an earlier launch stays in
            // place.
            @Override
            protected void onError() {

            }
        });
    }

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

    /**
     * When every storage permission is already granted, it goes straight to the delayed routing.
     * Otherwise it asks for the permissions, routes once they are granted, and on denial shows a
     * toast and calls openAppInfo.
     */
    private void doRequestPermission() {
        String[] permissions = HPermissionUtils.STORAGE_PERMISSION;
        if (PermissionUtils.isGranted(permissions)) {
            init();
        } else {
            PermissionUtils permissionUtils = PermissionUtils.permission(permissions);
            permissionUtils.request();

            permissionUtils.rationale(new PermissionUtils.OnRationaleListener() {
                @Override
                public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                    // Always re-shows the system prompt when a rationale is needed.
                    shouldRequest.again(true);
                }
            });
            permissionUtils.callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    init();

                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    ToastUtils.showLong("照相或通讯录权限没有授予");
                    openAppInfo();
                }
            });
        }
    }

    @Override
    public boolean enableSlideClose() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // mHandler is null when the privacy-dialog path ran, because init never created it.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys so the base class never handles them.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
