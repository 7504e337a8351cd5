/*
 * Lets a user edit a teacher introduction text and a grid of up to 9 images, then submits both.
 * mFiles drives the grid: entries with fileId -1 are images picked locally, 0 marks the trailing
 * add tile, and any other id is an image already on the server. Tapping the add tile splits mFiles
 * into kept server images and local picks and opens the photo selector; onActivityResult rebuilds
 * mFiles from that split. Deletions made in the image viewer come back as DeleteEvent type 1113
 * over EventBus. Submitting sends the text, the local picks and the comma-joined deleted ids, then
 * posts UpdateUserInfoEvent and closes.
 */
package com.prinovel.education.ui.activity.me;

import android.content.Intent;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.FilesEntity;
import com.prinovel.education.data.UserDetailEntity;
import com.prinovel.education.data.eclass.TeacherIntroductionEntity;
import com.prinovel.education.data.event.DeleteEvent;
import com.prinovel.education.data.event.UpdateUserInfoEvent;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.ImageViewPagerActivity;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.FileImageAdapter;
import com.prinovel.education.utils.PhotoSelectorUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description : 我的-我的资料-学生个人资料-教师介绍
 */

public class TeacherIntroduceActivity extends HBaseActivity<CommonPresenter> {


    @BindView(R.id.toobar)
    Toolbar                  mToobar;
    @BindView(R.id.me_user_info_teacher_introduce_et)
    AppCompatEditText        mUserInfoTeacherIntroduceEt;
    @BindView(R.id.recycleview)
    RecyclerView             mRecycleview;
    /**
     * Shared by reference with mAdapter; every change is made in place followed by
     * notifyDataSetChanged.
     */
    private ArrayList<FilesEntity> mFiles = new ArrayList<>();
    private FileImageAdapter mAdapter;
    //本次选择的图片
    private ArrayList<String> mChoiceLocalFiles = new ArrayList<>();
    //删除的图片
    private ArrayList<String> mDeleteFiles = new ArrayList<>();
    //已有的老图片
    private ArrayList<FilesEntity> mhavedFiles = new ArrayList<>();
    //新增的图片
    private ArrayList<FilesEntity> mAddFiles = new ArrayList<>();
    /**
     * How many images the selector may return: 9 minus the server images still kept, e.g. 4 kept
     * gives 5.
     */
    private int mMax = 9;
    //下面只是用来删除分割点，FilesEntity()
    private ArrayList<FilesEntity> mNoAddFiles;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_me_user_info_teacher_introduce;
    }

    @Override
    public void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy so DeleteEvents from the image viewer
        // reach this screen while it is alive.
        registerEventBus(this);
        initToolbar(this, "教师介绍", mToobar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void initData() {
        super.initData();
        String userId = getIntent().getStringExtra("extra_string");
        // Offline, the add tile is put into mFiles here and appears once the adapter below is
        // built over the same list.
        doGetTeacherIntrodunctions(userId);
        mRecycleview.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new FileImageAdapter(mFiles);
        mRecycleview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FilesEntity filesEntity = (FilesEntity) adapter.getItem(position);
                // fileId 0 is the add tile; only a tap on the last position opens the selector.
                if (filesEntity.getFileId() == 0) {
                    int count = adapter.getItemCount();
                    if (count == position + 1) {
                        mChoiceLocalFiles.clear();
                        mAddFiles.clear();
                        mhavedFiles.clear();
                        // Rebuilds the split from the grid: -1 entries give the local paths passed
                        // to the selector, 0 the tile, and any other id a kept server image.
                        for (FilesEntity file : mFiles) {
                            if (file.getFileId() == -1) {
                                mChoiceLocalFiles.add(file.getFileUrl());
                            }
                            if (file.getFileId() == 0) {
                                mAddFiles.add(file);
                            }
                            if (file.getFileId() != -1 && file.getFileId() != 0) {
                                mhavedFiles.add(file);
                            }
                        }

                        mMax = 9 - mhavedFiles.size();
                        PhotoSelectorUtils.toPhotoSelector(TeacherIntroduceActivity.this, mMax, mChoiceLocalFiles);
                    }

                } else {
                    if (mFiles != null && mFiles.size() > 0) {
                        if (mNoAddFiles == null) {
                            mNoAddFiles = new ArrayList<>();
                        }
                        mNoAddFiles.clear();
                        // With 9 or more entries there is no add tile, so the whole list goes to
                        // the viewer; otherwise the last entry is taken as the tile and cut off,
                        // e.g. 5 entries pass positions 0 to 3.
                        if (mFiles.size() >= 9) {
                            mNoAddFiles.addAll(mFiles);
                        } else {
                            mNoAddFiles.addAll(mFiles.subList(0, mFiles.size() - 1));
                        }
                        // Type 1113 tags this viewer session; onRefreshDeleteImageEvent ignores
                        // deletions with any other type. The grid position doubles as the viewer's
                        // start page.
                        toBigImage(position, 1113, mNoAddFiles);
                    }
                }
            }
        });
    }

    /**
     * 查看大图
     */
    private void toBigImage(int position, int type, List urls) {
        Intent intent = new Intent(mContenxt, ImageViewPagerActivity.class);
        intent.putExtra("mImageUrls", (Serializable) urls);
        intent.putExtra("position", position);
        intent.putExtra("extra_int", type);
        startActivity(intent);
    }

    private void doGetTeacherIntrodunctions(String userId) {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            // Offline, no text is loaded and the grid holds only the add tile.
            mFiles.add(new FilesEntity());
        } else {
            mPresenter.getTeacherIntroductions(userId, new SubscriberCallBack<TeacherIntroductionEntity>() {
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
                protected void onSuccess(TeacherIntroductionEntity response) {
                    // Server files replace mFiles, and the add tile is appended only while under
                    // 9, e.g. 9 files leave no tile.
                    if (response.getFiles().size() > 0) {
                        mFiles.clear();
                        mFiles.addAll(response.getFiles());
                        if (mFiles.size() < 9) {
                            mFiles.add(new FilesEntity());
                        }
                        mAdapter.setNewData(mFiles);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // No server images: the grid gets the add tile alone.
                        mFiles.add(new FilesEntity());
                        mAdapter.notifyDataSetChanged();
                    }
                    mUserInfoTeacherIntroduceEt.setText(response.getIntroduce());
                }

                @Override
                protected void onError() {
                    // On error the tile is added only to an empty grid, so the user can still pick
                    // images.
                    if (mFiles.isEmpty()) {
                        mFiles.add(new FilesEntity());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }


    @OnClick(R.id.me_user_info_teacher_introduce_sure_btn)
    public void onViewClicked() {
        doUpdateIntroduce();
    }

    private void doUpdateIntroduce() {
        String introduction = mUserInfoTeacherIntroduceEt.getText().toString();
        // Blank text blocks the request and shows a prompt.
        if (TextUtils.isEmpty(introduction)) {
            ToastUtils.showLong("请在此输入正文信息");
        } else {
            UserDetailEntity userDetailEntity = new UserDetailEntity();
            userDetailEntity.setIntroduce(introduction);
            // Local picks go up as paths; kept server images are not resent, only deletions are.
            userDetailEntity.setAddLocalFils(mChoiceLocalFiles);
            if (mDeleteFiles.size() > 0) {
                StringBuilder sbd = new StringBuilder();
                for (String id : mDeleteFiles) {
                    sbd.append(id).append(",");
                }
                // Joins ids with commas and drops the trailing comma, e.g. ids 12 and 15 become
                // "12,15".
                userDetailEntity.setDeletedFileIds(sbd.substring(0, sbd.length() - 1));
            }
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
                    // Other subscribers get the new text before this screen closes.
                    UpdateUserInfoEvent updateUserInfoEvent = new UpdateUserInfoEvent();
                    updateUserInfoEvent.setIntroduce(introduction);
                    EventBus.getDefault().post(updateUserInfoEvent);
                    finish();
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for request code 999 that carry data are used.
        if (resultCode == RESULT_OK && requestCode == 999 && data != null) {
            ArrayList<String> selectedImages = data.getStringArrayListExtra("select_result");
            ArrayList<FilesEntity> selectedLocalImage = new ArrayList<>();
            for (String localImage : selectedImages) {
                FilesEntity filesEntity = new FilesEntity(-1);
                filesEntity.setFileUrl(localImage);
                selectedLocalImage.add(filesEntity);
            }
            // mFiles becomes the kept server images from the last tile tap followed by every
            // returned pick; the returned paths replace mChoiceLocalFiles rather than adding to
            // it.
            mFiles.clear();
            mChoiceLocalFiles.clear();
            mFiles.addAll(mhavedFiles);
            mFiles.addAll(selectedLocalImage);
            mChoiceLocalFiles.addAll(selectedImages);//针对本地照片，直接加在这里
            // Tile is re-added while under 9, e.g. 3 kept plus 4 picked gives 7 images and the
            // tile as the eighth entry.
            if (mFiles.size() < 9) {
                mFiles.add(new FilesEntity());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDeleteImageEvent(DeleteEvent event) {
        // position indexes mFiles directly; it matches the viewer's list because the tile, when
        // present, is the last entry.
        if (event != null && event.getType() == 1113) {
            if (event.getPosition() < mFiles.size()) {
                mFiles.remove(event.getPosition());
                // The grid must end with the tile again; it is appended when the list is empty or
                // the last entry is not a 0 id, e.g. removing one of 9 images leaves 8 and a tile
                // is added.
                if (mFiles.isEmpty() || mFiles.get(mFiles.size() - 1).getFileId() != 0) {
                    mFiles.add(new FilesEntity());
                }
                mAdapter.notifyDataSetChanged();
            }
            int fileId = event.getFilesEntity().getFileId();
            // Server ids are queued in mDeleteFiles for submission; local picks (-1) are instead
            // removed from mChoiceLocalFiles by path so they are not uploaded.
            if (fileId != -1 && fileId != 0) {
                mDeleteFiles.add(event.getFilesEntity().getFileId() + "");
            }
            //本次选择
            if (fileId == -1) {
                mChoiceLocalFiles.remove(event.getFilesEntity().getFileUrl());
            }
        }
    }

}
