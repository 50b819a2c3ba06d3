/*
 * Holds shared constants for the app: int codes, string keys, user-visible Chinese texts and one
 * static map from detail-field keys to string resource ids. Besides plain values, the only
 * behaviour is the static initializer, which fills that map once when the class is first loaded.
 * ValteRoNotificationManager in this document reads FIRST_HOME_TAB and FIRST_HOME_MESSAGE from
 * here.
 */
package com.valtero.util;

import com.valtero.R;

import java.util.HashMap;
import java.util.Map;

public class Constants {
    /**
     * 1024 lies outside the range 1 to 17 used by the other int codes in this class, so no other
     * code here equals it.
     */
    public static final int CODE_RESUME_REQUEST = 1024; //简历头信息请求响应码

    /**
     * The small int codes in this class take each value from 1 to 17 exactly once; a new code of
     * this kind should take 18, because two equal values could not both be case labels in one
     * switch.
     */
    public static final int GET_DELIVER_RESUME_INFO_FAILED = 13; //获取投递简历信息失败
    public static final int GET_DELIVER_RECORD_STATE_ONE_SITE = 15;// 获取简历状态
    public static final int GET_DELIVER_RECORD_STATE_BACKGOUND_FINISHED = 16;// 获取简历状态的后台执行完成
    public static final int USE_RESUME_PHONE_OR_EMAIL = 17;// 使用简历中的手机号或者邮箱
    /**
     * These three lack final, so unlike the constants around them they are mutable static fields
     * and cannot serve as case labels in a switch on strings.
     */
    public static String BACK_GET_DELIVER_STATE = "back_get_deliver_state";
    public static String SURFACE_GET_DELIVER_STATE = "surface_get_deliver_state";
    public static String DELIVER_MY_RESUME = "deliver_my_resume";

    public static final String SHARE_VERIFY_CODE = "verification_code";
    /**
     * The image and phone codes are 1 and 10, not adjacent, because 2 to 9 belong to the toast,
     * delivery and sync codes that follow.
     */
    public static final int SHOW_IMAGE_VERIFY_CODE = 1;
    public static final int SHOW_PHONE_VERIFY_CODE = 10;

    public static final int TOAST_DOING = 2;
    public static final int TOAST_DOING_DO_NOT_NEED_UPLOAD = 3;
    public static final int WEBVIEW_GET_COOKIES = 4;
    public static final int MAKE_SURE_DELIVER = 5;// 确认投递
    public static final int PERFECT_YOUR_RESUME = 6;// 完善你的简历
    public static final int LOGIN_CONFIRM_VIEW = 7; // 登录认证
    public static final int DELIVER_SUCCESS = 8;// 传递的简历成功返回
    public static final int SYNC_RESUME_IS_DOING = 9;// 同步简历
    public static final int SYNC_RESUME_SUCCESS = 11;// 同步简历是否成功
    public static final int DELIVER_RESUME_COMPLETED = 12;// 检查简历的信息是否完善
    public static final int DELIVER_MAKE_CANCER = 14; // 点击投递时，取消弹出提示的对话框


    /**
     * Key whose value is meant to be one of the two strings below, sure or cancel; readers compare
     * against these exact texts.
     */
    public static final String SHARE_MAKE_SURE_LOGIN = "make_sure_login";
    public static final String SHARE_VALUE_MAKE_SURE_LOGIN = "sure";
    public static final String SHARE_VALUE_MAKE_SURE_CANCEL = "cancel";


    // 详细信息的标题表
    public static final Map<String, Integer> titleTable = new HashMap<String, Integer>();

    static {
        // Keys are the same literals as the SALARY_SCOPE, HOLD_DATE, PUBLISH_DATE and
        // COMPANY_NATURE constants further down, so titleTable.get(Constants.HOLD_DATE) returns
        // R.string.hold_time; other detail keys such as COMPANY_SIZE have no entry and return
        // null, which throws if unboxed to int. The map is a public, mutable HashMap filled once
        // during class initialisation.
        titleTable.put("hold_date", R.string.hold_time);
        titleTable.put("salary_scope", R.string.search_salary);
        titleTable.put("publish_date", R.string.search_publish_time);
        titleTable.put("company_nature", R.string.company_character);
    }

