/*
 * Drives the teacher's check of one student's homework: a star result, a correction state, a lack
 * value, optional defect checkboxes and up to 9 attached images. initView reads the intent and
 * picks a path by the action flag. Flag 1101 loads the saved check into the form. Any other flag
 * starts an empty form, with the defect list shown only for subjects 4 and below. Images live in
 * mFiles: saved files keep their server id, freshly picked local images use id -1, and a trailing
 * id-0 entry acts as the add button. The photo selector result and preview delete events both
 * rebuild this list. doPostHomeworkCHeck sends picked paths and deleted server ids together with
 * the form values.
 */
package com.prinovel.education.ui.activity.homework;

import android.content.Intent;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.FilesEntity;
import com.prinovel.education.data.eclass.FinishHomeWorkStudentEntity;
import com.prinovel.education.data.eclass.TemplateEntity;
import com.prinovel.education.data.event.DeleteEvent;
import com.prinovel.education.data.homework.DirectSubjectEntity;
import com.prinovel.education.data.homework.HomeWorkEntity;
import com.prinovel.education.data.homework.HomeworkCheckEntity;
import com.prinovel.education.data.request.HomeworkCheckRequest;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.ImageViewPagerActivity;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.DirectSubjectAdapter;
import com.prinovel.education.ui.adapter.FileImageAdapter;
import com.prinovel.education.utils.LoginUtils;
import com.prinovel.education.utils.PhotoSelectorUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeworkCheckActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.head_tool_bar_view)
    LinearLayout headToolBarView;
    @BindView(R.id.check_add_tv)
    TextView mCheckAddTv;
    @BindView(R.id.check_current_author_tv)
    TextView mCheckCurrentAuthorTv;
    @BindView(R.id.check_pre_author_tv)
    TextView mCheckPreAuthorTv;
    @BindView(R.id.files_recyclerview)
    RecyclerView mFilesRecyclerview;
    @BindView(R.id.check_sure_tv)
    TextView mCheckSureTv;
    @BindView(R.id.check_star_level_spinner)
    AppCompatSpinner mCheckStarLevelSpinner;
    @BindView(R.id.correction_spinner)
    AppCompatSpinner mCorrectionSpinner;
    @BindView(R.id.check_lack_spinner)
    AppCompatSpinner mCheckLackSpinner;
    @BindView(R.id.child_recycleview)
    RecyclerView mSubjectRecycleview;
    @BindView(R.id.major_lack_question_ll)
    View mMajorQuestionView;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.content_ll)
    FrameLayout mContentLl;

    /**
     * Reused buffer for the comma-joined checked defect ids; doPostHomeworkCHeck empties it before
     * each submit.
     */
    private StringBuilder mDefectIds = new StringBuilder();
    private ArrayList<FilesEntity> mFiles = new ArrayList<>();
    /**
     * Paths of local images (id -1) that are currently picked; sent as the upload list and passed
     * back to the selector as the preselection.
     */
    private ArrayList<String> mChoiceLocalFiles = new ArrayList<>();
    /**
     * Server ids of saved images removed in the preview, collected as strings and sent as one
     * comma-joined value.
     */
    private ArrayList<String> mDeleteFiles = new ArrayList<>();
    /**
     * Snapshot of saved server images taken when the add placeholder is tapped; onActivityResult
     * rebuilds mFiles from it.
     */
    private ArrayList<FilesEntity> mhavedFiles = new ArrayList<>();
    private ArrayList<FilesEntity> mAddFiles = new ArrayList<>();
    private ArrayList<TemplateEntity> mTemplateLists;

    /**
     * Most images the selector may return, which is 9 minus the saved images counted at the last
     * tap.
     */
    private int mMax = 9;
    private FileImageAdapter mFileImageAdapter;

    private int mHomeworkId;
    private FinishHomeWorkStudentEntity mFinishHomeWorkStudentEntity;
    private int mUserId;
    private int mFlag;
    /**
     * Id of an existing check record, set only when loading it; submitted instead of homework and
     * user ids when the flag is 1101.
     */
    private int mCheckId;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_home_work_check;
    }

    @Override
    public void initView() {
        super.initView();
        registerEventBus(this);
        // A missing extra gives 0, which counts as a subject at or below 4 and so shows the defect
        // list.
        int subjectId = getIntent().getIntExtra("extra_int", 0);
        mHomeworkId = getIntent().getIntExtra("home_work_id", 0);
        // This extra is required, because its fields are read at once with no null check.
        mFinishHomeWorkStudentEntity = (FinishHomeWorkStudentEntity) getIntent().getSerializableExtra("extra_bundle");
        mUserId = mFinishHomeWorkStudentEntity.getUserId();
        mFlag = mFinishHomeWorkStudentEntity.getActionFlag();
        initGreenToolbar(this, "作业批改", R.mipmap.btn_fanhui02, mToobar);
        mCheckCurrentAuthorTv.setText(getString(R.string.current_author, LoginUtils.getUserName()));
        if (mFlag == 1101) {//有批改记录，直接显示历史批改数据
            doGetHomeworkCheckInfo();
        } else {
            // The defect checklist appears only for subject ids up to 4; for other subjects it
            // stays hidden and no defect ids are sent.
            if (subjectId <= 4) {
                mMajorQuestionView.setVisibility(View.VISIBLE);
                doGetDirectSubjectList(subjectId);
            } else {
                mMajorQuestionView.setVisibility(View.GONE);
            }
            // The new form starts with only the add placeholder. On the history path the
            // placeholder is added after the saved files arrive.
            mFiles.add(new FilesEntity());
        }

        mFilesRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        mFileImageAdapter = new FileImageAdapter(mFiles);
        // Later changes to mFiles are followed by notifyDataSetChanged on this adapter.
        mFilesRecyclerview.setAdapter(mFileImageAdapter);

        mFileImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                FilesEntity item = (FilesEntity) baseQuickAdapter.getItem(i);
                // Tapping an id-0 entry does nothing unless it is the last one.
                if (item.getFileId() == 0) {
                    int count = baseQuickAdapter.getItemCount();
                    // the trailing placeholder item opens the photo selector
                    if (count == i + 1) {
                        mChoiceLocalFiles.clear();
                        mAddFiles.clear();
                        mhavedFiles.clear();
                        // Splits mFiles by id: -1 gives local paths, 0 gives the placeholder, and
                        // any other id is a saved server file.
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
                        // Saved images count against the 9 slot limit. For example, 3 saved files
                        // leave the selector 6 picks.
                        mMax = 9 - mhavedFiles.size();
                        PhotoSelectorUtils.toPhotoSelector(HomeworkCheckActivity.this, mMax, mChoiceLocalFiles);
                    }
                } else {
                    if (mFiles != null && mFiles.size() > 0) {
                        if (mNoAddFiles == null) {
                            mNoAddFiles = new ArrayList<>();
                        }
                        mNoAddFiles.clear();
                        // Without a trailing placeholder every entry is an image; otherwise the
                        // last entry is the placeholder and is left out. Preview indexes therefore
                        // match mFiles indexes.
                        if (mFiles.get(mFiles.size() - 1).getFileId() != 0) {
                            mNoAddFiles.addAll(mFiles);
                        } else {
                            mNoAddFiles.addAll(mFiles.subList(0, mFiles.size() - 1));
                        }

                        // onRefreshDeleteImageEvent only accepts DeleteEvent with this same type
                        // value 1113.
                        toBigImage(i, 1113, mNoAddFiles);
                    }

                }
            }
        });
    }


    /**
     * Preview list without the placeholder; created on first image tap and refilled on each one.
     */
    private ArrayList<FilesEntity> mNoAddFiles;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initView so delete events stop arriving after destroy.
        unregisterEventBus(this);
    }

    private void toBigImage(int position, int type, List urls) {
        Intent intent = new Intent(mContenxt, ImageViewPagerActivity.class);
        // The list travels as a Serializable extra, so it must be a serializable List such as the
        // ArrayList passed here.
        intent.putExtra("mImageUrls", (Serializable) urls);
        intent.putExtra("position", position);
        intent.putExtra("extra_int", type);
        startActivity(intent);
    }

    @OnClick({R.id.check_cancel_tv, R.id.check_sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_cancel_tv:
                finish();
                break;
            case R.id.check_sure_tv:
                doPostHomeworkCHeck();
                break;
            default:
                break;
        }

    }

    /**
     * Without a network it shows the retry state and makes no request. Otherwise it shows loading
     * until the call completes. A failed call leaves the form empty, because onError does nothing.
     */
    private void doGetHomeworkCheckInfo() {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            mStateView.showRetry();
        } else {
            mPresenter.getHomeworkChckInfo(mHomeworkId, mUserId, new SubscriberCallBack<HomeworkCheckEntity>() {
                @Override
                public void onStart() {
                    super.onStart();
                    mStateView.showLoading();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    mStateView.showContent();
                }

                @Override
                protected void onSuccess(HomeworkCheckEntity response) {
                    // Stored for the later submit, which identifies the record by this id on the
                    // 1101 path.
                    mCheckId = response.getCheckId();
                    bindDataToView(response);
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    /**
     * 绑定已批改的数据显示
     *
     * @param response
     */
    private void bindDataToView(HomeworkCheckEntity response) {
        mCheckPreAuthorTv.setVisibility(View.VISIBLE);
        mCheckPreAuthorTv.setText(getString(R.string.pre_author, response.getChecker()));
        int resultValue = response.getResultValue();
        // Star spinner position 0 means nothing chosen, so stored values 0 to 5 sit one position
        // higher. For example, result 3 selects position 4. Values 11 and 12 map to positions 7
        // and 8, and doPostHomeworkCHeck reverses this mapping.
        int index = resultValue + 1;
        if (index <= 6) {
            mCheckStarLevelSpinner.setSelection(index);
        }
        if (response.getResultValue() == 11) {
            mCheckStarLevelSpinner.setSelection(7);
        }
        if (response.getResultValue() == 12) {
            mCheckStarLevelSpinner.setSelection(8);
        }

        // Revision values 0 to 3 are used directly as spinner positions; larger values leave the
        // spinner unchanged.
        if (response.getRevisions() <= 3) {
            mCorrectionSpinner.setSelection(response.getRevisions());
        }
        mCheckLackSpinner.setSelection(response.getLack());

        bindMajorDirectSubject(response.getDefects());

        if (response.getFiles() != null && response.getFiles().size() > 0) {
            // Saved files go in front of anything already in the list.
            mFiles.addAll(0, response.getFiles());
        }

        // With 9 saved files no placeholder is added, so no more images can be picked until one is
        // deleted.
        if (mFiles.size() < 9) {
            mFiles.add(new FilesEntity());
        }

        mFileImageAdapter.setNewData(mFiles);
        mFileImageAdapter.notifyDataSetChanged();
    }


    private void doPostHomeworkCHeck() {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
        } else if (mCheckStarLevelSpinner.getSelectedItemPosition() == 0) {
            ToastUtils.showLong("请选择星级评价结果");
        } else if (mCorrectionSpinner.getSelectedItemPosition() == 0) {
            ToastUtils.showLong("请选择订正情况");
        } else {
            HomeworkCheckRequest request = new HomeworkCheckRequest();
            if (mFlag == 1101) {//有批改记录，直接显示历史批改数据
                request.setCheckId(mCheckId);
            } else {//无批改记录
                request.setHomeworkId(mHomeworkId);
                request.setUserId(mUserId);
            }
            // spinner positions 7 and 8 map to the special result values 11 and 12
            String resultValue = mCheckStarLevelSpinner.getSelectedItemPosition() - 1 + "";
            if (mCheckStarLevelSpinner.getSelectedItemPosition() == 7) {
                resultValue = "11";
            }
            if (mCheckStarLevelSpinner.getSelectedItemPosition() == 8) {
                resultValue = "12";
            }

            request.setResultValue(resultValue);
            // Revisions are sent as the raw spinner position in string form, the same index
            // bindDataToView restores.
            request.setRevisions(mCorrectionSpinner.getSelectedItemPosition() + "");
            request.setLack(mCheckLackSpinner.getSelectedItemPosition());

            // The defect adapter exists only after bindMajorDirectSubject has run. When it has
            // not, no defect ids are set.
            if (mSubjectRecycleview.getAdapter() != null) {
                List<DirectSubjectEntity> choiceDefectIds = ((DirectSubjectAdapter) mSubjectRecycleview.getAdapter()).getData();
                if (choiceDefectIds != null && choiceDefectIds.size() > 0) {
                    mDefectIds.setLength(0);
                    for (DirectSubjectEntity directSubjectEntity : choiceDefectIds) {
                        if (directSubjectEntity.isChecked()) {
                            mDefectIds.append(directSubjectEntity.getDictId()).append(",");
                        }
                    }
                    if (!TextUtils.isEmpty(mDefectIds)) {
                        // Drops the trailing comma. For example, checked ids 5 and 8 build "5,8,"
                        // and send "5,8".
                        request.setDefectIds(mDefectIds.substring(0, mDefectIds.length() - 1));
                    }
                }
            }
            // Only locally picked paths are sent as new files. Saved files already on the server
            // are left out, and removals go in deletedFileIds.
            request.setFiles(mChoiceLocalFiles);
            if (mDeleteFiles.size() > 0) {
                StringBuilder sbd = new StringBuilder();
                for (String id : mDeleteFiles) {
                    sbd.append(id).append(",");
                }
                // Same trailing-comma trim as the defect ids. The size check ensures the builder
                // is never empty here.
                request.setDeletedFileIds(sbd.substring(0, sbd.length() - 1));
            }

            // The flag is passed along so the presenter can tell a new check from an edit.
            mPresenter.postHomeworkCheck(mFlag, request, new SubscriberCallBack<String>() {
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
                    // On success the screen closes and three empty events are posted on the
                    // default EventBus. A failed post leaves the form open, because onError does
                    // nothing.
                    finish();
                    EventBus.getDefault().post(new FinishHomeWorkStudentEntity());
                    EventBus.getDefault().post(new HomeWorkEntity(false, ""));
                    EventBus.getDefault().post(new HomeworkCheckEntity());
                }

                @Override
                protected void onError() {

                }
            });
        }
    }


    /**
     * Without a network it shows a toast, and the defect list stays empty for this session.
     */
    private void doGetDirectSubjectList(int subjectId) {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
        } else {
            mPresenter.getDirectSubjectList(subjectId, new SubscriberCallBack<ArrayList<DirectSubjectEntity>>() {
                @Override
                protected void onSuccess(ArrayList<DirectSubjectEntity> response) {
                    bindMajorDirectSubject(response);
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    private void bindMajorDirectSubject(List<DirectSubjectEntity> response) {
        mSubjectRecycleview.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        // A new adapter is built on each call, so it replaces any earlier list and its checked
        // state.
        DirectSubjectAdapter adapter = new DirectSubjectAdapter(response);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
                DirectSubjectEntity item = (DirectSubjectEntity) baseQuickAdapter.getItem(i);
                // Writes the checkbox state back into the item as 1 or 0; doPostHomeworkCHeck
                // reads it through isChecked.
                item.setChecked(checkBox.isChecked() ? 1 : 0);
            }
        });
        mSubjectRecycleview.setAdapter(adapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 999 and non-null data is handled; cancelling
        // the selector leaves the list as it was.
        if (resultCode == RESULT_OK && requestCode == 999 && data != null) {

            ArrayList<String> selectedImages = data.getStringArrayListExtra("select_result");
            ArrayList<FilesEntity> selectedLocalImage = new ArrayList<>();
            for (String localImage : selectedImages) {
                FilesEntity filesEntity = new FilesEntity(-1);
                filesEntity.setFileUrl(localImage);
                selectedLocalImage.add(filesEntity);
            }
            // The selector returns the whole selection, including preselected paths, so the local
            // part is replaced rather than added to. For example, 2 saved plus 4 picked gives 6
            // entries plus the placeholder, while 2 plus 7 fills all 9 with no placeholder.
            mFiles.clear();
            mChoiceLocalFiles.clear();
            mFiles.addAll(mhavedFiles);
            mFiles.addAll(selectedLocalImage);
            mChoiceLocalFiles.addAll(selectedImages);
            if (mFiles.size() < 9) {
                mFiles.add(new FilesEntity());
            }

            mFileImageAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDeleteImageEvent(DeleteEvent event) {
        if (event != null && event.getType() == 1113) {
            // The preview's position matches the mFiles index, because the preview list is mFiles
            // without its trailing placeholder.
            if (event.getPosition() < mFiles.size()) {
                mFiles.remove(event.getPosition());
                // A full list of 9 has no placeholder, so removing an image must add it back; the
                // check also covers an emptied list.
                if (mFiles.isEmpty() || mFiles.get(mFiles.size() - 1).getFileId() != 0) {
                    mFiles.add(new FilesEntity());
                }
                mFileImageAdapter.notifyDataSetChanged();
            }
            int fileId = event.getFilesEntity().getFileId();
            // A saved server file is queued for deletion on submit. A local image is only dropped
            // from the upload list.
            if (fileId != -1 && fileId != 0) {
                mDeleteFiles.add(event.getFilesEntity().getFileId() + "");
            }
            if (fileId == -1) {
                mChoiceLocalFiles.remove(event.getFilesEntity().getFileUrl());
            }
        }
    }

}
