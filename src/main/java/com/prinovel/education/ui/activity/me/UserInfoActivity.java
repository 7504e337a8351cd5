/*
 * Shows the user's profile and lets them edit it. The detail object passed in the launching intent
 * fills the form. Each picker (avatar, sex, identity, birthday, area) writes its choice straight
 * into that one shared UserDetailEntity and updates its label. Saving copies the name, phone and
 * address fields into the object and sends it through the presenter. On success it rebinds, posts
 * the object on the event bus, stores it in the cached login info and closes the screen. An
 * UpdateUserInfoEvent refetches the detail from the server and rebinds it. The identity list comes
 * from the LoginUtils cache and is fetched only when that cache is null or empty.
 */
package com.prinovel.education.ui.activity.me;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.basiclib.widget.addresspickerlib.AddressPickerView;
import com.prinovel.basiclib.widget.addresspickerlib.YwpAddressBean;
import com.prinovel.education.Constant;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.UserDetailEntity;
import com.prinovel.education.data.UserEntity;
import com.prinovel.education.data.event.UpdateUserInfoEvent;
import com.prinovel.education.data.rankroll.ExchangeEntity;
import com.prinovel.education.data.rankroll.IndentityEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.rankroll.IndentityAdapter;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.GlideEngine;
import com.prinovel.education.utils.GlideUtils;
import com.prinovel.education.utils.HPermissionUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 个人信息
 */