    /**
     * Each of these strings is a key, so two keys must never share the same text, or the values
     * stored under them would overwrite each other.
     */
    public static final String LIST_DATA_TYPE = "list_data_type"; // 选项的数据来源类型
    public static final String LIST_DATA_SELECTED = "list_data_selected"; // 已经选中的选项列表
    public static final String SELECTED_INDUSTRIES = "selected_industries";
    public static final String SELECTED_POSITIONS = "selected_positions";
    public static final String FORM_DTO_NAME = "form_dto_name"; // 创建searchDTO
    public static final String SECOND_SEARCH_LEVEL_SHOW_TYPE = "second_search_level_show_type";// 二级页面展示的类型:地点,职位,学校,行业
    public static final String SECOND_LEVEL_TYPE_SHOW_USER_IS_STUDENT = "second_level_type_show_is_studeng";// 是否是学生
    public static final String SECOND_LEVEL_TYPE_SHOW_USER_IS_ADULT = "second_level_type_show_user_is_adult";// 是否是社招用工
    public static final String TYPE_SHOW = "type_show";// 作为第二级展示
    public static final String TYPE_SHOW_IS_STUDENT = "type_show_is_student";// 作为第二级展示是学生
    public static final String TYPE_SHOW_IS_ADULT = "type_show_is_adult";// 作为第二级展示是社招
    public static final String DESCRIPTION_TITLE = "description_title";// 描述
    public static final String DESCRIPTION_JOB = "description_job";// 描述
    public static final String DESCRIPTION_HINE = "description_hint";// 描述
    /**
     * The plural keys and the singular ones use different literals, for example schoolsName for
     * SCHOOLNAME and schoolName for SCHOOL_NAME, so they address different entries and cannot be
     * swapped.
     */
    public static final String KEYWORD = "keyword";
    public static final String ISSUETIMENAME = "issueTimeName";
    public static final String ISSUETIMEID = "issueTimeID";
    public static final String SCHOOLNAME = "schoolsName";
    public static final String SCHOOLIDS = "schoolsIds";
    public static final String INDUSTRYNAMES = "industryName;";
    public static final String INDUSTRYIDS = "industryIds";
    public static final String LOCATIONNAME = "locationNames";
    public static final String LOCATIONIDS = "locationIds";
    public static final String POSITIONNAMES = "positionNames";
    public static final String POSITIONIDS = "positionIds";
    public static final String CITY_ID = "cityId";
    public static final String CITY_NAME = "cityName";
    public static final String SCHOOL_ID = "schoolId";
    public static final String SCHOOL_NAME = "schoolName";

    // 面试版
    public static final String SEARCH_HISTORY_FACE_TEST_NATIVE = "face_test.bat";
    /**
     * These search history names, face_test.bat above and the five that follow, together with
     * Message_Forum_Dynamic further down, all end in .bat and differ from one another.
     */
    public static final String SEARCH_HISTORY_TALk_NATIVE = "talk_history.bat";
    // 社招版
    public static final String SEARCH_HISTORY_SOCIAL_NATIVE = "social_history.bat";
    // 校招版
    public static final String SEARCH_HISTORY_CAMPUS_NATIVE = "compus_history.bat";
    // 兼职版
    public static final String SEARCH_HISTORY_PARTTIME_NATIVE = "parttime_history.bat";
    // 实习版
    public static final String SEARCH_HISTORY_PRACTICE_NATIVE = "practice_history.bat";

    // 首页的本地预加载
    public static final String PRE_LOADING_HOME_FACE_TEST = "pre_loading_home_face_test";
    /**
     * The home preload keys differ from one another, so each edition's preloaded data is kept
     * under its own key.
     */
    public static final String PRE_LOADING_HOME_FORUM = "pre_loading_home_forum";
    public static final String PRE_LOADING_HOME_SOCIAL = "pre_loading_home_social"; // 社招版
    public static final String PRE_LOADING_HOME_SCHOOL = "pre_loading_home_school"; // 校招版
    public static final String PRE_LOADING_HOME_PARTTIME = "pre_loading_home_part_time";// 兼职版
    public static final String PRE_LOADING_HOME_PRACTICE = "pre_loading_home_practice";// 实习版

    // 填写上传简历的site,contextid
    public static final String UPLOAD_SITE_DTO = "uploaded_site_dto";
    public static final String UPLOAD_CONTEXTID = "upload_contextid";
    public static final String FaceTestUP_Down_count = "face_test_up_down_count";// 上下推广载体的点击量

    // 上传常用语
    public static final String ONE_WORD_INTRODUCE_TITLE = "one_word_introduce_title";
    public static final String ONE_WORD_INTRODUCE_CONTENT = "one_word_introduce_content";

