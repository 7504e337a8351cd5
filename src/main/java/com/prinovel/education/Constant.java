/*
 * Shared string keys and int codes used across the app. The first six keys are not final, so any
 * code can reassign them at runtime; all other members are compile-time constants. The int codes
 * fall into separate small sets for user type, sex, homework finish status and add/update flags.
 */
package com.prinovel.education;

public class Constant {

    /**
     * Unlike the final keys below, these six are plain static fields, so their values can change
     * while the process runs and are not inlined at compile time.
     */
    public static String INDENTITY_LISTS = "indentity_lists";
    public static String SYSTEM_AREA_LISTS = "system_area_lists";
    public static String RELATION_TYPE = "relation_type";
    public static String EXTRA_SPECIAL_PLAN_ID = "extra_special_plan_id";
    public static String EXCHANGE_URL = "exchange_url";
    public static String EXTRA_SPECIAL_SCHEDULE_TIME = "extra_special_schedule_time";

    public static final String USER_INFO = "user_info";
    public static final String TITLE = "title";
    public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";


    public static final String PRODUCT_TYPES = "product_types";
    public static final String EXTRA_SUBJECT_INT = "extra_subject_int";
    public static final String EXTRA_FLAG_INT = "extra_flag_int";
    public static final String EXTRA_CLASS_ID_INT = "extra_class_id_int";
    public static final String EXTRA_PHASE_INT = "extra_phase_int";
    public static final String STA_REQ = "sta_req";
    public static final String USER_SUBJECT_NAME = "user_subject_name";
    public static final String CACHE_SUBJECT_LIST_STRING = "cache_subject_list_string";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_TIPS = "user_tips";
    public static final String IS_FIRST_OPEN = "is_first_open";
    public static final String USER_BALANCE = "user_balance";
    /**
     * User type codes run from 1 to 4, one value per kind of user.
     */
    public static final int USER_TYPE_PATRIARCH = 1;
    public static final int USER_TYPE_STUDENT = 2;
    public static final int USER_TYPE_NO_FULL_TIME_TEACHER = 3;
    public static final int USER_TYPE_FULL_TIME_TEACHER = 4;
    public static final String EXTRA_STRING = "extra_string";
    public static final String EXTRA_INT = "extra_int";
    public static final String EXTRA_BOOLEAN = "extra_boolean";
    public static final String EXTRA_LONG = "extra_long";
    public static final String EXTRA_BUNDLE = "extra_bundle";
    public static final String EXTRA_BUNDLE2 = "extra_bundle2";
    public static final String RELATION_FRAGMENT_FLAG = "relation_fragment_flag";
    public static final String RANKROLL_FRAGMENT_FLAG = "rankroll_fragment_flag";
    public static final String HOME_WORK_ID = "home_work_id";
    /**
     * Homework status codes 1100 to 1102 and FIND_USER_REQUEST_CODE 1103 are consecutive and
     * distinct, so they can be told apart when compared in one place.
     */
    public static final int HOMEWORK_FINISH_STATUS_ONLY_READ = 1100;
    public static final int HOMEWORK_FINISH_STATUS_UPDATE = 1101;
    public static final int HOMEWORK_FINISH_STATUS_ADD = 1102;
    public static final int FIND_USER_REQUEST_CODE = 1103;
    public static final String EXTRA_BIG_IMAGE_ONLY_READ = "extra_big_image_only_read";


    /**
     * 1000 sits just below ADD_FLAG 1001 and UPDATE_FLAG 1002. Together with 1100 to 1103, these
     * seven values are pairwise distinct.
     */
    public static final int PAGE_HOMEWORK_FINISH_STATUS_SUBJECT_FLAG = 1000;

    public static final String SYSTEM_SELECT = "system_select";

    public static final int ADD_FLAG = 1001;
    public static final int UPDATE_FLAG = 1002;
    /**
     * Sex codes 1 and 2 repeat the values of USER_TYPE_PATRIARCH and USER_TYPE_STUDENT, so a bare
     * int does not show which set it belongs to.
     */
    public static final int USER_MAN_SEX = 1;
    public static final int USER_GIRL_SEX = 2;
}
