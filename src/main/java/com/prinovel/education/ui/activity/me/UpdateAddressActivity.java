/*
 * Edits the user's region and street address. initData fills the region text as province, city and
 * district joined by single spaces, and fills the address field from the UserDetailEntity passed
 * under "extra_bundle". Tapping the region opens a bottom dialog with AddressPickerView, and its
 * confirm writes the chosen address string into the same text view. Saving splits that text back
 * on spaces into its three parts and sends them with the address through
 * CommonPresenter.modifyUserInfo. On success it posts UpdateUserInfoEvent via EventBus and closes.
 */
package com.prinovel.education.ui.activity.me;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.widget.addresspickerlib.AddressPickerView;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.UserDetailEntity;
import com.prinovel.education.data.event.UpdateUserInfoEvent;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改地址
 **/
public class UpdateAddressActivity extends HBaseActivity<CommonPresenter>  {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.me_update_province_tv)
    TextView mUpdateProvinceTv;
    @BindView(R.id.me_update_address_et)
    AppCompatEditText mUpdateAddressEt;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_me_update_address;
    }


    @Override
    public void initView() {
        super.initView();
        initToolbar(this, mTitleTv, "修改地址", true, mToobar);
    }

    @Override
    public void initData() {
        super.initData();
        UserDetailEntity addressEntity = (UserDetailEntity) getIntent().getSerializableExtra("extra_bundle");
        if(addressEntity != null){
            // Single spaces separate the parts because doUpdateAddress splits on " " to recover
            // them: "A B C" gives province A, city B and district C.
            StringBuilder address = new StringBuilder();
            address.append(addressEntity.getProvince()).append(" ")
                    .append(addressEntity.getCity()).append(" ")
                    .append(addressEntity.getDistrict());
            mUpdateProvinceTv.setText(address.toString());
            mUpdateAddressEt.setText(addressEntity.getAddress());
        }
    }

    @OnClick({R.id.me_update_save_btn, R.id.me_update_province_tv})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.me_update_save_btn:
                doUpdateAddress();
                break;
            case R.id.me_update_province_tv:
                showAddressPickerPop();
                break;
            default:
                break;
        }
    }

    /**
     * 修改地址
     */
    private void doUpdateAddress() {
        String province = mUpdateProvinceTv.getText().toString();
        String address = mUpdateAddressEt.getText().toString();
        // Only the region is required; an empty street address is still sent.
        if(TextUtils.isEmpty(province)){
            ToastUtils.showLong("请请选择所在的地区");
            return;
        }
        String provinceString = "";
        String cityString = "";
        String districtString = "";
        // Parts after the third are ignored, and missing parts stay "". For example, "A B" gives
        // province A, city B and district "".
        String[] split = province.split(" ");
        if (split != null) {
            for (int i = 0, length = split.length; i < length; i++) {
                if (i == 0) {
                    provinceString = split[i];
                }
                if (i == 1) {
                    cityString = split[i];
                }
                if (i == 2) {
                    districtString = split[i];
                }
            }
        }
        // A fresh entity carrying only the four location fields is sent, not the one that came in
        // with the intent.
        UserDetailEntity userDetailEntity = new UserDetailEntity();
        userDetailEntity.setProvince(provinceString);
        userDetailEntity.setCity(cityString);
        userDetailEntity.setDistrict(districtString);
        userDetailEntity.setAddress(address);
        mPresenter.modifyUserInfo(userDetailEntity, new SubscriberCallBack<String>() {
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
            protected void onSuccess(String response) {
                // The event is posted with no fields set, unlike in UpdateNameActivity, which adds
                // the new name.
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                finish();
            }

            @Override
            protected void onError() {

            }
        });
    }

    /**
     * 地址选择器
     */
    private void showAddressPickerPop() {
        // Inflated with no parent because the view is handed to AppDialog's bottom dialog instead
        // of being attached here.
        final View popView = LayoutInflater.from(this).inflate(R.layout.pop_address_picker, null);
        AddressPickerView apvAddress = (AddressPickerView) popView.findViewById(R.id.apvAddress);
        AppDialog.INSTANCE.showBottomDialog(this, popView);
        apvAddress.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String province, String city, String area) {
                AppDialog.INSTANCE.dismissDialog();
                // The picker's combined string replaces the region text. Its parts must be
                // space-separated for doUpdateAddress to split them back apart.
                mUpdateProvinceTv.setText(address);//选择的省市区
            }
        });
    }

}