    // 发现页的数据
    public static final String DISCOVERY_DTO = "discovery_dto";

    // 投递中的数据
    public static final String DELIVERING_DTO = "Delivering_dto";

    // 论坛ID的预加载
    public static final String ForumID = "forum_id_preloading";

    // 投递简历是否成功,本地缓存检测
    public static final String DELIVER_RECORD_STATE = "deliver_record_state";
    // 投递简历是否可以再次投递
    public static final String DELIVER_RECORD_CAN_CHECK = "deliver_record_can_check";
    /**
     * The values stored under DELIVER_RECORD_CAN_CHECK are these strings rather than booleans, so
     * a reader must compare against these exact constants instead of parsing true or false.
     */
    public static final String DELIVER_RECORD_CAN_CHECK_TRUE = "deliver_record_can_check_true";
    public static final String DELIVER_RECORD_CAN_CHECK_FALSE = "deliver_record_can_check_false";
    public static final String VERIFY_IMAGE_CODE_TIPS_DELIVER = "verify_image_code_tips_deliver";// 验证码的提示语句
    public static final String VERIFY_IMAGE_CODE_BYTE_DELIVER = "verify_image_code_byte_deliver";// 图形的验证码
    public static final String Message_Forum_Dynamic = "message_forum_dynamic.bat";
    // 投递来源ID

    public static final String Deliver_SourceId = "deliver_source_id";
    public static final String GET_SITE_CAN_NOT_DELVIER = "get_site_can_not_deliver";
    // ===========================绑定相关标识===========================//
    // 是否需要设置密码
    public static final String Bind_Need_Password = "bind_need_password";
    /**
     * These four values are Chinese words meaning bind, change, unbind and activate rather than
     * ASCII keys, so editing them changes text instead of a lookup key.
     */
    public static final String Count_Bind = "绑定";
    public static final String Count_change = "更换";
    public static final String Count_JieBang = "解绑";
    public static final String Count_JiHuo = "激活";
    // 首页tab的标志
    public static final String FIRST_HOME_TAB = "firstt_home_tab_start";
    /**
     * FIRST_HOME_TAB is an extra key and this is one of its values; showZLZW_face_test_result puts
     * exactly this pair on the intent that opens HomeActivity.
     */
    public static final String FIRST_HOME_MESSAGE = "first_home_tab_message";
    public static final String FIRST_HOME_MY = "first_home_tab_my";
    // 分页的pagesize为30
    public static final int PAGE_SIZE = 30;

    // 展示详细信息的title ,公司规模,截至日期,发布日期,薪水范围
    public static final String SALARY_SCOPE = "salary_scope";
    /**
     * SALARY_SCOPE through COMPANY_NAME are detail-field keys; only four of them have a title in
     * titleTable, whose initializer is above.
     */
    public static final String EDUCATION_REQUIREMENT = "education_requirement";
    public static final String EXPERIENCE_SCALE = "experience_scale";
    public static final String PUBLISH_DATE = "publish_date";
    public static final String HOLD_DATE = "hold_date";
    public static final String DICTION_MAJOR_CATAGORY = "dictionary_major_catagory";
    public static final String COMPANY_SIZE = "company_size";
    public static final String COMPANY_NATURE = "company_nature";
    public static final String COMPANY_NAME = "company_name";

    //==============================友盟点击统计========================
    public static final String CLICK_TYPE_UMENG = "click";
    /**
     * These content values go with the event type CLICK_TYPE_UMENG above.
     */
    public static final String CLICK_CONTENT_DELIVER_UMENG = "deliver";
    public static final String CLICK_CONTENT_ZLZW_UMENG = "zlzw";

    // 出现Toast信息
    public static final String MSG_FaXian = "msg_faxian_yao";
    // 统计平台的AgentID和QQ的AppID
    public static final String mTCAgentId = "YOUR_TC_AGENT_ID";
    public static final String mAppQQid = "YOUR_QQ_APP_ID";
    // Banner试卷统计数量
    public static final String Submit_Banner_Click = "Submit_Banner_Click";
    /**
     * Chinese labels for an unknown date, today, tomorrow, the day after tomorrow and three days
     * later.
     */
    public static final String Time_No_Know = "未知日期";
    public static final String Toady = "今天";
    public static final String Tomorrow = "明天";
    public static final String AfterTomorrow = "后天";
    public static final String ThirdDay = "三天后";

}
