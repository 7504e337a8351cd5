/*
 * Shows a form to add or edit feedback on one course link: pass rate, preparation state, actual
 * completion time with a derived efficiency, and up to nine attached images. initData reads the
 * intent extras and, in edit mode, prefills the form; initListener wires the time watcher and the
 * image grid. The image list mFiles mixes three kinds of entries, told apart by fileId: -1 for a
 * locally picked path, 0 for the trailing add tile, and any other value for a file already stored.
 * Picker results come back through onActivityResult and deletions arrive from the preview screen
 * as DeleteEvent over EventBus. The submit button builds a CourseLinkFeedBackEntity from the form,
 * the local paths and the deleted ids, and posts it through the presenter.
 */
package com.prinovel.education.ui.activity.special;

import android.content.Intent;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.education.Constant;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.FilesEntity;
import com.prinovel.education.data.event.DeleteEvent;
import com.prinovel.education.data.special.CourseLinkFeedBackEntity;
import com.prinovel.education.data.special.CourseLinksEntity;
import com.prinovel.education.data.special.CourseLinksFeedDetialsEntity;
import com.prinovel.education.data.special.SpecialBuddle;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.FileImageAdapter;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;
import com.prinovel.education.utils.PhotoSelectorUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialClassCourseLinkFeedActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.course_links_feedback_current_auther_tv)
    TextView mCurrentAutherTv;
    @BindView(R.id.course_links_feedback_current_last_tv)
    TextView mLastAutherTv;
    @BindView(R.id.course_links_feedback_current_times_tv)
    TextView mTimesTv;
    @BindView(R.id.course_links_feedback_pass_rate_spinner)
    AppCompatSpinner mPassRateSpinner;
    @BindView(R.id.course_links_feedback_preparation_rg)
    RadioGroup mPreparationRg;
    @BindView(R.id.course_links_feedback_complete_time_et)
    AppCompatEditText mCompleteTimeEt;
    @BindView(R.id.course_links_feedback_efficiency_tv)
    TextView mEfficiencyTv;
    @BindView(R.id.file_recyclerview)
    RecyclerView mFileRecyclerview;
    @BindView(R.id.course_links_feedback_schedule_time_tv)
    TextView mScheduleTimeTv;
    @BindView(R.id.course_links_feedback_time_tv)
    TextView mLastFeedTimeTv;


    /**
     * True when opened to edit existing feedback; it selects the prefill branch in initData and
     * decides whether a submission is marked as an edit and carries deleted file ids.
     */
    private boolean isEditeFlag;
    /**
     * Read from the "extra_string" extra and passed through Integer.parseInt on submit, so it must
     * hold a decimal integer by then.
     */
    private String mLinkId;
    private CourseLinksFeedDetialsEntity mCourseLinksFeedDetialsEntity;
    /**
     * Backing list of the grid adapter, shared by reference, so every change here must be followed
     * by notifyDataSetChanged. It holds at most nine real entries, plus an add tile only while
     * there are fewer than nine.
     */
    private ArrayList<FilesEntity> mFiles = new ArrayList<>();
    private FileImageAdapter mFileImageAdapter;
    /**
     * Paths of locally picked images (fileId -1); they are handed to the picker as its
     * preselection and sent as the local files on submit.
     */
    private ArrayList<String> mChoiceLocalFiles = new ArrayList<>();
    /**
     * Ids of stored files removed in this session, kept as strings and joined with commas when an
     * edit is submitted.
     */
    private ArrayList<String> mDeleteFiles = new ArrayList<>();
    /**
     * Snapshot of the stored entries, taken when the add tile is tapped; onActivityResult rebuilds
     * mFiles from it, so it must be filled before the picker result arrives.
     */
    private ArrayList<FilesEntity> mhavedFiles = new ArrayList<>();
    private ArrayList<FilesEntity> mAddFiles = new ArrayList<>();
    /**
     * Number of images the picker may return, set to nine minus the stored files; for example, 3
     * stored files give 6.
     */
    private int mMax = 9;
    /**
     * Created on first use and reused as the list handed to the image preview.
     */
    private ArrayList<FilesEntity> mNoAddFiles;
    /**
     * Planned time from the intent, defaulting to 0; it is displayed and is the basis of the
     * efficiency calculation.
     */
    private int mScheduleTime;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_special_class_course_links_feed;
    }

    @Override
    public void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy, so delete events from the preview only
        // reach this screen while it exists.
        registerEventBus(this);
        initGreenToolbar(this, "课程环节反馈", R.mipmap.btn_fanhui02, mToobar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void initData() {
        super.initData();
        mLinkId = getIntent().getStringExtra("extra_string");
        mScheduleTime = getIntent().getIntExtra(Constant.EXTRA_SPECIAL_SCHEDULE_TIME, 0);
        isEditeFlag = getIntent().getBooleanExtra("extra_boolean", false);
        // May be null; the edit prefill below runs only when both the edit flag and this entity
        // are present.
        mCourseLinksFeedDetialsEntity = (CourseLinksFeedDetialsEntity) getIntent().getSerializableExtra("extra_bundle");
        SpecialBuddle specialBuddle = (SpecialBuddle) getIntent().getSerializableExtra("extra_bundle2");
        // The schedule header is filled only when this bundle is supplied; otherwise the view
        // keeps its layout text.
        if (specialBuddle != null) {
            String day = DateUtils.getYmdCh(specialBuddle.getBeginTime());
            String weekDay = specialBuddle.getWeekday();
            String beginTime = DateUtils.getHm(specialBuddle.getBeginTime());
            String endTime = DateUtils.getHm(specialBuddle.getEndTime());
            int sequence = specialBuddle.getSequence();
            mTimesTv.setText(getString(R.string.course_links_feed_back_time,
                    day, weekDay, beginTime, endTime, sequence));
        }
        mScheduleTimeTv.setText("" + mScheduleTime);
        mCurrentAutherTv.setText(getString(R.string.current_author, LoginUtils.getUserName()));
        if (isEditeFlag && mCourseLinksFeedDetialsEntity != null) {
            mLastFeedTimeTv.setText(getString(R.string.last_feed_time,
                    DateUtils.getYmdhm(mCourseLinksFeedDetialsEntity.getUpdateTime())));
            mLastAutherTv.setVisibility(View.VISIBLE);
            mLastAutherTv.setText("上一个操作者：" + mCourseLinksFeedDetialsEntity.getHandler());
            // Spinner position equals the stored result; position 0 is rejected on submit, so a
            // stored 0 leaves the spinner on its first entry.
            if (mCourseLinksFeedDetialsEntity.getResult() > 0) {
                mPassRateSpinner.setSelection(mCourseLinksFeedDetialsEntity.getResult());
            }
            // A preparation of 2 selects the bad button and any other value the good one, matching
            // the submit mapping good to 1 and everything else to 2.
            int preparationRes = mCourseLinksFeedDetialsEntity.getPreparation() == 2 ?
                    R.id.course_links_feedback_preparation_bad_rb : R.id.course_links_feedback_preparation_good_rb;
            mPreparationRg.check(preparationRes);
            mScheduleTimeTv.setText("" + mScheduleTime);
            mCompleteTimeEt.setText("" + mCourseLinksFeedDetialsEntity.getCompleteTime());
            mEfficiencyTv.setText(mCourseLinksFeedDetialsEntity.getEfficiencyStr());
            if (mCourseLinksFeedDetialsEntity.getFiles() != null
                    && mCourseLinksFeedDetialsEntity.getFiles().size() > 0) {
                mFiles.addAll(mCourseLinksFeedDetialsEntity.getFiles());
            }
            // The add tile appears only below nine entries; nine stored files show no add tile.
            if (mFiles.size() < 9) {
                mFiles.add(new FilesEntity());
            }
        } else {
            //新增
            mLastAutherTv.setVisibility(View.GONE);
            // New feedback starts with just the add tile.
            mFiles.add(new FilesEntity());
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        mCompleteTimeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Efficiency is recomputed on every edit from the planned and actual times;
                // emptying the field keeps the last shown efficiency instead of clearing it.
                String realyTime = mCompleteTimeEt.getText().toString();
                if (!TextUtils.isEmpty(realyTime)) {
                    mEfficiencyTv.setText(CourseLinkFeedBackEntity.getEfficiencyByCalculate(mScheduleTime, Integer.parseInt(realyTime)));
                }
            }
        });
        // Three-column image grid.
        mFileRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        mFileImageAdapter = new FileImageAdapter(mFiles);
        mFileRecyclerview.setAdapter(mFileImageAdapter);
        mFileImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FilesEntity filesEntity = (FilesEntity) adapter.getItem(position);
                // A fileId of 0 marks the add tile, and only a tap on the last position opens the
                // picker, so a 0 entry anywhere else does nothing.
                if (filesEntity.getFileId() == 0) {
                    //是添加
                    int count = adapter.getItemCount();
                    if (count == position + 1) {
                        //是最后一个
                        mChoiceLocalFiles.clear();
                        mAddFiles.clear();
                        mhavedFiles.clear();
                        // Entries are split by fileId: -1 paths become the picker preselection, 0
                        // is the tile, and any other id is a stored file kept across the pick.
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
                        // Local picks are not subtracted, because they are passed as the
                        // preselection and the picker result replaces them; for example, 4 stored
                        // files allow up to 5 picks in total.
                        mMax = 9 - mhavedFiles.size();
                        // pick multi
                        PhotoSelectorUtils.toPhotoSelector(SpecialClassCourseLinkFeedActivity.this, mMax, mChoiceLocalFiles);
                    }
                } else {
                    if (mFiles != null && mFiles.size() > 0) {
                        if (mNoAddFiles == null) {
                            mNoAddFiles = new ArrayList<>();
                        }
                        mNoAddFiles.clear();
                        // The preview list must exclude the trailing add tile so that preview
                        // positions match mFiles indices, because the delete event's position is
                        // used directly on mFiles. When the last item is not the add tile, the
                        // whole list is taken. For example, 3 images plus the add tile gives
                        // subList(0, 3).
                        if (mFiles.get(mFiles.size() - 1).getFileId() != 0) {
                            mNoAddFiles.addAll(mFiles);
                        } else {
                            mNoAddFiles.addAll(mFiles.subList(0, mFiles.size() - 1));
                        }
                        // Request type 1113 is the same value onRefreshDeleteImageEvent filters
                        // on, tying preview deletions back to this list.
                        IntentUtils.toBigImage(mContenxt, position, 1113, mNoAddFiles);
                    }
                }
            }
        });
    }

    @OnClick({R.id.course_links_feedback_sure_tv, R.id.help_img, R.id.course_links_feedback_cancel_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.course_links_feedback_sure_tv:
                doPostAddEditeCourseLinkFeedBack();
                break;
            case R.id.help_img:
                showHelpDialog();
                break;
            case R.id.course_links_feedback_cancel_tv:
                finish();
                break;
        }
    }

    /**
     * The confirm button only dismisses the shared AppDialog instance.
     */
    private void showHelpDialog() {
        String content = getString(R.string.home_work_detials_efficiency_help);
        DialogUtils.showConfirmDialog(this, content, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with code 999 and non-null data are handled; a cancelled picker
        // leaves the list unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 999) {
                if (data != null) {
                    ArrayList<String> selectedImages = data.getStringArrayListExtra("select_result");
                    ArrayList<FilesEntity> selectedLocalImage = new ArrayList<>();
                    // Each returned path is wrapped in a FilesEntity with id -1, marking it as
                    // local.
                    for (String localImage : selectedImages) {
                        FilesEntity filesEntity = new FilesEntity(-1);
                        filesEntity.setFileUrl(localImage);
                        selectedLocalImage.add(filesEntity);
                    }
                    // The list is rebuilt as stored snapshot, then the new picks, then the tile if
                    // under nine; for example, 2 stored and 3 picked give 5 entries plus the tile.
                    // The local path list is replaced by the picker's full selection.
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
        }
    }

    private void doPostAddEditeCourseLinkFeedBack() {
        // The spinner position is sent as the result value; position 0 stops submission with a
        // toast.
        int result = mPassRateSpinner.getSelectedItemPosition();
        if (result == 0) {
            ToastUtils.showLong("请选择合格率");
        } else {
            // Good maps to 1; bad, or no button checked, maps to 2.
            int preparation = mPreparationRg.getCheckedRadioButtonId() ==
                    R.id.course_links_feedback_preparation_good_rb ? 1 : 2;
            String completeTimeStr = mCompleteTimeEt.getText().toString();
            // A completion time is required; empty input shows a toast and nothing is sent.
            if (!TextUtils.isEmpty(completeTimeStr)) {
                final int completeTime = Integer.parseInt(completeTimeStr);
                String efficiencyStr = mEfficiencyTv.getText().toString();

                final CourseLinkFeedBackEntity feedBackEntity = new CourseLinkFeedBackEntity();
                feedBackEntity.setLinkId(Integer.parseInt(mLinkId));
                feedBackEntity.setResult(result);
                feedBackEntity.setPreparation(preparation);
                feedBackEntity.setCompleteTime(completeTime);
                // Efficiency is taken from the displayed text and converted back through
                // getEfficiencyByStr; empty text leaves it unset.
                if (!TextUtils.isEmpty(efficiencyStr)) {
                    feedBackEntity.setEfficiency(feedBackEntity.getEfficiencyByStr(efficiencyStr));
                }
                // Local paths are sent for both new and edited feedback.
                feedBackEntity.setLocalFiles(mChoiceLocalFiles);
                //repair
                if (isEditeFlag) {
                    feedBackEntity.setEditeFlag(true);
                    //删除的文件
                    if (mDeleteFiles.size() > 0) {
                        StringBuilder sbd = new StringBuilder();
                        for (String id : mDeleteFiles) {
                            sbd.append(id).append(",");
                        }
                        feedBackEntity.setDeletedFileIds(sbd.substring(0, sbd.length() - 1));
                    }
                } else {
                    //add
                    feedBackEntity.setEditeFlag(false);
                }
                // The loading dialog shown here is dismissed in onCompleted.
                showLoading();
                mPresenter.postAddEditeCourseLinkFeedBack(feedBackEntity, new SubscriberCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismisDialog();

                    }

                    @Override
                    protected void onSuccess(String response) {
                        // New empty instances of both entity types are posted so their EventBus
                        // subscribers are notified, and then the screen closes.
                        EventBus.getDefault().post(new CourseLinksEntity());
                        EventBus.getDefault().post(new CourseLinksFeedDetialsEntity());
                        finish();
                    }

                    @Override
                    protected void onError() {

                    }
                });
            } else {
                ToastUtils.showLong("请输入实际用时");
            }
        }
    }

    /**
     * Delivered on the main thread, so the list change and notifyDataSetChanged happen on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDeleteImageEvent(DeleteEvent event) {
        if (event != null && event.getType() == 1113) {
            // An out-of-range position skips the removal, but the id bookkeeping below still runs
            // for the event's entity.
            if (event.getPosition() < mFiles.size()) {
                mFiles.remove(event.getPosition());
                // only append the add placeholder when the list does not already end with one
                if (mFiles.size() < 9
                        && (mFiles.isEmpty() || mFiles.get(mFiles.size() - 1).getFileId() != 0)) {
                    mFiles.add(new FilesEntity());
                }
                mFileImageAdapter.notifyDataSetChanged();
            }
            //记录删除的文件Id
            int fileId = event.getFilesEntity().getFileId();
            // Only stored files (id neither -1 nor 0) are recorded for server deletion on submit.
            if (fileId != -1 && fileId != 0) {
                mDeleteFiles.add("" + event.getFilesEntity().getFileId());
            }
            //记录删除的本地图片
            if (fileId == -1) {
                // A removed local pick is dropped from the path list so it is neither uploaded nor
                // preselected again.
                mChoiceLocalFiles.remove(event.getFilesEntity().getFileUrl());
            }
        }
    }


}
