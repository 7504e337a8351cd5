/*
 * Screen for adding a grade-feedback record, or editing the GradeFeedBackEntity passed in the
 * intent. Startup loads the subject spinner. Choosing a subject with id 4 or less shows the defect
 * and norm checkbox grids, which are fetched from the presenter when adding and filled from the
 * record when editing. The image grid is backed by mFiles, which mixes server files, local picks
 * (fileId -1) and a trailing add tile (fileId 0); photo-selector results and delete events from
 * the large-image viewer keep mFiles, mChoiceLocalFiles and mDeleteFiles in step. Submitting
 * validates the spinners and result text, builds a GradeFeedBackRequest from the form and those
 * lists, posts an EventBus notice on success and closes.
 */
package com.prinovel.education.ui.activity.homework;

import android.content.Intent;
import android.os.Handler;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.prinovel.education.data.eclass.SubjectEntity;
import com.prinovel.education.data.event.DeleteEvent;
import com.prinovel.education.data.homework.DirectSubjectEntity;
import com.prinovel.education.data.homework.GradeFeedBackEntity;
import com.prinovel.education.data.request.GradeFeedBackRequest;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.DirectSubjectAdapter;
import com.prinovel.education.ui.adapter.FileImageAdapter;
import com.prinovel.education.utils.DateTimeUtils;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;
import com.prinovel.education.utils.PhotoSelectorUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加或编辑 成绩情况
 */
public class GradeFeedAddEditActivity extends HBaseActivity<CommonPresenter> {

    /**
     * Submit button; doPostAddEditGradeFeedBack disables it for two seconds after each tap and
     * re-enables it when the request completes.
     */
    @BindView(R.id.check_sure_tv)
    TextView mCheckSureTv;
    /**
     * Position 0 counts as no category and blocks submission; any other position is sent as the
     * type.
     */
    @BindView(R.id.category_spinner)
    AppCompatSpinner mCategorySpinner;
    @BindView(R.id.check_add_tv)
    TextView mAddTv;
    /**
     * Image grid, three columns, driven by mFileImageAdapter over mFiles.
     */
    @BindView(R.id.files_recyclerview)
    RecyclerView mFilesRecyclerview;
    /**
     * Checkbox grid of defect items for the chosen subject; every bind replaces its adapter.
     */
    @BindView(R.id.child_recycleview)
    RecyclerView mMajorRecycleview;
    @BindView(R.id.check_exam_name_et)
    AppCompatEditText mExamNameEt;
    /**
     * Holds the exam date as formatted text, and that text is sent unchanged as the exam time.
     */
    @BindView(R.id.exam_time_tv)
    TextView mExamTimeTv;
    @BindView(R.id.content_ll)
    FrameLayout mContentLl;
    @BindView(R.id.subject_spinner)
    AppCompatSpinner mSubjectSpinner;
    /**
     * Position 0 blocks submission; other positions are sent as the contrast value.
     */
    @BindView(R.id.contrast_spinner)
    AppCompatSpinner mContrastSpinner;

    /**
     * Its selected position is sent as the lack value; in edit mode the record's lack value is
     * used directly as the position.
     */
    @BindView(R.id.check_lack_spinner)
    AppCompatSpinner mLackSpinner;

    /**
     * Visible only for subjects with id 4 or less; submit reads the two checkbox grids only while
     * this is visible.
     */
    @BindView(R.id.major_lack_question_ll)
    LinearLayout mMajorLackQuestionLl;
    /**
     * Checkbox grid of norm items, read at submit like the defect grid.
     */
    @BindView(R.id.normal_recycleview)
    RecyclerView mNormalRecycleview;
    @BindView(R.id.check_grade_et)
    AppCompatEditText mGradeEt;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    /**
     * Holds the mFiles instance itself, so edits to mFiles appear after notifyDataSetChanged.
     */
    private FileImageAdapter mFileImageAdapter;

    /**
     * Id of the current subject selection; stays 0 until the spinner listener first runs, and is
     * sent as subjectId.
     */
    private int mSlelectedSubjectId;
    /**
     * Reused buffer for the comma-joined checked defect ids, cleared at the start of each submit.
     */
    private StringBuilder mDefectIds=new StringBuilder();


    /**
     * Backing list of the image grid: server files with real ids, local picks with fileId -1, and
     * while there are fewer than nine images an add tile with fileId 0 kept last.
     */
    private ArrayList<FilesEntity> mFiles = new ArrayList<>();

