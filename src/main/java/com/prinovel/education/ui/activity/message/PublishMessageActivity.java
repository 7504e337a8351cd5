/*
 * Builds and sends a message with a title, body text, an optional picture and the classes allowed
 * to see it. The class list comes from the LoginUtils cache, or from the presenter when the cache
 * is null. Either way it is shown in a three-column grid whose checkbox clicks keep
 * mChoiceClassIds in step. The picture is picked after requestPermission and arrives in
 * onActivityResult under request code 999, which stores its path in mFilePath. Publishing
 * validates the form, joins the chosen ids with commas, sends everything, and on success posts a
 * MessageEvent and closes the screen.
 */
package com.prinovel.education.ui.activity.message;

import android.content.Intent;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.socks.library.KLog;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.ClassEntity;
import com.prinovel.education.data.event.MessageEvent;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.ClassAdapter;
import com.prinovel.education.utils.GlideUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PublishMessageActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.message_publish_title_tv)
    AppCompatEditText mPublishTitleEt;
    @BindView(R.id.message_publish_img)
    ImageView mPublishImg;
    @BindView(R.id.message_publish_add_ll)
    LinearLayout mPublishAddLl;
    @BindView(R.id.message_publish_content_et)
    AppCompatEditText mPublishContentEt;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;

    /**
     * Stays null unless a picture was picked, and is passed as is to publishMessage.
     */
    private String mFilePath;
    private ClassAdapter mClassAdapter;
    /**
     * Holds the checked class ids as decimal strings in the order they were checked.
     */
    private ArrayList<String> mChoiceClassIds = new ArrayList<>();

    // Tracks which classes are checked; shared by the cached and the fetched adapter
    private final BaseQuickAdapter.OnItemChildClickListener mClassItemClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            // The clicked child view is treated as the checkbox, and it has already toggled when
            // the click arrives, so isChecked gives the new state.
            AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
            ClassEntity entity = (ClassEntity) baseQuickAdapter.getItem(i);
            KLog.e("id:"+entity);

            if (checkBox.isChecked()) {
                // Ids are stored as Strings so that remove(Object) below matches by equals rather
                // than treating an int as a list index.
                mChoiceClassIds.add(entity.getClassId() + "");
            } else {
                mChoiceClassIds.remove(entity.getClassId() + "");
            }
        }
    };

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_message_publish;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, "发布消息", mToobar);


    }

    @Override
    public void initData() {
        super.initData();
        ArrayList<ClassEntity> mClassLists = LoginUtils.getClassForCheckBox();
        // A null cache means no class list is available locally, so it is fetched. A non-null but
        // empty list is still shown as is.
        if (mClassLists == null) {
            doGetClasses();
        } else {
            mRecycleview.setLayoutManager(new GridLayoutManager(this, 3));
            mClassAdapter = new ClassAdapter(R.layout.message_publish_class_item, 0, mClassLists);
            mRecycleview.setAdapter(mClassAdapter);
        }

    }

    @Override
    public void initListener() {
        super.initListener();
        // On the fetch path the adapter may not exist yet, which is why onSuccess attaches the
        // listener itself.
        if (mClassAdapter != null) {
            mClassAdapter.setOnItemChildClickListener(mClassItemClickListener);
        }
    }

    private void doGetClasses() {

        mPresenter.getClassesList(0, new SubscriberCallBack<ArrayList<ClassEntity>>() {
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
            protected void onSuccess(ArrayList<ClassEntity> response) {
                // Repeats the grid setup from initData because the adapter can only be built once
                // the response arrives.
                mRecycleview.setLayoutManager(new GridLayoutManager(PublishMessageActivity.this, 3));
                mClassAdapter = new ClassAdapter(R.layout.message_publish_class_item, 0, response);
                mClassAdapter.setOnItemChildClickListener(mClassItemClickListener);
                mRecycleview.setAdapter(mClassAdapter);
            }

            @Override
            protected void onError() {

            }
        });
    }

    @OnClick({R.id.message_publish_add_ll, R.id.message_sure_publish_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_publish_add_ll:
                // The picture picker's result comes back through onActivityResult.
                requestPermission();
                //申请权限

                break;
            case R.id.message_sure_publish_btn:
                doPublish();
                break;
        }
    }

    private void doPublish() {
        String title = mPublishTitleEt.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showLong("标题不能为空");
            return;
        }
        String content = mPublishContentEt.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLong("正文不能为空");
            return;
        }

        // At least one class must be chosen; this also guarantees the builder below is non-empty.
        if (mChoiceClassIds.size() == 0) {
            ToastUtils.showLong("请选择能查看的班级");
            return;
        }

        StringBuilder sbd = new StringBuilder();
        for (String ids : mChoiceClassIds) {
            sbd.append(ids).append(",");
        }
        // Drops the trailing comma, e.g. ["3","7"] builds "3,7," and becomes "3,7".
        String classIds = sbd.substring(0, sbd.length() - 1);

        mPresenter.publishMessage(title, content, classIds, mFilePath, new SubscriberCallBack<String>() {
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
                // Subscribers are told a message was published before this screen closes.
                EventBus.getDefault().post(new MessageEvent());
                finish();
            }

            @Override
            protected void onError() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 999 with data is used, and only the first returned path is
        // kept, which replaces any earlier picture.
        if (resultCode == RESULT_OK && requestCode == 999 && data != null) {
            ArrayList<String> selectedImages = data.getStringArrayListExtra("select_result");
            mFilePath = selectedImages.get(0);
            mPublishImg.setVisibility(View.VISIBLE);
            GlideUtils.loadLocal(mContenxt, mFilePath, mPublishImg);
        }
    }
}
