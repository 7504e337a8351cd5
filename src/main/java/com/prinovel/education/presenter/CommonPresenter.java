/*
 * Turns the app's screen-level actions into HTTP requests against the server API and hands each
 * one, with the caller's callback, to the inherited addSubscription. Public methods copy their
 * arguments into string maps, usually leaving optional filters out when they are empty, zero or
 * negative. Some methods also pick between add and edit, or like and unlike, endpoints from a flag
 * or id. Every request passes through one of the private senders or the multipart upload methods,
 * and these attach the login token only when LoginUtils reports a logged-in user. Uploads compress
 * image files with Luban before attaching them. A helper turns a request object's fields into form
 * fields and its lists of local paths into file parts, while a few methods return an unexecuted
 * Call or wrap the Alipay SDK's payment in an Observable.
 */
package com.prinovel.education.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.socks.library.KLog;
import com.prinovel.basiclib.base.BasePresenter;
import com.prinovel.basiclib.domain.ResultResponse;
import com.prinovel.education.MyApp;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.UserDetailEntity;
import com.prinovel.education.data.find.FindReqEntity;
import com.prinovel.education.data.find.ProductEntity;
import com.prinovel.education.data.find.ProductTypeEntity;
import com.prinovel.education.data.find.TUserProductEntity;
import com.prinovel.education.data.homework.HomeworkFinishStatuesEntity;
import com.prinovel.education.data.message.RankSubjectEntity;
import com.prinovel.education.data.message.TargetEntity;
import com.prinovel.education.data.online.VideoProgressEntity;
import com.prinovel.education.data.rankroll.IntegralEntity;
import com.prinovel.education.data.rankroll.PointsReq;
import com.prinovel.education.data.rankroll.WishEntity;
import com.prinovel.education.data.request.GradeFeedBackRequest;
import com.prinovel.education.data.request.HomeRequest;
import com.prinovel.education.data.request.HomeWorkRequest;
import com.prinovel.education.data.request.HomeworkCheckRequest;
import com.prinovel.education.data.request.HomeworkGuideRequest;
import com.prinovel.education.data.request.PointsItemsReq;
import com.prinovel.education.data.special.CourseEntity;
import com.prinovel.education.data.special.CourseLinkFeedBackEntity;
import com.prinovel.education.data.special.CourseLinksEntity;
import com.prinovel.education.data.special.PhasePlanItemEntity;
import com.prinovel.education.data.traffic.TrafficReportRequestEntity;
import com.prinovel.education.utils.LoginUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;

import top.zibin.luban.Luban;

/**
 * Declares no fields of its own: each public method builds a new map or body on every call, and
 * the service, the Gson instance and subscription handling all come from BasePresenter.
 */
public class CommonPresenter extends BasePresenter {

    /**
     * Passes the context up so that the inherited mApiService, mGson and addSubscription used by
     * every method below are ready before the first request.
     */
    public CommonPresenter(Context context) {
        super(context);
    }

    /**
     * 基本的json请求
     *
     * @param url
     * @param json
     * @param subscriberCallBack
     */
    private void sendPostRequestByJson(String url, String json, SubscriberCallBack subscriberCallBack) {
        // Every JSON-posting method in this class goes through this overload, so this log line is
        // the one place where their request bodies are printed before sending.
        KLog.e("request:" + json);
        // The JSON string is wrapped as a text/plain UTF-8 body without reparsing, so the server
        // receives exactly the text mGson produced, for instance {"phone":"<number>"} from
        // sendSms.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), json);
        // Login state is read on each call rather than cached: when logged in, the stored token
        // goes to the service as an extra argument, otherwise the tokenless overload is used. Both
        // results reach the same callback through addSubscription, and every sender and upload
        // below makes this same choice.
        if (LoginUtils.isLogin()) {
            addSubscription(mApiService.sendPostRequestByJson(url, body,
                    LoginUtils.getUserInfo().getToken()), subscriberCallBack);
        } else {
            addSubscription(mApiService.sendPostRequestByJson(url, body), subscriberCallBack);
        }
    }

