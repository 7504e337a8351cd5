/*
 * Starts the app's screens and media previews from one place. Most methods build an explicit
 * Intent, put arguments under shared keys such as "extra_string", "extra_int", "extra_bundle" and
 * "extra_bundle2", and call startActivity, so each receiving screen must read the same key with
 * the same type. The PictureSelector previews also require a positive account balance before a
 * video is shown. They load videos as first-frame snapshot URLs and strip that snapshot query
 * again when the user long-presses to download. Each preview gives its video player a
 * TrafficReportRequestEntity whose type (1, 2 or 3) tells which entry point opened it.
 */
package com.prinovel.education.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.socks.library.KLog;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.education.Constant;
import com.prinovel.education.data.FilesEntity;
import com.prinovel.education.data.eclass.ClassEntity;
import com.prinovel.education.data.eclass.StudentEntity;
import com.prinovel.education.data.homework.GradeFeedBackEntity;
import com.prinovel.education.data.online.CourseDetailEntity;
import com.prinovel.education.data.online.CourseItemEntity;
import com.prinovel.education.data.rankroll.IntegralEntity;
import com.prinovel.education.data.traffic.TrafficReportRequestEntity;
import com.prinovel.education.data.special.CourseLinksEntity;
import com.prinovel.education.data.special.CourseLinksFeedDetialsEntity;
import com.prinovel.education.data.special.PhasePlanItemDetialsEntity;
import com.prinovel.education.data.special.SpecialBuddle;
import com.prinovel.education.ui.activity.ImageViewPagerActivity;
import com.prinovel.education.ui.activity.WebViewActivity2;
import com.prinovel.education.ui.activity.account.RechargeRecordActivity;
import com.prinovel.education.ui.activity.eclass.ClassMessageActivity;
import com.prinovel.education.ui.activity.eclass.ClassStudentListActivity;
import com.prinovel.education.ui.activity.eclass.NotFullTeacherListActivity;
import com.prinovel.education.ui.activity.homework.GradeFeedActivity;
import com.prinovel.education.ui.activity.homework.GradeFeedAddEditActivity;
import com.prinovel.education.ui.activity.homework.HomeWorkUpdateRecordActivity;
import com.prinovel.education.ui.activity.homework.HomeworkClassListActivity;
import com.prinovel.education.ui.activity.homework.HomeworkHistoryActivity;
import com.prinovel.education.ui.activity.homework.LikedVisiterListActivity;
import com.prinovel.education.ui.activity.me.StarItemListActivity;
import com.prinovel.education.ui.activity.me.StarListActivity;
import com.prinovel.education.ui.activity.message.RankrollManageActivity;
import com.prinovel.education.ui.activity.message.RelationDealActivity;
import com.prinovel.education.ui.activity.puman.IntegralDetailActivity;
import com.prinovel.education.ui.activity.puman.PointsExchangeActivity;
import com.prinovel.education.ui.activity.puman.RechargeAccountActivity;
import com.prinovel.education.ui.activity.study.OnlineStudyDetailActivity;
import com.prinovel.education.ui.activity.special.SpecialClassCheckFeedRecordActivity;
import com.prinovel.education.ui.activity.special.SpecialClassConsumedRecordActivity;
import com.prinovel.education.ui.activity.special.SpecialClassCourseLinkFeedActivity;
import com.prinovel.education.ui.activity.special.SpecialClassCourseLinkFeedBackActivity;
import com.prinovel.education.ui.activity.special.SpecialClassCourseLinkFeedReadActivity;
import com.prinovel.education.ui.activity.special.SpecialClassCourseLinksActivity;
import com.prinovel.education.ui.activity.special.SpecialClassCreateCourseActivity;
import com.prinovel.education.ui.activity.special.SpecialClassHistoryCourseActivity;
import com.prinovel.education.ui.activity.special.SpecialClassMajorFeedBackRecordActivity;
import com.prinovel.education.ui.activity.special.SpecialClassPhasePlanActivity;
import com.prinovel.education.ui.activity.special.SpecialClassPhasePlanAddEditActivity;
import com.prinovel.education.ui.activity.special.SpecialClassPhasePlanDetialsActivity;
import com.prinovel.education.ui.activity.special.SpecialClassPublishCourseLinksActivity;
import com.prinovel.education.ui.activity.special.SpecialClassSettleMentActivity;
import com.prinovel.education.ui.activity.special.SpecialClassStudentListActivity;
import com.prinovel.education.ui.activity.statics.SpecialAnalyseActivity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class IntentUtils {

    public static void toRankrollManage(Context context) {
        context.startActivity(new Intent(context, RankrollManageActivity.class));
    }

    public static void toRelationDeal(Context context) {
        context.startActivity(new Intent(context, RelationDealActivity.class));
    }

    /**
     * The user id goes under "user_id" as an int here and in toHomeworkHistory, but as a String in
     * toStarItemLists and toStarLists, so each screen must read the type its caller puts.
     */
    public static void toIntegralDetail(Context context,int userId) {
        Intent intent = new Intent(context, IntegralDetailActivity.class);
        intent.putExtra("user_id",userId);
        context.startActivity(intent);
    }

    public static void toIntegralRecord(Context context) {
        context.startActivity(new Intent(context, PointsExchangeActivity.class));
    }

    public static void toRechargeAccount(Context context) {
        context.startActivity(new Intent(context, RechargeAccountActivity.class));
    }

    /**
     * paths must be non-empty, since the last entry is read before anything else; an empty list
     * throws IndexOutOfBoundsException. Only that last entry is balance-checked, and only when it
     * is the one tapped; the whole list is then previewed from position, and a null pointsData
     * leaves the report without a data id.
     */
    public static void toBigImage(Context context, int position, IntegralEntity pointsData, List<String> paths) {
        String lastPath = paths.get(paths.size() - 1);
        //最后一个是视频
        if (position == paths.size() - 1 && CommonUtils.isVideoUrl(lastPath)) {
            BigDecimal balance = LoginUtils.getUserBalance();
            // BigDecimal.compareTo ignores scale, so a balance of 0.00 counts as zero: compareTo
            // returns 0, the recharge dialog opens and no preview starts.
            if (balance.compareTo(BigDecimal.ZERO) <= 0) {
                DialogUtils.showCustomConfirmDialog(context, "账户余额不足，请先充值再观看视频。", "立即充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes the confirm dialog, then opens the recharge screen.
                        AppDialog.INSTANCE.dismissDialog();
                        toRechargeAccount(context);
                    }
                });
                return;
            }
        }
        ArrayList<LocalMedia> localMediaList = new ArrayList<>();
        for (String path : paths) {
            LocalMedia localMedia = new LocalMedia();
            if (CommonUtils.isVideoUrl(path)) {
                // The MIME subtype is the text after the last dot, so ".../clip.mp4" gives
                // "video/mp4"; a path without a dot has lastIndexOf -1, and the whole path becomes
                // the subtype.
                localMedia.setMimeType("video/" + path.substring(path.lastIndexOf(".") + 1));
                //视频预览时先加载截取的第一帧图片
                localMedia.setPath(path + "?x-oss-process=video/snapshot,t_0,f_png,w_0,h_0");
            } else {
                // Images keep their URL, so there is nothing to restore for them on long-press.
                localMedia.setPath(path);
            }
            localMediaList.add(localMedia);
        }
        // Type 1 marks this entry point in the traffic report handed to ExoPlayerEngine; the data
        // id is set only when pointsData is present.
        TrafficReportRequestEntity entity = new TrafficReportRequestEntity();
        entity.setType(1);
        if (pointsData != null) {
            entity.setDataId(pointsData.getPointsId());
        }
        // Opens at the tapped index over the whole list; the false argument turns off the
        // preview's delete button.
        PictureSelector.create(context)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .setVideoPlayerEngine(new ExoPlayerEngine(context, entity))
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                             @Override
                             public void onPreviewDelete(int position) {
                                 KLog.e("onPreviewDelete:" + position);
                             }

                             @Override
                             public boolean onLongPressDownload(Context context, LocalMedia media) {
                                 // For a video this is the snapshot URL set above, not the video
                                 // itself.
                                 String path = media.getAvailablePath();
                                 // When the balance gate blocks the download, returning true
                                 // consumes the long-press so the library's own download does not
                                 // run.
                                 if (longPressedEnableLoadVideo(context, path)) return true;
                                 //替换掉加载缩略图时候的地址
                                 if (!TextUtils.isEmpty(path) && path.contains("x-oss-process=video/snapshot,t_0,f_png,w_0,h_0")) {
                                     // Restores the real video URL, so "clip.mp4" followed by the
                                     // snapshot query becomes "clip.mp4" and the download fetches
                                     // the video rather than its first-frame png.
                                     path = path.replace("?x-oss-process=video/snapshot,t_0,f_png,w_0,h_0", "");
                                 }
                                 KLog.e("path:" + path);
                                 // Writing the restored path back and returning false lets the
                                 // library's default download proceed with it.
                                 media.setPath(path);
                                 return false;
                             }
                         }
                )
                .startActivityPreview(position, false, localMediaList);

    }

    /**
     * true means blocked: path is a video URL, the balance is zero or below, and the recharge
     * dialog has been shown. Images, and videos with a positive balance, return false with no
     * dialog.
     */
    public static boolean longPressedEnableLoadVideo(Context context, String path) {
        BigDecimal balance = LoginUtils.getUserBalance();
        boolean isVideoUrl = CommonUtils.isVideoUrl(path);
        if (isVideoUrl && balance.compareTo(BigDecimal.ZERO) <= 0) {
            DialogUtils.showCustomConfirmDialog(context, "账户余额不足，请先充值再观看视频。", "立即充值", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppDialog.INSTANCE.dismissDialog();
                    toRechargeAccount(context);
                }
            });
            return true;

        }
        return false;
    }

    /**
     * Same flow as the IntegralEntity overload of toBigImage, with report type 3; a pointId of 0
     * leaves the data id unset, and delete events are ignored.
     */
    public static void toBigImageByWorker(Context context, int position, int pointId, List<String> paths) {
        String lastPath = paths.get(paths.size() - 1);
        //最后一个是视频
        if (position == paths.size() - 1 && CommonUtils.isVideoUrl(lastPath)) {
            BigDecimal balance = LoginUtils.getUserBalance();
            if (balance.compareTo(BigDecimal.ZERO) <= 0) {
                DialogUtils.showCustomConfirmDialog(context, "账户余额不足，请先充值再观看视频。", "立即充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppDialog.INSTANCE.dismissDialog();
                        toRechargeAccount(context);
                    }
                });
                return;
            }
        }

        ArrayList<LocalMedia> localMediaList = new ArrayList<>();
        for (String path : paths) {
            LocalMedia localMedia = new LocalMedia();
            if (CommonUtils.isVideoUrl(path)) {
                // Subtype from the text after the last dot, e.g. "lesson.mov" gives "video/mov".
                localMedia.setMimeType("video/" + path.substring(path.lastIndexOf(".") + 1));
                //视频预览时先加载截取的第一帧图片
                localMedia.setPath(path + "?x-oss-process=video/snapshot,t_0,f_png,w_0,h_0");
            } else {
                localMedia.setPath(path);
            }
            localMediaList.add(localMedia);
        }
        // Type 3 tells this entry point apart from toBigImage (1) and course playback (2) in the
        // traffic report.
        TrafficReportRequestEntity entity = new TrafficReportRequestEntity();
        entity.setType(3);
        if (pointId != 0) {
            entity.setDataId(pointId);
        }
        PictureSelector.create(context)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .setVideoPlayerEngine(new ExoPlayerEngine(context, entity))
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                             @Override
                             public void onPreviewDelete(int position) {

                             }

                             @Override
                             public boolean onLongPressDownload(Context context, LocalMedia media) {
                                 String path = media.getAvailablePath();
                                 if (longPressedEnableLoadVideo(context, path)) return true;
                                 //替换掉加载缩略图时候的地址
                                 if (!TextUtils.isEmpty(path) && path.contains("x-oss-process=video/snapshot,t_0,f_png,w_0,h_0")) {
                                     // Strips the snapshot query so the saved file is the video,
                                     // not the png frame.
                                     path = path.replace("?x-oss-process=video/snapshot,t_0,f_png,w_0,h_0", "");
                                 }
                                 KLog.e("path:" + path);
                                 // Returning false after writing the path back hands the download
                                 // to the library.
                                 media.setPath(path);
                                 return false;
                             }
                         }
                )
                .startActivityPreview(position, false, localMediaList);

    }

    /**
     * Plays one course video, resuming where the user stopped. A cached local copy skips the
     * balance check and plays from disk; otherwise the balance must be positive and the preview
     * first shows the snapshot URL.
     */
    public static void toOnlineStudyVideo(Context context, CourseDetailEntity item) {
        BigDecimal balance = LoginUtils.getUserBalance();
        // A null or empty result from the cache lookup means the video has not been cached.
        String videoCachePath = LoginUtils.getVideoCachePath(item.getVideo());
        boolean existCache =!TextUtils.isEmpty(videoCachePath);
        // Blocks only when no cache exists and the balance is zero or below; a balance of 0 with a
        // cached file still plays.
        if (!existCache && balance.compareTo(BigDecimal.ZERO) <= 0) {
            DialogUtils.showCustomConfirmDialog(context, "账户余额不足，请先充值再观看视频。", "立即充值", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppDialog.INSTANCE.dismissDialog();
                    toRechargeAccount(context);
                }
            });
            return;
        }

        ArrayList<LocalMedia> localMediaList = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();
        String video = item.getVideo();
        // The MIME type comes from the remote URL even when the cached file is played; as above,
        // no dot makes the whole URL the subtype.
        localMedia.setMimeType("video/" + video.substring(video.lastIndexOf(".") + 1));
        if (existCache) {
            //如果缓存存在，就读取缓存文件
            localMedia.setPath(videoCachePath);
        } else {
            //视频预览时先加载截取的第一帧图片
            localMedia.setPath(video + "?x-oss-process=video/snapshot,t_0,f_png,w_0,h_0");

        }
        localMediaList.add(localMedia);
        // Type 2 marks course playback in the traffic report, with the course id as data.
        TrafficReportRequestEntity entity = new TrafficReportRequestEntity();
        entity.setType(2);
        entity.setDataId(item.getCourseId());

        ExoPlayerOnlineStudyEngine exoPlayerOnlineStudyEngine = new ExoPlayerOnlineStudyEngine(context, entity);
        // progress must parse as an integer; a value such as "99.5", an empty string or null
        // throws NumberFormatException here and no preview opens.
        int progress = Integer.parseInt(item.getProgress());
        // A finished course (100 or more) starts from the beginning; otherwise lastViewTime is
        // multiplied by 1000 as the start position, so 75 gives 75000.
        if (progress < 100) {
            //未看完的视频才设置开始播放时间
            exoPlayerOnlineStudyEngine.setProgress(item.getLastViewTime()*1000);
        }
        // The engine also gets the course id directly, besides the one inside the report entity.
        exoPlayerOnlineStudyEngine.setCourseId(item.getCourseId());
        // The list holds a single item, so the preview opens at index 0.
        PictureSelector.create(context)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .setVideoPlayerEngine(exoPlayerOnlineStudyEngine)
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                             @Override
                             public void onPreviewDelete(int position) {

                             }

                             @Override
                             public boolean onLongPressDownload(Context context, LocalMedia media) {
                                 String path = media.getAvailablePath();
                                 // A cached item's path is local and has no snapshot suffix, so
                                 // the strip step below leaves it as it is.
                                 if (longPressedEnableLoadVideo(context, path)) return true;
                                 //替换掉加载缩略图时候的地址
                                 if (!TextUtils.isEmpty(path) && path.contains("x-oss-process=video/snapshot,t_0,f_png,w_0,h_0")) {
                                     path = path.replace("?x-oss-process=video/snapshot,t_0,f_png,w_0,h_0", "");
                                 }
                                 KLog.e("path:" + path);
                                 media.setPath(path);
                                 return false;
                             }
                         }
                )
                .startActivityPreview(0, false, localMediaList);
    }

    public static void toOnlineStudyDetailActivity(Context mContenxt, CourseItemEntity item) {
        // The course id goes under "courseId" rather than one of the shared extra keys.
        int couserId = item.getCourseId();
        Intent intent = new Intent(mContenxt, OnlineStudyDetailActivity.class);
        intent.putExtra("courseId", couserId);
        mContenxt.startActivity(intent);
    }

    /**
     * Editable viewer. type comes back with the viewer's delete events, so the caller can tell
     * that a deletion came from its own grid.
     */
    public static void toBigImage(Context context, int position, int type, List<FilesEntity> files) {
        Intent intent = new Intent(context, ImageViewPagerActivity.class);
        // The cast needs files to be a Serializable List such as ArrayList; another List type
        // throws ClassCastException here.
        intent.putExtra("mImageUrls", (Serializable) files);
        intent.putExtra("position", position);
        intent.putExtra("extra_int", type);
        context.startActivity(intent);
    }

    /**
     * Read-only viewer: 1100 under "extra_big_image_only_read" marks the images as not deletable.
     */
    public static void toBigImageRead(Context context, int position, List<FilesEntity> files) {
        Intent intent = new Intent(context, ImageViewPagerActivity.class);
        intent.putExtra("mImageUrls", (Serializable) files);
        intent.putExtra("position", position);
        intent.putExtra(Constant.EXTRA_BIG_IMAGE_ONLY_READ, Constant.HOMEWORK_FINISH_STATUS_ONLY_READ);
        context.startActivity(intent);
    }

    /**
     * walletType is 1 for the homework account and 2 for the special-class account; totalBalance
     * is the balance text the screen shows.
     */
    public static void toRechargeRecord(Context context, int walletType, String totalBalance) {
        Intent intent = new Intent(context, RechargeRecordActivity.class);
        intent.putExtra("extra_int", walletType);
        intent.putExtra("extra_string", totalBalance);
        context.startActivity(intent);
    }

    public static void toSpecialAnalyse(Context context, StudentEntity studentEntity) {
        Intent intent = new Intent(context, SpecialAnalyseActivity.class);
        // Only the student is sent, under "extra_bundle"; no class id goes with it, unlike the two
        // record screens below.
        intent.putExtra("extra_bundle", studentEntity);
        context.startActivity(intent);
    }

    /**
     * Shares its extras with toSpecialClassMajorFeedBackRecord: the class id under "extra_string"
     * and the student under "extra_bundle".
     */
    public static void toSpecialClassCheckFeedRecord(Context context, String classId, StudentEntity studentEntity) {
        Intent intent = new Intent(context, SpecialClassCheckFeedRecordActivity.class);
        intent.putExtra("extra_string", classId);
        intent.putExtra("extra_bundle", studentEntity);
        context.startActivity(intent);
    }

    public static void toSpecialClassMajorFeedBackRecord(Context context, String classId, StudentEntity studentEntity) {
        Intent intent = new Intent(context, SpecialClassMajorFeedBackRecordActivity.class);
        intent.putExtra("extra_string", classId);
        intent.putExtra("extra_bundle", studentEntity);
        context.startActivity(intent);
    }

    /**
     * The plan id travels as a string under "extra_string".
     */
    public static void toSpecialClassCourseDetials(Context context, String planId) {
        Intent intent = new Intent(context, SpecialClassPhasePlanDetialsActivity.class);
        intent.putExtra("extra_string", planId);
        context.startActivity(intent);
    }

    /**
     * With isEditeFlag true the screen edits feedDetialsEntity; otherwise feedDetialsEntity is
     * null and a new feedback is filled in.
     */
    public static void toSpecialClassCourseLinkFeed(Context context, String linkId, int scheduleTime, boolean isEditeFlag, SpecialBuddle specialBuddle, CourseLinksFeedDetialsEntity feedDetialsEntity) {
        Intent intent = new Intent(context, SpecialClassCourseLinkFeedActivity.class);
        intent.putExtra("extra_string", linkId);
        intent.putExtra(Constant.EXTRA_SPECIAL_SCHEDULE_TIME, scheduleTime);
        intent.putExtra("extra_boolean", isEditeFlag);
        // Here the feedback entity takes "extra_bundle" and the SpecialBuddle "extra_bundle2",
        // while toSpecialClassCourseLinkFeedRead puts its SpecialBuddle under "extra_bundle";
        // swapping these keys would hand a screen the wrong type.
        intent.putExtra("extra_bundle", feedDetialsEntity);
        intent.putExtra("extra_bundle2", specialBuddle);
        context.startActivity(intent);
    }

    /**
     * The read screen takes no edit flag; it opens the feed screen in edit mode itself, so
     * isEditeFlag is not passed on.
     */
    public static void toSpecialClassCourseLinkFeedRead(Context context, String linkId, int scheduleTime, boolean isEditeFlag, SpecialBuddle specialBuddle) {
        Intent intent = new Intent(context, SpecialClassCourseLinkFeedReadActivity.class);
        intent.putExtra("extra_string", linkId);
        intent.putExtra(Constant.EXTRA_SPECIAL_SCHEDULE_TIME, scheduleTime);
        // The SpecialBuddle goes under "extra_bundle", the key the feed screen uses for its
        // feedback entity.
        intent.putExtra("extra_bundle", specialBuddle);
        context.startActivity(intent);
    }

    /**
     * The link id travels as a string under "extra_string".
     */
    public static void toSpecialClassCourseLinkFeedBack(Context context, String linkId) {
        Intent intent = new Intent(context, SpecialClassCourseLinkFeedBackActivity.class);
        intent.putExtra("extra_string", linkId);
        context.startActivity(intent);
    }

    /**
     * Teachers pass a null studentEntity and the index of the student tab to open; students and
     * parents pass their own studentEntity, which the screen reads from "extra_bundle2".
     */
    public static void toSpecialClassCourseLinks(Context context, ClassEntity classEntity, StudentEntity studentEntity, int index) {
        Intent intent = new Intent(context, SpecialClassCourseLinksActivity.class);
        intent.putExtra("extra_bundle", classEntity);
        intent.putExtra("extra_bundle2", studentEntity);
        intent.putExtra("extra_int", index);
        context.startActivity(intent);
    }

    /**
     * An empty planId creates a plan for classId and studentId; otherwise that plan is edited.
     */
    public static void toSpecialClassCreateCourse(Context context, String classId, int studentId, String planId) {
        Intent intent = new Intent(context, SpecialClassCreateCourseActivity.class);
        intent.putExtra("extra_string", classId);
        intent.putExtra("extra_int", studentId);
        // A null or empty planId is sent as it is; its own Constant key keeps it apart from the
        // class id under "extra_string".
        intent.putExtra(Constant.EXTRA_SPECIAL_PLAN_ID, planId);
        context.startActivity(intent);
    }

    public static void toSpecialClassHistoryCoursePlan(Context context, String classId, String subjectName, StudentEntity studentEntity) {
        Intent intent = new Intent(context, SpecialClassHistoryCourseActivity.class);
        intent.putExtra("extra_string", classId);
        // subjectName goes under "user_subject_name", as in toStarItemLists and
        // toSpecialClassPhasePlan.
        intent.putExtra("user_subject_name", subjectName);
        intent.putExtra("extra_bundle", studentEntity);
        context.startActivity(intent);
    }

    /**
     * The screen reads the plan item id as a string, so it is converted here.
     */
    public static void toSpecialClassPhasePlan(Context context, int planItemId, String subjectName, int phase) {
        Intent intent = new Intent(context, SpecialClassPhasePlanActivity.class);
        intent.putExtra("extra_string", String.valueOf(planItemId));
        intent.putExtra("user_subject_name", subjectName);
        intent.putExtra("extra_int", phase);
        context.startActivity(intent);
    }

    /**
     * A null planItemDetialsEntity adds a phase plan item; otherwise that item is edited.
     */
    public static void toSpecialClassPhasePlanEdit(Context context, int planId, String subjectName, int phase, PhasePlanItemDetialsEntity planItemDetialsEntity) {
        Intent intent = new Intent(context, SpecialClassPhasePlanAddEditActivity.class);
        // Here "extra_int" carries the plan id, so the phase goes to "extra_phase_int" and the
        // subject name to "extra_string"; toSpecialClassPhasePlan instead sends the phase under
        // "extra_int" and the subject under "user_subject_name".
        intent.putExtra("extra_int", planId);
        intent.putExtra("extra_string", subjectName);
        intent.putExtra("extra_phase_int", phase);
        intent.putExtra("extra_bundle2", planItemDetialsEntity);
        context.startActivity(intent);
    }

    /**
     * A null linksBean publishes a new link; otherwise that link is edited.
     */
    public static void toSpecialClassPublishCourseLinks(Context context, String courseId, CourseLinksEntity.LinksBean linksBean) {
        Intent intent = new Intent(context, SpecialClassPublishCourseLinksActivity.class);
        intent.putExtra("extra_string", courseId);
        // linksBean is put as it is, null included, so reading "extra_bundle" gives null when
        // publishing.
        intent.putExtra("extra_bundle", linksBean);
        context.startActivity(intent);
    }

    /**
     * The plan item id travels as a string under "extra_string".
     */
    public static void toSpecialClassSettleMent(Context context, String planItemId) {
        Intent intent = new Intent(context, SpecialClassSettleMentActivity.class);
        intent.putExtra("extra_string", planItemId);
        context.startActivity(intent);
    }

    public static void toSpecialClassStudentList(Context context, ClassEntity classEntity) {
        Intent intent = new Intent(context, SpecialClassStudentListActivity.class);
        // classEntity must be non-null: its class id is read here and sent as an int under
        // "extra_int", alongside the whole entity under "extra_bundle".
        intent.putExtra("extra_int", classEntity.getClassId());
        intent.putExtra("extra_bundle", classEntity);
        context.startActivity(intent);
    }

    /**
     * The screen takes no extras.
     */
    public static void toSpecialClassUsedRecord(Context context) {
        context.startActivity(new Intent(context, SpecialClassConsumedRecordActivity.class));
    }

    public static void toWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity2.class);
        // The URL goes under "extra_string" and the page title under "title".
        intent.putExtra("extra_string", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * The class id travels as a string under "extra_string".
     */
    public static void toClassMemberLists(Context context, String classId) {
        Intent intent = new Intent(context, ClassStudentListActivity.class);
        intent.putExtra("extra_string", classId);
        context.startActivity(intent);
    }

    /**
     * An empty classId shows the messages of every class.
     */
    public static void toClassMessage(Context context, String classId) {
        Intent intent = new Intent(context, ClassMessageActivity.class);
        intent.putExtra("extra_string", classId);
        context.startActivity(intent);
    }

    /**
     * A userId of 0 shows the logged-in user's own results.
     */
    public static void toGradFeed(Context context, int userId) {
        Intent intent = new Intent(context, GradeFeedActivity.class);
        intent.putExtra("extra_int", userId);
        context.startActivity(intent);
    }

    /**
     * A null gradeFeedBackEntity adds a result for userId; otherwise that result is edited.
     */
    public static void toGradeFeedAddEdit(Context context, int userId, GradeFeedBackEntity gradeFeedBackEntity) {
        Intent intent = new Intent(context, GradeFeedAddEditActivity.class);
        intent.putExtra("extra_int", userId);
        intent.putExtra("extra_bundle", gradeFeedBackEntity);
        context.startActivity(intent);
    }

    /**
     * The homework id travels under "extra_int".
     */
    public static void toHomeWorkUpdateRecord(Context context, int homeworkId) {
        Intent intent = new Intent(context, HomeWorkUpdateRecordActivity.class);
        intent.putExtra("extra_int", homeworkId);
        context.startActivity(intent);
    }

    public static void toHomeworkClassLists(Context context) {
        context.startActivity(new Intent(context, HomeworkClassListActivity.class));
    }

    /**
     * isMyself 1 marks the user's own history; a userId of 0 names no student.
     */
    public static void toHomeworkHistory(Context context, int isMyself, int userId) {
        Intent intent = new Intent(context, HomeworkHistoryActivity.class);
        intent.putExtra("extra_int", isMyself);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    /**
     * dataMonth is the month of the summary row that was tapped.
     */
    public static void toStarItemLists(Context context, int subjectId, String userId, String subjectName, String dataMonth) {
        Intent intent = new Intent(context, StarItemListActivity.class);
        intent.putExtra("extra_int", subjectId);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_subject_name", subjectName);
        intent.putExtra("extra_string", dataMonth);
        context.startActivity(intent);
    }

    /**
     * The user id travels as a string under "user_id".
     */
    public static void toStarLists(Context context, int subjectId, String subjectName, String userId) {
        Intent intent = new Intent(context, StarListActivity.class);
        intent.putExtra("extra_int", subjectId);
        // Unlike toStarItemLists, the subject name goes under "extra_string" here rather than
        // "user_subject_name".
        intent.putExtra("extra_string", subjectName);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    /**
     * The class id travels as a string under "extra_string".
     */
    public static void toTeacherLists(Context context, String classId) {
        Intent intent = new Intent(context, NotFullTeacherListActivity.class);
        intent.putExtra("extra_string", classId);
        context.startActivity(intent);
    }

    /**
     * id is the homework, exam or link id; flag picks the list (likes, readers or "bad" marks).
     */
    public static void toUserLike(Context context, String id, int studentId, int flag) {
        Intent intent = new Intent(context, LikedVisiterListActivity.class);
        intent.putExtra("extra_string", id);
        // The student id goes under "extra_flag_int" while flag itself goes under "extra_int"; a
        // receiver must read them under these keys.
        intent.putExtra("extra_flag_int", studentId);
        intent.putExtra("extra_int", flag);
        context.startActivity(intent);
    }
}
