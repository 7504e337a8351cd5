/*
 * Lets a user write a homework assignment, or edit an existing one, and submit it through
 * CommonPresenter. If the intent carries a HomeWorkEntity, the screen loads that homework's
 * details into the form and later submits an edit (type 1002) with the ids of removed server
 * attachments; otherwise it submits a new homework (type 1001). initData fetches templates, and
 * for user type 4 a class list; these reveal template buttons and fill a grid of class checkboxes.
 * Homework and answer images and files are kept in list fields. There, fileId -1 marks a local
 * pick still to upload, and any other non-zero id marks a server item. The pickers, the
 * look/delete sheet and DeleteEvent all change those lists before doAddHomeWork reads them.
 */
package com.prinovel.education.ui.activity.eclass;

import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.socks.library.KLog;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.FilesEntity;
import com.prinovel.education.data.UserTipsEntity;
import com.prinovel.education.data.eclass.ClassCountEntity;
import com.prinovel.education.data.eclass.ClassEntity;
import com.prinovel.education.data.eclass.TemplateEntity;
import com.prinovel.education.data.event.DeleteEvent;
import com.prinovel.education.data.homework.HomeWorkDetialsEntity;
import com.prinovel.education.data.homework.HomeWorkEntity;
import com.prinovel.education.data.request.HomeWorkRequest;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.ImageViewPagerActivity;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.ClassAdapter;
import com.prinovel.education.ui.adapter.FileImageAdapter;
import com.prinovel.education.ui.adapter.FileListAdapter;
import com.prinovel.education.ui.adapter.TemplateAdapter;
import com.prinovel.education.utils.DateTimeUtils;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.FileOpenUtils;
import com.prinovel.education.utils.LoginUtils;
import com.prinovel.education.utils.PhotoSelectorUtils;
import com.prinovel.education.utils.RealPathFromUriUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布作业
 */

