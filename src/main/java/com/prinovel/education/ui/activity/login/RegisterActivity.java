/*
 * Collects a phone number, SMS code, name, password, region and address, checks them locally, and
 * submits a UserDetailEntity through CommonPresenter to register. The region list is cached as
 * JSON in SPUtils under Constant.SYSTEM_AREA_LISTS. It is fetched from the presenter only when
 * that cache is empty, and the fetched tree is flattened into a YwpAddressBean before being
 * stored. Each region pick replaces mUserDetailEntity with a new object holding only region data,
 * and doRegister then sets the text fields on whatever object is current. mCounDownTime holds
 * either the 60-second resend countdown or the 3-second redirect timer started after a successful
 * registration.
 */
package com.prinovel.education.ui.activity.login;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.PhoneUtils;
import com.prinovel.basiclib.widget.addresspickerlib.AddressPickerView;
import com.prinovel.basiclib.widget.addresspickerlib.YwpAddressBean;
import com.prinovel.education.Constant;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.UserDetailEntity;
import com.prinovel.education.data.UserEntity;
import com.prinovel.education.data.rankroll.AreaEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;
import com.prinovel.education.utils.TimeCount;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册界面
 */
public class RegisterActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.register_phone_et)
    AppCompatEditText mRegisterPhoneEt;
    /**
     * Passed to the resend TimeCount as its bound view once the server accepts an SMS request.
     */
    @BindView(R.id.register_send_code_tv)
    Button mRegisterSendCodeTv;
    @BindView(R.id.register_code_et)
    AppCompatEditText mRegisterCodeEt;
    @BindView(R.id.register_name_et)
    AppCompatEditText mRegisterNameEt;
    @BindView(R.id.register_pwd_et)
    AppCompatEditText mRegisterPwdEt;
    @BindView(R.id.register_again_pwd_et)
    AppCompatEditText mRegisterAgainPwdEt;
    /**
     * Shows the chosen region; doRegister treats empty text here as no region picked.
     */
    @BindView(R.id.register_area_tv)
    TextView mRegisterAreaTv;
    @BindView(R.id.register_address_et)
    AppCompatEditText mRegisterAddressEt;
    /**
     * Its checked state is copied onto mRegisterBtn's enabled and selected state by the listener
     * set in initListener.
     */
    @BindView(R.id.register_agree_checkbox)
    AppCompatCheckBox mRegisterAgreeCheckbox;
    @BindView(R.id.register_btn)
    AppCompatButton mRegisterBtn;
    @BindView(R.id.toobar)
    Toolbar toobar;

    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;

    /**
     * Holds the most recently created countdown: the 60000 ms resend timer from doSendSms or the
     * 3000 ms redirect timer from showRegisterSuccessDialog.
     */
    private TimeCount mCounDownTime;
    /**
     * Registration payload. Region names and ids come from the address picker; phone, code, name,
     * password and address are set by doRegister just before submitting.
     */
    private UserDetailEntity mUserDetailEntity;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, mTitleTv, "注册", true, toobar);
        // An empty entity exists from the start, and each confirmed region pick swaps in a new
        // one.
        mUserDetailEntity = new UserDetailEntity();
    }

    @Override
    public void initListener() {
        super.initListener();
        //协议勾选监听
        mRegisterAgreeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Enabled and selected always change together with the checkbox, so a tick and an
                // untick toggle both at once.
                mRegisterBtn.setSelected(isChecked);
                mRegisterBtn.setEnabled(isChecked);
            }
        });
    }

    /**
     * Dispatches the five bound views. The two protocol entries open a web view with a fixed title
     * and page.
     */
    @OnClick({R.id.register_send_code_tv, R.id.regis_area_view, R.id.register_btn, R.id.register_user_protocol_tv, R.id.login_privacy_protocol_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_user_protocol_tv://用户协议
                IntentUtils.toWebView(mContenxt, "用户协议", "http://h5.app.example/agreement.html");
                break;
            case R.id.login_privacy_protocol_tv:
                IntentUtils.toWebView(mContenxt, "隐私协议", "http://h5.app.example/privacy.html");
                break;
            case R.id.register_send_code_tv://发送验证码
                doSendSms();
                break;
            case R.id.register_btn://注册
                doRegister();
                break;
            case R.id.regis_area_view://区域信息
                // A non-empty cached area JSON opens the picker at once. A missing or empty value
                // triggers the network fetch, which caches the result and then opens the picker
                // itself.
                String areaStr = SPUtils.getInstance().getString(Constant.SYSTEM_AREA_LISTS);
                if (!TextUtils.isEmpty(areaStr)) {
                    showAddressPickerPop(areaStr);
                } else {
                    doGetSystemAreaLists();
                }
                break;
        }
    }


    /**
     * 获取系统区域列表
     */
    private void doGetSystemAreaLists() {

        // The loading dialog shows in onStart and closes in onCompleted around the request.
        mPresenter.getSystemAreaLists(new SubscriberCallBack<ArrayList<AreaEntity>>() {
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
            protected void onError() {
            }

            @Override
            protected void onSuccess(ArrayList<AreaEntity> response) {
                // Flattens the three-level area tree into three parallel lists. Each item gets the
                // area's id through setI, its name through setN and its parent id through setP,
                // with ids turned into strings.
                YwpAddressBean addressBean = new YwpAddressBean();

                List<YwpAddressBean.AddressItemBean> provinceList = new ArrayList<>();
                List<YwpAddressBean.AddressItemBean> cityList = new ArrayList<>();
                List<YwpAddressBean.AddressItemBean> districtList = new ArrayList<>();

                for (AreaEntity provinceArea : response) {
                    YwpAddressBean.AddressItemBean provinceBean = new YwpAddressBean.AddressItemBean();
                    provinceBean.setI(String.valueOf(provinceArea.getId()));
                    provinceBean.setN(provinceArea.getName());
                    provinceBean.setP(String.valueOf(provinceArea.getParentId()));
                    provinceList.add(provinceBean);

                    // A province with null or empty sub-areas is still added to provinceList but
                    // contributes no cities. For example, one province with null subAreas yields
                    // lists of sizes 1, 0 and 0.
                    if (provinceArea.getSubAreas() == null || provinceArea.getSubAreas().size() <= 0) {
                        continue;
                    }
                    for (AreaEntity.CityArea cityArea : provinceArea.getSubAreas()) {
                        YwpAddressBean.AddressItemBean cityBean = new YwpAddressBean.AddressItemBean();
                        cityBean.setI(String.valueOf(cityArea.getId()));
                        cityBean.setN(cityArea.getName());
                        cityBean.setP(String.valueOf(cityArea.getParentId()));
                        cityList.add(cityBean);

                        // The same rule applies one level down: a city without districts is
                        // listed, but nothing is added to districtList.
                        if (cityArea.getSubAreas() == null || cityArea.getSubAreas().size() <= 0) {
                            continue;
                        }
                        for (AreaEntity.CityArea.DistrictArea districtArea : cityArea.getSubAreas()) {
                            YwpAddressBean.AddressItemBean districtBean = new YwpAddressBean.AddressItemBean();
                            districtBean.setI(String.valueOf(districtArea.getId()));
                            districtBean.setN(districtArea.getName());
                            districtBean.setP(String.valueOf(districtArea.getParentId()));
                            districtList.add(districtBean);
                        }
                    }
                }
                addressBean.setProvince(provinceList);
                addressBean.setCity(cityList);
                addressBean.setDistrict(districtList);
                // The JSON is cached before the picker opens, so later taps read SPUtils and skip
                // the fetch.
                String areaStr = new Gson().toJson(addressBean);
                SPUtils.getInstance().put(Constant.SYSTEM_AREA_LISTS, areaStr);
                showAddressPickerPop(areaStr);
            }
        });
    }

    // 省市区-选择
    private void showAddressPickerPop(String str) {
        // Null or empty JSON shows a toast and opens no picker.
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showLong("数据加载失败!");
            return;
        }
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_address_picker, null);
        AddressPickerView addressPickerView = popView.findViewById(R.id.apvAddress);
        YwpAddressBean area = new Gson().fromJson(str, YwpAddressBean.class);
        addressPickerView.initData(area);
        // The picker sits in a bottom dialog held by AppDialog.INSTANCE, which onSureClick
        // dismisses first.
        AppDialog.INSTANCE.showBottomDialog(RegisterActivity.this, popView);

        addressPickerView.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String provinceCode, String cityCode, String districtCode) {
                AppDialog.INSTANCE.dismissDialog();
                // The fresh entity gets empty strings for all three names, so a picked address
                // with fewer parts leaves the missing levels empty rather than null.
                mUserDetailEntity = new UserDetailEntity();
                mUserDetailEntity.setProvince("");
                mUserDetailEntity.setCity("");
                mUserDetailEntity.setDistrict("");
                // The address is split on single spaces and parts are taken by position. For
                // example, "A B" gives province A, city B and an empty district, and any part
                // after the third is ignored.
                String[] addressStr = address.split(" ");
                for (int j = 0; j < addressStr.length; j++) {
                    switch (j) {
                        case 0://省
                            mUserDetailEntity.setProvince(addressStr[0]);
                            break;
                        case 1://市
                            mUserDetailEntity.setCity(addressStr[1]);
                            break;
                        case 2://区/县
                            mUserDetailEntity.setDistrict(addressStr[2]);
                            break;
                    }
                }
                // Province and city codes must be numeric, because parseInt throws on empty or
                // non-digit text. The district code may be empty, in which case districtId keeps
                // its initial value.
                mUserDetailEntity.setProvinceId(Integer.parseInt(provinceCode));
                mUserDetailEntity.setCityId(Integer.parseInt(cityCode));
                if (!StringUtils.isEmpty(districtCode)) {
                    mUserDetailEntity.setDistrictId(Integer.parseInt(districtCode));
                }
                // The displayed text joins the three stored names with single spaces.
                StringBuilder sb = new StringBuilder();
                sb.append(mUserDetailEntity.getProvince()).append(" ")
                        .append(mUserDetailEntity.getCity()).append(" ")
                        .append(mUserDetailEntity.getDistrict());
                mRegisterAreaTv.setText(sb.toString());
            }
        });
    }

    /**
     * 发送验证码
     */
    private void doSendSms() {
        // Only emptiness and an exact length of 11 characters are checked before sending. The
        // stricter PhoneUtils.isPhone check happens in doRegister.
        String phone = mRegisterPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLong("请输入手机号码");
            return;
        }
        if (phone.length() != 11) {
            ToastUtils.showLong("请输入正确手机号码");
            return;
        }
        mPresenter.sendSms(phone, new SubscriberCallBack<String>() {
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
            protected void onError() {

            }

            // The countdown starts only after the server accepts the request: 60 * 1000 = 60000 ms
            // in total, with 1000 ms steps, bound to mRegisterSendCodeTv.
            @Override
            protected void onSuccess(String response) {
                //开始发送短信倒计时
                mCounDownTime = new TimeCount(60 * 1000, 1000, mRegisterSendCodeTv);
                mCounDownTime.start();
            }
        });
    }

    /**
     * 注册
     */
    private void doRegister() {
        // Every field is trimmed before checking, so a password made only of spaces counts as
        // empty.
        String phone = mRegisterPhoneEt.getText().toString().trim();
        String code = mRegisterCodeEt.getText().toString().trim();
        String name = mRegisterNameEt.getText().toString().trim();
        String pwd = mRegisterPwdEt.getText().toString().trim();
        String againPwd = mRegisterAgainPwdEt.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure with a toast, so one tap
        // reports one problem.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLong("请输入手机号码");
            return;
        }
        if (!PhoneUtils.isPhone(phone)) {
            ToastUtils.showLong("请输入正确手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showLong("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLong("请输入名称");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showLong("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(againPwd)) {
            ToastUtils.showLong("请再次输入密码");
            return;
        }
        if (!pwd.equals(againPwd)) {
            ToastUtils.showLong("两次密码不一致");
            return;
        }
        // The password must be at least 7 characters: "abcdef" (6) is rejected and "abcdefg" (7)
        // passes.
        if (pwd.length() <= 6 || againPwd.length() <= 6) {
            ToastUtils.showLong("密码需大于6位");
            return;
        }
        // The region is judged only by the area text being non-empty. Its names and ids are
        // already in mUserDetailEntity from the picker.
        if (TextUtils.isEmpty(mRegisterAreaTv.getText())) {
            ToastUtils.showLong("请选择所在地区");
            return;
        }

        // The detailed address is optional and is sent even when empty.
        String address = mRegisterAddressEt.getText().toString().trim();

        // These setters run on every attempt, so a region picked after a failed attempt still
        // receives the current text fields.
        mUserDetailEntity.setPhone(phone);
        mUserDetailEntity.setCode(code);
        mUserDetailEntity.setUserName(name);
        mUserDetailEntity.setPassword(pwd);
        mUserDetailEntity.setAddress(address);

        mPresenter.register(mUserDetailEntity, new SubscriberCallBack<UserEntity>() {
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
            protected void onError() {

            }

            @Override
            protected void onSuccess(UserEntity response) {
                // The name captured before the request is used to format both success messages.
                showRegisterSuccessDialog(name);
            }
        });
    }

    /**
     * Formats two messages from the registered name and shows them in an AppDialog. It then leaves
     * for the login screen either when the button is tapped or when the 3-second timer finishes.
     */
    private void showRegisterSuccessDialog(String name) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_register_success, null);
        TextView msgTipsTv = dialogView.findViewById(R.id.register_success_msg_tv);
        TextView patriarchTipsTv = dialogView.findViewById(R.id.register_success_patriarch_tv);
        msgTipsTv.setText(getString(R.string.register_success_msg_tips, name));
        patriarchTipsTv.setText(getString(R.string.register_success_patriarch_tips, name));
        dialogView.findViewById(R.id.register_success_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the redirect timer before dismissing and going to login, the same two
                // steps its finish listener performs.
                if (mCounDownTime != null) {
                    mCounDownTime.cancel();
                }
                AppDialog.INSTANCE.dismissDialog();
                LoginUtils.toLogin(RegisterActivity.this);
            }
        });
        // A 3000 ms timer with 1000 ms ticks and no bound view drives an automatic jump to login.
        // Any timer mCounDownTime held before is cancelled and then replaced.
        if (mCounDownTime != null) {
            mCounDownTime.cancel();
        }
        mCounDownTime = new TimeCount(3000, 1000, null);
        mCounDownTime.setOnCountDownTimerFinishListener(new TimeCount.OnCountDownTimerFinishListener() {
            @Override
            public void OnDownFinish() {
                AppDialog.INSTANCE.dismissDialog();
                LoginUtils.toLogin(RegisterActivity.this);
            }
        });
        mCounDownTime.start();
        AppDialog.INSTANCE.showDialog(this, dialogView, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whichever countdown is held and drops the reference as the activity is
        // destroyed.
        if (mCounDownTime != null) {
            mCounDownTime.cancel();
            mCounDownTime = null;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_register;
    }
}
