/*
 * Keeps the signed-in user's session and related lookup data in the default SPUtils preference
 * store, with each object written as a Gson JSON string under a fixed key. Readers parse the
 * string again on every call instead of caching it, so isLogin, getUserType, isTeachers and
 * isStuPatr all reflect whatever getUserInfo finds in storage at that moment. An empty stored
 * value is how the code marks "absent": the checked getters return null for it, and loginOut
 * writes empty strings to the session keys so that later reads see no user.
 */
package com.prinovel.education.utils;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinovel.education.Constant;
import com.prinovel.education.data.DictionaryEntity;
import com.prinovel.education.data.UserEntity;
import com.prinovel.education.data.UserTipsEntity;
import com.prinovel.education.data.eclass.ClassEntity;
import com.prinovel.education.data.message.StaReq;
import com.prinovel.education.data.rankroll.IndentityEntity;
import com.prinovel.education.data.rankroll.RelationTypeEntity;
import com.prinovel.education.ui.activity.login.LoginActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LoginUtils {
    public static void toLogin(Context context) {
        // Uses the given context as it is, so it suits an Activity context; toLoginByWorkThread
        // covers other contexts.
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void toLoginByWorkThread(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is what Android requires when a context that is not an Activity,
        // such as the application context, starts LoginActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void saveUserInfo(UserEntity user) {
        String userStr = new Gson().toJson(user);
        SPUtils.getInstance().put("user_info", userStr);
    }

    public static void saveStaReq(StaReq staReq) {
        String staReqStr = new Gson().toJson(staReq);
        SPUtils.getInstance().put("sta_req", staReqStr);
    }


    public static StaReq getStaReq() {
        String staReqStr = SPUtils.getInstance().getString("sta_req");
        return new Gson().fromJson(staReqStr, StaReq.class);
    }

    public static String getUserName() {
        // Requires a stored user, because getUserInfo returns null when user_info is empty. Call
        // this only after isLogin is true; getUserId has the same requirement.
        return getUserInfo().getUser().getUserName();
    }

    public static String getSubjectName() {
        return SPUtils.getInstance().getString("user_subject_name");
    }

    public static int getUserId() {
        return getUserInfo().getUser().getUserId();
    }

    public static UserEntity getUserInfo() {
        String info_str = SPUtils.getInstance().getString("user_info");
        // Empty covers both a user that was never saved and one cleared by loginOut, which writes
        // an empty string rather than removing the key.
        if (android.text.TextUtils.isEmpty(info_str)) {
            return null;
        }
        return new Gson().fromJson(info_str, UserEntity.class);
    }

    public static int getUserType() {
        // -1 stands for no stored user; otherwise the stored type is returned unchanged.
        if (getUserInfo()!=null){
            return getUserInfo().getUserType();
        }else{
            return -1;
        }
    }

    public static boolean isLogin() {
        return getUserInfo() != null;
    }

    public static void loginOut() {
        // Only the keys written here are blanked. Others, such as sta_req, user_balance,
        // is_first_open and the cached video paths, survive a logout.
        SPUtils.getInstance().put("checkboxclass", "");
        SPUtils.getInstance().put("user_subject_name", "");
        SPUtils.getInstance().put("user_id", "");
        SPUtils.getInstance().put("user_info", "");
        SPUtils.getInstance().put("user_name", "");
        SPUtils.getInstance().put("user_name", "");
        SPUtils.getInstance().put("user_tips", "");
    }


    public static void saveUserTips(UserTipsEntity userTipsEntity) {
        String userStr = new Gson().toJson(userTipsEntity);
        SPUtils.getInstance().put("user_tips", userStr);
    }

    public static UserTipsEntity getUserTips() {
        String info_str = SPUtils.getInstance().getString("user_tips");
        if (android.text.TextUtils.isEmpty(info_str)) {
            return null;
        }
        return new Gson().fromJson(info_str, UserTipsEntity.class);
    }


    public static void saveClass(String list) {

        // Takes an already serialized JSON array, which getClassForCheckBox parses back as a list
        // of ClassEntity.
        SPUtils.getInstance().put("checkboxclass", list);
    }


    public static ArrayList<ClassEntity> getClassForCheckBox() {
        String info_str = SPUtils.getInstance().getString("checkboxclass");
        if (android.text.TextUtils.isEmpty(info_str)) {
            return null;
        }
        // Gson builds an ArrayList for a List type token, which is what lets this cast succeed.
        return (ArrayList<ClassEntity>) new Gson().fromJson(info_str, new TypeToken<List<ClassEntity>>() {
        }.getType());
    }

    public static boolean isTeachers() {
        // True only for stored user types 3 and 4. isStuPatr below checks 1 and 2, so any other
        // type, or no user at all, counts as neither.
        return getUserInfo() != null && (getUserInfo().getUserType() == 4 || getUserInfo().getUserType() == 3);
    }

    public static boolean isStuPatr() {
        return getUserInfo() != null && (getUserInfo().getUserType() == 2 || getUserInfo().getUserType() == 1);
    }

    /**
     * @方法: 获取关系类型列表
     * @参数: []
     * @返回: java.util.ArrayList<com.prinovel.education.data.rankroll.RelationTypeEntity>
     */
    public static ArrayList<RelationTypeEntity> getRelationTypeLists() {
        String info_str = SPUtils.getInstance().getString(Constant.RELATION_TYPE);
        return StringUtils.isEmpty(info_str) ? null : (ArrayList<RelationTypeEntity>) new Gson().fromJson(info_str, new TypeToken<List<RelationTypeEntity>>() {
        }.getType());
    }

    /**
     * @方法: 获取身份列表
     * @参数: []
     * @返回: java.util.ArrayList<com.prinovel.education.data.rankroll.IndentityEntity>
     */
    public static ArrayList<IndentityEntity> getIndentityLists() {
        String info_str = SPUtils.getInstance().getString(Constant.INDENTITY_LISTS);
        return StringUtils.isEmpty(info_str) ? null : (ArrayList<IndentityEntity>) new Gson().fromJson(info_str, new TypeToken<List<IndentityEntity>>() {
        }.getType());
    }

    /**
     * 获取系统选项字典中的第一项
     */
    public static DictionaryEntity getDictionary() {
        String info_str = SPUtils.getInstance().getString("system_select");
        if (!StringUtils.isEmpty(info_str)) {
            List<DictionaryEntity> dictionary = new Gson().fromJson(info_str, new TypeToken<List<DictionaryEntity>>() {
            }.getType());
            // Only the first dictionary in the stored list is used; a stored empty array would
            // make get(0) throw.
            return dictionary.get(0);
        }
        return null;
    }


    public static List<DictionaryEntity.Options> getOptions() {
        String info_str = SPUtils.getInstance().getString("system_select");
        if (!StringUtils.isEmpty(info_str)) {
            List<DictionaryEntity> dictionary = new Gson().fromJson(info_str, new TypeToken<List<DictionaryEntity>>() {
            }.getType());
            List<DictionaryEntity.Options> objects = dictionary.get(0).getOptions();
            // The list is parsed fresh on each call, so the entry inserted at index 0 with value
            // -1 changes only the returned list and never the stored JSON. Calling this twice
            // still yields just one such entry.
            objects.add(0, new DictionaryEntity.Options("全部", -1));


            return objects;
        }
        return null;
    }

    public static boolean isFirstOpenApp() {
        // Defaults to true when the key was never written, so it keeps reading true until
        // saveIsFirstOpenApp(false) is called.
        return SPUtils.getInstance().getBoolean("is_first_open", true);
    }

    public static void saveIsFirstOpenApp(boolean isFirstOpen) {
        SPUtils.getInstance().put("is_first_open", isFirstOpen);
    }

    /**
     * <p>描述: 保存用户余额</p>
     */
    public static void saveUserBalance(BigDecimal balance) {
        // String.valueOf keeps the BigDecimal's scale, so 12.50 is stored as "12.50" and
        // getUserBalance parses it back with scale 2.
        SPUtils.getInstance().put("user_balance", String.valueOf(balance));
    }
    public static BigDecimal getUserBalance() {
        String balance = SPUtils.getInstance().getString("user_balance");
        return new BigDecimal(balance);
    }

    /**
     * 设置本地路径
     */
    public static void saveVideoCachePath(String videoUrl,String data) {
        // The video URL itself is the preference key, so each URL gets its own entry in the same
        // store as the fixed keys above.
        SPUtils.getInstance().put(videoUrl, data);
    }
    public static String getVideoCachePath(String videoUrl) {
        return SPUtils.getInstance().getString(videoUrl);
    }


}