public class PublishHomeWorkActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.publish_homework_sure_tv)
    TextView mSureTv;
    @BindView(R.id.publish_homework_content_et)
    AppCompatEditText mContentEt;
    @BindView(R.id.publish_homework_form_et)
    AppCompatEditText mFormEt;
    @BindView(R.id.publish_homework_requrements_et)
    AppCompatEditText mRequrementsEt;
    /**
     * Time spent on the homework, sent unchanged as a string; bindData fills it from the entity's
     * int with Integer.toString.
     */
    @BindView(R.id.publish_homework_schedule_time_et)
    AppCompatEditText mScheduleTimeEt;
    /**
     * Shows the chosen finish day; doAddHomeWork reads this text back as it is and joins it to the
     * hour-minute label to build finishTime.
     */
    @BindView(R.id.publish_homework_finish_day_tv)
    TextView mFinishDayTv;
    /**
     * Holds the finish hour and minute; doAddHomeWork treats the exact text 时分 as nothing chosen
     * and blocks submission.
     */
    @BindView(R.id.publish_homework_finish_time_tv)
    TextView mFinishTimeTv;
    /**
     * The checked button decides checkType: the myself-check button gives 2, anything else gives
     * 1.
     */
    @BindView(R.id.publish_home_work_rg)
    RadioGroup mPublishHomeWorkRg;
    @BindView(R.id.publish_homework_steps_et)
    AppCompatEditText mStepsEt;
    @BindView(R.id.publish_homework_school_plan_et)
    AppCompatEditText mSchoolPlanEt;
    @BindView(R.id.publish_homework_parents_help_et)
    AppCompatEditText mParentsHelpEt;
    @BindView(R.id.publish_homework_notes_et)
    AppCompatEditText mNotesEt;

    /**
     * The six template buttons below are made visible by handlerTemplate when the server returns a
     * template group with the matching secondTypeId, 2 to 7.
     */
    @BindView(R.id.publish_homework_content_template_tv)
    TextView mContentTemplateTv;
    @BindView(R.id.publish_homework_steps_template_tv)
    TextView mStepsTemplateTv;
    @BindView(R.id.publish_homework_requrements_template_tv)
    TextView mRequrementsTemplateTv;
    @BindView(R.id.publish_homework_school_plan_template_tv)
    TextView mSchoolPlanTemplateTv;
    @BindView(R.id.publish_homework_parents_help_template_tv)
    TextView mParentsHelpTemplateTv;
    @BindView(R.id.publish_homework_form_template_tv)
    TextView mFormTemplateTv;

    @BindView(R.id.publish_homework_more_tv)
    TextView mMoreTv;
    /**
     * Optional section shown and hidden by the more row in onViewClicked.
     */
    @BindView(R.id.publish_homework_more_view)
    LinearLayout mMoreView;


    //班级选择
    @BindView(R.id.publish_homework_choice_class_ll)
    LinearLayout mChoiceClassView;
    /**
     * Grid of class checkboxes; each toggle adds or removes that class's id in mChoiceClassIds.
     */
    @BindView(R.id.class_recycleview)
    RecyclerView mClassRecycleview;


    @BindView(R.id.homework_pic_recycleview)
    RecyclerView mHomeworkPicRecycleview;
    @BindView(R.id.homework_pic_add_tv)
    TextView mHomeworkPicAddTv;
    @BindView(R.id.homework_file_recycleview)
    RecyclerView mHomeworkFileRecycleview;
    @BindView(R.id.answer_pic_recycleview)
    RecyclerView mAnswerPicRecycleview;
    @BindView(R.id.answer_pic_add_tv)
    TextView mAnswerPicAddTv;
    @BindView(R.id.answer_file_recycleview)
    RecyclerView mAnswerFileRecycleview;
    @BindView(R.id.answer_file_add_tv)
    TextView mAnswerFileAddTv;
    @BindView(R.id.homework_file_add_tv)
    TextView mHomeworkFileAddTv;


    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }


    /**
     * Each adapter is built in initListener on one of the list fields declared near the end of the
     * class and is refreshed with notifyDataSetChanged after that list changes, so those lists
     * must be changed in place and never reassigned.
     */
    private FileImageAdapter mHomeworkImageAdapter;//作业图片适配器
    private FileImageAdapter mAnswerImageAdapter;//答案图片适配器
    private FileListAdapter mHomeworkFileListAdapter;//作业文件列表适配器
    private FileListAdapter mAnswerFileListAdapter;//答案文件列表适配器

    /**
     * Read from LoginUtils in initView. Type 4 shows class selection; types 1 and 2 fetch
     * templates for mId and send it as the subject id; type 3 sends mId as the student id on a new
     * homework.
     */
    private int userType;
    /**
     * Taken from the extra_string extra; how it is used depends on userType.
     */
    private String mId;
    /**
     * Non-null only when editing; its t.getHomeworkId() chooses which details to load and which
     * homework the update targets.
     */
    private HomeWorkEntity mHomeWorkEntity;
    /**
     * Selected class ids as strings; doAddHomeWork joins them with commas into classIds, and only
     * for user type 4.
     */
    private ArrayList<String> mChoiceClassIds = new ArrayList<>();

    //作业
    private static final int HOMEWORK_PUBLISH_FILE_FLAG = 1111;
    /**
     * These codes serve both as startActivityForResult request codes and as list tags. The
     * homework image viewer and DeleteEvent use HOMEWORK_PUBLISH_FILE_FLAG for mFiles, and the
     * homework file sheet uses it for mHomeworkFileList, so changing a value means changing every
     * check that matches it.
     */
    private static final int HOMEWORK_PUBLISH_PIC_FLAG = 1110;

    //作业答案
    private static final int ANSWER_PUBLISH_FILE_FLAG = 1113;
    /**
     * ANSWER_PUBLISH_PIC_FLAG tags both the answer image viewer (mAnswerFiles in
     * onRefreshDeleteImageEvent) and the answer file sheet (mAnswerFileList in
     * showLookAndDeleteDialog); ANSWER_PUBLISH_FILE_FLAG is used only as the file picker's request
     * code.
     */
    private static final int ANSWER_PUBLISH_PIC_FLAG = 1112;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_class_publish_homework;
    }

    @Override
    public void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy, so onRefreshDeleteImageEvent receives
        // DeleteEvent for as long as the activity exists.
        registerEventBus(this);
        // Both extras are optional; without extra_bundle the screen creates a new homework.
        mId = getIntent().getStringExtra("extra_string");
        mHomeWorkEntity = (HomeWorkEntity) getIntent().getSerializableExtra("extra_bundle");
        if (mHomeWorkEntity != null) {
            String subjectName = "";
            // The parent entity may be absent, which leaves the title suffix empty.
            if (mHomeWorkEntity.getParentHomeWorkEntity() != null) {
                subjectName = mHomeWorkEntity.getParentHomeWorkEntity().getSubjectName();
            }
            initToolbar(this, "发布作业-" + subjectName, mToobar);
        } else {
            String subjectName;
            // For isStuPatr users the subject name comes from the intent extra user_subject_name;
            // for everyone else it comes from the login data.
            if (LoginUtils.isStuPatr())
                subjectName = getIntent().getStringExtra("user_subject_name");
            else subjectName = LoginUtils.getSubjectName();
            initToolbar(this, "发布作业-" + subjectName, mToobar);
        }


        userType = LoginUtils.getUserType();
        // Only user type 4 sees the class chooser, and only that type is required to pick a class
        // in doAddHomeWork.
        if (userType == 4) {
            mChoiceClassView.setVisibility(View.VISIBLE);
        } else {
            mChoiceClassView.setVisibility(View.GONE);
        }

        //获取当前时间，并赋值
        mFinishDayTv.setText(DateUtils.getDateStr(mStartCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH));


    }

    @Override
    public void initData() {
        super.initData();
        // When editing, the existing details are loaded so bindData can fill the form and the
        // attachment lists.
        if (mHomeWorkEntity != null) {
            doGetHomeworkDetials(mHomeWorkEntity.t.getHomeworkId());
        }

        //获取发布模板内容
        if (userType == 2 || userType == 1) {
            // User types 1 and 2 ask for templates scoped by mId; every other type passes an empty
            // id.
            doGetTemplateList(mId);
        } else {
            doGetTemplateList("");
            if (userType == 4) {
                // Cached classes are shown at once; otherwise doGetClasses fetches them and builds
                // the same checkbox grid.
                ArrayList<ClassEntity> mClassLists = LoginUtils.getClassForCheckBox();
                if (mClassLists != null) {//如果存在，直接展示
                    mClassRecycleview.setLayoutManager(new GridLayoutManager(this, 3));
                    mClassAdapter = new ClassAdapter(R.layout.message_publish_class_item, 0, mClassLists);
                    mClassRecycleview.setAdapter(mClassAdapter);
                    mClassAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // The clicked child view is the checkbox itself, so its checked state
                            // after the click decides whether the id is added or removed.
                            AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
                            ClassEntity classEntity = (ClassEntity) adapter.getItem(position);
                            KLog.e("id:" + classEntity);

                            if (checkBox.isChecked()) {
                                // Ids are stored as strings so that remove(Object) matches by
                                // equals; removing an id that is not in the list changes nothing.
                                mChoiceClassIds.add("" + classEntity.getClassId());
                            } else {
                                mChoiceClassIds.remove("" + classEntity.getClassId());
                            }

                        }
                    });
                } else {//否则就从服务器获取，展示到列表中
                    doGetClasses();
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void initListener() {
        super.initListener();

        //作业图片
        mHomeworkImageAdapter = new FileImageAdapter(mFiles);
        // Tapping an image opens the full-screen viewer tagged HOMEWORK_PUBLISH_FILE_FLAG, the
        // same tag onRefreshDeleteImageEvent uses to remove from mFiles.
        mHomeworkPicRecycleview.setLayoutManager(new GridLayoutManager(this, 3));
        mHomeworkPicRecycleview.setAdapter(mHomeworkImageAdapter);
        mHomeworkImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toBigImage(position, HOMEWORK_PUBLISH_FILE_FLAG, mFiles);
            }
        });

        //作业文件附件
        mHomeworkFileRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mHomeworkFileListAdapter = new FileListAdapter(mHomeworkFileList);
        mHomeworkFileRecycleview.setAdapter(mHomeworkFileListAdapter);
        mHomeworkFileListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a file row opens the look/delete sheet for the homework file list.
                showLookAndDeleteDialog(HOMEWORK_PUBLISH_FILE_FLAG, position);
            }
        });


        //作业答案图片
        mAnswerPicRecycleview.setLayoutManager(new GridLayoutManager(this, 3));
        mAnswerImageAdapter = new FileImageAdapter(mAnswerFiles);
        mAnswerPicRecycleview.setAdapter(mAnswerImageAdapter);
        mAnswerImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Answer images are tagged ANSWER_PUBLISH_PIC_FLAG, which
                // onRefreshDeleteImageEvent maps to mAnswerFiles.
                toBigImage(position, ANSWER_PUBLISH_PIC_FLAG, mAnswerFiles);
            }
        });

        //作业答案附件
        mAnswerFileRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mAnswerFileListAdapter = new FileListAdapter(mAnswerFileList);
        mAnswerFileRecycleview.setAdapter(mAnswerFileListAdapter);
        mAnswerFileListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Answer file rows also pass ANSWER_PUBLISH_PIC_FLAG; showLookAndDeleteDialog maps
                // that tag to mAnswerFileList.
                showLookAndDeleteDialog(ANSWER_PUBLISH_PIC_FLAG, position);
            }
        });


    }

    //查看删除弹框
    private void showLookAndDeleteDialog(final int type, final int position) {
        // Builds a bottom sheet with delete, view and cancel rows; type and position are captured
        // when the sheet opens and used as they are when a row is tapped.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_look_and_delete_file_list, null);
        view.findViewById(R.id.dialog_delete_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed first in every branch.
                AppDialog.INSTANCE.dismissDialog();
                //删除
                if (type == HOMEWORK_PUBLISH_FILE_FLAG) {
                    FilesEntity filesEntity = mHomeworkFileList.get(position);
                    mHomeworkFileList.remove(position);
                    int id = filesEntity.getFileId();
                    // Ids -1 (local pick) and 0 are only dropped from the list. Any other id is a
                    // server file whose id must be sent as deleted on the next edit submit.
                    if (id != -1 && id != 0) {//不是本地文件
                        mHomeworkDeleteFiles.add(id + "");
                    }
                    mHomeworkFileListAdapter.notifyDataSetChanged();
                }
                if (type == ANSWER_PUBLISH_PIC_FLAG) {
                    FilesEntity filesEntity = mAnswerFileList.get(position);
                    mAnswerFileList.remove(position);
                    int id = filesEntity.getFileId();
                    if (id != -1 && id != 0) {//不是本地文件
                        mAnswerDeleteFiles.add(id + "");
                    }
                    mAnswerFileListAdapter.notifyDataSetChanged();
                }
            }
        });

        view.findViewById(R.id.dialog_look_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
                //查阅
                if (type == HOMEWORK_PUBLISH_FILE_FLAG) {
                    // Opens the entry's fileUrl; for a file picked on this screen that is the path
                    // resolved in onActivityResult.
                    FileOpenUtils.show(mContenxt, mHomeworkFileList.get(position).getFileUrl());
                }
                if (type == ANSWER_PUBLISH_PIC_FLAG) {
                    FileOpenUtils.show(mContenxt, mAnswerFileList.get(position).getFileUrl());
                }
            }
        });

        view.findViewById(R.id.dialog_cancel_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showBottomDialog(this, view, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //到大图浏览
    private void toBigImage(int position, int type, List urls) {
        // The list is cast to Serializable for the intent; the ArrayList fields passed in satisfy
        // that cast. extra_int carries the tag naming the list the images came from.
        Intent intent = new Intent(mContenxt, ImageViewPagerActivity.class);
        intent.putExtra("mImageUrls", (Serializable) urls);
        intent.putExtra("position", position);
        intent.putExtra("extra_int", type);
        startActivity(intent);
    }


    //请求服务器获取作业详情
    private void doGetHomeworkDetials(int id) {
        // Without network the state view offers a retry and no request is made.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            mStateView.showRetry();
        } else {
            mPresenter.getHomeworkDetials(id, new SubscriberCallBack<HomeWorkDetialsEntity>() {
                @Override
                public void onStart() {
                    super.onStart();
                    mStateView.showLoading();
                }

                @Override
                protected void onSuccess(HomeWorkDetialsEntity response) {
                    // A null body shows the empty state instead of binding.
                    if (response != null) {
                        mStateView.showContent();
                        bindData(response);
                    } else {
                        mStateView.showEmpty();
                    }

                }

                @Override
                protected void onError() {
                    // Any request error also shows the empty state.
                    mStateView.showEmpty();
                }
            });
        }
    }

    //绑定数据
    private void bindData(HomeWorkDetialsEntity response) {
        // Copies every server field into the form, overwriting anything typed before the response
        // arrived.
        mContentEt.setText(response.getContent());
        mFormEt.setText(response.getForm());
        mRequrementsEt.setText(response.getRequirements());
        mScheduleTimeEt.setText(Integer.toString(response.getScheduleTime()));
        // Both labels come from the same finish timestamp. mStartCalendar is not updated here, so
        // the date and time dialogs are still handed the calendar's earlier value.
        mFinishDayTv.setText(DateUtils.getDateStr(response.getFinishTime(), DateUtils.DEFAULT_YMD_FORMAT_CH));
        mFinishTimeTv.setText(DateUtils.getHm(response.getFinishTime()));
        mStepsEt.setText(response.getSteps());
        mSchoolPlanEt.setText(response.getSchoolPlan());
        mParentsHelpEt.setText(response.getParentsHelp());
        mNotesEt.setText(response.getNotes());

        // checkType 2 selects the myself-check button and any other value the teacher-check
        // button, matching the 2 versus 1 that doAddHomeWork sends.
        int checkId = response.getCheckType() == 2 ? R.id.publish_home_work_myself_check_rb : R.id.publish_home_work_teacher_check_rb;
        mPublishHomeWorkRg.check(checkId);
        //绑定图片附件
        mFiles.addAll(response.getHomeWorkImageFiles());
        // Server items are appended to the same lists the adapters display. Their ids are not -1,
        // which is how addPic and the delete paths tell them apart from local picks.
        mHomeworkFileList.addAll(response.getHomeWorkFiles());//绑定作业附件文件
        mAnswerFiles.addAll(response.getAnswerImageFiles());
        mAnswerFileList.addAll(response.getAnswerFiles());//绑定答案附件文件

        if (mFiles.size() >= 0) {
            mHomeworkImageAdapter.notifyDataSetChanged();
        }
        if (mHomeworkFileList.size() >= 0) {
            mHomeworkFileListAdapter.notifyDataSetChanged();
        }
        if (mAnswerFiles.size() >= 0) {
            mAnswerImageAdapter.notifyDataSetChanged();
        }
        if (mAnswerFileList.size() >= 0) {
            mAnswerFileListAdapter.notifyDataSetChanged();
        }

    }


    //请求服务器获取模板列表
    private void doGetTemplateList(String id) {
        // Without network templates are not loaded, so every template button keeps its layout
        // state and showTemplateDialog returns at once.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            // The response is kept in mTemplateLists for showTemplateDialog and passed right away
            // to handlerTemplate; errors are ignored.
            mPresenter.getTemplateLists(id, "1", new SubscriberCallBack<ArrayList<TemplateEntity>>() {
                @Override
                protected void onSuccess(ArrayList<TemplateEntity> response) {
                    mTemplateLists = response;
                    handlerTemplate(response);
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    /**
     * Set by initData or by doGetClasses, whichever supplies the class list.
     */
    private ClassAdapter mClassAdapter;

    //请求服务器获取班级列表
    private void doGetClasses() {
        // The loading dialog is shown for the request and dismissed in onCompleted; on success the
        // result fills the same three-column checkbox grid as the cached path in initData.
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
                mClassRecycleview.setLayoutManager(new GridLayoutManager(PublishHomeWorkActivity.this, 3));
                mClassAdapter = new ClassAdapter(R.layout.message_publish_class_item, 0, response);
                mClassRecycleview.setAdapter(mClassAdapter);
                mClassAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
                        ClassEntity classEntity = (ClassEntity) adapter.getItem(position);
                        KLog.e("id:" + classEntity);
                        if (checkBox.isChecked()) {
                            mChoiceClassIds.add("" + classEntity.getClassId());
                        } else {
                            mChoiceClassIds.remove("" + classEntity.getClassId());
                        }

                    }
                });
            }

            // On error the class grid stays empty, so a type 4 user cannot pick a class and
            // doAddHomeWork refuses to submit.
            @Override
            protected void onError() {

            }
        });
    }


    @OnClick({R.id.publish_homework_cancel_tv, R.id.publish_homework_sure_tv, R.id.publish_homework_more_ll, R.id.publish_homework_content_template_tv, R.id.publish_homework_finish_day_tv, R.id.publish_homework_finish_time_tv, R.id.publish_homework_steps_template_tv, R.id.publish_homework_requrements_template_tv, R.id.publish_homework_school_plan_template_tv, R.id.publish_homework_parents_help_template_tv, R.id.publish_homework_form_template_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.publish_homework_cancel_tv:
                finish();
                break;
            case R.id.publish_homework_sure_tv:
                // Validation, request building and submission all happen in doAddHomeWork.
                doAddHomeWork();
                break;
            case R.id.publish_homework_more_ll:
                // Toggles the optional section and swaps the label text and arrow icon to match
                // its new state.
                if (mMoreView.getVisibility() == View.GONE) {
                    mMoreView.setVisibility(View.VISIBLE);
                    mMoreTv.setText("收起展开内容");
                    mMoreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_jiantou_shang_01, 0);
                } else {
                    mMoreView.setVisibility(View.GONE);
                    mMoreTv.setText("展开填写更多内容");
                    mMoreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_jiantou_xia02, 0);
                }
                break;
            case R.id.publish_homework_content_template_tv:
                // The number is the template group's secondTypeId; handlerTemplate maps the same
                // numbers to these buttons.
                showTemplateDialog(2, mContentEt);
                break;
            case R.id.publish_homework_finish_day_tv:
                showSartTimeDialog();
                break;
            case R.id.publish_homework_finish_time_tv:
                showEndTimeDialog();
                break;
            case R.id.publish_homework_steps_template_tv:
                showTemplateDialog(4, mStepsEt);
                break;
            case R.id.publish_homework_requrements_template_tv:
                showTemplateDialog(5, mRequrementsEt);
                break;
            case R.id.publish_homework_school_plan_template_tv:
                showTemplateDialog(6, mSchoolPlanEt);
                break;
            case R.id.publish_homework_parents_help_template_tv:
                showTemplateDialog(7, mParentsHelpEt);
                break;
            case R.id.publish_homework_form_template_tv:
                showTemplateDialog(3, mFormEt);
                break;
        }
    }


    /**
     * Shared by both dialogs: the date dialog writes the picked day into it, and the time label is
     * formatted from it. It is set at declaration, so it already holds the current time when
     * initView fills the default day.
     */
    private Calendar mStartCalendar = Calendar.getInstance();

    private void showSartTimeDialog() {
        // The picked millis are stored back into mStartCalendar before the day label is formatted
        // from it.
        DateTimeUtils.showDateDialog(this, mStartCalendar, new DateTimeUtils.OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(long timeMillis) {
                mStartCalendar.setTimeInMillis(timeMillis);
                mFinishDayTv.setText(DateUtils.getDateStr(mStartCalendar.getTimeInMillis(),
                        DateUtils.DEFAULT_YMD_FORMAT_CH));
            }
        });
    }

    private void showEndTimeDialog() {
        DateTimeUtils.showTimeDialog(this, mStartCalendar, new DateTimeUtils.OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(long timeMillis) {
                // Formats mStartCalendar, the calendar handed to the time dialog, with the
                // hour-minute pattern; timeMillis itself is not read here.
                mFinishTimeTv.setText(DateUtils.getDateStr(mStartCalendar.getTimeInMillis(),
                        DateUtils.DEFAULT_HHMM_FORMAT_CH));
            }
        });
    }

    private TemplateAdapter mTemplateAdapter;
    /**
     * Template groups from the last successful fetch; null until one arrives.
     */
    private ArrayList<TemplateEntity> mTemplateLists;
    private View mTemlateView;

    private void showTemplateDialog(int id, final AppCompatEditText editText) {
        // Nothing is shown until templates have loaded.
        if (mTemplateLists == null || mTemplateLists.size() <= 0) return;
        List<TemplateEntity.TemplatesBean> lists = null;
        // Takes the templates of the first group whose secondTypeId equals id; later groups with
        // the same id are ignored.
        for (TemplateEntity entity : mTemplateLists) {
            if (entity.getSecondTypeId() == id) {
                lists = entity.getTemplates();
                break;
            }
        }
        View templateView = LayoutInflater.from(this).inflate(R.layout.dialog_publish_homework_template, null);
        RecyclerView recyclerView = (RecyclerView) templateView.findViewById(R.id.child_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new view and adapter are built each time the dialog opens.
        TemplateAdapter adapter = new TemplateAdapter(lists);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TemplateEntity.TemplatesBean entity = (TemplateEntity.TemplatesBean) adapter.getItem(position);
                // Appends the template text after the current text instead of replacing it: text
                // abc plus template def gives abcdef.
                editText.setText(editText.getText().toString() + entity.getContent());
                ToastUtils.showLong("复制成功");
            }
        });

        templateView.findViewById(R.id.publish_homework_template_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(this, templateView, false);
    }


    //启用布局上的模板标识
    private void handlerTemplate(ArrayList<TemplateEntity> response) {
        // Only makes buttons visible and never hides one; ids outside 2 to 7 are skipped.
        if (response == null || response.size() <= 0) return;
        for (TemplateEntity entity : response) {
            switch (entity.getSecondTypeId()) {
                case 2:
                    mContentTemplateTv.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mFormTemplateTv.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mStepsTemplateTv.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    mRequrementsTemplateTv.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    mSchoolPlanTemplateTv.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    mParentsHelpTemplateTv.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Checks content, form, requirements, time used, the hour-minute label, then classes for type
     * 4, in that order; the first failure shows a toast and returns. Steps, school plan, parents
     * help and notes may be empty.
     */
    private void doAddHomeWork() {
        String content = mContentEt.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLong("请输入内容");
            return;
        }
        String form = mFormEt.getText().toString();
        if (TextUtils.isEmpty(form)) {
            ToastUtils.showLong("请输入形式");
            return;
        }
        String requrements = mRequrementsEt.getText().toString();
        if (TextUtils.isEmpty(requrements)) {
            ToastUtils.showLong("请输入要求");
            return;
        }
        String scheduleTime = mScheduleTimeEt.getText().toString();
        if (TextUtils.isEmpty(scheduleTime)) {
            ToastUtils.showLong("请输入用时");
            return;
        }
        // The day label is used as it is; the hour-minute label has its 时 and 分 characters
        // removed, and the two are joined with a single space.
        String finishTime = mFinishDayTv.getText().toString();
        String hm = mFinishTimeTv.getText().toString();
        if ("时分".equals(hm)) {
            ToastUtils.showLong("请选择完成实际的时分");
            return;
        }
        hm = hm.replace("时", "").replace("分", "");
        finishTime = finishTime + " " + hm;

        String steps = mStepsEt.getText().toString();
        String schoolPlan = mSchoolPlanEt.getText().toString();
        String parentsHelp = mParentsHelpEt.getText().toString();
        // Read again from LoginUtils; this local hides the field of the same name.
        int userType = LoginUtils.getUserType();
        String classId = "";
        if (userType == 4) {
            if (mChoiceClassIds.size() <= 0) {
                ToastUtils.showLong("请选择本次班级");
                return;
            }

            StringBuilder sbd = new StringBuilder();
            for (String id : mChoiceClassIds) {
                sbd.append(id).append(",");
            }
            // The size check above guarantees at least one id, so cutting the last character is
            // safe: ids 12 and 15 build 12,15, and this becomes 12,15.
            classId = sbd.substring(0, sbd.length() - 1);
        }
        String notes = mNotesEt.getText().toString();

        // Defaults to 1, teacher check; set to 2 below when the myself-check button is selected.
        int checkType = 1;
        int type;

        HomeWorkRequest request = new HomeWorkRequest();
        // An edit sends the existing homework id and the ids of server attachments removed on this
        // screen.
        if (mHomeWorkEntity != null) {//编辑
            type = 1002;
            request.setHomeworkId(Integer.toString(mHomeWorkEntity.t.getHomeworkId()));//传入id
            // All four deletion lists go into one comma-separated string. For example, deleted
            // image 5 and deleted file 9 build 5,9, and the cut gives 5,9. If nothing was deleted
            // the field is left unset.
            StringBuilder sbd = new StringBuilder();
            for (String id : mDeleteImages) {
                sbd.append(id).append(",");
            }
            for (String id : mHomeworkDeleteFiles) {
                sbd.append(id).append(",");
            }
            for (String id : mAnswerDeleteImages) {
                sbd.append(id).append(",");
            }
            for (String id : mAnswerDeleteFiles) {
                sbd.append(id).append(",");
            }

            if (!TextUtils.isEmpty(sbd))
                request.setDeletedFileIds(sbd.substring(0, sbd.length() - 1));

        } else {
            // For a new homework, mId becomes the subject id for types 1 and 2 or the student id
            // for type 3; type 4 is targeted through classIds instead.
            type = 1001;
            if (userType == 1 || userType == 2) {
                request.setSubjectId(mId);
            }
            if (userType == 3) {
                request.setStudentId(mId);
            }

        }
        request.setContent(content);
        request.setForm(form);
        request.setRequirements(requrements);
        request.setScheduleTime(scheduleTime);
        request.setFinishTime(finishTime);
        request.setSteps(steps);
        request.setSchoolPlan(schoolPlan);
        request.setParentsHelp(parentsHelp);
        request.setNotes(notes);
        // An empty string unless a type 4 user picked classes.
        request.setClassIds(classId);

        //判断自检还是老师检查 作业
        int checkingId = mPublishHomeWorkRg.getCheckedRadioButtonId();
        if (checkingId == R.id.publish_home_work_myself_check_rb) {
            checkType = 2;
        }
        request.setCheckType(checkType);

        //文件信息
        ArrayList<String> homeWorkLocalFiles = new ArrayList<>(mChoiceLocalFiles);
        for (FilesEntity entity : mHomeworkFileList) {
            if (entity.getFileId() == -1) {
                homeWorkLocalFiles.add(entity.getFileUrl());
            }
        }
        request.setHomeWorkFile(homeWorkLocalFiles);

        // Local answer files are appended to a copy of the answer image paths in
        // mAnswerChoiceLocalFiles, the same way as for the homework.
        ArrayList<String> answerLocalFiles = new ArrayList<>(mAnswerChoiceLocalFiles);
        for (FilesEntity entity : mAnswerFileList) {
            if (entity.getFileId() == -1) {
                answerLocalFiles.add(entity.getFileUrl());
            }
        }
        request.setAnswerFile(answerLocalFiles);


        // Disabled until onCompleted, so repeated taps cannot send a second request while one is
        // running.
        mSureTv.setEnabled(false);

        showLoading();
        mPresenter.postUpdateAddHomework(type, request, new SubscriberCallBack<String>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
                mSureTv.setEnabled(true);
            }

            @Override
            protected void onSuccess(String response) {
                //刷新界面
                EventBus.getDefault().post(new HomeWorkEntity(false, ""));
                EventBus.getDefault().post(new UserTipsEntity());
                EventBus.getDefault().post(new ClassCountEntity());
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
        // Cancelled pickers and results without data are ignored.
        if (resultCode != RESULT_OK || data == null) return;
        //图片
        if (requestCode == HOMEWORK_PUBLISH_PIC_FLAG || requestCode == ANSWER_PUBLISH_PIC_FLAG) {
            // Every returned path becomes a local entry with id -1.
            ArrayList<String> selectedImages = data.getStringArrayListExtra("select_result");
            ArrayList<FilesEntity> selectedLocalImage = new ArrayList<>();
            for (String image : selectedImages) {
                FilesEntity entity = new FilesEntity(-1);
                entity.setFileUrl(image);
                selectedLocalImage.add(entity);
            }
            if (requestCode == HOMEWORK_PUBLISH_PIC_FLAG) {
                // The picker result replaces the local homework images: mFiles is rebuilt as the
                // server images saved by addPic followed by the new picks. For example, 2 server
                // images and 3 picked paths give 5 entries, the 2 server ones first.
                mFiles.clear();
                mChoiceLocalFiles.clear();
                mFiles.addAll(mhavedFiles);
                mFiles.addAll(selectedLocalImage);
                mChoiceLocalFiles.addAll(selectedImages);
                mHomeworkImageAdapter.notifyDataSetChanged();
            }
            if (requestCode == ANSWER_PUBLISH_PIC_FLAG) {
                // Same rebuild for answer images, using the server entries saved by addAnswerPic.
                mAnswerFiles.clear();
                mAnswerChoiceLocalFiles.clear();
                mAnswerFiles.addAll(mAnswerhavedFiles);
                mAnswerFiles.addAll(selectedLocalImage);
                mAnswerChoiceLocalFiles.addAll(selectedImages);
                mAnswerImageAdapter.notifyDataSetChanged();
            }

        }

        //作业 文件
        if (requestCode == HOMEWORK_PUBLISH_FILE_FLAG || requestCode == ANSWER_PUBLISH_FILE_FLAG) {
            try {
                // Any failure while resolving or reading the URI, such as a null path reaching new
                // File, is caught and printed, and nothing is added.
                Uri uri = data.getData();
                String path = RealPathFromUriUtils.getFilePathByUri(this, uri);
                File file = new File(path);
                String name = file.getName();
                boolean isHave;
                if (requestCode == HOMEWORK_PUBLISH_FILE_FLAG) {
                    // Files are matched by name only, so a file with the same name from another
                    // folder is not added.
                    isHave = isHave(name);
                    if (!isHave) {
                        FilesEntity entity = new FilesEntity(-1);
                        entity.setFileName(name);
                        entity.setFileUrl(path);
                        mHomeworkFileList.add(entity);
                        mHomeworkFileListAdapter.notifyDataSetChanged();
                    }
                }
                if (requestCode == ANSWER_PUBLISH_FILE_FLAG) {
                    isHave = isAnswerHave(name);
                    if (!isHave) {
                        FilesEntity entity = new FilesEntity(-1);
                        entity.setFileName(name);
                        entity.setFileUrl(path);
                        mAnswerFileList.add(entity);
                        mAnswerFileListAdapter.notifyDataSetChanged();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    //判断作业列表中是否已经添加
    private boolean isHave(String name) {
        // Scans mHomeworkFileList comparing getFileName with equals and returns true at the first
        // match; an empty list gives false.
        boolean isHave = false;
        int size = mHomeworkFileList.size();
        for (int i = 0; i < size; i++) {
            FilesEntity filesEntity = mHomeworkFileList.get(i);
            if (filesEntity.getFileName().equals(name)) {
                isHave = true;
                break;
            }
        }
        return isHave;
    }

    //判断作业答案列表是否已经添加
    private boolean isAnswerHave(String name) {
        // Same name check as isHave, over the answer file list.
        boolean isHave = false;
        int size = mAnswerFileList.size();
        for (int i = 0; i < size; i++) {
            FilesEntity filesEntity = mAnswerFileList.get(i);
            if (filesEntity.getFileName().equals(name)) {
                isHave = true;
                break;
            }
        }
        return isHave;
    }


    /**
     * Homework images shown in the grid, with server entries and local picks (id -1) mixed.
     */
    private ArrayList<FilesEntity> mFiles = new ArrayList<>();
    /**
     * Local paths of the homework images; addPic hands them to the selector, and doAddHomeWork
     * sends them as upload files.
     */
    private ArrayList<String> mChoiceLocalFiles = new ArrayList<>();

    private ArrayList<String> mDeleteImages = new ArrayList<>();//已经删除的图片id
    /**
     * Server homework images saved by addPic; onActivityResult puts them back in front of the new
     * picks.
     */
    private ArrayList<FilesEntity> mhavedFiles = new ArrayList<>();

    private ArrayList<FilesEntity> mHomeworkFileList = new ArrayList<>();//文件列表
    private ArrayList<String> mHomeworkDeleteFiles = new ArrayList<>();//删除的文件 id

    private ArrayList<FilesEntity> mAnswerFiles = new ArrayList<>();//答案作业图片列表
    private ArrayList<String> mAnswerChoiceLocalFiles = new ArrayList<>();//答案作业选中本地图片

    private ArrayList<String> mAnswerDeleteImages = new ArrayList<>();//已经删除的答案作业图片id
    /**
     * Server answer images saved by addAnswerPic, used the same way as mhavedFiles.
     */
    private ArrayList<FilesEntity> mAnswerhavedFiles = new ArrayList<>();

    private ArrayList<FilesEntity> mAnswerFileList = new ArrayList<>();//答案
    private ArrayList<String> mAnswerDeleteFiles = new ArrayList<>();//答案删除的文件id

    /**
     * Each add button opens either the file picker or the image selector with the request code of
     * the list it fills.
     */
    @OnClick({R.id.answer_file_add_tv, R.id.answer_pic_add_tv, R.id.homework_file_add_tv, R.id.homework_pic_add_tv})
    public void onViewFileClicked(View view) {
        switch (view.getId()) {
            case R.id.answer_file_add_tv:
                openFileChose(ANSWER_PUBLISH_FILE_FLAG);
                break;
            case R.id.answer_pic_add_tv:
                addAnswerPic(ANSWER_PUBLISH_PIC_FLAG);
                break;
            case R.id.homework_file_add_tv:
                openFileChose(HOMEWORK_PUBLISH_FILE_FLAG);
                break;
            case R.id.homework_pic_add_tv:
                addPic(HOMEWORK_PUBLISH_PIC_FLAG);
                break;
        }
    }

    //打开图片选择器
    private void addPic(int type) {
        // Rebuilds both helper lists from mFiles: entries with id -1 give local paths, and other
        // non-zero ids are server images. An entry with id 0 goes into neither list, so it is not
        // kept when the picker result rebuilds mFiles.
        mChoiceLocalFiles.clear();
        mhavedFiles.clear();
        for (FilesEntity entity : mFiles) {
            if (entity.getFileId() == -1) {
                mChoiceLocalFiles.add(entity.getFileUrl());
            }
            if (entity.getFileId() != -1 && entity.getFileId() != 0) {
                mhavedFiles.add(entity);
            }
        }

        // Server images count toward a limit of nine: 4 server images leave room for 5 picks.
        int maxNumber = 9 - mhavedFiles.size();
        // The current local paths go to the selector with the limit; onActivityResult expects the
        // result under this same type as request code.
        PhotoSelectorUtils.toPhotoSelector(this, maxNumber, type, mChoiceLocalFiles);
    }

    //打开答案图片选择器
    private void addAnswerPic(int type) {
        mAnswerChoiceLocalFiles.clear();
        mAnswerhavedFiles.clear();
        for (FilesEntity entity : mAnswerFiles) {
            if (entity.getFileId() == -1) {
                mAnswerChoiceLocalFiles.add(entity.getFileUrl());
            }
            if (entity.getFileId() != -1 && entity.getFileId() != 0) {
                mAnswerhavedFiles.add(entity);
            }
        }
        // Same limit of nine, counting only server answer images.
        int maxNumber = 9 - mAnswerhavedFiles.size();
        PhotoSelectorUtils.toPhotoSelector(this, maxNumber, type, mAnswerChoiceLocalFiles);
    }


    private void openFileChose(int requestCode) {
        // Lets the user pick any openable content; onActivityResult handles the result under this
        // request code.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//无类型限制
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, requestCode);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDeleteImageEvent(DeleteEvent event) {
        // Null events are ignored.
        if (event == null) return;

        if (event.getType() == HOMEWORK_PUBLISH_FILE_FLAG) {
            // Removal is skipped when the position is past the end of the list; the id below is
            // still recorded.
            if (event.getPosition() < mFiles.size()) {
                mFiles.remove(event.getPosition());
                mHomeworkImageAdapter.notifyDataSetChanged();
            }
            int id = event.getFilesEntity().getFileId();
            if (id != -1 && id != 0) {//不是本地文件
                // Server image ids are kept so an edit submit reports them as deleted.
                mDeleteImages.add(event.getFilesEntity().getFileId() + "");
            }
            if (id == -1) {//删除本地文件
                // Local picks are removed by path so doAddHomeWork does not upload them.
                mChoiceLocalFiles.remove(event.getFilesEntity().getFileUrl());
            }
        }
        // Same steps for answer images, tagged ANSWER_PUBLISH_PIC_FLAG.
        if (event.getType() == ANSWER_PUBLISH_PIC_FLAG) {
            if (event.getPosition() < mAnswerFiles.size()) {
                mAnswerFiles.remove(event.getPosition());
                mAnswerImageAdapter.notifyDataSetChanged();
            }
            int id = event.getFilesEntity().getFileId();
            if (id != -1 && id != 0) {//不是本地文件
                mAnswerDeleteImages.add(event.getFilesEntity().getFileId() + "");
            }
            if (id == -1) {//删除本地文件
                mAnswerChoiceLocalFiles.remove(event.getFilesEntity().getFileUrl());
            }
        }


    }


}
