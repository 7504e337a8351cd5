/*
 * Binds a sectioned list of homework entries. Each header row shows a subject, a person's name and
 * avatar, and a date with its weekday. Each content row shows one HomeworkListBean, and its layout
 * depends on the role code given to the constructor: role 4 gets class-wide completion and
 * checking counts, role 3 gets only the shared fields, and every other role gets per-student
 * status, image grids, red change markers and a comment area. Taps start the detail, edit, image
 * viewer and status screens. Delete, clear-marker and delete-comment actions go through
 * CommonPresenter and redraw rows on success. mUserId is copied into the entity handed to the
 * status screens, so setUserId should be called before those screens are opened, or 0 is sent.
 */
package com.prinovel.education.ui.adapter.homework;

import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.Constant;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.FinishHomeWorkStudentEntity;
import com.prinovel.education.data.homework.CommentEntity;
import com.prinovel.education.data.homework.HomeWorkEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.ImageViewPagerActivity;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.activity.eclass.HomeWorkDetialsActivity;
import com.prinovel.education.ui.activity.eclass.PublishHomeWorkActivity;
import com.prinovel.education.ui.activity.homework.HomeworkCheckActivity;
import com.prinovel.education.ui.activity.homework.HomeworkCheckReadActivity;
import com.prinovel.education.ui.activity.homework.HomeworkFinishStatuesActivity;
import com.prinovel.education.ui.activity.homework.HomeworkFinishStatuesDetialsActivity;
import com.prinovel.education.ui.activity.homework.HomeworkFinishStatuesDetialsReadActivity;
import com.prinovel.education.ui.adapter.FileImageAdapter;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.GlideUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Section adapter over HomeWorkEntity items. Header items go to convertHead, and content items,
 * which carry their bean in the t field, go to convert.
 */
public class HomeWorkAdapter extends BaseSectionQuickAdapter<HomeWorkEntity, BaseViewHolder> {

    /**
     * Role code fixed at construction, since no setter exists. Value 4, value 3 and all other
     * values select the three branches in convert. Values 1, 2 and 3 also decide which
     * preselection extra toUpdateHomework sends.
     */
    private int mUserType;
    /**
     * Id written into the FinishHomeWorkStudentEntity sent to the status screens. It stays 0 until
     * setUserId is called.
     */
    private int mUserId;

    /**
     * Receives reply requests when a comment by another user is tapped. If no listener is ever
     * set, such taps do nothing, because the field is null-checked before use.
     */
    public void setReplyCommentListener(ReplyCommentListener replyCommentListener) {
        this.replyCommentListener = replyCommentListener;
    }

    private ReplyCommentListener replyCommentListener;


    /**
     * Both layout ids go to the section base class: the first is used for content rows and the
     * second for header rows.
     */
    public HomeWorkAdapter(int layoutResId, int sectionHeadResId, List<HomeWorkEntity> data, int userType) {
        super(layoutResId, sectionHeadResId, data);
        this.mUserType = userType;
    }

