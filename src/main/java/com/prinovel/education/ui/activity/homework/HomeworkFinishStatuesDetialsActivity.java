/*
 * Screen where a homework completion record for one student is filled in or edited, then
 * submitted. initData reads the intent extras and, under action flag 1101, loads the student's
 * saved record. Otherwise it starts blank, with the special-defect checklist requested for
 * subjects up to 4, and both paths request habit templates. The attachment grid is backed by
 * mFiles: fileId -1 marks a locally picked image, 0 the trailing add slot, and any other value a
 * stored file. The picker result, the preview's DeleteEvent and submission all rewrite or read
 * that list together with mChoiceLocalFiles and mDeleteFiles; submitting validates the spinners,
 * posts the entity, broadcasts refresh events and closes.
 */
package com.prinovel.education.ui.activity.homework;

import android.content.Intent;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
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
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.FilesEntity;
import com.prinovel.education.data.eclass.FinishHomeWorkStudentEntity;
import com.prinovel.education.data.eclass.TemplateEntity;
import com.prinovel.education.data.event.DeleteEvent;
import com.prinovel.education.data.homework.DirectSubjectEntity;
import com.prinovel.education.data.homework.HomeWorkEntity;
import com.prinovel.education.data.homework.HomeworkFinishStatuesEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.ImageViewPagerActivity;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.DirectSubjectAdapter;
import com.prinovel.education.ui.adapter.FileImageAdapter;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.LoginUtils;
import com.prinovel.education.utils.PhotoSelectorUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeworkFinishStatuesDetialsActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.home_work_detials_process_completion_spinner)
    AppCompatSpinner mCompletionSpinner;
    @BindView(R.id.home_work_detials_process_rate_spinner)
    AppCompatSpinner mProcessRateSpinner;
    @BindView(R.id.home_work_detials_pass_rate_spinner)
    AppCompatSpinner mPassRateSpinner;
    @BindView(R.id.home_work_detials_question_lack_spinner)
    AppCompatSpinner mQuestionLackSpinner;
    @BindView(R.id.home_work_detials_habit_content_et)
    AppCompatEditText mHabitContentEt;
    @BindView(R.id.home_work_detials_habit_template_tv)
    TextView mHabitTemplateTv;
    @BindView(R.id.major_question_ll)
    View mMajorQuestionLl;


    @BindView(R.id.child_recycleview)
    RecyclerView mMajorQuestionRecycleview;
    @BindView(R.id.file_recyclerview)
    RecyclerView mFilesRecyclerView;
    @BindView(R.id.home_work_detials_default_hide_ll)
    LinearLayout mDefaultHideLl;
    @BindView(R.id.dialog_current_author_tv)
    TextView mCurrentAuthorTv;
    @BindView(R.id.dialog_pre_author_tv)
    TextView mPreAuthorTv;
    @BindView(R.id.homework_finish_statues_more_tv)
    TextView mMoreTv;
    @BindView(R.id.content_ll)
    FrameLayout mContentLl;


    /**
     * Holds the completion status sent to the server. Stored values 3, 5 and anything else map to
     * spinner positions 0, 1 and 2, and the value is recomputed from the spinner on every submit.
     */
    private int mCompletionStatus = 3;
    private ArrayList<TemplateEntity> mTemplateLists;
    /**
     * Reused across submits and cleared before each build of the comma-separated list of checked
     * defect dictIds.
     */
    private StringBuilder mDefectIds = new StringBuilder();
    /**
     * Backing list of the attachment adapter; the add slot is appended only while the list holds
     * fewer than 9 entries.
     */
    private ArrayList<FilesEntity> mFiles = new ArrayList<>();
    private FileImageAdapter mFileImageAdapter;
    /**
     * Paths of locally picked images (fileId -1). They are passed to the picker, sent as the
     * upload list, and must be non-empty to submit under action flag 1102.
     */
    private ArrayList<String> mChoiceLocalFiles = new ArrayList<>();
    /**
     * Ids of stored files removed in the preview, joined with commas as deletedFileIds on submit.
     */
    private ArrayList<String> mDeleteFiles = new ArrayList<>();
    private int mHomeworkId;
    private int mCompleteId;
    /**
     * Picker limit: 9 minus the stored files currently kept, so stored and newly picked images
     * together stay within 9.
     */
    private int mMax = 9;
    /**
     * Snapshot of stored files (fileId neither -1 nor 0), taken when the add slot is clicked.
     * onActivityResult rebuilds mFiles from it, so the click must come before the picker returns.
     */
    private ArrayList<FilesEntity> mhavedFiles = new ArrayList<>();
    private ArrayList<FilesEntity> mAddFiles = new ArrayList<>();
    private FinishHomeWorkStudentEntity mFinishHomeWorkStudentEntity;
    /**
     * Preview copy of mFiles without the trailing add slot, created lazily and refilled on each
     * image click.
     */
    private ArrayList<FilesEntity> mNoAddFiles;


    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_home_work_finish_statues_detials;
    }

    @Override
    public void initView() {
        super.initView();
        // Paired with unregisterEventBus in onDestroy; onRefreshDeleteImageEvent receives
        // DeleteEvent only while registered.
        registerEventBus(this);
        initGreenToolbar(this, "作业完成情况", R.mipmap.btn_fanhui02, mToobar);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void initListener() {
        super.initListener();

    }

    @Override
    public void initData() {
        super.initData();
        // Subject id decides whether the defect checklist is requested (ids up to 4) and is sent
        // as a string to the template request.
        int subjectId = getIntent().getIntExtra("extra_int", 0);
        mHomeworkId = getIntent().getIntExtra("home_work_id", 0);
        mFinishHomeWorkStudentEntity = (FinishHomeWorkStudentEntity) getIntent().getSerializableExtra("extra_bundle");

        mCurrentAuthorTv.setText(getString(R.string.current_author, LoginUtils.getUserName()));
        // Flag 1101 fetches the student's saved record, whose files and defects later fill the
        // grid and checklist; any other flag starts empty.
        if (mFinishHomeWorkStudentEntity.getActionFlag() == 1101) {
            doGetHomeworkFinishInfo(mHomeworkId, mFinishHomeWorkStudentEntity.getUserId());
        } else {
            if (subjectId <= 4) {
                doGetDirectSubjectList(subjectId);
            } else {
                mMajorQuestionLl.setVisibility(View.GONE);
            }
            // A blank start gets only the empty entry used as the add slot, so the grid opens with
            // a single tile.
            mFiles.add(new FilesEntity());
        }
        doGetTemplateList(subjectId + "");
        mFilesRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mFileImageAdapter = new FileImageAdapter(mFiles);
        mFilesRecyclerView.setAdapter(mFileImageAdapter);
        mFileImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FilesEntity filesEntity = (FilesEntity) adapter.getItem(position);
                // A fileId 0 tile opens the picker only when it is the last item; any other tile
                // opens the preview.
                if (filesEntity.getFileId() == 0) {
                    int count = adapter.getItemCount();
                    if (count == position + 1) {
                        mChoiceLocalFiles.clear();
                        mAddFiles.clear();
                        mhavedFiles.clear();
                        // Partitions mFiles by fileId: -1 goes to the local path list, 0 to
                        // mAddFiles, and anything else to mhavedFiles.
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
                        // For example, 3 stored files leave a limit of 6 for the picker, which
                        // also receives the current local paths.
                        mMax = 9 - mhavedFiles.size();
                        PhotoSelectorUtils.toPhotoSelector(HomeworkFinishStatuesDetialsActivity.this, mMax, mChoiceLocalFiles);
                    }
                } else {
                    if (mFiles == null || mFiles.size() <= 0) {
                        return;
                    }
                    if (mNoAddFiles == null) {
                        mNoAddFiles = new ArrayList<>();
                    }
                    mNoAddFiles.clear();
                    // A list without a trailing placeholder is previewed whole. Otherwise the
                    // trailing placeholder is dropped. The clicked position still matches
                    // because the placeholder is always last.
                    if (mFiles.get(mFiles.size() - 1).getFileId() != 0) {
                        mNoAddFiles.addAll(mFiles);
                    } else {
                        mNoAddFiles.addAll(mFiles.subList(0, mFiles.size() - 1));
                    }
                    // onRefreshDeleteImageEvent checks for this same type 1113 on incoming
                    // DeleteEvent. Positions then index straight into mFiles because the preview
                    // list keeps its order.
                    toBigImage(position, 1113, mNoAddFiles);
                }
            }
        });
    }

    private void toBigImage(int position, int type, List urls) {
        Intent intent = new Intent(mContenxt, ImageViewPagerActivity.class);
        intent.putExtra("mImageUrls", (Serializable) urls);
        intent.putExtra("position", position);
        intent.putExtra("extra_int", type);
        startActivity(intent);
    }

    private void doGetTemplateList(String id) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            // Failure and the no-network case are silent; mHabitTemplateTv is only ever made
            // visible by handlerTemplate.
            mPresenter.getTemplateLists(id, "12", new SubscriberCallBack<ArrayList<TemplateEntity>>() {
                @Override
                protected void onSuccess(ArrayList<TemplateEntity> response) {
                    handlerTemplate(response);
                }

                @Override
                protected void onError() {
                }
            });
        }
    }

    private void handlerTemplate(ArrayList<TemplateEntity> response) {
        if (response == null || response.size() <= 0) {
            return;
        }
        mTemplateLists = response;
        for (TemplateEntity template : response) {
            // A template with secondTypeId 16 reveals the habit template button, and the stored
            // list feeds showTemplateDialog with the same 16.
            switch (template.getSecondTypeId()) {
                case 16:
                    mHabitTemplateTv.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取学生作业信息
     */
    private void doGetHomeworkFinishInfo(int mHomeworkId, int userId) {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            // Without network the state view offers retry; otherwise it shows loading until the
            // request completes.
            mStateView.showRetry();
        } else {
            mPresenter.getHomeworkFinishInfo(mHomeworkId, userId, new SubscriberCallBack<HomeworkFinishStatuesEntity>() {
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
                protected void onSuccess(HomeworkFinishStatuesEntity response) {
                    // Kept so that a later submit under flag 1101 identifies the record by this
                    // completeId.
                    mCompleteId = response.getCompleteId();
                    bindDataToView(response);
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    private void bindDataToView(HomeworkFinishStatuesEntity response) {
        mCurrentAuthorTv.setText(getString(R.string.current_author, LoginUtils.getUserName()));
        int completionIndex = 0;
        // Stored completion status maps to a spinner position: 3 to 0, 5 to 1, anything else to 2.
        // Submit maps back 0 to 3, 1 to 5 and otherwise 4, so a stored 7 would be resubmitted as
        // 4.
        if (response.getCompletionStatus() == 3) {
            completionIndex = 0;
        } else if (response.getCompletionStatus() == 5) {
            completionIndex = 1;
        } else {
            completionIndex = 2;
        }
        mCompletionStatus = response.getCompletionStatus();
        mCompletionSpinner.setSelection(completionIndex);
        // These spinners take the stored value directly as their position, matching submit, which
        // sends the positions back unchanged.
        mProcessRateSpinner.setSelection(response.getProcessStatus());
        mPassRateSpinner.setSelection(response.getPassRate());
        mQuestionLackSpinner.setSelection(response.getLack());
        mHabitContentEt.setText(response.getHabitRemarks());
        bindMajorDirectSubject(response.getDefects());
        if (response.getFiles() != null && response.getFiles().size() > 0) {
            // Stored files go before any existing entries. On the 1101 path mFiles starts empty,
            // so it becomes the stored files plus the add slot when there are fewer than 9; for
            // example, 4 stored files give 5 tiles.
            mFiles.addAll(0, response.getFiles());
        }
        if (mFiles.size() < 9) {
            mFiles.add(new FilesEntity());
        }
        mFileImageAdapter.setNewData(mFiles);
        mFileImageAdapter.notifyDataSetChanged();
    }

    /**
     * 获取专项信息
     */
    private void doGetDirectSubjectList(int subjectId) {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
        } else {
            mPresenter.getDirectNormList(subjectId, new SubscriberCallBack<ArrayList<DirectSubjectEntity>>() {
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
        // Builds a new adapter on every call. A checkbox click writes 1 or 0 into that row's
        // entity, and submit reads those flags back from the adapter's data.
        mMajorQuestionRecycleview.setLayoutManager(new GridLayoutManager(this, 3));
        DirectSubjectAdapter adapter = new DirectSubjectAdapter(response);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
                DirectSubjectEntity directSubjectEntity = (DirectSubjectEntity) adapter.getItem
                        (position);
                directSubjectEntity.setChecked(checkBox.isChecked() ? 1 : 0);
            }
        });
        mMajorQuestionRecycleview.setAdapter(adapter);
    }

    @OnClick({R.id.home_work_detials_efficiency_help_img, R.id.home_work_detials_habit_template_tv, R.id
            .homework_finish_statues_more_ll, R.id.publish_homework_cancel_tv, R.id.publish_homework_sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_work_detials_efficiency_help_img:
                showHelpDialog();
                break;
            case R.id.home_work_detials_habit_template_tv:
                showTemplateDialog(16, mTemplateLists, mHabitContentEt);
                break;
            case R.id.homework_finish_statues_more_ll:
                unfold();
                break;
            case R.id.publish_homework_cancel_tv:
                finish();
                break;
            case R.id.publish_homework_sure_tv:
                doPostHomeworkFinishStatues();
                break;
        }
    }

    private void showHelpDialog() {
        String content = getString(R.string.home_work_detials_efficiency_help);
        DialogUtils.showConfirmDialog(this, content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
    }

    private void doPostHomeworkFinishStatues() {
        // Position 0 of the process and pass-rate spinners counts as no choice and blocks submit.
        if (mProcessRateSpinner.getSelectedItemPosition() == 0) {
            ToastUtils.showLong("请选择作业过程状态");
        } else if (mPassRateSpinner.getSelectedItemPosition() == 0) {
            ToastUtils.showLong("请选择作业规范性");
        } else if (mFinishHomeWorkStudentEntity.getActionFlag() == 1102 && mChoiceLocalFiles != null && mChoiceLocalFiles
                .size() <= 0) {
            ToastUtils.showLong("请添加附件");
        } else {
            HomeworkFinishStatuesEntity finishStatuesEntity = new HomeworkFinishStatuesEntity();
            // Flag 1101 identifies the record by completeId. Other flags send homeworkId, plus the
            // student's userId only when the current user is a teacher.
            if (mFinishHomeWorkStudentEntity.getActionFlag() == 1101) {
                finishStatuesEntity.setCompleteId(mCompleteId);
            } else {
                finishStatuesEntity.setHomeworkId(mHomeworkId);
                if (LoginUtils.isTeachers()) {
                    finishStatuesEntity.setUserId(mFinishHomeWorkStudentEntity.getUserId());
                }
            }
            mCompletionStatus = mCompletionSpinner.getSelectedItemPosition() == 0 ? 3 : mCompletionSpinner.getSelectedItemPosition() ==
                    1 ? 5 : 4;
            finishStatuesEntity.setCompletionStatus(mCompletionStatus);
            finishStatuesEntity.setProcessStatus(mProcessRateSpinner.getSelectedItemPosition());
            finishStatuesEntity.setPassRate(mPassRateSpinner.getSelectedItemPosition());
            finishStatuesEntity.setLack(mQuestionLackSpinner.getSelectedItemPosition());
            finishStatuesEntity.setHabitRemarks(mHabitContentEt.getText().toString());
            if (mMajorQuestionLl.getVisibility() == View.VISIBLE && mMajorQuestionRecycleview.getAdapter() != null) {
                List<DirectSubjectEntity> choiceDefectIds = ((DirectSubjectAdapter) mMajorQuestionRecycleview.getAdapter())
                        .getData();
                if (choiceDefectIds != null && choiceDefectIds.size() > 0) {
                    // Checked dictIds are joined with commas and the trailing comma is dropped, so
                    // 4 and 7 give "4,7". With none checked the builder stays empty and an empty
                    // string is sent.
                    mDefectIds.setLength(0);
                    for (DirectSubjectEntity directSubjectEntity : choiceDefectIds) {
                        if (directSubjectEntity.isChecked()) {
                            mDefectIds.append(directSubjectEntity.getDictId()).append(",");
                        }
                    }
                    finishStatuesEntity.setDefectIds(TextUtils.isEmpty(mDefectIds + "") ? "" : mDefectIds.substring(0, mDefectIds
                            .length() - 1));
                }
            }
            finishStatuesEntity.setLocalfiles(mChoiceLocalFiles);
            if (mDeleteFiles.size() > 0) {
                StringBuilder sbd = new StringBuilder();
                for (String id : mDeleteFiles) {
                    sbd.append(id).append(",");
                }
                // Deleted stored-file ids are joined the same way, for example "12,15". The step
                // is skipped when nothing was deleted, leaving deletedFileIds unset.
                finishStatuesEntity.setDeletedFileIds(sbd.substring(0, sbd.length() - 1));
            }
            // Network is checked only after the entity is built, so validation toasts still appear
            // offline.
            if (!NetWorkUtils.isNetworkAvailable(this)) {
                ToastUtils.showLong(getString(R.string.net_error_msg));
            } else {
                mPresenter.postAddUpdateHomeworkStatus(mFinishHomeWorkStudentEntity.getActionFlag(), finishStatuesEntity, new
                        SubscriberCallBack<String>() {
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
                                // Posts one event of each of these three types for their
                                // subscribers before closing; HomeWorkEntity is built with false
                                // and an empty string.
                                EventBus.getDefault().post(new FinishHomeWorkStudentEntity());
                                EventBus.getDefault().post(new HomeworkFinishStatuesEntity());
                                EventBus.getDefault().post(new HomeWorkEntity(false, ""));
                                finish();
                            }

                            @Override
                            protected void onError() {

                            }
                        });
            }
        }
    }

    /**
     * 收起展开
     */
    private void unfold() {
        // Toggles the extra section and sets the label text and arrow icon to match the new state.
        int visibility = mDefaultHideLl.getVisibility() == View.GONE ? View.VISIBLE : View.GONE;
        mDefaultHideLl.setVisibility(visibility);
        String tips = visibility == View.GONE ? "展开填写更多内容" : "收起展开内容";
        int drawableRes = visibility == View.GONE ? R.mipmap.btn_jiantou_xia02 : R.mipmap.btn_jiantou_shang_01;
        mMoreTv.setText(tips);
        mMoreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result (request 999, RESULT_OK) replaces the local picks. mFiles is rebuilt as
        // the stored-file snapshot, then new entries with fileId -1, then the add slot if there
        // are fewer than 9.
        if (resultCode == RESULT_OK && requestCode == 999) {
            if (data != null) {
                ArrayList<String> selectedImages = data.getStringArrayListExtra("select_result");
                ArrayList<FilesEntity> selectedLocalImage = new ArrayList<>();
                for (String localImage : selectedImages) {
                    FilesEntity filesEntity = new FilesEntity(-1);
                    filesEntity.setFileUrl(localImage);
                    selectedLocalImage.add(filesEntity);
                }
                mFiles.clear();
                mChoiceLocalFiles.clear();
                mFiles.addAll(mhavedFiles);
                mFiles.addAll(selectedLocalImage);
                mChoiceLocalFiles.addAll(selectedImages);
                // For example, 3 stored plus 6 picked make 9 entries, so no add slot is shown.
                if (mFiles.size() < 9) {
                    mFiles.add(new FilesEntity());
                }
                mFileImageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDeleteImageEvent(DeleteEvent event) {
        if (event == null) {
            return;
        }

        if (event.getType() == 1113) {
            // Positions come from the preview list, which is mFiles minus the add slot, so they
            // point at the same entries here. An out-of-range position skips the removal but still
            // updates the id and path lists below.
            if (event.getPosition() < mFiles.size()) {
                mFiles.remove(event.getPosition());
                // Re-adds the add slot if the list no longer ends with one; deleting one of 9 full
                // entries leaves 8 plus the slot.
                if (mFiles.isEmpty() || mFiles.get(mFiles.size() - 1).getFileId() != 0) {
                    mFiles.add(new FilesEntity());
                }
                mFileImageAdapter.notifyDataSetChanged();
            }
            // Stored files are queued for server deletion by id, and local picks are removed from
            // the upload path list by URL.
            int fileId = event.getFilesEntity().getFileId();
            if (fileId != -1 && fileId != 0) {
                mDeleteFiles.add(event.getFilesEntity().getFileId() + "");
            }
            if (fileId == -1) {
                mChoiceLocalFiles.remove(event.getFilesEntity().getFileUrl());
            }
        }

    }
}