    /**
     * Local paths picked in the selector; handed back to the selector as its starting selection
     * and sent as the files on submit.
     */
    private ArrayList<String> mChoiceLocalFiles = new ArrayList<>();
    /**
     * Ids, as strings, of server files removed in the large-image viewer; sent comma-joined when
     * editing.
     */
    private ArrayList<String> mDeleteFiles = new ArrayList<>();
    /**
     * Server files captured when the add tile is tapped, used to rebuild mFiles once the selector
     * returns.
     */
    private ArrayList<FilesEntity> mhavedFiles = new ArrayList<>();//查看已经有的 几张图了

    private ArrayList<FilesEntity> mAddFiles = new ArrayList<>();
    /**
     * mFiles without the trailing add tile, handed to the large-image viewer so viewer positions
     * match mFiles indexes.
     */
    private ArrayList<FilesEntity> mNoAddFiles;

    /**
     * How many images the selector may return: nine minus the server files already attached.
     */
    private int mMax = 9;


    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_class_grade_feed_add_edit;
    }

    /**
     * Read from "extra_int", 0 when absent; sent only when adding and the current login is a
     * teacher.
     */
    private int mUserId;//老师传进来的 id
    /**
     * Record being edited, or null in add mode; it decides the title, the field binding, whether a
     * subject change fetches lists, and the request's edit flag.
     */
    private GradeFeedBackEntity mGradeFeedBackEntity;

    @Override
    public void initView() {

        super.initView();


        // Registration is needed before the viewer's DeleteEvent can arrive; onDestroy undoes it.
        registerEventBus(this);

        mUserId = getIntent().getIntExtra("extra_int", 0);
        mGradeFeedBackEntity = (GradeFeedBackEntity) getIntent().getSerializableExtra("extra_bundle");

        mFilesRecyclerview.setLayoutManager(new GridLayoutManager(GradeFeedAddEditActivity.this, 3));
        mFileImageAdapter = new FileImageAdapter(mFiles);
        mFilesRecyclerview.setAdapter(mFileImageAdapter);

        // Default exam date is today; edit mode overwrites it with the record's date.
        String time = DateUtils.getYmdCh(System.currentTimeMillis());

        mExamTimeTv.setText(time);

        // The subject request is asynchronous, and its listener reads mGradeFeedBackEntity when it
        // fires, by which point the edit record below is already set.
        doGetSubjectLists();

        if (mGradeFeedBackEntity == null) {
            initToolbar(GradeFeedAddEditActivity.this, "添加成绩情况", mToobar);
            // A new record starts with only the add tile in the grid.
            mFiles.add(new FilesEntity());
        } else {
            initToolbar(GradeFeedAddEditActivity.this, "编辑成绩情况", mToobar);
            bindDataToView(mGradeFeedBackEntity);
        }

        mFileImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FilesEntity filesEntity = (FilesEntity) adapter.getItem(position);
                // An entry with fileId 0 is the add tile; the selector opens only when it is the
                // last item.
                if (filesEntity.getFileId() == 0) {
                    int count = adapter.getItemCount();
                    if (count == position + 1) {
                        mChoiceLocalFiles.clear();
                        mAddFiles.clear();
                        mhavedFiles.clear();
                        // Splits mFiles by id: -1 goes to local paths, 0 to add tiles, any other
                        // id to server files.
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

                        // Example: two server files and three local picks give mMax 7, so the
                        // selector may return up to seven paths, including the three it starts
                        // with.
                        mMax = 9 - mhavedFiles.size();

                        // onActivityResult rebuilds the list from mhavedFiles plus the returned
                        // paths, so the returned list replaces all earlier local picks.
                        PhotoSelectorUtils.toPhotoSelector(GradeFeedAddEditActivity.this, mMax, mChoiceLocalFiles);

                    }

                } else {

                    if (null != mFiles && mFiles.size() > 0) {
                        if (mNoAddFiles == null) {
                            mNoAddFiles = new ArrayList<>();
                        }
                        mNoAddFiles.clear();
                        // A list without a trailing add tile has every entry shown. Otherwise the
                        // last entry is the add tile and is left out of the large-image
                        // viewer.
                        if (mFiles.get(mFiles.size() - 1).getFileId() != 0) {
                            mNoAddFiles.addAll(mFiles);
                        } else {
                            mNoAddFiles.addAll(mFiles.subList(0, mFiles.size() - 1));
                        }

                        // 1113 tags this viewer; DeleteEvents of that type come back to
                        // onRefreshDeleteImageEvent with a position into mFiles.
                        IntentUtils.toBigImage(mContenxt, position, 1113, mNoAddFiles);
                    }

                }


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        unregisterEventBus(this);
    }

    private void bindDataToView(GradeFeedBackEntity mGradeFeedBackEntity) {

        // The record's exam time goes through the same formatter used for current millis.
        mExamTimeTv.setText(DateUtils.getYmdCh(mGradeFeedBackEntity.getExamTime()));
        mGradeEt.setText(mGradeFeedBackEntity.getResultValue());
        mLackSpinner.setSelection(mGradeFeedBackEntity.getLack());
        mExamNameEt.setText(mGradeFeedBackEntity.getExamName());

        // The record's own defect and norm lists fill the grids; in edit mode the subject listener
        // does not fetch replacements.
        bindMajorDirectSubject(mGradeFeedBackEntity.getDefects());
        bindNormalLists(mGradeFeedBackEntity.getNormList());

        if (mGradeFeedBackEntity.getFiles() != null && mGradeFeedBackEntity.getFiles().size() > 0) {
            // In edit mode mFiles is still empty here, because initView adds the add tile only in
            // add mode, so the server files start the list.
            mFiles.addAll(0, mGradeFeedBackEntity.getFiles());
        }

        // Nine or more files leave no add tile, so no more images can be picked.
        if (mFiles.size() < 9) {
            mFiles.add(new FilesEntity());
        }
        // Passes the same list instance the adapter was built with.
        mFileImageAdapter.setNewData(mFiles);
        mFileImageAdapter.notifyDataSetChanged();
    }

    /**
     * 获取学科的常规项列表
     */
    private void doGetDirectNormList(int subjectId) {
        // Without network it shows a toast and returns, leaving the norm grid as it was.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }

        // onError is empty, so a failed request leaves the grid unchanged.
        mPresenter.getDirectNormList(subjectId, new SubscriberCallBack<ArrayList<DirectSubjectEntity>>() {
            @Override
            protected void onSuccess(ArrayList<DirectSubjectEntity> response) {

                bindNormalLists(response);

            }

            @Override
            protected void onError() {

            }
        });

    }

    /**
     * 学科名称
     */
    private void doGetSubjectLists() {
        // Without network the spinner gets no adapter and mSlelectedSubjectId stays 0.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }
        mPresenter.getSubjectLists(new SubscriberCallBack<ArrayList<SubjectEntity>>() {
            @Override
            public void onStart() {
                super.onStart();
                // Loading dialog covers the subject request and is dismissed in onCompleted.
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(final ArrayList<SubjectEntity> response) {

                // An empty or null response leaves the spinner without an adapter.
                if (response != null && response.size() > 0) {
                    //设置adapter
                    ArrayAdapter<SubjectEntity> adapter = new ArrayAdapter<SubjectEntity>(mContenxt, android
                            .R.layout.simple_spinner_dropdown_item, response);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // The listener is set before the adapter. The spinner's automatic first
                    // selection then runs it for the first subject, or, in an edit, for the
                    // record's own subject, which the record gives by name.
                    mSubjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // Guards against a position outside the response list.
                            if (position < response.size()) {

                                mSlelectedSubjectId = response.get(position).getSubjectId();

                                // Subjects with id up to 4 get the defect and norm section; others
                                // hide it.
                                if (mSlelectedSubjectId <= 4) {
                                    mMajorLackQuestionLl.setVisibility(View.VISIBLE);
                                    // Only add mode fetches lists; in edit mode, even after a
                                    // subject change, the grids keep the record's lists.
                                    if (mGradeFeedBackEntity == null) {

                                        doGetDirectSubjectList(mSlelectedSubjectId);

                                        doGetDirectNormList(mSlelectedSubjectId);

                                    }

                                } else {
                                    // Hidden section means submit sends no defect or norm ids.
                                    mMajorLackQuestionLl.setVisibility(View.GONE);

                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    mSubjectSpinner.setAdapter(adapter);
                    // Selects the subject whose name matches the record; with several matches the
                    // last wins, and with none the first item stays selected.
                    for (int i = 0; mGradeFeedBackEntity != null && i < response.size(); i++) {
                        if (TextUtils.equals(response.get(i).getSubjectName(), mGradeFeedBackEntity.getSubjectName())) {
                            mSubjectSpinner.setSelection(i);
                        }
                    }

                }

            }

            @Override
            protected void onError() {

            }
        });

    }

    /**
     * 获取主干科目的缺失题型列表
     */
    private void doGetDirectSubjectList(int subjectId) {

        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }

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

    private void bindMajorDirectSubject(List<DirectSubjectEntity> response) {
        // A new layout manager and adapter each call; checkbox state lives in the entities, not
        // the views.
        mMajorRecycleview.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        DirectSubjectAdapter adapter = new DirectSubjectAdapter(response);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
                DirectSubjectEntity directSubjectEntity = (DirectSubjectEntity) adapter.getItem(position);

                // Stores the tick as 1 or 0 on the entity; submit reads it back through isChecked.
                directSubjectEntity.setChecked(checkBox.isChecked() ? 1 : 0);
            }
        });
        mMajorRecycleview.setAdapter(adapter);
    }

    private void bindNormalLists(List<DirectSubjectEntity> response) {

        mNormalRecycleview.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        // Same checkbox handling as the defect grid, for the norm items.
        DirectSubjectAdapter adapter = new DirectSubjectAdapter(response);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
                DirectSubjectEntity directSubjectEntity = (DirectSubjectEntity) adapter.getItem(position);

                directSubjectEntity.setChecked(checkBox.isChecked() ? 1 : 0);
            }
        });
        mNormalRecycleview.setAdapter(adapter);

    }


    @OnClick({R.id.check_cancel_tv, R.id.check_sure_tv, R.id.exam_time_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_cancel_tv:
                //取消
                finish();
                break;
            case R.id.check_sure_tv:

                doPostAddEditGradeFeedBack();

                break;
            case R.id.exam_time_tv:
                //选择时间
                DateTimeUtils.showDateMaxDialog(mContenxt, Calendar.getInstance(), true, new DateTimeUtils.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(long millis) {

                        mExamTimeTv.setText(DateUtils.getYmdCh(millis));

                    }
                });
                break;
        }
    }

    private void doPostAddEditGradeFeedBack() {

        // Guards against double submits: the handler re-enables after 2000 ms even when a check
        // below returns early, and onCompleted re-enables sooner on a finished request.
        mCheckSureTv.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCheckSureTv.setEnabled(true);
            }
        }, 2000);

        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }
        // Checks run in order (network, category, result, contrast); the first failure shows a
        // toast and stops.
        if (mCategorySpinner.getSelectedItemPosition() == 0) {
            ToastUtils.showLong("请选择类别");
            return;
        }

        if (TextUtils.isEmpty(mGradeEt.getText().toString())) {
            ToastUtils.showLong("请输入结果");
            return;
        }

        if (mContrastSpinner.getSelectedItemPosition() == 0) {
            ToastUtils.showLong("请选择与之前对比的选项");
            return;
        }

        GradeFeedBackRequest gradeFeedBackReq = new GradeFeedBackRequest();
        // Add mode sends no exam id; edit mode sends the record's exam id and any deleted file
        // ids.
        if (mGradeFeedBackEntity == null) {

            if (LoginUtils.isTeachers()) {
                gradeFeedBackReq.setUserId(mUserId + "");
            }

            gradeFeedBackReq.setEditFlag(false);
        } else {
            gradeFeedBackReq.setExamId(mGradeFeedBackEntity.getExamId() + "");
            gradeFeedBackReq.setEditFlag(true);


            if (mDeleteFiles.size() > 0) {

                StringBuilder sbd = new StringBuilder();

                for (String id : mDeleteFiles) {
                    sbd.append(id).append(",");
                }

                // Example: ["12","15"] builds "12,15,", and dropping the last character gives
                // "12,15".
                gradeFeedBackReq.setDeletedFileIds(sbd.substring(0, sbd.length() - 1));

            }

        }
        gradeFeedBackReq.setExamName(mExamNameEt.getText().toString());

        // Spinner positions are sent as strings; the checks above rule out position 0 for category
        // and contrast.
        gradeFeedBackReq.setType(mCategorySpinner.getSelectedItemPosition() + "");
        gradeFeedBackReq.setContrast(mContrastSpinner.getSelectedItemPosition() + "");
        // The formatted date text is sent as-is, not as millis.
        gradeFeedBackReq.setExamTime(mExamTimeTv.getText().toString());
        gradeFeedBackReq.setSubjectId(mSlelectedSubjectId + "");



        String resultValue = mGradeEt.getText().toString();

        gradeFeedBackReq.setResultValue(resultValue);
        gradeFeedBackReq.setLack(mLackSpinner.getSelectedItemPosition() + "");


        // Defect ids are read only while the section is visible, from the entities in the current
        // adapter.
        if (mMajorRecycleview.getAdapter() != null && mMajorLackQuestionLl.getVisibility() == View.VISIBLE) {//获取已选的 答题情况

            List<DirectSubjectEntity> choiceDefectIds = ((DirectSubjectAdapter) (mMajorRecycleview.getAdapter())).getData();

            if (choiceDefectIds != null && choiceDefectIds.size() > 0) {
                // Clearing the shared buffer stops ids from an earlier submit from leaking in.
                mDefectIds.setLength(0);
                for (DirectSubjectEntity directSubjectEntity : choiceDefectIds) {
                    if (directSubjectEntity.isChecked()) {
                        mDefectIds.append(directSubjectEntity.getDictId()).append(",");
                    }
                }
                // With nothing checked, defectIds is left unset rather than sent empty.
                if (!TextUtils.isEmpty(mDefectIds)) {
                    gradeFeedBackReq.setDefectIds(mDefectIds.substring(0, mDefectIds.length() - 1));
                }
            }
        }
        // Norm ids follow the same rule, using a local buffer.
        if (mNormalRecycleview.getAdapter() != null && mMajorLackQuestionLl.getVisibility() == View.VISIBLE) {

            StringBuilder sbd = new StringBuilder();

            List<DirectSubjectEntity> choiceNormalIds = ((DirectSubjectAdapter) (mNormalRecycleview.getAdapter())).getData();

            if (choiceNormalIds != null && choiceNormalIds.size() > 0) {
                for (DirectSubjectEntity directSubjectEntity : choiceNormalIds) {
                    if (directSubjectEntity.isChecked()) {
                        sbd.append(directSubjectEntity.getDictId()).append(",");
                    }
                }
                if (!TextUtils.isEmpty(sbd)) {
                    gradeFeedBackReq.setNormIds(sbd.substring(0, sbd.length() - 1));
                }
            }
        }

        // Only local paths are sent; server files stay attached unless listed in deletedFileIds.
        gradeFeedBackReq.setFiles(mChoiceLocalFiles);
        showLoading();
        mPresenter.postAddEditeGradeFeedBack(gradeFeedBackReq, new SubscriberCallBack<String>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
                mCheckSureTv.setEnabled(true);
            }

            @Override
            protected void onSuccess(String response) {

                // An empty GradeFeedBackEntity acts only as a change notice to EventBus
                // subscribers.
                EventBus.getDefault().post(new GradeFeedBackEntity());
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
        if (resultCode == RESULT_OK) {

            // Handles the selector result; "select_result" holds the full list of chosen local
            // paths.
            if (requestCode == 999) {

                if (data != null) {
                    ArrayList<String> selectedImages = data.getStringArrayListExtra("select_result");

                    ArrayList<FilesEntity> selectedLocalImage = new ArrayList<>();

                    // Each returned path becomes an entity with fileId -1, marking it as local.
                    for (String localImage : selectedImages) {
                        FilesEntity filesEntity = new FilesEntity(-1);
                        filesEntity.setFileUrl(localImage);
                        selectedLocalImage.add(filesEntity);
                    }

                    // Rebuild order: server files, then local picks, then the add tile if there is
                    // room.
                    mFiles.clear();
                    mChoiceLocalFiles.clear();

                    mFiles.addAll(mhavedFiles);
                    mFiles.addAll(selectedLocalImage);
                    mChoiceLocalFiles.addAll(selectedImages);

                    // Example: four server files plus five picks make nine, so no add tile is
                    // added.
                    if (mFiles.size() < 9) {
                        mFiles.add(new FilesEntity());
                    }

                    mFileImageAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * 大图删除监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDeleteImageEvent(DeleteEvent event) {

        if (event != null) {

            // Only events from the viewer opened with tag 1113 apply here.
            if (event.getType() == 1113) {

                // The position indexes mFiles directly, which works because the viewer got the
                // same order minus the trailing add tile.
                if (event.getPosition() < mFiles.size()) {
                    mFiles.remove(event.getPosition());
                    // Restores the add tile when removal leaves none last; e.g. nine images with
                    // no tile, minus one, gives eight plus a tile.
                    if (mFiles.isEmpty() || mFiles.get(mFiles.size() - 1).getFileId() != 0) {
                        mFiles.add(new FilesEntity());
                    }
                    mFileImageAdapter.notifyDataSetChanged();
                }
                // The removed entity's id decides which bookkeeping list changes.
                int fileId = event.getFilesEntity().getFileId();

                // A server file is recorded for deletion on the next edit submit.
                if (fileId != -1 && fileId != 0) {
                    mDeleteFiles.add(event.getFilesEntity().getFileId() + "");
                }

                // A local pick is removed from the paths sent on submit.
                if (fileId == -1) {
                    mChoiceLocalFiles.remove(event.getFilesEntity().getFileUrl());
                }

            }

        }
    }
}