public class UserInfoActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.me_user_info_head_img)
    ImageView mUserInfoHeadImg;
    @BindView(R.id.me_user_info_name_tv)
    AppCompatEditText mUserInfoNameEt;
    @BindView(R.id.me_user_info_name_view)
    LinearLayout mUserInfoNameView;
    @BindView(R.id.me_user_info_sex_tv)
    TextView mUserInfoSexTv;
    @BindView(R.id.me_user_info_indentity_tv)
    TextView mUserInfoIndentityTv;
    @BindView(R.id.me_user_info_phone_tv)
    AppCompatEditText mUserInfoPhoneEt;
    @BindView(R.id.me_user_info_birthday_tv)
    TextView mUserInfoBirthdayTv;
    @BindView(R.id.me_user_info_area_tv)
    TextView mUserInfoAreaTv;
    @BindView(R.id.me_update_address_et)
    AppCompatEditText mAddressTv;

    /**
     * Birthday picker, built once in initView and only shown on later clicks; its select callback
     * writes into mUserDetailEntity.
     */
    private TimePickerView pvTime;
    /**
     * The profile object every picker edits and the save request sends. It is replaced when the
     * detail is refetched. Pickers dereference it without a null check, so it must be set by
     * initData before any of them fires.
     */
    private UserDetailEntity mUserDetailEntity;
    /**
     * Identity choices. A null or empty list makes the identity row fetch it before it can show
     * the dialog.
     */
    private List<IndentityEntity> mIndentityLists;
    private static final int STORAGE_PERMISSION_CODE = 1;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_me_user_info;
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }


    @Override
    public void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy, so onEvent receives UpdateUserInfoEvent
        // only while the screen exists.
        registerEventBus(this);
        initToolbar(this, mTitleTv, "个人信息", true, mToobar);
        // Built in initView so the picker exists before any birthday click;
        // showUpdateBirthdayDialog only shows it.
        initTimePicker();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The launching intent carries the profile under "extra_bundle"; if it is absent, bindData
        // leaves every field untouched.
        mUserDetailEntity = (UserDetailEntity) getIntent().getSerializableExtra("extra_bundle");
        bindData(mUserDetailEntity);
        // Read from the cache after binding; it may be null or empty, which onViewClicked handles
        // by fetching it on demand.
        mIndentityLists = LoginUtils.getIndentityLists();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取用户信息
     */
    private void doGetUserDetail() {
        // On success the fetched object replaces the shared one, so later picker edits and saves
        // start from server data. Errors are ignored and the current form stays as it is.
        mPresenter.getUserDetail(new SubscriberCallBack<UserDetailEntity>() {
            @Override
            protected void onSuccess(UserDetailEntity userDetailEntity) {
                mUserDetailEntity = userDetailEntity;
                bindData(userDetailEntity);
            }

            @Override
            protected void onError() {
            }
        });
    }

    @OnClick({R.id.me_user_info_head_img, R.id.me_user_info_name_view, R.id.me_user_info_sex_view,
            R.id.me_user_info_indentity_view, R.id.me_user_info_birthday_view, R.id.save_user_info_btn, R.id.me_user_info_area_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.me_user_info_head_img:// 选择相册图片
                showMultipleChoiceImg();
                break;
            // The name row does nothing on click; the name is typed into its field and read only
            // when saving.
            case R.id.me_user_info_name_view:
                break;
            case R.id.me_user_info_sex_view:// 弹出修改性别框
                showUpdateSexDialog();
                break;
            case R.id.me_user_info_indentity_view:// 弹出修改身份框
                // The fetch opens the dialog itself on success, so nothing opens when the request
                // fails.
                if (mIndentityLists == null || mIndentityLists.size() <= 0) {// 如果没有，或者请求失败,则重新请求
                    doGetIndentityLists();// 获取身份标识
                } else {
                    showUpdateIndentityDialog();
                }
                break;
            case R.id.me_user_info_birthday_view:// 弹出修改生日框
                showUpdateBirthdayDialog();
                break;
            case R.id.me_user_info_area_view://弹出修改所在地区
                showAddressPickerPop();
                break;
            // Save sends whatever the pickers have already written into the shared object, plus
            // the current text fields.
            case R.id.save_user_info_btn:
                doUpdateUserInfo();
                break;
        }
    }

    /**
     * 进入照片选择器选择一张图片
     */
    protected void showMultipleChoiceImg() {
        // 进入相册选择图片
        PictureSelector.create(mContenxt)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .setPermissionDescriptionListener(HPermissionUtils.getDescriptionListener())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A cancelled or empty pick does nothing; otherwise the first item is
                        // uploaded.
                        if (null != result && result.size() > 0) {
                            doPostUploadImage(result);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 修改所在区域
     */
    private void showAddressPickerPop() {
        // Inflated with no parent because AppDialog hosts it as a bottom dialog.
        View root = LayoutInflater.from(this).inflate(R.layout.pop_address_picker, null);
        AddressPickerView area = (AddressPickerView) root.findViewById(R.id.apvAddress);
        // The area tree is the JSON string saved in SPUtils under Constant.SYSTEM_AREA_LISTS,
        // parsed with Gson into the picker's YwpAddressBean.
        String areaLists = SPUtils.getInstance().getString(Constant.SYSTEM_AREA_LISTS);
        area.initData(new Gson().fromJson(areaLists, YwpAddressBean.class));
        AppDialog.INSTANCE.showBottomDialog(this, root);
        area.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String provinceCode, String cityCode, String districtCode) {
                // The dialog is closed first, then the picked values are applied to the shared
                // object and the labels.
                AppDialog.INSTANCE.dismissDialog();
                // The address string is split on single spaces, and only the first three parts are
                // used, in order: province, city, district. For example, "A B C" fills all three,
                // while "A B" clears the district.
                String[] districts = address.split(" ");
                mUserDetailEntity.setDistrict("");
                for (int i = 0; i < districts.length; i++) {
                    switch (i) {
                        case 0:
                            mUserDetailEntity.setProvince(districts[0]);
                            break;
                        case 1:
                            mUserDetailEntity.setCity(districts[1]);
                            break;
                        case 2:
                            mUserDetailEntity.setDistrict(districts[2]);
                            break;
                    }
                }
                // Province and city codes are parsed as integers and replace the ids that the save
                // request carries.
                mUserDetailEntity.setProvinceId(Integer.parseInt(provinceCode));
                mUserDetailEntity.setCityId(Integer.parseInt(cityCode));
                // The district code may be empty; the district id is then reset.
                if (!StringUtils.isEmpty(districtCode))
                    mUserDetailEntity.setDistrictId(Integer.parseInt(districtCode));
                else
                    mUserDetailEntity.setDistrictId(0);
                // The label is rebuilt only when a province is set, joining province, city and
                // district with spaces. For example, province "A", city "B" and a cleared district
                // give "A B ".
                if (!StringUtils.isEmpty(mUserDetailEntity.getProvince())) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(mUserDetailEntity.getProvince()).append(" ").append(mUserDetailEntity.getCity())
                            .append(" ").append(mUserDetailEntity.getDistrict());
                    mUserInfoAreaTv.setText(builder.toString());
                }
                // Copies the current address text into the object as well, so an area pick keeps
                // any address already typed.
                mUserDetailEntity.setAddress(mAddressTv.getText().toString());
                mAddressTv.setText(mUserDetailEntity.getAddress());
            }
        });
    }

    /**
     * 修改生日框
     */
    private void showUpdateBirthdayDialog() {
        // Does nothing if the picker was not built.
        if (pvTime != null) pvTime.show();
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        // The chosen date is stored as the string from DateUtils.getYmd, and that same string is
        // shown in the birthday label.
        pvTime = new TimePickerBuilder(mContenxt, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    mUserDetailEntity.setBirthday(DateUtils.getYmd(date.getTime()));
                    mUserInfoBirthdayTv.setText(mUserDetailEntity.getBirthday());
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true).build();
        // With isDialog(true) the picker has a dialog. Its container is stretched to full width
        // with no side margins, and the window is anchored to the bottom with a slide animation.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * 修改性别框
     */
    private void showUpdateSexDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_user_info_update_sex, null);
        RadioGroup radioGroup = view.findViewById(R.id.me_user_info_update_sex_rg);
        View sureBtn = view.findViewById(R.id.me_user_info_update_sex_sure_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                // With neither button checked, Sure only shows a toast and leaves the dialog open.
                if (checkedRadioButtonId != R.id.me_user_info_update_sex_man_rb && checkedRadioButtonId != R.id.me_user_info_update_sex_girl_rb) {
                    ToastUtils.showLong("请选择性别");
                    return;
                }
                AppDialog.INSTANCE.dismissDialog();
                // Man maps to 1 and girl to 2, the same codes getSexStr turns back into labels.
                int sex = checkedRadioButtonId == R.id.me_user_info_update_sex_man_rb ? 1 : 2;
                mUserDetailEntity.setSex(sex);
                String sexStr = getSexStr(sex);
                mUserInfoSexTv.setText(sexStr);
            }
        });
        view.findViewById(R.id.me_user_info_update_sex_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showBottomDialog(this, view);
    }

    /**
     * 修改身份框
     */
    private void showUpdateIndentityDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_user_info_update_indentity, null);
        RecyclerView recycleview = view.findViewById(R.id.child_recycleview);
        IndentityAdapter adapter = new IndentityAdapter(mIndentityLists);
        recycleview.setLayoutManager(new LinearLayoutManager(mContenxt));
        recycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                AppDialog.INSTANCE.dismissDialog();
                // Each item click stores both the id and the name of that entry, and the name
                // becomes the label.
                mUserDetailEntity.setIdentityId(adapter.getItem(position).getIdentityId());
                mUserDetailEntity.setIdentityName(adapter.getItem(position).getIdentityName());
                mUserInfoIndentityTv.setText(mUserDetailEntity.getIdentityName());
            }
        });
        // The close button is looked up by the same id the sex dialog uses.
        view.findViewById(R.id.me_user_info_update_sex_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showBottomDialog(this, view);
    }


    /**
     * Any UpdateUserInfoEvent posted while registered reloads the profile from the server and
     * rebinds the form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //在ui线程执行
    public void onEvent(UpdateUserInfoEvent event) {
        doGetUserDetail();
    }

    /**
     * 绑定数据
     */
    private void bindData(UserDetailEntity userDetailEntity) {
        // Null input leaves the form unchanged. Name, sex, address and avatar are always set.
        // Identity, phone, birthday and area are set only when non-empty, so an empty value keeps
        // the current text.
        if (userDetailEntity != null) {
            mUserInfoNameEt.setText(userDetailEntity.getUserName());
            // Sex codes other than 1 and 2, including 0, show the prompt label.
            String sexStr = getSexStr(userDetailEntity.getSex());
            mUserInfoSexTv.setText(sexStr);
            if (!StringUtils.isEmpty(userDetailEntity.getIdentityName())) {
                mUserInfoIndentityTv.setText(userDetailEntity.getIdentityName());
            }
            if (!StringUtils.isEmpty(userDetailEntity.getPhone())) {
                mUserInfoPhoneEt.setText(userDetailEntity.getPhone());
            }
            if (!StringUtils.isEmpty(userDetailEntity.getBirthday())) {
                mUserInfoBirthdayTv.setText(userDetailEntity.getBirthday());
            }
            if (!StringUtils.isEmpty(userDetailEntity.getProvince())) {
                StringBuilder builder = new StringBuilder();
                builder.append(userDetailEntity.getProvince()).append(" ").append(userDetailEntity.getCity())
                        .append(" ").append(userDetailEntity.getDistrict());
                mUserInfoAreaTv.setText(builder.toString());
            }
            mAddressTv.setText(userDetailEntity.getAddress());
            GlideUtils.loadRoundCorner(this, userDetailEntity.getHeadimgurl(), R.mipmap.img_moreng02, mUserInfoHeadImg,2);
        }
    }

    /**
     * 更新用户信息
     */
    private void doUpdateUserInfo() {
        // Only name, phone and address are read from text fields here; the other fields were
        // already set by the pickers.
        String name = mUserInfoNameEt.getText().toString();
        String phone = mUserInfoPhoneEt.getText().toString();
        String address=mAddressTv.getText().toString();
        mUserDetailEntity.setAddress(address);
        mUserDetailEntity.setUserName(name);
        mUserDetailEntity.setPhone(phone);
        // onStart shows the loading view and onCompleted hides it. Errors are ignored, so the
        // screen stays open with the edits kept.
        mPresenter.modifyUserInfo(mUserDetailEntity, new SubscriberCallBack<String>() {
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
            protected void onSuccess(String s) {
                // On success, in order: rebind, post the object on the event bus, store it in the
                // cached UserEntity, then finish.
                bindData(mUserDetailEntity);
                EventBus.getDefault().post(mUserDetailEntity);
                UserEntity userInfo = LoginUtils.getUserInfo();
                userInfo.setUser(mUserDetailEntity);
                LoginUtils.saveUserInfo(userInfo);
                finish();
            }

            @Override
            protected void onError() {
            }
        });
    }

    /**
     * Uploads the real path of the first picked image. When offline it shows a toast and returns
     * before any request, and a null presenter is recreated first.
     */
    private void doPostUploadImage(final ArrayList<LocalMedia> result) {
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }
        if (mPresenter == null) {
            mPresenter = new CommonPresenter(mContenxt);
        }
        mPresenter.updateUserAvatar(result.get(0).getRealPath(), new SubscriberCallBack<ExchangeEntity>() {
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
            protected void onSuccess(ExchangeEntity avatarEntity) {
                // The returned headimgurl goes into the shared object, so the next save sends it.
                // The image view, though, shows the local file rather than that URL.
                if (avatarEntity != null) {
                    mUserDetailEntity.setHeadimgurl(avatarEntity.getHeadimgurl());
                    GlideUtils.loadRoundCornerLocal(mContenxt, R.mipmap.img_moreng02, result.get(0).getRealPath(),2, mUserInfoHeadImg);
                    // The updated object is posted right after the upload, before any save.
                    EventBus.getDefault().post(mUserDetailEntity);
                }
            }

            @Override
            protected void onError() {
            }
        });
    }

    /**
     * 获取身份标识
     */
    private void doGetIndentityLists() {
        mPresenter.getIndentityLists(new SubscriberCallBack<ArrayList<IndentityEntity>>() {
            @Override
            protected void onSuccess(ArrayList<IndentityEntity> indentityEntities) {
                // Caching the list here lets later clicks open the dialog without refetching; on
                // error nothing is shown.
                mIndentityLists = indentityEntities;
                showUpdateIndentityDialog();
            }

            @Override
            protected void onError() {

            }
        });
    }

    /**
     * 获取性别
     */
    private String getSexStr(int sex) {
        // Maps 1 to "男", 2 to "女" and any other code to the "请选择" prompt.
        String sexStr;
        switch (sex) {
            case 1:
                sexStr = "男";
                break;
            case 2:
                sexStr = "女";
                break;
            default:
                sexStr = "请选择";
                break;
        }
        return sexStr;
    }

}