    /**
     * 基本的json请求
     *
     * @param url
     * @param json
     */
    private void sendPostRequestByJson(String url, String json) {
        // Builds the same body and makes the same token choice as the overload above, but it takes
        // no callback and passes the service call's return value neither to addSubscription nor
        // anywhere else.
        KLog.e("request:" + json);
        RequestBody body = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), json);
        if (LoginUtils.isLogin()) {
            mApiService.sendPostRequestByJson(url, body,
                    LoginUtils.getUserInfo().getToken());
        } else {
            mApiService.sendPostRequestByJson(url, body);
        }
    }


    /**
     * 纯post请求，并不带参数
     *
     * @param url
     * @param subscriberCallBack
     */
    private void sendPostRequestByJson(String url, SubscriberCallBack subscriberCallBack) {
        // Posts with no parameters at all: only the URL and, when logged in, the token are passed
        // to the service.
        if (LoginUtils.isLogin()) {
            addSubscription(mApiService.sendPostRequest(url, LoginUtils.getUserInfo().getToken()), subscriberCallBack);
        } else {
            addSubscription(mApiService.sendPostRequest(url), subscriberCallBack);
        }
    }

    /**
     * 基本的post请求，直接用hashmap提交参数
     *
     * @param url
     * @param params             要提交的参数
     * @param subscriberCallBack
     */
    private void sendPostRequestByHashMap(String url, HashMap<String, String> params, SubscriberCallBack subscriberCallBack) {
        // params must be non-null because toString is called on it here; unlike the JSON senders,
        // the map goes to the service method as it is, so Gson plays no part in encoding its
        // entries.
        KLog.e("request:" + params.toString());
        if (LoginUtils.isLogin()) {
            addSubscription(mApiService.sendPostRequest(url, params, LoginUtils.getUserInfo().getToken()), subscriberCallBack);
        } else {
            addSubscription(mApiService.sendPostRequest(url, params), subscriberCallBack);
        }
    }

    /**
     * 基本的get请求，用hashmap提交参数
     *
     * @param url
     * @param params
     * @param subscriberCallBack
     */
    private void sendGetRequestByJson(String url, HashMap<String, String> params, SubscriberCallBack subscriberCallBack) {
        // The map goes to the service as it is; callers leave optional keys out of it rather than
        // putting empty strings, so only the filters they chose reach the query.
        if (LoginUtils.isLogin()) {
            addSubscription(mApiService.sendGetRequestByJson(url, params, LoginUtils.getUserInfo().getToken()), subscriberCallBack);
        } else {
            addSubscription(mApiService.sendGetRequestByJson(url, params), subscriberCallBack);
        }
    }

    /**
     * 上传多个文件
     *
     * @param url
     * @param parmas
     * @param fileUlrList
     * @param subscriberCallBack
     */
    public void uploadFormAndFiles(String url, Map<String, String> parmas, List<String> fileUlrList, SubscriberCallBack subscriberCallBack) {
        // Text fields and file parts share this one map, keyed by part name, so a later put with
        // an equal key replaces the earlier part.
        HashMap<String, RequestBody> fileUrlMap = new HashMap<>();

        // A null parmas is allowed and adds no fields. Null values are skipped, so a field whose
        // value is null is left out of the form rather than sent empty.
        if (parmas != null) {
            for (Map.Entry<String, String> entry : parmas.entrySet()) {
                if (entry.getValue() != null) {
                    String value = entry.getValue();
                    // Each field becomes its own text/plain part holding the value's characters,
                    // e.g. "3" for a subject id of 3.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), value);
                    fileUrlMap.put(entry.getKey(), requestBody);
                }
            }
        }

        // A null or empty list adds no file part, and the request then carries only the text
        // fields.
        if (fileUlrList != null && fileUlrList.size() > 0) {
            for (String filePath : fileUlrList) {

                File file = new File(filePath);
                // Only paths that ImageUtils recognizes as images go through compression; any
                // other path is attached as it is in the else branch.
                if(ImageUtils.isImage(filePath)){
                    File compressFile = null;
                    try {
                        // Luban's get() compresses synchronously on the calling thread and returns
                        // the output files; with this single loaded file, the first entry of the
                        // list is taken as its compressed copy.
                        List<File> fileList = Luban.with(MyApp.getContext())
                                .load(file)
                                .get();
                        compressFile = fileList.get(0); // 压缩后的文件
                        if (compressFile != null) {
                            RequestBody body = RequestBody.create(MediaType.parse("image/*"), compressFile);
                            // Every file in this list goes under the part name file, and the key
                            // carries the filename, shaped as file"; filename="<name>. Written
                            // between the quotes of a form-data name attribute, that text yields
                            // both a name and a filename.
                            fileUrlMap.put("file\"; filename=\"" + compressFile.getName(), body);
                        }

                    } catch (IOException e) {
                        // If compression fails, the original file is sent uncompressed instead.
                        e.printStackTrace();
                        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
                        fileUrlMap.put("file\"; filename=\"" + file.getName(), body);
                    }catch (NullPointerException ee){
                        // A NullPointerException during compression is handled the same way: the
                        // original file is sent uncompressed.
                        ee.printStackTrace();
                        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
                        fileUrlMap.put("file\"; filename=\"" + file.getName(), body);
                    }
                }else{
                    RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
                    fileUrlMap.put("file\"; filename=\"" + file.getName(), body);
                }

            }
        }
        // Parameters and paths are logged only after every part is built, so the compression steps
        // above have already run by this point.
        KLog.e("request:parmas==>" + parmas);
        KLog.e("request:fileUrlList==>" + fileUlrList);
        // The token is read after all compression has finished, so the login check reflects the
        // state at the moment the upload is sent.
        if (LoginUtils.isLogin()) {
            String token = LoginUtils.getUserInfo().getToken();
            addSubscription(mApiService.upload(url, fileUrlMap, token), subscriberCallBack);
        } else {
            addSubscription(mApiService.upload(url, fileUrlMap), subscriberCallBack);
        }
    }

    /**
     * 上传多个文件
     *
     * @param url
     * @param params
     * @param filesMap
     * @param subscriberCallBack
     */
    public void uploadFormAndFiles(String url, final Map<String, String> params, Map<String, List<String>> filesMap, SubscriberCallBack subscriberCallBack) {
        // Unlike the list overload, each map key here names the part for its own files, so one
        // request can carry several file fields, for example files and answerFile, both coming
        // from uploadRequestAndFiles.
        HashMap<String, RequestBody> fileUrlMap = new HashMap<>();

        // params is iterated without a null check, so callers must pass a map, even an empty one.
        // pointsAdd and addOrEditProduct rely on this loop to drop entries whose getter returned
        // null.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                String value = entry.getValue();
                RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), value);
                fileUrlMap.put(entry.getKey(), requestBody);
            }
        }
        // filesMap must also be non-null. pointsAdd and addOrEditProduct pass an empty HashMap,
        // which makes the request a multipart form with text parts only.
        for (Map.Entry<String, List<String>> entry : filesMap.entrySet()) {
            if (entry.getValue() != null && entry.getValue().size() >= 0) {
                for (String fileUrlStr : entry.getValue()) {
                    File file = new File(fileUrlStr);
                    if(ImageUtils.isImage(fileUrlStr)){
                        File compressFile = null;
                        try {
                            List<File> fileList = Luban.with(MyApp.getContext())
                                    .load(file)
                                    .get();
                            compressFile = fileList.get(0); // 压缩后的文件
                            if (compressFile != null) {
                                RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), compressFile);
                                // The part key joins the map key with the filename. For the key
                                // answerFile and a compressed c.jpg, the key reads answerFile";
                                // filename="c.jpg. Two files with the same name under one key
                                // replace each other in the map.
                                fileUrlMap.put(entry.getKey() + "\"; filename=\"" + compressFile.getName(), body);
                            }

                        } catch (IOException e) {
                            // As in the list overload, a failed compression sends this file
                            // uncompressed instead.
                            e.printStackTrace();
                            // On an IOException the original file goes under the same key shape
                            // with its own name, so the form still gets one part for this path.
                            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                            fileUrlMap.put(entry.getKey() + "\"; filename=\"" + file.getName(), body);
                        }
                    }else{
                        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        fileUrlMap.put(entry.getKey() + "\"; filename=\"" + file.getName(), body);
                    }



                }
            }
        }
        // params is logged only on the logged-in branch; the map of parts sent is the same in both
        // branches, and only the token argument differs.
        if (LoginUtils.isLogin()) {
            String token = LoginUtils.getUserInfo().getToken();
            KLog.e("request:" + params.toString());
            addSubscription(mApiService.upload(url, fileUrlMap, token), subscriberCallBack);
        } else {
            addSubscription(mApiService.upload(url, fileUrlMap), subscriberCallBack);
        }
    }

    /**
     * 上传单个文件
     *
     * @param url
     * @param parmas
     * @param filePath
     * @param subscriberCallBack
     */
    public void uploadFormAndFiles(String url, Map<String, String> parmas, String filePath, SubscriberCallBack subscriberCallBack) {
        // Builds the same kind of part map as the list overload, but for at most one file, placed
        // under the part name file.
        HashMap<String, RequestBody> fileUrlMap = new HashMap<>();

        // A null parmas is accepted: updateUserAvatar passes null, so its upload carries the file
        // part alone.
        if (parmas != null) {
            for (Map.Entry<String, String> entry : parmas.entrySet()) {
                if (entry.getValue() != null) {
                    String value = entry.getValue();
                    RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), value);
                    fileUrlMap.put(entry.getKey(), requestBody);
                }
            }
        }

        // A null or empty path adds no file part. publishMessage without an image therefore sends
        // only its title, content and classIds fields.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);

            File compressFile = null;
            // This overload sends the path to Luban without the ImageUtils check used by the other
            // two overloads, and labels the result application/octet-stream.
            try {
                List<File> fileList = Luban.with(MyApp.getContext())
                        .load(file)
                        .get();
                compressFile = fileList.get(0); // 压缩后的文件
                if (compressFile != null) {
                    RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), compressFile);
                    fileUrlMap.put("file\"; filename=\"" + compressFile.getName(), body);
                }

            } catch (IOException e) {
                // If compression fails, the original file is sent uncompressed instead.
                e.printStackTrace();
                // On an IOException the uncompressed file is attached under the same key shape,
                // using the original file's name.
                RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                fileUrlMap.put("file\"; filename=\"" + file.getName(), body);
            }
        }
        if (LoginUtils.isLogin()) {
            String token = LoginUtils.getUserInfo().getToken();
            addSubscription(mApiService.upload(url, fileUrlMap, token), subscriberCallBack);
        } else {
            addSubscription(mApiService.upload(url, fileUrlMap), subscriberCallBack);
        }
    }

    /**
     * 注册
     *
     * @param userDetailEntity
     * @param subscriberCallBack
     */
    public void register(UserDetailEntity userDetailEntity, SubscriberCallBack subscriberCallBack) {
        // Every value is a string, so the numeric area ids are written as JSON strings; a
        // provinceId of 11, for instance, is sent as "11", not 11.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", userDetailEntity.getPhone());
        params.put("code", userDetailEntity.getCode());
        params.put("userName", userDetailEntity.getUserName());
        params.put("password", userDetailEntity.getPassword());
        params.put("provinceId", String.valueOf(userDetailEntity.getProvinceId()));
        params.put("cityId", String.valueOf(userDetailEntity.getCityId()));
        params.put("districtId", String.valueOf(userDetailEntity.getDistrictId()));
        // Registration posts JSON through the token-choosing sender; before login no token is
        // attached.
        sendPostRequestByJson("/api/v1/register", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 获取验证码
     *
     * @param phone
     * @param subscriberCallBack
     */
    public void sendSms(String phone, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The one-key map serializes to {"phone":"..."}; the callback receives whatever the SMS
        // endpoint returns.
        sendPostRequestByJson("/api/v1/sendSms", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 登录
     *
     * @param login
     * @param password
     * @param subscriberCallBack
     */
    public void login(String login, String password, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // The first argument is sent under the key phone, so as far as this request goes the login
        // name is a phone number.
        params.put("phone", login);
        params.put("password", password);
        // Like register, this goes out as JSON, and it carries a token only if some user is
        // already marked as logged in.
        sendPostRequestByJson("/api/v1/login", mGson.toJson(params), subscriberCallBack);

    }

    /**
     * 帐号注销接口
     *
     * @param subscriberCallBack
     */
    public void loginOut(SubscriberCallBack subscriberCallBack) {
        // The empty map still goes through the map-based post, so logout sends no fields, only the
        // token when one exists.
        HashMap<String, String> params = new HashMap<>();
        sendPostRequestByHashMap("/api/v1/logout", params, subscriberCallBack);
    }

    /**
     * 删除帐号，收回帐号功能
     *
     * @param password
     * @param subscriberCallBack
     */
    public void deleteAccount(String password, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // The password goes as a map handed to the service rather than as a JSON body, unlike
        // resetPassword and updatePwd.
        params.put("password", password);
        sendPostRequestByHashMap("/api/v1/user/password/find", params, subscriberCallBack);
    }

    /**
     * 通过手机号重置用户密码
     *
     * @param phone
     * @param code
     * @param password
     * @param subscriberCallBack
     */
    public void resetPassword(String phone, String code, String password, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        // Phone, SMS code and new password travel together in one JSON body; the token is attached
        // only if a user is already logged in.
        sendPostRequestByJson("/api/v1/password/find", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 用户详细信息
     *
     * @param subscriberCallBack
     */
    public void getUserDetail(SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // The empty map yields a GET with no query keys, so the token, when present, is the only
        // per-user input sent.
        sendGetRequestByJson("/api/v1/user/detail", params, subscriberCallBack);
    }

    /**
     * 修改密码
     *
     * @param oldPassword
     * @param password
     * @param subscriberCallBack
     */
    public void updatePwd(String oldPassword, String password, SubscriberCallBack subscriberCallBack) {
        // Only oldPassword and password are set on a new entity before Gson serializes it, so
        // every other field carries whatever default the entity has.
        UserDetailEntity userDetailEntity = new UserDetailEntity();
        userDetailEntity.setOldPassword(oldPassword);
        userDetailEntity.setPassword(password);
        sendPostRequestByJson("/api/v1/user/password/reset", mGson.toJson(userDetailEntity), subscriberCallBack);
    }

    /**
     * 获取版本信息
     *
     * @param subscriberCallBack
     */
    public void getVersions(SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        sendGetRequestByJson("/api/v1/system/versions", params, subscriberCallBack);
    }

    /**
     * 用户基本信息修改
     *
     * @param userDetailEntity
     * @param subscriberCallBack
     */
    public void modifyUserInfo(UserDetailEntity userDetailEntity, SubscriberCallBack subscriberCallBack) {
        // The caller's whole entity is serialized, so every field that Gson writes is sent, not
        // just the fields that changed.
        sendPostRequestByJson("/api/v1/user/modify", mGson.toJson(userDetailEntity), subscriberCallBack);
    }

    /**
     * 获取用户提示
     *
     * @param subscriberCallBack
     */
    public void getUserTips(String version, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // The caller's version text is sent under versionCode as the only query key.
        params.put("versionCode", version);
        sendGetRequestByJson("/api/v1/user/tips", params, subscriberCallBack);
    }

    /**
     * 问题反馈
     *
     * @param feedBackStr
     * @param subscriberCallBack
     */
    public void feedBackAdd(String feedBackStr, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("content", feedBackStr);
        sendPostRequestByJson("/api/v1/user/feedback/add", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 反馈列表
     *
     * @param page
     * @param size
     * @param subscriberCallBack
     */
    public void feedBackLists(int page, int size, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // page and size are renamed to pageNum and pageSize, the paging keys that the list
        // requests in this class use.
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        sendGetRequestByJson("/api/v1/user/feedback/list", params, subscriberCallBack);
    }

    /**
     * 用户关联信息
     *
     * @param keyword
     * @param relationId
     * @param pageNum
     * @param pageSize
     * @param subscriberCallBack
     */
    public void getPhoneUsers(String keyword, int relationId, int pageNum, int pageSize, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // keyword is put even when null. A relationId of 0 means no relation filter and leaves
        // that key out, so relationId 5 sends relationId=5 and relationId 0 sends nothing.
        params.put("keyword", keyword);
        if (relationId != 0) {
            params.put("relationId", String.valueOf(relationId));
        }
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        sendGetRequestByJson("/api/v1/relation/list", params, subscriberCallBack);
    }

    /**
     * 榜单科目查询
     *
     * @param subscriberCallBack
     */
    public void getRankSubjects(SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // This and the next two rank-subject requests send no query keys; they differ only in
        // path.
        sendGetRequestByJson("/api/v1/rank/subjects/show", params, subscriberCallBack);
    }

    /**
     * 榜单科目展示
     *
     * @param subscriberCallBack
     */
    public void getRankSubjectsQuery(SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        sendGetRequestByJson("/api/v1/rank/subjects/query", params, subscriberCallBack);
    }

    /**
     * 榜单科目配置
     *
     * @param subscriberCallBack
     */
    public void getRankSubjectsManage(SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        sendGetRequestByJson("/api/v1/rank/subjects/manage", params, subscriberCallBack);
    }

    /**
     * 获取具体榜单分类
     *
     * @param itemId
     * @param subscriberCallBack
     */
    public void getRankSubjectTypes(int itemId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("itemId", String.valueOf(itemId));
        // itemId is converted with String.valueOf and is sent even when it is 0.
        sendGetRequestByJson("/api/v1/rank/types", params, subscriberCallBack);
    }


    /**
     * 榜单查询
     *
     * @param userId
     * @param pageNum
     * @param pageSize
     * @param subscriberCallBack
     */
    public void getPointsQuery(int userId, int pageNum, int pageSize, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // All three keys are put on every call, so a userId of 0 goes as "0" instead of being left
        // out the way the optional filters elsewhere are.
        params.put("userId",String.valueOf(userId));
        params.put("pageNum",String.valueOf(pageNum));
        params.put("pageSize",String.valueOf(pageSize));
        sendGetRequestByJson("/api/v1/points/query", params, subscriberCallBack);
    }


    /**
     * 用户数据表接口
     *
     * @param dataStatus 0 不传
     * @param userId
     * @param subjectId
     * @param itemId
     * @param sourceId
     * @param imProvePosition
     * @param beginTime
     * @param endTime
     * @param pageNum
     * @param pageSize
     * @param subscriberCallBack
     */
    public void getUserData(int dataStatus, int userId, String subjectId, String itemId, String sourceId, int imProvePosition, String beginTime, String endTime, int pageNum, int pageSize, SubscriberCallBack subscriberCallBack) {
        // userId, pageNum and pageSize are put on every call; each string filter below goes in
        // only when StringUtils finds it non-empty.
        HashMap<String, String> params = new HashMap<>();

        params.put("userId", String.valueOf(userId));

        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        if (!StringUtils.isEmpty(subjectId)) {
            params.put("subjectId", subjectId);
        }
        if (!StringUtils.isEmpty(itemId)) {
            params.put("itemId", itemId);
        }
        if (!StringUtils.isEmpty(sourceId)) {
            params.put("sourceId", sourceId);
        }
        if (!StringUtils.isEmpty(beginTime)) {
            params.put("beginTime", beginTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        // A dataStatus of 0 keeps the key out; any other number is sent as it is.
        if (dataStatus != 0) {
            params.put("dataStatus", String.valueOf(dataStatus));
        }
        // improve is sent for 0 and above, so callers pass a negative position to leave it out: -1
        // omits the key, while 0 sends improve=0.
        if (imProvePosition >= 0) {
            params.put("improve", String.valueOf(imProvePosition));
        }
        sendGetRequestByJson("/api/v1/user/data", params, subscriberCallBack);
    }

    /**
     * 用户数据统计表接口 用户维度
     *
     * @param userId
     * @param subjectId
     * @param itemId
     * @param sourceId
     * @param imProvePosition
     * @param beginTime
     * @param endTime
     * @param pageNum
     * @param pageSize
     * @param subscriberCallBack
     */
    public void getUserDataSta(int userId, String subjectId, String itemId, String sourceId, String imProvePosition, String beginTime, String endTime, int pageNum, int pageSize, SubscriberCallBack subscriberCallBack) {
        // Same endpoint and keys as getUserData, but with no dataStatus, and with improve taken as
        // a string, so an empty string rather than a negative number leaves it out.
        HashMap<String, String> params = new HashMap<>();

        params.put("userId", String.valueOf(userId));

        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        if (!StringUtils.isEmpty(subjectId)) {
            params.put("subjectId", subjectId);
        }
        if (!StringUtils.isEmpty(itemId)) {
            params.put("itemId", itemId);
        }
        if (!StringUtils.isEmpty(sourceId)) {
            params.put("sourceId", sourceId);
        }
        if (!StringUtils.isEmpty(beginTime)) {
            params.put("beginTime", beginTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        if (!StringUtils.isEmpty(imProvePosition)) {
            params.put("improve", imProvePosition);
        }
        sendGetRequestByJson("/api/v1/user/data", params, subscriberCallBack);
    }


    /**
     * 获取个人榜单主页
     *
     * @param queryType          为0时请求worker关联榜单，否则请求榜单列表
     * @param dataStatus
     * @param subjectId
     * @param itemId
     * @param sourceId
     * @param imProvePosition
     * @param beginTime
     * @param endTime
     * @param keyword
     * @param pageNum            分页
     * @param pageSize           分页
     * @param subscriberCallBack
     */
    public void getPointsMyLists(int queryType, int dataStatus, String subjectId, String itemId, String sourceId,
                                 int imProvePosition, String beginTime, String endTime,
                                 String keyword, int pageNum, int pageSize, SubscriberCallBack subscriberCallBack) {
        KLog.e("queryType:" + queryType);
        HashMap<String, String> params = new HashMap<>();

        params.put("pageNum", String.valueOf(pageNum));
        // queryType 1 and 2 are sent as queryType, and 2 also adds improve when the position is 0
        // or more. queryType 4 is not sent as queryType at all; it becomes dataStatus=4, taken
        // from queryType itself and not from the dataStatus argument.
        if (queryType == 1 || queryType == 2) {
            params.put("queryType", String.valueOf(queryType));
            if (queryType == 2 && imProvePosition >= 0) {
                params.put("improve", String.valueOf(imProvePosition));
            }
        } else if (queryType == 4) {
            params.put("dataStatus", String.valueOf(queryType));
        }

        params.put("pageSize", String.valueOf(pageSize));
        // The optional string filters apply to every queryType and are added only when non-empty.
        if (!StringUtils.isEmpty(subjectId)) {
            params.put("subjectId", subjectId);
        }
        if (!StringUtils.isEmpty(itemId)) {
            params.put("itemId", itemId);
        }
        if (!StringUtils.isEmpty(sourceId)) {
            params.put("sourceId", sourceId);
        }
        if (!StringUtils.isEmpty(beginTime)) {
            params.put("beginTime", beginTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        // queryType 0 chooses the worker-relation path, and it is the only case that reads the
        // dataStatus argument and keyword. A dataStatus of 3 with a position of 0 or more adds
        // improve: queryType 0, dataStatus 3 and position 2 send dataStatus=3&improve=2 with no
        // queryType key. Every other queryType, including 3 and 4, goes to the points list.
        if (queryType == 0) {
            if (dataStatus != 0) {
                params.put("dataStatus", String.valueOf(dataStatus));
                if (dataStatus == 3 && imProvePosition >= 0) {
                    params.put("improve", String.valueOf(imProvePosition));
                }
            }

            if (!StringUtils.isEmpty(keyword)) {
                params.put("keyword", keyword);
            }
            sendGetRequestByJson("/api/v1/points/worker/relation/points", params, subscriberCallBack);
        } else {
            sendGetRequestByJson("/api/v1/points/list", params, subscriberCallBack);
        }
    }

    /**
     * 获取登分项详细数据
     *
     * @param pageNum
     * @param pageSize
     * @param userId
     * @param queryType
     * @param beginTime
     * @param endTime
     * @param pointsItemsReq
     * @param subscriberCallBack
     */
    public void getPointsItems(int pageNum, int pageSize, int userId, int queryType, String beginTime, String endTime, PointsItemsReq pointsItemsReq, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        // A queryType of 0 or below is left out rather than sent as a filter.
        if (queryType > 0) {
            params.put("queryType", String.valueOf(queryType));
        }
        if (!StringUtils.isEmpty(beginTime)) {
            params.put("beginTime", beginTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        // pointsItemsReq must be non-null. Its numeric ids are sent only when positive, so 0 or -1
        // means no filter, while typeGroup and type are sent whenever they are non-empty.
        if (pointsItemsReq.getSubjectId() > 0) {
            params.put("subjectId", String.valueOf(pointsItemsReq.getSubjectId()));
        }
        if (pointsItemsReq.getItemId() > 0) {
            params.put("itemId", String.valueOf(pointsItemsReq.getItemId()));
        }
        if (pointsItemsReq.getSourceId() > 0) {
            params.put("sourceId", String.valueOf(pointsItemsReq.getSourceId()));
        }
        if (!StringUtils.isEmpty(pointsItemsReq.getTypeGroup())) {
            params.put("typeGroup", pointsItemsReq.getTypeGroup());
        }
        if (!StringUtils.isEmpty(pointsItemsReq.getType())) {
            params.put("type", pointsItemsReq.getType());
        }

        // The paging keys are put last, but since the map is unordered that has no effect on the
        // query.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        sendGetRequestByJson("/api/v1/points/items", params, subscriberCallBack);
    }

    /**
     * 获取榜单提交分项类型
     *
     * @param typeGroup
     * @param subscriberCallBack
     */
    public void pointsDetailTypesList(String typeGroup, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // An empty typeGroup leaves the map empty, so the types are asked for with no filter.
        if (!StringUtils.isEmpty(typeGroup)) {
            params.put("typeGroup", typeGroup);
        }
        sendGetRequestByJson("/api/v1/points/detailTypes", params, subscriberCallBack);
    }

    /**
     * 榜单登分
     *
     * @param pointsReq
     * @param subscriberCallBack
     */
    public void pointsAdd(PointsReq pointsReq, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Fields become multipart text parts through the map-based upload. userId is the only
        // value converted from a number here; the others are taken from the request's string
        // getters.
        params.put("userId", String.valueOf(pointsReq.getUserId()));
        params.put("subjectId", pointsReq.getSubjectId());
        params.put("subjectName", pointsReq.getSubjectName());
        params.put("itemId", pointsReq.getItemId());
        params.put("itemName", pointsReq.getItemName());
        params.put("rankIds", pointsReq.getRankIds());
        params.put("content", pointsReq.getContent());
        // The image and video URLs are put only when non-empty; the other getters are put even if
        // null, and those entries are dropped when the upload skips null values.
        if (!TextUtils.isEmpty(pointsReq.getImageUrl())) {
            params.put("imageUrl", pointsReq.getImageUrl());
        }
        if (!TextUtils.isEmpty(pointsReq.getVideoUrl())) {
            params.put("videoUrl", pointsReq.getVideoUrl());
        }

        params.put("sourceId", pointsReq.getSourceId());
        params.put("sourceName", pointsReq.getSourceName());
        params.put("sourcePage", pointsReq.getSourcePage());
        params.put("pointsName", pointsReq.getPointsName());
        // The empty HashMap makes the form carry text parts only, so this endpoint receives
        // multipart data even though no file is attached.
        uploadFormAndFiles("/api/v1/points/add", params,
                new HashMap<String, List<String>>(), subscriberCallBack);

    }

    /**
     * 榜单编辑
     *
     * @param pointsId
     * @param pointsReq
     * @param subscriberCallBack
     */
    public void pointsEdite(int pointsId, PointsReq pointsReq, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Unlike pointsAdd, this edit goes through the JSON sender: the id and the three more*
        // fields form the whole body.
        params.put("pointsId", String.valueOf(pointsId));
        params.put("moreContent", pointsReq.getMoreContent());
        params.put("moreImages", pointsReq.getMoreImages());
        params.put("moreVideo", pointsReq.getMoreVideo());
        sendPostRequestByJson("/api/v1/points/edit", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 设置科目顺序
     *
     * @param itemsBeanList
     * @param subscriberCallBack
     */
    public void postSubjectsCustom(List<RankSubjectEntity.ItemsBean> itemsBeanList, SubscriberCallBack subscriberCallBack) {
        // Gson writes the list as a JSON array in list order, so the order of itemsBeanList is the
        // order the request carries.
        sendPostRequestByJson("/api/v1/rank/subjects/custom", mGson.toJson(itemsBeanList), subscriberCallBack);
    }

    /**
     * 获取用户关联列表
     *
     * @param phone
     * @param userId
     * @param pageNum
     * @param pageSize
     * @param subscriberCallBack
     */
    public void getRelationLists(String phone, int userId, int pageNum, int pageSize, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Builds the same request as getPhoneUsers: phone goes under keyword, and userId goes
        // under relationId unless it is 0.
        params.put("keyword", phone);

        if (userId != 0) {
            params.put("relationId", String.valueOf(userId));
        }
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        sendGetRequestByJson("/api/v1/relation/list", params, subscriberCallBack);
    }

    /**
     * 流量查询用户
     *
     * @param keyword
     * @param subscriberCallBack
     */
    public void getBalanceUserLists(String keyword, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // keyword is put even when null or empty, so the user search always carries the key.
        params.put("keyword", keyword);
        sendGetRequestByJson("/api/v1/balance/userSelect", params, subscriberCallBack);
    }

    /**
     * 用户通讯录排行
     *
     * @param desc
     * @param subscriberCallBack
     */
    public void getRelationPointsRankLists(String desc, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // The caller's desc value is sent under the key month.
        params.put("month", desc);
        sendGetRequestByJson("/api/v1/relation/pointsRank", params, subscriberCallBack);
    }

    /**
     * 老师学生关联请求列表
     *
     * @param pageNum
     * @param pageSize
     * @param subscriberCallBack
     */
    public void getRelationDealLists(int pageNum, int pageSize, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();

        // Only paging keys are sent; the token, when present, is the only other per-user input.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        sendGetRequestByJson("/api/v1/relation/requests", params, subscriberCallBack);
    }

    /**
     * 榜单点赞
     *
     * @param pointsId
     * @param subscriberCallBack
     */
    public void postPointsLike(String pointsId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Like, dislike and delete below post the same one-key JSON body {"pointsId":"..."}, and
        // only the path differs, so the caller picks which one to call.
        params.put("pointsId", pointsId);
        sendPostRequestByJson("/api/v1/points/like", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 榜单取消点赞
     *
     * @param pointsId
     * @param subscriberCallBack
     */
    public void postPointsDisLike(String pointsId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pointsId", pointsId);
        sendPostRequestByJson("/api/v1/points/dislike", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 取消榜单记录
     *
     * @param pointsId
     * @param subscriberCallBack
     */
    public void postPointsDelete(String pointsId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pointsId", pointsId);
        sendPostRequestByJson("/api/v1/points/delete", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 评论或回复
     *
     * @param pointsId
     * @param content
     * @param subscriberCallBack
     */
    public void postCommentAdd(String pointsId, String content, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // pointsId and content form the JSON body; content is put even if null.
        params.put("pointsId", pointsId);
        params.put("content", content);
        sendPostRequestByJson("/api/v1/points/comment/add", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 评论回复取消
     *
     * @param id
     * @param subscriberCallBack
     */
    public void postCommentDelete(int id, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // The comment id is a number but travels as a string inside the JSON, e.g. {"id":"42"}.
        params.put("id", String.valueOf(id));
        sendPostRequestByJson("/api/v1/points/comment/delete", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 获取兑吧兑换域名
     *
     * @param subscriberCallBack
     */
    public void getExchangeURL(SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // An empty query: the response is handed to the callback unchanged.
        sendGetRequestByJson("/api/v1/duiba/index", params, subscriberCallBack);
    }

    /**
     * 获取关联类别
     *
     * @param subscriberCallBack
     */
    public void getRelationType(SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        sendGetRequestByJson("/api/v1/relation/types", params, subscriberCallBack);
    }

    /**
     * 申请关联
     *
     * @param json
     * @param subscriberCallBack
     */
    public void createRelation(String json, SubscriberCallBack subscriberCallBack) {
        // The caller supplies finished JSON text, so this method and the next three relation
        // methods pass it to the sender without touching it.
        sendPostRequestByJson("/api/v1/relation/add", json, subscriberCallBack);
    }

    /**
     * 处理关联
     *
     * @param json
     * @param subscriberCallBack
     */
    public void dealRelation(String json, SubscriberCallBack subscriberCallBack) {
        sendPostRequestByJson("/api/v1/relation/deal", json, subscriberCallBack);
    }

    /**
     * 关联编辑
     *
     * @param json
     * @param subscriberCallBack
     */
    public void updateRelation(String json, SubscriberCallBack subscriberCallBack) {
        sendPostRequestByJson("/api/v1/relation/edit", json, subscriberCallBack);
    }

    /**
     * 关联删除
     *
     * @param json
     * @param subscriberCallBack
     */
    public void removeRelation(String json, SubscriberCallBack subscriberCallBack) {
        sendPostRequestByJson("/api/v1/relation/remove", json, subscriberCallBack);
    }

    /**
     * 获取用户心愿清单列表
     *
     * @param subscriberCallBack
     */
    public void getUserWishLists(int userId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // userId is put on every call, so 0 is sent as "0".
        params.put("userId", String.valueOf(userId));
        sendGetRequestByJson("/api/v1/wish/latest", params, subscriberCallBack);
    }

    /**
     * 获取用户身份类型列表
     *
     * @param subscriberCallBack
     */
    public void getIndentityLists(SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        sendGetRequestByJson("/api/v1/identity/list", params, subscriberCallBack);
    }

    /**
     * 更新用户头像
     *
     * @param filePath
     * @param subscriberCallBack
     */
    public void updateUserAvatar(String filePath, SubscriberCallBack subscriberCallBack) {
        // Uses the single-file upload with no text fields, so the picture is compressed by Luban
        // and sent under the part name file; an empty path sends an empty form.
        uploadFormAndFiles("/api/v1/user/headImg/modify", null, filePath, subscriberCallBack);
    }

    /**
     * 获取全国省市区
     *
     * @param subscriberCallBack
     */
    public void getSystemAreaLists(SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        sendGetRequestByJson("/api/v1/system/area", params, subscriberCallBack);
    }

    /**
     * 获取用户心愿清单或全量
     *
     * @param userId
     * @param pageNum
     * @param pageSize
     * @param subscriberCallBack
     */
    public void getWishLists(String userId, int pageNum, int pageSize, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // A null or empty userId leaves the key out, so only pageNum and pageSize are sent.
        if (!StringUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }

        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        sendGetRequestByJson("/api/v1/wish/list", params, subscriberCallBack);
    }

    /**
     * 添加用户新的心愿
     *
     * @param subscriberCallBack
     */
    public void addWish(WishEntity wishEntity, SubscriberCallBack subscriberCallBack) {
        // The entity is serialized whole, and the cancel and finish methods below send the same
        // kind of body to their own paths.
        sendPostRequestByJson("/api/v1/wish/add", mGson.toJson(wishEntity), subscriberCallBack);
    }

    /**
     * 用户取消心愿
     *
     * @param wishEntity
     * @param subscriberCallBack
     */
    public void cancelWish(WishEntity wishEntity, SubscriberCallBack subscriberCallBack) {
        sendPostRequestByJson("/api/v1/wish/cancel", mGson.toJson(wishEntity), subscriberCallBack);
    }

    /**
     * 用户完成心愿
     *
     * @param wishEntity
     * @param subscriberCallBack
     */
    public void finishWish(WishEntity wishEntity, SubscriberCallBack subscriberCallBack) {
        sendPostRequestByJson("/api/v1/wish/finish", mGson.toJson(wishEntity), subscriberCallBack);
    }

    /**
     * 获取oss 凭证
     *
     * @param subscriberCallBack
     */
    public void getOssToken(SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // This call doesn't check LoginUtils.isLogin() and dereferences getUserInfo() directly, so
        // it expects a logged-in user; the empty map is passed as the query.
        addSubscription(mApiService.getOssToken("/api/v1/aliyun/ossToken",
                params, LoginUtils.getUserInfo().getToken()), subscriberCallBack);
    }

    /**
     * 增加/修改科目总目标
     *
     * @param targetEntity
     * @param subscriberCallBack
     */
    public void goalAddOrEdit(TargetEntity targetEntity, SubscriberCallBack subscriberCallBack) {
        // A positive goalId selects the edit path and 0 or below selects add; the whole entity is
        // the JSON body in both cases.
        if (targetEntity.getGoalId() > 0) {

            sendPostRequestByJson("/api/v1/rank/goal/edit", mGson.toJson(targetEntity), subscriberCallBack);
        } else {
            sendPostRequestByJson("/api/v1/rank/goal/add", mGson.toJson(targetEntity), subscriberCallBack);
        }
    }

    /**
     * 科目目标查询
     *
     * @param subjectId
     * @param itemId
     * @param subscriberCallBack
     */
    public void getGoalDetail(String subjectId, String itemId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("itemId", itemId);
        sendGetRequestByJson("/api/v1/rank/goal/detail", params, subscriberCallBack);
    }

    /**
     * 支付宝支付接口
     *
     * @param goalId
     * @param money
     * @param subscriberCallBack
     */
    public void goalAlipay(String goalId, double money, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("goalId", goalId);
        // money is turned into text with String.valueOf(double), so 5 is sent as "5.0" and 0.1 as
        // "0.1".
        params.put("challengeMoney", String.valueOf(money));
        sendPostRequestByJson("/api/v1/rank/goal/alipay", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 微信支付接口
     *
     * @param goalId
     * @param money
     * @param subscriberCallBack
     */
    public void goalWechatPay(String goalId, double money, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("goalId", goalId);
        // Same body as goalAlipay, with challengeMoney written the same way; only the path
        // differs.
        params.put("challengeMoney", String.valueOf(money));
        sendPostRequestByJson("/api/v1/rank/goal/wechatPay", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * worker申请
     *
     * @param subscriberCallBack
     */
    public void doWorkerApply(SubscriberCallBack<String> subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();

        // The empty map serializes to {}, so the request has an empty JSON object as its body
        // rather than no body.
        sendPostRequestByJson("/api/v1/user/worker/apply", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 获取评级统计
     *
     * @param integralEntity
     * @param subscriberCallBack
     */
    public void doGetWorkerRank(IntegralEntity integralEntity, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();

        // Only itemId is read from integralEntity; its other fields are not sent.
        params.put("itemId", String.valueOf(integralEntity.getItemId()));
        sendGetRequestByJson("/api/v1/rank/workerRank", params, subscriberCallBack);
    }

    /**
     * 获取作战单
     *
     * @param integralEntity
     * @param subscriberCallBack
     */
    public void doGetWorkerRankList(IntegralEntity integralEntity, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();

        // Only pointsId is read from integralEntity and sent as text.
        params.put("pointsId", String.valueOf(integralEntity.getPointsId()));
        sendGetRequestByJson("/api/v1/points/workerRank/list", params, subscriberCallBack);
    }

    /**
     * worker评级接口
     *
     * @param integralEntity
     * @param subscriberCallBack
     */
    public void doAddOrEditeWorkerRank(IntegralEntity integralEntity, SubscriberCallBack subscriberCallBack) {
        // A workerRankStatus of 2 selects edit; any other status, including 0, adds. The full
        // entity is serialized in both cases.
        if (integralEntity.getWorkerRankStatus() == 2) {
            sendPostRequestByJson("/api/v1/points/workerRank/edit", mGson.toJson(integralEntity), subscriberCallBack);
        } else {
            sendPostRequestByJson("/api/v1/points/workerRank/add", mGson.toJson(integralEntity), subscriberCallBack);
        }
    }

    /**
     * 绩效预览
     *
     * @param beginTime
     * @param endTime
     * @param subscriberCallBack
     */
    public void getWorkerRankPreviewList(String beginTime, String endTime, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Both times are put on every call, even when null or empty, unlike most date filters in
        // this class.
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        sendGetRequestByJson("/api/v1/user/worker/rank/preview", params, subscriberCallBack);
    }

    /**
     * 科目目标历史
     *
     * @param subjectId
     * @param itemId
     * @param pageNum
     * @param pageSize
     * @param subscriberCallBack
     */
    public void getRankGoalHistoryList(int subjectId, int itemId, int pageNum, int pageSize, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // All four keys are put on every call; ids of 0 are sent as "0".
        params.put("subjectId", String.valueOf(subjectId));
        params.put("itemId", String.valueOf(itemId));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        sendGetRequestByJson("/api/v1/rank/goal/history", params, subscriberCallBack);
    }

    /**
     * 商品类别查询
     *
     * @param subscriberCallBack
     */
    public void getProductTypes(SubscriberCallBack<ArrayList<ProductTypeEntity>> subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // No query keys are sent; the callback is typed to receive a list of ProductTypeEntity.
        sendGetRequestByJson("/api/v1/product/types", params, subscriberCallBack);
    }

    /**
     * 商品列表用户悬赏列表
     *
     * @param findReq
     * @param subscriberCallBack
     */
    public void getProductLists(FindReqEntity findReq, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(findReq.getPage()));
        params.put("pageSize", String.valueOf(findReq.getSize()));
        // flg chooses the path: 10001 /product/list, 10002 userPubList, 10003 userBuyList. Any
        // other value sends no request, so the callback is never called.
        switch (findReq.getFlg()) {
            case 10001:
                // In the 10001 case getProductType() is dereferenced without a null check, so the
                // caller must set a product type.
                params.put("productTypeId", String.valueOf(findReq.getProductType().getProductTypeId()));
                sendGetRequestByJson("/api/v1/product/list", params, subscriberCallBack);
                break;
            case 10002:
                params.put("status", String.valueOf(findReq.getUserPubstatus()));
                // A null type, or a type whose id is -1, leaves productTypeId out; any other id is
                // sent.
                if (findReq.getProductType() != null && findReq.getProductType().getProductTypeId() != -1) {
                    params.put("productTypeId", String.valueOf(findReq.getProductType().getProductTypeId()));
                }
                if (!TextUtils.isEmpty(findReq.getBeginTime())) {
                    params.put("beginTime", findReq.getBeginTime());
                }
                if (!TextUtils.isEmpty(findReq.getEndTime())) {
                    params.put("endTime", findReq.getEndTime());
                }
                sendGetRequestByJson("/api/v1/product/userPubList", params, subscriberCallBack);
                break;
            case 10003:
                // status comes from getUserBuystatus here, against getUserPubstatus in the 10002
                // branch; the optional type and date keys follow the same rules.
                params.put("status", String.valueOf(findReq.getUserBuystatus()));
                if (findReq.getProductType() != null && findReq.getProductType().getProductTypeId() != -1) {
                    params.put("productTypeId", String.valueOf(findReq.getProductType().getProductTypeId()));
                }
                if (!TextUtils.isEmpty(findReq.getBeginTime())) {
                    params.put("beginTime", findReq.getBeginTime());
                }
                if (!TextUtils.isEmpty(findReq.getEndTime())) {
                    params.put("endTime", findReq.getEndTime());
                }
                sendGetRequestByJson("/api/v1/product/userBuyList", params, subscriberCallBack);
                break;
        }

    }

    /**
     * 增加/修改悬赏
     *
     * @param product
     * @param subscriberCallBack
     */
    public void addOrEditProduct(ProductEntity product, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // All values go as multipart text fields with no file part; string getters that return
        // null, such as an empty video, are dropped by the upload.
        params.put("productTypeId", String.valueOf(product.getProductTypeId()));
        params.put("productName", product.getProductName());
        params.put("introduction", product.getIntroduction());
        params.put("remarks", product.getRemarks());
        params.put("images", product.getImages());
        params.put("video", product.getVideo());
        params.put("endTime", product.getEndTime());
        // money and maxNum are converted with String.valueOf, so they are never null and reach the
        // form on every call.
        params.put("money", String.valueOf(product.getMoney()));
        params.put("maxNum", String.valueOf(product.getMaxNum()));
        // A productId of 0 adds a new entry; any other id edits it and is itself sent as
        // productId.
        if (product.getProductId() != 0) {
            //修改
            params.put("productId", String.valueOf(product.getProductId()));
            uploadFormAndFiles("/api/v1/product/edit", params, new HashMap<String, List<String>>(), subscriberCallBack);
        } else {
            uploadFormAndFiles("/api/v1/product/add", params, new HashMap<String, List<String>>(), subscriberCallBack);
        }
    }

    /**
     * 悬赏用户搭讪接口
     *
     * @param product
     * @param subscriberCallBack
     */
    public void productBuy(ProductEntity product, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // The id goes as a map handed to the service, not as JSON, unlike productFinish below.
        params.put("productId", String.valueOf(product.getProductId()));
        sendPostRequestByHashMap("/api/v1/product/buy", params, subscriberCallBack);
    }

    /**
     * 悬赏搭讪用户列表
     *
     * @param findReqEntity
     * @param subscriberCallBack
     */
    public void getProductUserLists(FindReqEntity findReqEntity, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", String.valueOf(findReqEntity.getProductId()));
        params.put("pageNum", String.valueOf(findReqEntity.getPage()));
        params.put("pageSize", String.valueOf(findReqEntity.getSize()));
        sendGetRequestByJson("/api/v1/product/userList", params, subscriberCallBack);
    }

    /**
     * 悬赏状态修改
     *
     * @param tUserProductEntity
     * @param subscriberCallBack
     */
    public void productFinish(TUserProductEntity tUserProductEntity, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Both values are numbers sent as strings, e.g. {"id":"7","status":"2"}.
        params.put("id", String.valueOf(tUserProductEntity.getId()));
        params.put("status", String.valueOf(tUserProductEntity.getStatus()));
        sendPostRequestByJson("/api/v1/product/finish", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 获取系统选项
     *
     * @param id
     * @param subscriberCallBack
     */
    public void getSystemSelect(int id, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // id is converted and sent on every call, even when it is 0.
        params.put("id", String.valueOf(id));
        sendGetRequestByJson("/api/v1/system/select", params, subscriberCallBack);
    }

    /**
     * 获取改进措施
     *
     * @param itemId
     * @param subscriberCallBack
     */
    public void getSystemImproves(int itemId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // itemId is sent on every call as text.
        params.put("itemId", String.valueOf(itemId));
        sendGetRequestByJson("/api/v1/system/improves", params, subscriberCallBack);
    }


    /**
     * 获取科目目标日历
     *
     * @param userId
     * @param beginTime
     * @param endTime
     * @param subscriberCallBack
     */
    public void getRankGoalCalendar(int userId, String beginTime, String endTime, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // userId is sent on every call, and each date goes in only when TextUtils finds it
        // non-empty.
        params.put("userId", String.valueOf(userId));
        if (!TextUtils.isEmpty(beginTime)) {
            params.put("beginTime", beginTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        sendGetRequestByJson("/api/v1/rank/goal/calendar", params, subscriberCallBack);
    }

    /**
     * 统计榜单评论数、点赞数
     *
     * @param userId
     * @param beginTime
     * @param endTime
     * @param subscriberCallBack
     */
    public void doGetStatisticsLists(int userId, String beginTime, String endTime, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Same keys and rules as getRankGoalCalendar; only the path differs.
        params.put("userId", String.valueOf(userId));

        if (!TextUtils.isEmpty(beginTime)) {
            params.put("beginTime", beginTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        sendGetRequestByJson("/api/v1/points/statistics", params, subscriberCallBack);
    }

    /**
     * 统计worker评级
     *
     * @param beginTime
     * @param endTime
     * @param subscriberCallBack
     */
    public void doGetWorkerStatisticsLists(String beginTime, String endTime, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();

        // No user key is sent; the dates are optional filters left out when empty.
        if (!TextUtils.isEmpty(beginTime)) {
            params.put("beginTime", beginTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        sendGetRequestByJson("/api/v1/points/worker/statistics", params, subscriberCallBack);
    }

    /**
     * 流量上报
     *
     * @param trafficReport
     */
    public Call<ResultResponse<Object>> trafficAdd(TrafficReportRequestEntity trafficReport) {
        // Returns the Call unexecuted instead of subscribing, so the caller decides when and on
        // which thread to run it. The raw cast adapts the service's return type to the declared
        // one, and the token is read without a login check, so a logged-in user is expected.
        String json = mGson.toJson(trafficReport);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), json);

        return (Call) mApiService.sendPostTraffiRequest("/api/v1/balance/traffic/add", requestBody, LoginUtils.getUserInfo().getToken());
    }

    /**
     * 课程上报
     *
     * @param videoProgressEntity
     */
    public Call<ResultResponse<String>> progressAdd(VideoProgressEntity videoProgressEntity) {
        // Reuses the traffic service method with a different path: it logs the entity via
        // toString, serializes it, and returns the Call the same way trafficAdd does.
        KLog.e("progressAdd():" + videoProgressEntity.toString());
        String json = mGson.toJson(videoProgressEntity);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), json);
        return (Call) mApiService.sendPostTraffiRequest("/api/v1/course/addProgress", requestBody, LoginUtils.getUserInfo().getToken());
    }

    /**
     * 流量明细
     *
     * @param subscriberCallBack
     */
    public void getBalanceItems(String beginTime, String endTime, int userId, int itemType, int pageNum, int pageSize, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Both dates are optional. userId goes out as fromUserId and is omitted when 0, and an
        // itemType of 0 likewise means no type filter.
        if (!TextUtils.isEmpty(beginTime)) {
            params.put("beginTime", beginTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        if (userId != 0) {
            params.put("fromUserId", String.valueOf(userId));
        }
        if (itemType != 0) {
            params.put("itemType", String.valueOf(itemType));
        }
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        sendGetRequestByJson("/api/v1/balance/items", params, subscriberCallBack);
    }

    /**
     * 获取用户余额
     *
     * @param subscriberCallBack
     */
    public void getUserBalance(SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();

        // No query keys are sent; the token, when present, is the only per-user input.
        sendGetRequestByJson("/api/v1/user/balance", params, subscriberCallBack);
    }

    /**
     * 微信充值
     *
     * @param pee
     * @param subscriberCallBack
     */
    public void wechatPay(double pee, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // pee is sent under fee as String.valueOf(double), so 9.9 becomes "9.9" and 10 becomes
        // "10.0".
        params.put("fee", String.valueOf(pee));
        sendPostRequestByJson("/api/v1/balance/wechatPay", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 支付宝充值
     *
     * @param pee
     * @param subscriberCallBack
     */
    public void aliPay(double pee, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Same fee conversion as wechatPay, posted to the Alipay recharge path instead.
        params.put("fee", String.valueOf(pee));
        sendPostRequestByJson("/api/v1/balance/alipay", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 支付宝支付
     *
     * @param activity
     * @param orderInfos
     * @param subscriberCallBack
     */
    public void payV2(final Activity activity, final String orderInfos, Subscriber subscriberCallBack) {
        // Observable.fromCallable defers the blocking PayTask.payV2 call until addSubscription
        // subscribes, then emits the SDK's result map as the single item. The true argument asks
        // the SDK to show its loading view, and the subscriber here is a plain rx Subscriber
        // rather than a SubscriberCallBack.
        addSubscription(Observable.fromCallable(() -> {
            PayTask aliPay = new PayTask(activity);
            Map<String, String> result = aliPay.payV2(orderInfos, true);
            return result;
        }), subscriberCallBack);

    }

    /**
     * 获取流量介绍
     *
     * @param subscriberCallBack
     */
    public void getBalanceIntro(SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        sendGetRequestByJson("/api/v1/balance/intro", params, subscriberCallBack);
    }

    /**
     * 获取课程分类
     *
     * @param subscriberCallBack
     */
    public void getCourseTypes(int subjectId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // subjectId is sent on every call, so 0 goes as "0".
        params.put("subjectId", String.valueOf(subjectId));
        sendGetRequestByJson("/api/v1/course/types", params, subscriberCallBack);
    }

    /**
     * 获取课程列表
     *
     * @param subjectId
     * @param subscriberCallBack
     */
    public void getCourseLists(int subjectId, int type1, int type2, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // All three ids are put on every call; a type id of 0 is sent as "0", not omitted.
        params.put("subjectId", String.valueOf(subjectId));
        params.put("courseTypeId1", String.valueOf(type1));
        params.put("courseTypeId2", String.valueOf(type2));
        sendGetRequestByJson("/api/v1/course/list", params, subscriberCallBack);
    }

    /**
     * 获取分类列表课程分页
     *
     * @param subjectId
     * @param subscriberCallBack
     */
    public void getCoursePageLists(int subjectId, int type3, int page, int size, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Only the third-level type is sent here, together with subject and paging keys.
        params.put("subjectId", String.valueOf(subjectId));
        params.put("courseTypeId3", String.valueOf(type3));
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        sendGetRequestByJson("/api/v1/course/pageList", params, subscriberCallBack);
    }

    /**
     * 获取课程详情
     *
     * @param courseId
     * @param subscriberCallBack
     */
    public void getCourseDetail(int courseId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // courseId is the only key.
        params.put("courseId", String.valueOf(courseId));
        sendGetRequestByJson("/api/v1/course/detail", params, subscriberCallBack);
    }

    //榜单新接口
    public void getStatisticsListsNew(int userId, String beginTime, String endTime, SubscriberCallBack subscriberCallBack) {
        // Same keys and empty-date rules as doGetStatisticsLists, sent to the per-item statistics
        // path.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));

        if (!TextUtils.isEmpty(beginTime)) {
            params.put("beginTime", beginTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        sendGetRequestByJson("/api/v1/points/statistics/item", params, subscriberCallBack);
    }

    /**
     * 榜单详情
     *
     * @param pointsId
     */
    public void getPointsDetail(Integer pointsId,SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // A null Integer leaves pointsId out, so the request then has no query key at all.
        if (pointsId != null) {
            params.put("pointsId", String.valueOf(pointsId));
        }
        sendGetRequestByJson("/api/v1/points/detail", params, subscriberCallBack);
    }

    /**
     * 班级列表（老师）
     *
     * @param classType          0 全部，1 作业班级，2 特训班
     * @param subscriberCallBack
     */
    public void getClassesList(int classType, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // classType is sent on every call, including 0.
        params.put("classType", String.valueOf(classType));
        sendGetRequestByJson("/api/v1/class/list", params, subscriberCallBack);
    }

    /**
     * 班级列表（学生、家长）
     *
     * @param classType
     * @param subscriberCallBack
     */
    public void getClassesListByStuPartri(int classType, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Same key as getClassesList, sent to the user-side path.
        params.put("classType", String.valueOf(classType));
        sendGetRequestByJson("/api/v1/class/user/list", params, subscriberCallBack);
    }

    /**
     * 首页班级信息（学生、家长）
     *
     * @param subscriberCallBack
     */
    public void getClassesListByMainPage(SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // This and the next two class requests send no query keys and differ only in path.
        sendGetRequestByJson("/api/v1/class/main", params, subscriberCallBack);
    }

    /**
     * 老师的班级个数和学生总人数
     *
     * @param subscriberCallBack
     */
    public void getFullTeacherClassClount(SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        sendGetRequestByJson("/api/v1/class/count", params, subscriberCallBack);
    }

    /**
     * 学生是否加入班级
     *
     * @param subscriberCallBack
     */
    public void getJoinedClass(SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        sendGetRequestByJson("/api/v1/class/joined", params, subscriberCallBack);
    }

    /**
     * 加入班级
     *
     * @param classId            班级编号
     * @param subscriberCallBack
     */
    public void joinClass(String classId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // classId is put as given, even if null, inside the JSON body.
        params.put("classId", classId);
        sendPostRequestByJson("/api/v1/class/join", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 退出班级
     *
     * @param classId
     * @param subscriberCallBack
     */
    public void loginOutClass(String classId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Same body shape as joinClass; only the path differs.
        params.put("classId", classId);
        sendPostRequestByJson("/api/v1/class/quit", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 班级成员列表
     *
     * @param classId
     * @param pageNum
     * @param pageSize
     * @param subscriberCallBack
     */
    public void getClassStudentList(String classId, int pageNum, int pageSize, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // classId is put as given; the paging keys follow.
        params.put("classId", classId);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        sendGetRequestByJson("/api/v1/class/member/list", params, subscriberCallBack);
    }

    /**
     * 邀请成员
     *
     * @param classId
     * @param phone              邀请号码
     * @param subscriberCallBack
     */
    public void postInviteMenber(int classId, String phone, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // classId is converted from int here, while phone is put as given.
        params.put("classId", String.valueOf(classId));
        params.put("phone", phone);
        sendPostRequestByJson("/api/v1/class/member/invite", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 移除成员
     *
     * @param classId
     * @param userId
     * @param subscriberCallBack
     */
    public void postReMoveMenber(String classId, int userId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // classId comes as a string and userId as an int converted to text.
        params.put("classId", classId);
        params.put("userId", String.valueOf(userId));
        sendPostRequestByJson("/api/v1/class/member/remove", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 班级的非全职老师列表
     *
     * @param classId
     * @param subscriberCallBack
     */
    public void getNotFullTeachers(String classId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // classId is the only query key.
        params.put("classId", classId);
        sendGetRequestByJson("/api/v1/class/teacher/list", params, subscriberCallBack);
    }

    /**
     * 老师介绍
     *
     * @param userId
     * @param subscriberCallBack
     */
    public void getTeacherIntroductions(String userId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // A null or empty userId leaves the key out, so the logged-in teacher's own text is asked.
        if (!StringUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        sendGetRequestByJson("/api/v1/teacher/introduction", params, subscriberCallBack);
    }

    /**
     * 老师评级记录
     *
     * @param pageNum
     * @param pageSize
     * @param subscriberCallBack
     */
    public void getRankList(int pageNum, int pageSize, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Only paging keys are sent.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        sendGetRequestByJson("/api/v1/teacher/rank/list", params, subscriberCallBack);
    }

    /**
     * 学生星级月度汇总
     *
     * @param subjectId
     * @param userId
     * @param subscriberCallBack
     */
    public void getStarLists(int subjectId, String userId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // userId is put as given, even if null.
        params.put("subjectId", String.valueOf(subjectId));
        params.put("userId", userId);
        sendGetRequestByJson("/api/v1/star/list", params, subscriberCallBack);
    }

    /**
     * 学生某月的星级明细
     *
     * @param subjectId
     * @param userId
     * @param dataMonth
     * @param pageNum
     * @param pageSize
     * @param subscriberCallBack
     */
    public void getStarItemLists(int subjectId, String userId, String dataMonth, int pageNum, int pageSize, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("subjectId", String.valueOf(subjectId));
        // All five keys are put on every call; dataMonth is passed through in whatever format the
        // caller used.
        params.put("userId", userId);
        params.put("dataMonth", dataMonth);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        sendGetRequestByJson("/api/v1/star/items", params, subscriberCallBack);
    }

    /**
     * 班级消息列表
     *
     * @param classId            空时查询全部班级的消息
     * @param pageNum
     * @param pageSize
     * @param subscriberCallBack
     */
    public void getMessageList(String classId, int pageNum, int pageSize, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // A null or empty classId leaves the key out; the paging keys are always sent.
        if (!StringUtils.isEmpty(classId)) {
            params.put("classId", classId);
        }
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        sendGetRequestByJson("/api/v1/message/list", params, subscriberCallBack);
    }

    /**
     * 发布消息
     *
     * @param title
     * @param content
     * @param classIds           逗号分隔的班级id
     * @param filePath           图片的本地路径，可为空
     * @param subscriberCallBack
     */
    public void publishMessage(String title, String content, String classIds, String filePath, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // classIds is put as one string; the caller joins the ids with commas before calling.
        params.put("title", title);
        params.put("content", content);
        params.put("classIds", classIds);
        // Multipart: the fields go as text parts and the image, if any, as the file part.
        uploadFormAndFiles("/api/v1/message/add", params, filePath, subscriberCallBack);
    }

    /**
     * 消息已阅
     *
     * @param messageId
     * @param subscriberCallBack
     */
    public void visited(int messageId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // messageId goes as a string inside the JSON body.
        params.put("messageId", String.valueOf(messageId));
        sendPostRequestByJson("/api/v1/message/visit", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 消息已阅用户
     *
     * @param messageId
     * @param pageNum
     * @param pageSize
     * @param subscriberCallBack
     */
    public void getVisiters(int messageId, int pageNum, int pageSize, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // All three keys are put on every call.
        params.put("messageId", String.valueOf(messageId));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        sendGetRequestByJson("/api/v1/message/visitor/list", params, subscriberCallBack);
    }

    /**
     * 点赞、已阅、欠佳的用户列表
     *
     * @param dataId             作业、成绩或环节的id
     * @param studentId
     * @param type               列表类型（点赞、已阅、欠佳，分作业、成绩、环节）
     * @param pageNum
     * @param pageSize
     * @param subscriberCallBack
     */
    public void getUserLikeLists(String dataId, String studentId, int type, int pageNum, int pageSize, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // dataId and studentId are put as given; type is converted from int and tells the server
        // which list to return.
        params.put("dataId", dataId);
        params.put("studentId", studentId);
        params.put("type", String.valueOf(type));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        sendGetRequestByJson("/api/v1/like/list", params, subscriberCallBack);
    }

    /**
     * 科目列表
     *
     * @param subscriberCallBack
     */
    public void getSubjectLists(SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // An empty query: the subject list comes back through the callback.
        sendGetRequestByJson("/api/v1/system/subjects", params, subscriberCallBack);
    }

    /**
     * 模板列表
     *
     * @param subjectId          空时不按科目筛选
     * @param firstTypeId        模板一级分类
     * @param subscriberCallBack
     */
    public void getTemplateLists(String subjectId, String firstTypeId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // subjectId is optional, while firstTypeId is put on every call, even if null.
        if (!StringUtils.isEmpty(subjectId)) {
            params.put("subjectId", subjectId);
        }
        params.put("firstTypeId", firstTypeId);
        sendGetRequestByJson("/api/v1/system/templates", params, subscriberCallBack);
    }

    /**
     * 科目的问题（缺陷）选项
     *
     * @param subjectId
     * @param subscriberCallBack
     */
    public void getDirectSubjectList(int subjectId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // subjectId is the only key; getDirectNormList below sends the same key to the norms path.
        params.put("subjectId", String.valueOf(subjectId));
        sendGetRequestByJson("/api/v1/system/defects", params, subscriberCallBack);
    }

    /**
     * 科目的规范选项
     *
     * @param subjectId
     * @param subscriberCallBack
     */
    public void getDirectNormList(int subjectId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("subjectId", String.valueOf(subjectId));
        sendGetRequestByJson("/api/v1/system/norms", params, subscriberCallBack);
    }

    /**
     * 作业筛选条件：为空的条件不传
     *
     * @param params
     * @param homeRequest
     */
    private void putHomeRequest(HashMap<String, String> params, HomeRequest homeRequest) {
        // Copies each non-empty filter of homeRequest into params in place. homeRequest must be
        // non-null, and a request with every filter empty adds nothing, so both homework list
        // methods share identical filter keys.
        if (!StringUtils.isEmpty(homeRequest.getPassRate())) {
            params.put("passRate", homeRequest.getPassRate());
        }
        if (!StringUtils.isEmpty(homeRequest.getLack())) {
            params.put("lack", homeRequest.getLack());
        }
        if (!StringUtils.isEmpty(homeRequest.getResultValue())) {
            params.put("resultValue", homeRequest.getResultValue());
        }
        if (!StringUtils.isEmpty(homeRequest.getCheckLack())) {
            params.put("checkLack", homeRequest.getCheckLack());
        }
        if (!StringUtils.isEmpty(homeRequest.getRevisions())) {
            params.put("revisions", homeRequest.getRevisions());
        }
        if (!StringUtils.isEmpty(homeRequest.getCheckStatus())) {
            params.put("checkStatus", homeRequest.getCheckStatus());
        }
    }

    /**
     * 带本地文件的请求：对象的简单字段作为表单字段，字符串数组（本地文件路径）作为同名的文件上传
     *
     * @param url
     * @param request
     * @param subscriberCallBack
     */
    private void uploadRequestAndFiles(String url, Object request, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, List<String>> filesMap = new HashMap<>();
        // Gson reads the fields, so null fields are left out. A list of strings is a list of local
        // paths and goes out as file parts under its field name; lists of objects are skipped.
        JsonObject json = mGson.toJsonTree(request).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            // Numbers and booleans become text through getAsString: a subjectId of 3 is sent as
            // "3" and a true flag as "true". Nested objects fall through both branches and are not
            // sent.
            if (value.isJsonPrimitive()) {
                params.put(entry.getKey(), value.getAsString());
            } else if (value.isJsonArray()) {
                List<String> paths = new ArrayList<>();
                for (JsonElement element : value.getAsJsonArray()) {
                    // Only primitive elements are kept, so a list of numbers would also be treated
                    // as paths; an array with no primitive elements adds no key.
                    if (element.isJsonPrimitive()) {
                        paths.add(element.getAsString());
                    }
                }
                if (paths.size() > 0) {
                    filesMap.put(entry.getKey(), paths);
                }
            }
        }
        // For example, a request with title "T" and homeWorkFile ["/a.jpg","/b.pdf"] gives params
        // {title=T} and filesMap {homeWorkFile=[/a.jpg, /b.pdf]}; the upload then compresses
        // /a.jpg and attaches /b.pdf as it is.
        uploadFormAndFiles(url, params, filesMap, subscriberCallBack);
    }

    /**
     * 作业列表
     *
     * @param userType
     * @param pageNum
     * @param pageSize
     * @param beginTime
     * @param endTime
     * @param studentId
     * @param subjectId
     * @param homeRequest        筛选条件
     * @param subscriberCallBack
     */
    public void getHomeWorkLists(int userType, int pageNum, int pageSize, String beginTime, String endTime, String studentId, String subjectId, HomeRequest homeRequest, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // userType and the paging keys are put on every call; the dates, student and subject below
        // are optional.
        params.put("userType", String.valueOf(userType));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        if (!StringUtils.isEmpty(beginTime)) {
            params.put("beginTime", beginTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        if (!StringUtils.isEmpty(studentId)) {
            params.put("studentId", studentId);
        }
        if (!StringUtils.isEmpty(subjectId)) {
            params.put("subjectId", subjectId);
        }
        // homeRequest must be non-null here, because putHomeRequest reads its getters directly.
        putHomeRequest(params, homeRequest);
        sendGetRequestByJson("/api/v1/homework/list", params, subscriberCallBack);
    }

    /**
     * 历史作业（学生、家长或指定学生）
     *
     * @param pageNum
     * @param pageSize
     * @param beginTime
     * @param endTime
     * @param studentId          空时查询自己的作业
     * @param subjectId
     * @param homeRequest        筛选条件
     * @param subscriberCallBack
     */
    public void getHistoryHomeWorkListByStuPartri(int pageNum, int pageSize, String beginTime, String endTime, String studentId, String subjectId, HomeRequest homeRequest, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Same optional keys and filters as getHomeWorkLists, but without userType, sent to the
        // history path.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        if (!StringUtils.isEmpty(beginTime)) {
            params.put("beginTime", beginTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        if (!StringUtils.isEmpty(studentId)) {
            params.put("studentId", studentId);
        }
        if (!StringUtils.isEmpty(subjectId)) {
            params.put("subjectId", subjectId);
        }
        putHomeRequest(params, homeRequest);
        sendGetRequestByJson("/api/v1/homework/history", params, subscriberCallBack);
    }

    /**
     * 作业详情
     *
     * @param homeworkId
     * @param subscriberCallBack
     */
    public void getHomeworkDetials(int homeworkId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // homeworkId is the only query key.
        params.put("homeworkId", String.valueOf(homeworkId));
        sendGetRequestByJson("/api/v1/homework/detail", params, subscriberCallBack);
    }

    /**
     * 发布/编辑作业
     *
     * @param type               1001 发布，1002 编辑
     * @param homeWorkRequest
     * @param subscriberCallBack
     */
    public void postUpdateAddHomework(int type, HomeWorkRequest homeWorkRequest, SubscriberCallBack subscriberCallBack) {
        // The local paths in homeWorkFile and answerFile are uploaded as files under those names.
        if (type == 1002) {
            // 1002 selects edit; every other value, 1001 included, adds. Either way the request
            // object is split into form fields and file parts.
            uploadRequestAndFiles("/api/v1/homework/edit", homeWorkRequest, subscriberCallBack);
        } else {
            uploadRequestAndFiles("/api/v1/homework/add", homeWorkRequest, subscriberCallBack);
        }
    }

    /**
     * 删除作业
     *
     * @param homeworkId
     * @param subscriberCallBack
     */
    public void postDeleteHomeworkById(int homeworkId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // The id goes as a string inside the JSON body.
        params.put("homeworkId", String.valueOf(homeworkId));
        sendPostRequestByJson("/api/v1/homework/delete", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 作业修改记录
     *
     * @param homeworkId
     * @param subscriberCallBack
     */
    public void getHomeWorkUpdateRecordList(int homeworkId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // homeworkId is the only query key.
        params.put("homeworkId", String.valueOf(homeworkId));
        sendGetRequestByJson("/api/v1/homework/record/list", params, subscriberCallBack);
    }

    /**
     * 作业点赞/取消点赞
     *
     * @param homeworkId
     * @param studentId
     * @param isLike             当前是否已点赞，已点赞则取消
     * @param subscriberCallBack
     */
    public void postHomeworkLikeUnLike(int homeworkId, int studentId, boolean isLike, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("homeworkId", String.valueOf(homeworkId));
        params.put("studentId", String.valueOf(studentId));
        // isLike describes the current state, not the wanted action: true means the user has
        // already liked it, so dislike is sent, and false sends like.
        if (isLike) {
            sendPostRequestByJson("/api/v1/homework/dislike", mGson.toJson(params), subscriberCallBack);
        } else {
            sendPostRequestByJson("/api/v1/homework/like", mGson.toJson(params), subscriberCallBack);
        }
    }

    /**
     * 作业欠佳/取消欠佳
     *
     * @param homeworkId
     * @param studentId
     * @param isBad              当前是否已欠佳，已欠佳则取消
     * @param subscriberCallBack
     */
    public void postHomeworkBadUnBad(int homeworkId, int studentId, boolean isBad, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("homeworkId", String.valueOf(homeworkId));
        params.put("studentId", String.valueOf(studentId));
        // Same toggle rule as the like method: true means already marked bad, so unbad is sent.
        if (isBad) {
            sendPostRequestByJson("/api/v1/homework/unbad", mGson.toJson(params), subscriberCallBack);
        } else {
            sendPostRequestByJson("/api/v1/homework/bad", mGson.toJson(params), subscriberCallBack);
        }
    }

    /**
     * 作业已阅
     *
     * @param homeworkId
     * @param studentId
     * @param subscriberCallBack
     */
    public void postHomeworkReaded(int homeworkId, int studentId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Both ids are converted from int and sent on every call.
        params.put("homeworkId", String.valueOf(homeworkId));
        params.put("studentId", String.valueOf(studentId));
        sendPostRequestByJson("/api/v1/homework/read", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 作业评论或回复
     *
     * @param homeworkId
     * @param studentId
     * @param content
     * @param toUserId           回复的用户，0 为评论
     * @param subscriberCallBack
     */
    public void postHomeworkComment(int homeworkId, int studentId, String content, int toUserId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("homeworkId", String.valueOf(homeworkId));
        params.put("studentId", String.valueOf(studentId));
        params.put("content", content);
        // toUserId is sent on every call, so a plain comment carries toUserId "0".
        params.put("toUserId", String.valueOf(toUserId));
        sendPostRequestByJson("/api/v1/homework/comment/add", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 删除作业评论
     *
     * @param id
     * @param subscriberCallBack
     */
    public void postDeleteHomeworkComment(int id, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // The comment id goes as a string in the JSON body.
        params.put("id", String.valueOf(id));
        sendPostRequestByJson("/api/v1/homework/comment/delete", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 清除作业的新消息提示
     *
     * @param homeworkId
     * @param clearType          1 完成情况，2 检查情况
     * @param subscriberCallBack
     */
    public void postHomeworkClearTips(String homeworkId, String clearType, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("homeworkId", homeworkId);
        // Both values are put as given; clearType is the caller's string, not a converted number.
        params.put("clearType", clearType);
        sendPostRequestByJson("/api/v1/homework/tips/clear", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 作业完成情况的学生列表
     *
     * @param homeworkId
     * @param pageNum
     * @param pageSize
     * @param subscriberCallBack
     */
    public void getFinishHomeWorkStudentList(int homeworkId, int pageNum, int pageSize, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // All three keys are put on every call.
        params.put("homeworkId", String.valueOf(homeworkId));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        sendGetRequestByJson("/api/v1/homework/complete/list", params, subscriberCallBack);
    }

    /**
     * 未完成作业的学生列表
     *
     * @param pageNum
     * @param pageSize
     * @param subscriberCallBack
     */
    public void getUnfinishHomeWorkStudentList(int pageNum, int pageSize, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Only paging keys are sent; the token, when present, is the only per-user input.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        sendGetRequestByJson("/api/v1/homework/incomplete/list", params, subscriberCallBack);
    }

    /**
     * 学生的作业完成情况
     *
     * @param homeworkId
     * @param userId
     * @param subscriberCallBack
     */
    public void getHomeworkFinishInfo(int homeworkId, int userId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Both ids are converted from int.
        params.put("homeworkId", String.valueOf(homeworkId));
        params.put("userId", String.valueOf(userId));
        sendGetRequestByJson("/api/v1/homework/complete/detail", params, subscriberCallBack);
    }

    /**
     * 填写/修改作业完成情况
     *
     * @param actionFlag                  1101 修改已有记录，其它为新增
     * @param homeworkFinishStatuesEntity
     * @param subscriberCallBack
     */
    public void postAddUpdateHomeworkStatus(int actionFlag, HomeworkFinishStatuesEntity homeworkFinishStatuesEntity, SubscriberCallBack subscriberCallBack) {
        // The local paths in localfiles are uploaded as files under that name.
        if (actionFlag == 1101) {
            // 1101 selects edit and any other flag adds; the entity is split into form fields and
            // file parts by uploadRequestAndFiles.
            uploadRequestAndFiles("/api/v1/homework/complete/edit", homeworkFinishStatuesEntity, subscriberCallBack);
        } else {
            uploadRequestAndFiles("/api/v1/homework/complete/add", homeworkFinishStatuesEntity, subscriberCallBack);
        }
    }

    /**
     * 学生的作业计划
     *
     * @param homeworkId
     * @param userId
     * @param subscriberCallBack
     */
    public void getHomeWorkPlanInfo(int homeworkId, int userId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Both ids are converted from int.
        params.put("homeworkId", String.valueOf(homeworkId));
        params.put("userId", String.valueOf(userId));
        sendGetRequestByJson("/api/v1/homework/plan/detail", params, subscriberCallBack);
    }

    /**
     * 设置作业计划
     *
     * @param homeworkId
     * @param planTimeBegin
     * @param planTimeEnd
     * @param planTime
     * @param planner            计划的学生，非老师时为空
     * @param subscriberCallBack
     */
    public void postHomeworkPlan(int homeworkId, String planTimeBegin, String planTimeEnd, String planTime, String planner, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("homeworkId", String.valueOf(homeworkId));
        // The three plan times are put as given, even if null.
        params.put("planTimeBegin", planTimeBegin);
        params.put("planTimeEnd", planTimeEnd);
        params.put("planTime", planTime);
        // planner is added only when non-empty, so a request made by a non-teacher carries no
        // planner key.
        if (!StringUtils.isEmpty(planner)) {
            params.put("planner", planner);
        }
        sendPostRequestByJson("/api/v1/homework/plan/set", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 作业批改情况
     *
     * @param homeworkId
     * @param userId
     * @param subscriberCallBack
     */
    public void getHomeworkChckInfo(int homeworkId, int userId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("homeworkId", String.valueOf(homeworkId));
        // Both ids are converted from int.
        params.put("userId", String.valueOf(userId));
        sendGetRequestByJson("/api/v1/homework/check/detail", params, subscriberCallBack);
    }

    /**
     * 批改/修改批改作业
     *
     * @param actionFlag           1101 修改已有批改，其它为新增
     * @param homeworkCheckRequest
     * @param subscriberCallBack
     */
    public void postHomeworkCheck(int actionFlag, HomeworkCheckRequest homeworkCheckRequest, SubscriberCallBack subscriberCallBack) {
        // The local paths in files are uploaded as files under that name.
        if (actionFlag == 1101) {
            // 1101 selects edit and any other flag adds, with the same form-and-files split as the
            // other homework uploads.
            uploadRequestAndFiles("/api/v1/homework/check/edit", homeworkCheckRequest, subscriberCallBack);
        } else {
            uploadRequestAndFiles("/api/v1/homework/check/add", homeworkCheckRequest, subscriberCallBack);
        }
    }

    /**
     * 成绩反馈列表
     *
     * @param userId             0 时查询自己的成绩
     * @param pageSize
     * @param pageNum
     * @param beginTime
     * @param endTime
     * @param subjectId
     * @param type               考试类别
     * @param contrast           与之前对比
     * @param lack               答题情况
     * @param subscriberCallBack
     */
    public void getGradeFeedBackList(int userId, int pageSize, int pageNum, String beginTime, String endTime, String subjectId, String type, String contrast, String lack, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // A userId of 0 leaves the key out; any other id is sent.
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // Filters not chosen in the filter dialog are empty and left out.
        if (!StringUtils.isEmpty(beginTime)) {
            params.put("beginTime", beginTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        if (!StringUtils.isEmpty(subjectId)) {
            params.put("subjectId", subjectId);
        }
        if (!StringUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if (!StringUtils.isEmpty(contrast)) {
            params.put("contrast", contrast);
        }
        if (!StringUtils.isEmpty(lack)) {
            params.put("lack", lack);
        }
        sendGetRequestByJson("/api/v1/exam/list", params, subscriberCallBack);
    }

    /**
     * 新增/编辑成绩反馈
     *
     * @param gradeFeedBackRequest
     * @param subscriberCallBack
     */
    public void postAddEditeGradeFeedBack(GradeFeedBackRequest gradeFeedBackRequest, SubscriberCallBack subscriberCallBack) {
        // The local paths in files are uploaded as files under that name.
        if (gradeFeedBackRequest.isEditFlag()) {
            // The entity's edit flag picks the path; since uploadRequestAndFiles sends every
            // primitive field, the flag itself also reaches the form as text.
            uploadRequestAndFiles("/api/v1/exam/edit", gradeFeedBackRequest, subscriberCallBack);
        } else {
            uploadRequestAndFiles("/api/v1/exam/add", gradeFeedBackRequest, subscriberCallBack);
        }
    }

    /**
     * 成绩修改记录
     *
     * @param examId
     * @param subscriberCallBack
     */
    public void getGradeUpdateRecordList(int examId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // examId is the only query key.
        params.put("examId", String.valueOf(examId));
        sendGetRequestByJson("/api/v1/exam/record/list", params, subscriberCallBack);
    }

    /**
     * 成绩点赞/取消点赞
     *
     * @param examId
     * @param isLike             当前是否已点赞，已点赞则取消
     * @param subscriberCallBack
     */
    public void postExamLikeUnLike(String examId, boolean isLike, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("examId", examId);
        // isLike is the current state: true sends dislike, false sends like.
        if (isLike) {
            sendPostRequestByJson("/api/v1/exam/dislike", mGson.toJson(params), subscriberCallBack);
        } else {
            sendPostRequestByJson("/api/v1/exam/like", mGson.toJson(params), subscriberCallBack);
        }
    }

    /**
     * 成绩欠佳/取消欠佳
     *
     * @param examId
     * @param isBad              当前是否已欠佳，已欠佳则取消
     * @param subscriberCallBack
     */
    public void postExamBadUnBad(String examId, boolean isBad, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("examId", examId);
        // isBad is the current state: true sends unbad, false sends bad.
        if (isBad) {
            sendPostRequestByJson("/api/v1/exam/unbad", mGson.toJson(params), subscriberCallBack);
        } else {
            sendPostRequestByJson("/api/v1/exam/bad", mGson.toJson(params), subscriberCallBack);
        }
    }

    /**
     * 成绩已阅
     *
     * @param examId
     * @param subscriberCallBack
     */
    public void postExamReaded(String examId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // examId is put as given inside the JSON body.
        params.put("examId", examId);
        sendPostRequestByJson("/api/v1/exam/read", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 成绩评论或回复
     *
     * @param examId
     * @param content
     * @param toUserId           回复的用户，0 为评论
     * @param subscriberCallBack
     */
    public void postGuideAddComment(String examId, String content, int toUserId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("examId", examId);
        params.put("content", content);
        // toUserId is sent on every call, so a plain comment carries "0".
        params.put("toUserId", String.valueOf(toUserId));
        sendPostRequestByJson("/api/v1/exam/comment/add", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 删除成绩评论
     *
     * @param id
     * @param subscriberCallBack
     */
    public void postDeleteComment(int id, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Same body shape as the homework comment delete, sent to the exam path.
        params.put("id", String.valueOf(id));
        sendPostRequestByJson("/api/v1/exam/comment/delete", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 作业指导列表
     *
     * @param userId
     * @param teacherId          空时不按老师筛选
     * @param subscriberCallBack
     */
    public void getHomeworkGuideLists(String userId, String teacherId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Both ids are optional; with both empty the request has no query keys.
        if (!StringUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        if (!StringUtils.isEmpty(teacherId)) {
            params.put("teacherId", teacherId);
        }
        sendGetRequestByJson("/api/v1/guide/list", params, subscriberCallBack);
    }

    /**
     * 作业指导详情
     *
     * @param guideId
     * @param subscriberCallBack
     */
    public void getHomeworkGuideDetials(String guideId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // guideId is put as given.
        params.put("guideId", guideId);
        sendGetRequestByJson("/api/v1/guide/detail", params, subscriberCallBack);
    }

    /**
     * 申请作业指导
     *
     * @param homeworkGuideRequest
     * @param subscriberCallBack
     */
    public void postHomeworkGuideApply(HomeworkGuideRequest homeworkGuideRequest, SubscriberCallBack subscriberCallBack) {
        // The caller's request entity is serialized whole; postHomeworkGuideDetialsEdite sends the
        // same kind of body to the edit path.
        sendPostRequestByJson("/api/v1/guide/add", mGson.toJson(homeworkGuideRequest), subscriberCallBack);
    }

    /**
     * 编辑作业指导
     *
     * @param homeworkGuideRequest
     * @param subscriberCallBack
     */
    public void postHomeworkGuideDetialsEdite(HomeworkGuideRequest homeworkGuideRequest, SubscriberCallBack subscriberCallBack) {
        sendPostRequestByJson("/api/v1/guide/edit", mGson.toJson(homeworkGuideRequest), subscriberCallBack);
    }

    /**
     * 确认作业指导
     *
     * @param guideId
     * @param subscriberCallBack
     */
    public void postHomeworkGuideConfirm(String guideId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // guideId is the only key in the JSON body.
        params.put("guideId", guideId);
        sendPostRequestByJson("/api/v1/guide/confirm", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 作业指导收费标准
     *
     * @param grade
     * @param subjectId
     * @param subscriberCallBack
     */
    public void getHomeworkGuideFeeList(String grade, String subjectId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Both keys are put on every call, even if null.
        params.put("grade", grade);
        params.put("subjectId", subjectId);
        sendGetRequestByJson("/api/v1/guide/fees", params, subscriberCallBack);
    }

    /**
     * 作业指导说明
     *
     * @param subscriberCallBack
     */
    public void getHomeworkGuideInstruction(SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // No query keys are sent.
        sendGetRequestByJson("/api/v1/guide/instruction", params, subscriberCallBack);
    }

    /**
     * 作业指导结算记录
     *
     * @param guideId
     * @param subscriberCallBack
     */
    public void getHomeworkGuideChargeList(String guideId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // guideId is the only query key.
        params.put("guideId", guideId);
        sendGetRequestByJson("/api/v1/guide/charge/list", params, subscriberCallBack);
    }

    /**
     * 作业指导结算
     *
     * @param guideId
     * @param beginTime
     * @param endTime
     * @param fee
     * @param remarks
     * @param subscriberCallBack
     */
    public void postHomeworkGuideRecharge(String guideId, String beginTime, String endTime, String fee, String remarks, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // All five values are put as given, even when null, so the JSON always lists all five keys
        // with fee as the caller's text.
        params.put("guideId", guideId);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("fee", fee);
        params.put("remarks", remarks);
        sendPostRequestByJson("/api/v1/guide/charge/add", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 作业指导继续结算
     *
     * @param chargeId
     * @param beginTime
     * @param endTime
     * @param fee
     * @param remarks
     * @param subscriberCallBack
     */
    public void postHomeworkGuideRechargeAgain(String chargeId, String beginTime, String endTime, String fee, String remarks, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Same body as postHomeworkGuideRecharge, except that chargeId replaces guideId and the
        // edit path is used.
        params.put("chargeId", chargeId);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("fee", fee);
        params.put("remarks", remarks);
        sendPostRequestByJson("/api/v1/guide/charge/edit", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 确认作业指导结算
     *
     * @param guideId
     * @param subscriberCallBack
     */
    public void postHomeworkGuideAccountConfirm(String guideId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // guideId is the only key, sent to the charge-confirm path.
        params.put("guideId", guideId);
        sendPostRequestByJson("/api/v1/guide/charge/confirm", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 家长账户余额
     *
     * @param subscriberCallBack
     */
    public void getPatrBalance(SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // This and getNotFullTeacherIncome send no query keys and differ only in path.
        sendGetRequestByJson("/api/v1/wallet/balance", params, subscriberCallBack);
    }

    /**
     * 非全职老师的收入
     *
     * @param subscriberCallBack
     */
    public void getNotFullTeacherIncome(SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        sendGetRequestByJson("/api/v1/wallet/income", params, subscriberCallBack);
    }

    /**
     * 账户收入明细
     *
     * @param walletType         1 作业账户，2 特训班账户
     * @param beginTime
     * @param endTime
     * @param subscriberCallBack
     */
    public void getHomeworkAccountIncomeLists(String walletType, String beginTime, String endTime, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // walletType is put on every call; the dates are optional.
        params.put("walletType", walletType);
        if (!StringUtils.isEmpty(beginTime)) {
            params.put("beginTime", beginTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        sendGetRequestByJson("/api/v1/wallet/income/list", params, subscriberCallBack);
    }

    /**
     * 充值记录
     *
     * @param walletType
     * @param payType            0 全部，1 微信，2 支付宝，3 后台加款
     * @param beginTime
     * @param endTime
     * @param subscriberCallBack
     */
    public void getRechargeRecordLists(String walletType, int payType, String beginTime, String endTime, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // walletType is put as given, even if null.
        params.put("walletType", walletType);
        // 0 means every pay type, so the key is left out.
        if (payType != 0) {
            params.put("payType", String.valueOf(payType));
        }
        if (!StringUtils.isEmpty(beginTime)) {
            params.put("beginTime", beginTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        sendGetRequestByJson("/api/v1/wallet/recharge/list", params, subscriberCallBack);
    }

    /**
     * 消费记录
     *
     * @param walletType
     * @param beginTime
     * @param endTime
     * @param subscriberCallBack
     */
    public void getConsumedRecordLists(String walletType, String beginTime, String endTime, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Same keys and rules as the income list, without payType.
        params.put("walletType", walletType);
        if (!StringUtils.isEmpty(beginTime)) {
            params.put("beginTime", beginTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        sendGetRequestByJson("/api/v1/wallet/consume/list", params, subscriberCallBack);
    }

    /**
     * 账户微信充值
     *
     * @param walletType
     * @param fee
     * @param subscriberCallBack
     */
    public void postWxPay(String walletType, String fee, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("walletType", walletType);
        // fee is passed through as the caller's string, unlike wechatPay, which formats a double.
        params.put("fee", fee);
        sendPostRequestByJson("/api/v1/wallet/wechatPay", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 钱包支付宝充值: the order of fee (yuan) to the wallet of walletType
     */
    public void postAliPay(String walletType, String fee, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Same body as postWxPay, posted to the wallet Alipay path.
        params.put("walletType", walletType);
        params.put("fee", fee);
        sendPostRequestByJson("/api/v1/wallet/alipay", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 特训班课程环节列表
     *
     * @param classId
     * @param studentId
     * @param beginTime
     * @param endTime
     * @param pageNum
     * @param pageSize
     * @param result             反馈结果
     * @param preparation        准备情况
     * @param orientation        环节定位
     * @param subscriberCallBack
     */
    public void getSpecialClassCourseLinksList(String classId, String studentId, String beginTime, String endTime, int pageNum, int pageSize, String result, String preparation, String orientation, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // classId, studentId and the paging keys are put on every call; the dates and the three
        // feedback filters below are optional.
        params.put("classId", classId);
        params.put("studentId", studentId);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        if (!StringUtils.isEmpty(beginTime)) {
            params.put("beginTime", beginTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        if (!StringUtils.isEmpty(result)) {
            params.put("result", result);
        }
        if (!StringUtils.isEmpty(preparation)) {
            params.put("preparation", preparation);
        }
        if (!StringUtils.isEmpty(orientation)) {
            params.put("orientation", orientation);
        }
        sendGetRequestByJson("/api/v1/special/link/list", params, subscriberCallBack);
    }

    /**
     * 发布/编辑课程环节
     *
     * @param courseId
     * @param linksBean
     * @param subscriberCallBack
     */
    public void postPublishCourseLinks(String courseId, CourseLinksEntity.LinksBean linksBean, SubscriberCallBack subscriberCallBack) {
        // The link's own fields are sent with the course id added beside them.
        JsonObject json = mGson.toJsonTree(linksBean).getAsJsonObject();
        // addProperty replaces any courseId the link already serialized, so the argument always
        // wins.
        json.addProperty("courseId", courseId);
        // The link's edit flag picks the path; the serialized link with courseId added is sent as
        // JSON text in both cases.
        if (linksBean.isEditeFlag()) {
            sendPostRequestByJson("/api/v1/special/link/edit", json.toString(), subscriberCallBack);
        } else {
            sendPostRequestByJson("/api/v1/special/link/add", json.toString(), subscriberCallBack);
        }
    }

    /**
     * 课程的上次环节数据
     *
     * @param courseId
     * @param subscriberCallBack
     */
    public void getSpecialClassOldCourseLinkDatas(String courseId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // courseId is the only query key.
        params.put("courseId", courseId);
        sendGetRequestByJson("/api/v1/special/link/old", params, subscriberCallBack);
    }

    /**
     * 环节点赞/取消点赞
     *
     * @param linkId
     * @param isLike             当前是否已点赞，已点赞则取消
     * @param subscriberCallBack
     */
    public void postLinkLikeUnLike(String linkId, boolean isLike, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("linkId", linkId);
        // isLike is the current state: true sends dislike, false sends like.
        if (isLike) {
            sendPostRequestByJson("/api/v1/special/link/dislike", mGson.toJson(params), subscriberCallBack);
        } else {
            sendPostRequestByJson("/api/v1/special/link/like", mGson.toJson(params), subscriberCallBack);
        }
    }

    /**
     * 环节欠佳/取消欠佳
     *
     * @param linkId
     * @param isBad              当前是否已欠佳，已欠佳则取消
     * @param subscriberCallBack
     */
    public void postLinkBadUnBad(String linkId, boolean isBad, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("linkId", linkId);
        // isBad is the current state: true sends unbad, false sends bad.
        if (isBad) {
            sendPostRequestByJson("/api/v1/special/link/unbad", mGson.toJson(params), subscriberCallBack);
        } else {
            sendPostRequestByJson("/api/v1/special/link/bad", mGson.toJson(params), subscriberCallBack);
        }
    }

    /**
     * 环节已阅
     *
     * @param linkId
     * @param subscriberCallBack
     */
    public void postLinksReaded(String linkId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // linkId is the only key in the JSON body.
        params.put("linkId", linkId);
        sendPostRequestByJson("/api/v1/special/link/read", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 环节评论或回复
     *
     * @param linkId
     * @param content
     * @param toUserId           回复的用户，0 为评论
     * @param subscriberCallBack
     */
    public void postLinkAddComment(String linkId, String content, int toUserId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("linkId", linkId);
        params.put("content", content);
        // toUserId is sent on every call, so a plain comment carries "0".
        params.put("toUserId", String.valueOf(toUserId));
        sendPostRequestByJson("/api/v1/special/link/comment/add", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 删除环节评论
     *
     * @param id
     * @param subscriberCallBack
     */
    public void postLinkDeleteComment(int id, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // The comment id goes as a string in the JSON body.
        params.put("id", String.valueOf(id));
        sendPostRequestByJson("/api/v1/special/link/comment/delete", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 环节反馈详情
     *
     * @param linkId
     * @param subscriberCallBack
     */
    public void getCourselinksFeedBackDetials(String linkId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // linkId is the only query key.
        params.put("linkId", linkId);
        sendGetRequestByJson("/api/v1/special/feedback/detail", params, subscriberCallBack);
    }

    /**
     * 新增/编辑环节反馈
     *
     * @param courseLinkFeedBackEntity
     * @param subscriberCallBack
     */
    public void postAddEditeCourseLinkFeedBack(CourseLinkFeedBackEntity courseLinkFeedBackEntity, SubscriberCallBack subscriberCallBack) {
        // The local paths in localFiles are uploaded as files under that name.
        if (courseLinkFeedBackEntity.isEditeFlag()) {
            // The entity's edit flag picks the path; its primitive fields become form fields and
            // its path lists become file parts.
            uploadRequestAndFiles("/api/v1/special/feedback/edit", courseLinkFeedBackEntity, subscriberCallBack);
        } else {
            uploadRequestAndFiles("/api/v1/special/feedback/add", courseLinkFeedBackEntity, subscriberCallBack);
        }
    }

    /**
     * 环节反馈修改记录
     *
     * @param linkId
     * @param subscriberCallBack
     */
    public void getCourselinksFeedBackUpdateRecordList(String linkId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // linkId is the only query key.
        params.put("linkId", linkId);
        sendGetRequestByJson("/api/v1/special/feedback/record/list", params, subscriberCallBack);
    }

    /**
     * 学生的专业反馈记录
     *
     * @param classId
     * @param studentId
     * @param pageNum
     * @param pageSize
     * @param subscriberCallBack
     */
    public void getSpecialClassFeedbackLinkList(String classId, String studentId, int pageNum, int pageSize, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // All four keys are put on every call; the attendance list below uses the same keys with a
        // different path.
        params.put("classId", classId);
        params.put("studentId", studentId);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        sendGetRequestByJson("/api/v1/special/feedback/list", params, subscriberCallBack);
    }

    /**
     * 学生的考勤反馈记录
     *
     * @param classId
     * @param studentId
     * @param pageNum
     * @param pageSize
     * @param subscriberCallBack
     */
    public void getSpecialClassFeedBackAttentionList(String classId, String studentId, int pageNum, int pageSize, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("studentId", studentId);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        sendGetRequestByJson("/api/v1/special/attendance/list", params, subscriberCallBack);
    }

    /**
     * 考勤反馈
     *
     * @param courseId
     * @param result             0 正常，1 迟到，2 早退，3 旷课，4 请假
     * @param subscriberCallBack
     */
    public void postFeedbackAddAttendance(String courseId, String result, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Both values are put as given; result is the caller's string code.
        params.put("courseId", courseId);
        params.put("result", result);
        sendPostRequestByJson("/api/v1/special/attendance/add", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 学生的课时列表
     *
     * @param classId
     * @param studentId
     * @param subscriberCallBack
     */
    public void getSpecialClassCourseTimesList(String classId, String studentId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Both ids are put as given.
        params.put("classId", classId);
        params.put("studentId", studentId);
        sendGetRequestByJson("/api/v1/special/course/times", params, subscriberCallBack);
    }

    /**
     * 学生未确认的阶段计划数
     *
     * @param classId
     * @param studentId
     * @param subscriberCallBack
     */
    public void getUnconfirmedNum(String classId, String studentId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Both ids are put as given; the callback receives the count the server returns.
        params.put("classId", classId);
        params.put("studentId", studentId);
        sendGetRequestByJson("/api/v1/special/plan/unconfirmed", params, subscriberCallBack);
    }

    /**
     * 学生的历史课程计划
     *
     * @param classId
     * @param studentId
     * @param pageNum
     * @param pageSize
     * @param subscriberCallBack
     */
    public void getHistoryCoursePlanList(String classId, String studentId, int pageNum, int pageSize, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // All four keys are put on every call.
        params.put("classId", classId);
        params.put("studentId", studentId);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        sendGetRequestByJson("/api/v1/special/plan/list", params, subscriberCallBack);
    }

    /**
     * 创建/编辑课程计划
     *
     * @param courseEntity
     * @param subscriberCallBack
     */
    public void postCreateCourse(CourseEntity courseEntity, SubscriberCallBack subscriberCallBack) {
        // A plan id is set only when editing an existing plan.
        if (!StringUtils.isEmpty(courseEntity.getPlanId())) {
            // The whole entity is serialized as JSON for both the edit and the add path.
            sendPostRequestByJson("/api/v1/special/plan/edit", mGson.toJson(courseEntity), subscriberCallBack);
        } else {
            sendPostRequestByJson("/api/v1/special/plan/add", mGson.toJson(courseEntity), subscriberCallBack);
        }
    }

    /**
     * 课程计划详情
     *
     * @param planId
     * @param subscriberCallBack
     */
    public void getSpecialClassPlanDetails(String planId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // planId is the only query key.
        params.put("planId", planId);
        sendGetRequestByJson("/api/v1/special/plan/detail", params, subscriberCallBack);
    }

    /**
     * 删除课程计划
     *
     * @param planId
     * @param subscriberCallBack
     */
    public void postDeletePlanById(String planId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // planId is the only key in the JSON body.
        params.put("planId", planId);
        sendPostRequestByJson("/api/v1/special/plan/delete", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 确认课程计划
     *
     * @param planId
     * @param confirmLevel       1 一般，2 满意，3 不满意
     * @param confirmRemarks
     * @param subscriberCallBack
     */
    public void postPlanDetialsConfirm(String planId, String confirmLevel, String confirmRemarks, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // All three values are put as given, even when confirmRemarks is null or empty.
        params.put("planId", planId);
        params.put("confirmLevel", confirmLevel);
        params.put("confirmRemarks", confirmRemarks);
        sendPostRequestByJson("/api/v1/special/plan/confirm", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 阶段计划详情
     *
     * @param planItemId
     * @param subscriberCallBack
     */
    public void getPlanItemLists(String planItemId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // planItemId is the only query key.
        params.put("planItemId", planItemId);
        sendGetRequestByJson("/api/v1/special/plan/item/detail", params, subscriberCallBack);
    }

    /**
     * 新增/编辑阶段计划
     *
     * @param phasePlanItemEntity
     * @param subscriberCallBack
     */
    public void postAddPhasePlanItem(PhasePlanItemEntity phasePlanItemEntity, SubscriberCallBack subscriberCallBack) {
        // The entity's edit flag picks the path; the whole entity is serialized in both cases.
        if (phasePlanItemEntity.isEditeFlag()) {
            sendPostRequestByJson("/api/v1/special/plan/item/edit", mGson.toJson(phasePlanItemEntity), subscriberCallBack);
        } else {
            sendPostRequestByJson("/api/v1/special/plan/item/add", mGson.toJson(phasePlanItemEntity), subscriberCallBack);
        }
    }

    /**
     * 确认阶段计划
     *
     * @param planItemId
     * @param confirmLevel
     * @param confirmRemarks
     * @param subscriberCallBack
     */
    public void postPlanDetialsConfirmItem(String planItemId, String confirmLevel, String confirmRemarks, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // Same body shape as postPlanDetialsConfirm, keyed by planItemId and sent to the item
        // path.
        params.put("planItemId", planItemId);
        params.put("confirmLevel", confirmLevel);
        params.put("confirmRemarks", confirmRemarks);
        sendPostRequestByJson("/api/v1/special/plan/item/confirm", mGson.toJson(params), subscriberCallBack);
    }

    /**
     * 阶段计划结算记录
     *
     * @param planItemId
     * @param beginTime
     * @param endTime
     * @param subscriberCallBack
     */
    public void getSpecialClassChargeRecordList(String planItemId, String beginTime, String endTime, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // planItemId is put on every call; the dates are optional.
        params.put("planItemId", planItemId);
        if (!StringUtils.isEmpty(beginTime)) {
            params.put("beginTime", beginTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        sendGetRequestByJson("/api/v1/special/charge/list", params, subscriberCallBack);
    }

    /**
     * 统计-基础素质
     *
     * @param month
     * @param userId
     * @param subjectId
     * @param subscriberCallBack
     */
    public void getStatisticsQuan(String month, String userId, String subjectId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // All three values are put as given, even if null; the ability and exam statistics below
        // use the same keys.
        params.put("month", month);
        params.put("userId", userId);
        params.put("subjectId", subjectId);
        sendGetRequestByJson("/api/v1/statistics/quality", params, subscriberCallBack);
    }

    /**
     * 统计-基础能力
     *
     * @param month
     * @param userId
     * @param subjectId
     * @param subscriberCallBack
     */
    public void getStatisticsAbility(String month, String userId, String subjectId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("month", month);
        params.put("userId", userId);
        params.put("subjectId", subjectId);
        sendGetRequestByJson("/api/v1/statistics/ability", params, subscriberCallBack);
    }

    /**
     * 统计-成绩
     *
     * @param month
     * @param userId
     * @param subjectId
     * @param subscriberCallBack
     */
    public void getStatisticsExam(String month, String userId, String subjectId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("month", month);
        params.put("userId", userId);
        params.put("subjectId", subjectId);
        sendGetRequestByJson("/api/v1/statistics/exam", params, subscriberCallBack);
    }

    /**
     * 统计-作业
     *
     * @param beginTime
     * @param endTime
     * @param userId
     * @param subjectId
     * @param subscriberCallBack
     */
    public void getStatisticsHomework(String beginTime, String endTime, String userId, String subjectId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // The dates are optional here, unlike the month key of the other statistics, while userId
        // and subjectId are put on every call.
        if (!StringUtils.isEmpty(beginTime)) {
            params.put("beginTime", beginTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        params.put("userId", userId);
        params.put("subjectId", subjectId);
        sendGetRequestByJson("/api/v1/statistics/homework", params, subscriberCallBack);
    }

    /**
     * 统计-学生的特训班
     *
     * @param userId
     * @param subscriberCallBack
     */
    public void getStatisticsClasss(String userId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // userId is the only query key.
        params.put("userId", userId);
        sendGetRequestByJson("/api/v1/statistics/classes", params, subscriberCallBack);
    }

    /**
     * 统计-特训班课程
     *
     * @param month
     * @param userId
     * @param classId
     * @param subscriberCallBack
     */
    public void getStatisticsCourses(String month, String userId, String classId, SubscriberCallBack subscriberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // month, userId and classId are put as given, even if null.
        params.put("month", month);
        params.put("userId", userId);
        params.put("classId", classId);
        sendGetRequestByJson("/api/v1/statistics/courses", params, subscriberCallBack);
    }

}