    /**
     * Fills a header row only from the entity's own fields. The date string and weekday are joined
     * with one space, and GlideUtils.loadRound draws the avatar URL into the round image view.
     */
    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, final HomeWorkEntity homeWorkEntity) {
        baseViewHolder.setText(R.id.class_item_subject_name_tv, homeWorkEntity.getSubjectName())
                .setText(R.id.class_item_header_name_tv, homeWorkEntity.getUserName())
                .setText(R.id.class_item_date_and_weekday_tv, homeWorkEntity.getDateStr() + " " + homeWorkEntity.getWeekday());

        GlideUtils.loadRound(mContext, homeWorkEntity.getHeadimgurl(), (ImageView) baseViewHolder.getView(R.id.class_item_avatar_img));

    }


    /**
     * Binds one content row. Rows are recycled, so each view whose state depends on the bean is
     * set again on every pass. The role branch decides which blocks are visible. The click
     * handlers after the branch are attached for every role, and views that the branch hid cannot
     * be tapped.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeWorkEntity item) {
        // item.t is this row's bean. The final copies let the anonymous listeners below read them
        // after convert returns.
        final HomeWorkEntity.HomeworkListBean homeworkListBean = item.t;
        final HomeWorkEntity homeWorkEntity = item;
        helper.setText(R.id.class_item_content_home_work_id_tv, "作业编号" + homeworkListBean.getHomeworkId())
                .setText(R.id.class_item_child_content_tv, homeworkListBean.getContent())
                .setText(R.id.class_item_child_form_tv, homeworkListBean.getForm())
                .setText(R.id.class_item_content_create_time_tv, DateUtils.getHm(homeworkListBean.getCreateTime()))
                .setText(R.id.class_item_child_requirements_tv, homeworkListBean.getRequirements());
        // The update-record icon is hidden for every role on each bind.
        helper.setGone(R.id.class_home_work_update_record_img, false);
        // Role 4 shows the class-wide summary view in place of the per-student view.
        if (mUserType == 4) {
            // 全科老师
            helper.setGone(R.id.class_item_full_teacher_view, true);
            helper.setGone(R.id.class_item_stu_partri_view, false);
            // Tapping the summary passes the whole entity, including its header link, to the
            // finish-status screen under extra_bundle.
            helper.getView(R.id.class_item_full_teacher_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 全科老师查看作业完成情况
                    Intent intent = new Intent(mContext, HomeworkFinishStatuesActivity.class);
                    intent.putExtra("extra_bundle", homeWorkEntity);
                    mContext.startActivity(intent);
                }
            });
            helper.setGone(R.id.class_home_work_update_img, true);
            helper.setGone(R.id.class_home_work_delete_img, true);
            // For check type 2 the check block stays visible, because only the other branch
            // overrides this value.
            helper.setGone(R.id.teacher_check_ll, true);
            // Check type 2 hides both the completion block and the uncomplete block.
            if (homeworkListBean.getCheckType() == 2) {
                // 自我核订，去掉未完成批阅情况
                helper.setGone(R.id.class_item_full_teacher_completion_ll, false);
                helper.setGone(R.id.class_item_full_teacher_uncomplete_ll, false);
            } else {
                helper.setGone(R.id.class_item_full_teacher_completion_ll, true);
                helper.setGone(R.id.class_item_full_teacher_uncomplete_ll, true);
                // The check block stays visible only if at least one student finished early, on
                // time or late. For example, counts 0/0/0 set isAllUnComplete and hide it, while
                // 0/1/0 keeps it shown.
                boolean isAllUnComplete = false;
                if (homeworkListBean.getOnTime() == 0 && homeworkListBean.getDelayed() == 0 && homeworkListBean.getAdvance() == 0) {
                    // 全部未完成
                    isAllUnComplete = true;
                }
                helper.setGone(R.id.teacher_check_ll, !isAllUnComplete);
            }
            // Any check type other than 2 is labelled as teacher checked.
            String checkTypeStr;
            if (homeworkListBean.getCheckType() == 2) {
                checkTypeStr = "自我核订";
            } else {
                checkTypeStr = "老师批";
            }
            helper.setText(R.id.class_item_child_checktype_tv, checkTypeStr);
            // Each count is formatted through its own string resource. These views are filled even
            // when the branch above hid their container.
            helper.setText(R.id.class_item_full_teacher_checked_tv, mContext.getString(R.string.full_teacher_checked, homeworkListBean.getChecked()))
                    .setText(R.id.class_item_full_teacher_unchecked_tv, mContext.getString(R.string.full_teacher_unchecked, homeworkListBean.getUnCheck()))
                    .setText(R.id.class_item_full_teacher_uncomplete_tv, mContext.getString(R.string.full_teacher_uncomplete, homeworkListBean.getUnComplete()))
                    .setText(R.id.class_item_full_teacher_ontime_tv, mContext.getString(R.string.full_teacher_ontime, homeworkListBean.getOnTime()))
                    .setText(R.id.class_item_full_teacher_delayed_tv, mContext.getString(R.string.full_teacher_delayed, homeworkListBean.getDelayed()))
                    .setText(R.id.class_item_full_teacher_advance_tv, mContext.getString(R.string.full_teacher_advance, homeworkListBean.getAdvance()));
            // The id label switches to the img_biaoqian_03 background once getUnCheck() is 0. Any
            // other count keeps img_biaoqian_02.
            boolean isShowBlue;
            if (homeworkListBean.getUnCheck() == 0) {
                // 全部批阅完成
                isShowBlue = true;
            } else {
                isShowBlue = false;
            }
            helper.setBackgroundRes(R.id.class_item_content_home_work_id_tv, isShowBlue ? R.mipmap.img_biaoqian_03 : R.mipmap.img_biaoqian_02);
        } else if (mUserType == 3) {
            // 学生
        } else {
            // Every other role uses the per-student view. The edit and delete icons appear only
            // when the parent entity reports isSelf.
            helper.setGone(R.id.class_item_full_teacher_view, false);
            helper.setGone(R.id.class_item_stu_partri_view, true);

            helper.setGone(R.id.class_home_work_update_img, homeWorkEntity.getParentHomeWorkEntity().isSelf());
            helper.setGone(R.id.class_home_work_delete_img, homeWorkEntity.getParentHomeWorkEntity().isSelf());
            // Each red marker shows while its change flag on the bean is set. doClearRedCircle and
            // the status handlers reset these flags and redraw the row.
            helper.setGone(R.id.completion_change_red_circle_img, homeworkListBean.isCompletionChange());
            helper.setGone(R.id.check_change_red_circle_img, homeworkListBean.isCheckChange());
            // 切换背景图标
            helper.setBackgroundRes(R.id.class_item_content_home_work_id_tv, (homeworkListBean.isCompeletedStatus() || homeworkListBean.getCheckStatus() == 2) ? R.mipmap.img_biaoqian_03 : R.mipmap.img_biaoqian_02);
            // 完成情况正确率
            boolean isShow = homeworkListBean.isCompeletedStatus();
            // The pass rate shows only when the bean is completed, and the check result only for
            // check status 2. Both texts are wrapped by the kuohao string resource.
            boolean isCheckResultShow = homeworkListBean.getCheckStatus() == 2;
            helper.setGone(R.id.class_item_stu_complete_status_passrate_tv, isShow)
                    .setText(R.id.class_item_stu_complete_status_passrate_tv, mContext.getString(R.string.kuohao, homeworkListBean.getPassRateStr(homeworkListBean.getPassRate())))
                    .setGone(R.id.class_item_stu_check_status_result_value_tv, isCheckResultShow)
                    .setText(R.id.class_item_stu_check_status_result_value_tv, mContext.getString(R.string.kuohao, homeworkListBean.getCheckResultStr()));
            // 完成情况
            helper.setText(R.id.class_item_stu_complete_status_tv, homeworkListBean.getCompletionStatusStr())
                    .setText(R.id.class_item_stu_check_status_tv, homeworkListBean.getCheckStatusStr());
            // Both status blocks are first reset to visible, so a recycled row does not keep an
            // earlier row's hidden state. Check type 2 then hides the completion block. Otherwise
            // the check block shows only when the completion status is not 1.
            helper.setGone(R.id.class_item_stu_complete_status_ll, true);
            helper.setGone(R.id.class_item_stu_check_status_ll, true);
            if (homeworkListBean.getCheckType() == 2) {
                helper.setGone(R.id.class_item_stu_complete_status_ll, false);
            } else {
                helper.setGone(R.id.class_item_stu_check_status_ll, homeworkListBean.getCompletionStatus() != 1);
            }
            // 批阅方式
            String checkTypeStr;
            if (homeworkListBean.getCheckType() == 2) {
                checkTypeStr = "自我核订";
            } else {
                checkTypeStr = "老师批";
            }
            helper.setText(R.id.class_item_child_checktype_tv, checkTypeStr);
            // 完成情况
            RecyclerView completeRv = helper.getView(R.id.child_complete_status_recycleview);
            // A three-column grid of completion files. A new FileImageAdapter is built on each
            // bind, so the grid always reflects this row's bean.
            completeRv.setLayoutManager(new GridLayoutManager(mContext, 3));
            FileImageAdapter adapter = new FileImageAdapter(homeworkListBean.getCompleteFiles());
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // If the completion marker is set, a tap first asks the server to clear it
                    // with type "1", then opens the image pager at the tapped index in read-only
                    // mode. The clear request is asynchronous, so the pager opens whether or not
                    // the clear later succeeds.
                    if (homeworkListBean.isCompletionChange()) {
                        // 点击清除红点
                        doClearRedCircle(helper.getAdapterPosition(), homeworkListBean, "1");
                    }
                    // 查看大图
                    Intent intent = new Intent(mContext, ImageViewPagerActivity.class);
                    intent.putExtra("mImageUrls", homeworkListBean.getCompleteFiles());
                    intent.putExtra("position", position);
                    intent.putExtra(Constant.EXTRA_BIG_IMAGE_ONLY_READ, Constant.HOMEWORK_FINISH_STATUS_ONLY_READ);
                    mContext.startActivity(intent);
                }
            });
            completeRv.setAdapter(adapter);
            // 批阅结果
            RecyclerView checkedRv = helper.getView(R.id.child_checked_status_recycleview);
            // Same grid for the check files. A tap clears the check marker with type "2" before
            // opening the pager on getCheckFiles.
            checkedRv.setLayoutManager(new GridLayoutManager(mContext, 3));
            FileImageAdapter checkedAdapter = new FileImageAdapter(homeworkListBean.getCheckFiles());
            checkedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (homeworkListBean.isCheckChange()) {
                        // 点击清除红点
                        doClearRedCircle(helper.getAdapterPosition(), homeworkListBean, "2");
                    }
                    // 查看大图
                    Intent intent = new Intent(mContext, ImageViewPagerActivity.class);
                    intent.putExtra("mImageUrls", homeworkListBean.getCheckFiles());
                    intent.putExtra("position", position);
                    intent.putExtra(Constant.EXTRA_BIG_IMAGE_ONLY_READ, Constant.HOMEWORK_FINISH_STATUS_ONLY_READ);
                    mContext.startActivity(intent);
                }
            });
            checkedRv.setAdapter(checkedAdapter);
            //评论区域
            helper.setVisible(R.id.comment_layout, true);
            helper.setVisible(R.id.user_read_view, true);
            // The comment list block shows only when the bean has at least one comment, so a null
            // list and an empty list both hide it.
            helper.setGone(R.id.comment_lists_view, homeworkListBean.getCommentList() != null && homeworkListBean.getCommentList().size() > 0);
            // Counts above 99 are capped for display: 150 shows as "99+" and 42 as "42", and each
            // is then wrapped in parentheses.
            String likeCountStr = homeworkListBean.getLikeCount() > 99 ? "99+" : homeworkListBean.getLikeCount() + "";
            String badCountStr = homeworkListBean.getBadCount() > 99 ? "99+" : homeworkListBean.getBadCount() + "";
            String readCountStr = homeworkListBean.getReadCount() > 99 ? "99+" : homeworkListBean.getReadCount() + "";
            // The ids registered with addOnClickListener become child clicks of this adapter.
            // Their handling is left to any OnItemChildClickListener set on it, and this class
            // attaches none.
            helper.setText(R.id.like_tv, homeworkListBean.getLikeTipsByUserLike())
                    .setText(R.id.like_account_tv, "(" + likeCountStr + ")")
                    .setText(R.id.bad_tv, homeworkListBean.getBadTipsByUserBad())
                    .setText(R.id.bad_account_tv, "(" + badCountStr + ")")
                    .setText(R.id.user_read_tv, homeworkListBean.getReadTipsByUserRead())
                    .setText(R.id.user_read_account_tv, "(" + readCountStr + ")")
                    .addOnClickListener(R.id.grade_feed_list_item_update_recorde_img)
                    .addOnClickListener(R.id.like_tv)
                    .addOnClickListener(R.id.like_account_tv)
                    .addOnClickListener(R.id.bad_tv)
                    .addOnClickListener(R.id.bad_account_tv)
                    .addOnClickListener(R.id.user_read_tv)
                    .addOnClickListener(R.id.user_read_account_tv)
                    .addOnClickListener(R.id.comment_tv);
            //设置评论列表adapter
            RecyclerView commentRv = helper.getView(R.id.comment_recycleview);
            // The null check allows a layout with no comment list. Each bind builds a
            // CommentAdapter over the bean's own list, so removing from that list also changes the
            // bean.
            if (commentRv != null) {
                commentRv.setLayoutManager(new LinearLayoutManager(mContext));
                final CommentAdapter commentAdapter = new CommentAdapter(homeworkListBean.getCommentList());
                commentRv.setAdapter(commentAdapter);
                commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Tapping your own comment offers to delete it. Tapping anyone else's
                        // comment forwards the bean, the current adapter position, the homework
                        // and student ids, and the author's id and name to the reply listener.
                        CommentEntity commentEntity = (CommentEntity) adapter.getItem(position);
                        // The int id is compared as a string against the logged-in id.
                        if (String.valueOf(LoginUtils.getUserId()).equals("" + commentEntity.getUserId())) {
                            //删除评论
                            showDeleteDailog(commentEntity.getId(), homeworkListBean.getCommentList(), commentAdapter, position);
                        } else {
                            if (replyCommentListener != null) {
                                replyCommentListener.onReplyComment(homeworkListBean,helper.getAdapterPosition(), homeworkListBean.getHomeworkId(), homeworkListBean.getStudentId(), commentEntity.getUserId(), commentEntity.getUserName());
                            }
                        }
                    }
                });
            }
        }
        // Look-all opens the detail screen with only the homework id under extra_int.
        helper.getView(R.id.class_home_work_item_look_all_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toHomeWorkDetials(homeworkListBean.getHomeworkId());
            }
        });
        // 查看完成情况
        helper.getView(R.id.class_item_stu_complete_status_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time with getAdapterPosition, so the redraw after
                // opening the status screen targets the row's current index.
                doHomeworkplan(homeWorkEntity,helper.getAdapterPosition());
            }
        });
        // 查看批阅情况
        helper.getView(R.id.class_item_stu_check_status_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern for the check block. doHomeworkCheck picks the screen and mode from
                // the bean's check status and expiry.
                doHomeworkCheck(homeWorkEntity,helper.getAdapterPosition());
            }
        });
        helper.getView(R.id.class_home_work_delete_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting always goes through a confirmation dialog first.
                showDeleteHomeworkDialog(homeworkListBean.getHomeworkId());
            }
        });
        helper.getView(R.id.class_home_work_update_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit passes the parent subject id as text and an empty student id.
                // toUpdateHomework decides which of the two becomes the preselection extra.
                toUpdateHomework(homeWorkEntity.getParentHomeWorkEntity().getSubjectId() + "", "", homeWorkEntity);
            }
        });
        helper.getView(R.id.class_home_work_update_record_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the update-record screen for this homework id.
                IntentUtils.toHomeWorkUpdateRecord(mContext, homeworkListBean.getHomeworkId());
            }
        });
    }

    /**
     * Asks the server to clear one change marker. clearType "1" clears the completion flag, and
     * any other value clears the check flag. Only on success is the local flag zeroed and the row
     * redrawn at the position captured at tap time. Errors are ignored, so the marker stays until
     * a later tap succeeds. Each call builds its own CommonPresenter instead of using the host
     * activity's presenter.
     */
    private void doClearRedCircle(final int position, final HomeWorkEntity.HomeworkListBean homeworkListBean, final String clearType) {
        final CommonPresenter commonPresenter = new CommonPresenter(mContext);
        commonPresenter.postHomeworkClearTips(homeworkListBean.getHomeworkId() + "", clearType, new SubscriberCallBack<String>() {
            @Override
            protected void onSuccess(String response) {
                if ("1".equals(clearType)) {
                    homeworkListBean.setCompletionChange(0);
                } else {
                    homeworkListBean.setCheckChange(0);
                }
                notifyItemChanged(position);
            }

            @Override
            protected void onError() {
            }
        });
    }

    /**
     * 弹出删除评论框
     */
    private void showDeleteDailog(final int id, final List<CommentEntity> datas, final CommentAdapter commentAdapter, final int position) {
        // After confirmation, the dialog is dismissed before the request goes out. On success, the
        // comment at the captured position is removed from the bean's list and the whole comment
        // list is redrawn.
        DialogUtils.showConfirmDialog(mContext, "确认删除这条评论", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
                CommonPresenter commonPresenter = new CommonPresenter(mContext);
                commonPresenter.postDeleteHomeworkComment(id, new SubscriberCallBack<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        datas.remove(position);
                        commentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onError() {

                    }
                });
            }
        });
    }

    /**
     * extra_string carries the subject id for roles 1 and 2 and the student id for role 3. Other
     * roles send no extra_string. The entity is always sent under extra_bundle.
     */
    private void toUpdateHomework(String subjectId, String studentId, HomeWorkEntity homeWorkEntity) {
        Intent intent = new Intent(mContext, PublishHomeWorkActivity.class);
        if (mUserType == 2 || mUserType == 1) {
            // 默认选中的科目
            intent.putExtra("extra_string", subjectId);
        }
        if (mUserType == 3) {
            // 默认选中的学生
            intent.putExtra("extra_string", studentId);
        }
        intent.putExtra("extra_bundle", homeWorkEntity);
        mContext.startActivity(intent);
    }

    /**
     * Confirmation wrapper. Deletion runs only after the confirm button is pressed, and the dialog
     * is dismissed first.
     */
    private void showDeleteHomeworkDialog(final int homeworkId) {
        DialogUtils.showConfirmDialog(mContext, "提示", "是否确认要删除？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
                doPostDeleteHomeworkById(homeworkId);
            }
        });
    }

    /**
     * Public, so hosts can delete without the dialog. With no network, it only shows a toast.
     * Otherwise it uses the host activity's presenter, so mContext must be an HBaseActivity whose
     * mPresenter is a CommonPresenter, or the casts throw ClassCastException. Success posts a new
     * HomeWorkEntity(false, "") on the default EventBus for subscribers to react to. The adapter
     * does not remove the row itself.
     */
    public void doPostDeleteHomeworkById(int homeworkId) {
        if (!NetWorkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showLong(mContext.getString(R.string.net_error_msg));
        } else {
            ((CommonPresenter) ((HBaseActivity) mContext).mPresenter).postDeleteHomeworkById(homeworkId, new SubscriberCallBack<String>() {

                @Override
                public void onStart() {//显示Dialog
                    // super runs before the loading indicator is shown, and likewise in
                    // onCompleted before it is dismissed.
                    super.onStart();
                    ((HBaseActivity) mContext).showLoading();
                }

                @Override
                public void onCompleted() {//隐藏Dialog
                    super.onCompleted();
                    ((HBaseActivity) mContext).dismisDialog();
                }

                @Override
                protected void onError() {
                }

                @Override
                protected void onSuccess(String response) {
                    EventBus.getDefault().post(new HomeWorkEntity(false, ""));
                }
            });
        }
    }

    /**
     * Picks the check screen mode. Check status 1 opens the writable screen with flag 1102 and
     * leaves the marker as it is. Otherwise, an expired check sends 1100 and an unexpired one
     * sends 1101, both to the read-only screen. The check marker is then cleared only locally,
     * with no server call, and the row is redrawn.
     */
    private void doHomeworkCheck(HomeWorkEntity homeWorkEntity,int position) {
        if (homeWorkEntity.t.getCheckStatus() == 1) {
            toHomeWorkFinishCheck(1102, homeWorkEntity);
        } else {
            if (homeWorkEntity.t.getCheckExpired() == 1) {
                // 过期不能操作
                toHomeWorkFinishCheck(1100, homeWorkEntity);
            } else {
                toHomeWorkFinishCheck(1101, homeWorkEntity);
            }
            homeWorkEntity.t.setCheckChange(0);
            notifyItemChanged(position);
        }
    }

    /**
     * Same pattern for completion. Status 1 opens the writable screen with 1102. Otherwise, role 4
     * (read from LoginUtils, not mUserType) or an expired completion sends 1100, and anything else
     * sends 1101. The completion marker is then cleared locally and the row is redrawn.
     */
    private void doHomeworkplan(HomeWorkEntity homeWorkEntity, int position) {
        int completionStatus = homeWorkEntity.t.getCompletionStatus();
        if (completionStatus == 1) {
            toHomeWorkFinishStatusDetials(1102, homeWorkEntity);
        } else {
            if (LoginUtils.getUserType() == 4) {
                toHomeWorkFinishStatusDetials(1100, homeWorkEntity);
            } else if (homeWorkEntity.t.getCompleteExpired() == 1) {
                // 过期不能操作
                toHomeWorkFinishStatusDetials(1100, homeWorkEntity);
            } else {
                toHomeWorkFinishStatusDetials(1101, homeWorkEntity);
            }
            homeWorkEntity.t.setCompletionChange(0);
            notifyItemChanged(position);
        }
    }

    /**
     * 跳转到完成情况
     */
    private void toHomeWorkFinishStatusDetials(int flag, HomeWorkEntity homeWorkEntity) {
        //HomeworkFinishStatuesDetialsReadActivity只读
        Intent intent = new Intent(mContext, HomeworkFinishStatuesDetialsReadActivity.class);
        // Only 1102 switches to the writable activity. Flags 1100 and 1101 both keep the read-only
        // one and differ only in the action flag it receives.
        if (flag == 1102) {
            //HomeworkFinishStatuesDetialsActivity可读可写
            intent = new Intent(mContext, HomeworkFinishStatuesDetialsActivity.class);
        }
        // The extras are a new entity holding the completion start time, mUserId and the flag,
        // plus the parent subject id and the homework id.
        FinishHomeWorkStudentEntity finishHomeWorkStudentEntity = new FinishHomeWorkStudentEntity();
        finishHomeWorkStudentEntity.setCompleteTimeBegin(homeWorkEntity.t.getCompleteTimeBegin());
        finishHomeWorkStudentEntity.setUserId(mUserId);
        finishHomeWorkStudentEntity.setActionFlag(flag);
        intent.putExtra("extra_bundle", finishHomeWorkStudentEntity);
        intent.putExtra("extra_int", homeWorkEntity.getParentHomeWorkEntity().getSubjectId());
        intent.putExtra("home_work_id", homeWorkEntity.t.getHomeworkId());
        mContext.startActivity(intent);
    }

    /**
     * 跳转到批注
     */
    private void toHomeWorkFinishCheck(int flag, HomeWorkEntity homeWorkEntity) {
        //HomeworkCheckReadActivity只读
        Intent intent = new Intent(mContext, HomeworkCheckReadActivity.class);
        // As with completion, only 1102 switches to the writable check activity. Flags 1100 and
        // 1101 stay read-only.
        if (flag == 1102) {
            //HomeworkCheckActivity可读可写
            intent = new Intent(mContext, HomeworkCheckActivity.class);
        }
        // Same extras as the completion path, but the entity carries the check start time in place
        // of the completion start time.
        FinishHomeWorkStudentEntity finishHomeWorkStudentEntity = new FinishHomeWorkStudentEntity();
        finishHomeWorkStudentEntity.setCheckTimeBegin(homeWorkEntity.t.getCheckTimeBegin());
        finishHomeWorkStudentEntity.setUserId(mUserId);
        finishHomeWorkStudentEntity.setActionFlag(flag);
        intent.putExtra("extra_bundle", finishHomeWorkStudentEntity);
        intent.putExtra("extra_int", homeWorkEntity.getParentHomeWorkEntity().getSubjectId());
        intent.putExtra("home_work_id", homeWorkEntity.t.getHomeworkId());
        mContext.startActivity(intent);
    }


    private void toHomeWorkDetials(int homeworkId) {
        Intent intent = new Intent(mContext, HomeWorkDetialsActivity.class);
        intent.putExtra("extra_int", homeworkId);
        mContext.startActivity(intent);
    }

    /**
     * Reply callback. position is the row's adapter position at tap time, and the bean is passed
     * as the same object the row is bound to.
     */
    public interface ReplyCommentListener {
        void onReplyComment(HomeWorkEntity.HomeworkListBean homeworkListBean, int position, int homeworkId, int studentId, int replyToUserId, String userName);
    }

    /**
     * mUserId is read only when a status intent is built, so rows bound earlier pick up the new id
     * on their next tap.
     */
    public void setUserId(int userId) {
        mUserId = userId;
    }
}
