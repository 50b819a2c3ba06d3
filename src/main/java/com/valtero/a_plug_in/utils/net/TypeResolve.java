/*
 * Defines the integer codes this program exchanges as JSON and in messages, and the site lookup
 * tables built from them. Each nested enum pairs its constants with a fixed int. Jackson writes
 * that int through the @JsonValue accessor and reads it back through the @JsonCreator fromValue,
 * which scans values() for an exact match and returns a fallback constant when none matches. The
 * plain int constants cover crawl results, message types and replies, site ids and page types;
 * error codes share high bits, and page types are built by OR-ing masks. Static blocks then fill
 * per-site tables indexed by site id (display name, GET and POST charset), a string-to-id alias
 * map, and a list of site ids, all before any accessor can run.
 */
package com.valtero.a_plug_in.utils.net;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything here is static, so callers use the nested enums and the static accessors directly,
 * and no instance of the class carries state.
 */
public class TypeResolve {
    /**
     * Job category codes 0 to 3; any other code read from JSON becomes UNKNOWN rather than failing
     * deserialization.
     */
    public enum EnumJobType {
        UNKNOWN(0),
        SOCIAL(1),// 社会招聘
        SCHOOL(2),// 校园招聘
        PARTTIME(3),// 兼职
        ;
        private final int value;
        EnumJobType(int _value){value=_value;}
        @JsonValue
        public int value() {return value;}
        @JsonCreator
        public static EnumJobType fromValue(Integer v) {
            if( v==null) return null;
            for(EnumJobType u : EnumJobType.values()) {
                // value() returns int, so == unboxes v and compares numerically rather than by
                // Integer identity; this holds for every converter below.
                if( u.value() == v )
                    return u;
            }
            return UNKNOWN;
        }
    }

    /**
     * Delivery progress codes 0 to 4, with NONE as both the zero code and the fallback.
     */
    public enum EnumJobDeliverState {
        NONE(0),
        DELIVERED(1),
        VIEWED(2),
        INTERESTED(3),
        REJECTED(4),
        ;
        private final int value;
        EnumJobDeliverState(int _value){value=_value;}
        @JsonValue
        public int value() {return value;}
        @JsonCreator
        public static EnumJobDeliverState fromValue(int v) {
            for(EnumJobDeliverState u : EnumJobDeliverState.values()) {
                if( u.value() == v )
                    return u;
            }
            return NONE;
        }
    }

    /**
     * The codes are 0, 1, 2 and 4, with no constant for 3.
     */
    public enum EnumResumeJobType {
        NONE(0),
        FULLTIME(1),
        PARTY(2),
        INTERNSHIP(4),
        ;
        private final int value;
        EnumResumeJobType(int _value){value=_value;}
        @JsonValue
        public int value() {return value;}
        @JsonCreator
        public static EnumResumeJobType fromValue(Integer v) {
            if( v==null) return null;
            for(EnumResumeJobType u : EnumResumeJobType.values()) {
                if( u.value() == v )
                    return u;
            }
            return NONE;
        }
    }

    /**
     * There is no zero constant; codes run 1 to 4 and OTHER doubles as the fallback.
     */
    public enum EnumMajorRanking {
        RANK10(1),
        RANK30(2),
        RANK50(3),
        OTHER(4),
        ;
        private final int value;
        EnumMajorRanking(int _value){value=_value;}
        @JsonValue
        public int value() {return value;}
        @JsonCreator
        public static EnumMajorRanking fromValue(Integer v) {
            if( v==null) return null;
            for(EnumMajorRanking u : EnumMajorRanking.values()) {
                if( u.value() == v )
                    return u;
            }
            // An unmatched code such as 0 returns OTHER, so it is written back as 4 and the
            // original number is lost.
            return OTHER;
        }
    }

    /**
     * Codes run 1 to 11 and then jump to 9999 for ELSE.
     */
    public enum EnumCompanyType {
        STATE_OWNED(1),
        FOREIGN(2),
        REP_OFFICE(3),
        JOINT(4),
        PRIVATE(5),
        STOCK(6),
        LISTED(7),
        STATE_ORGANS(8),
        PUBLIC(9),
        NONE_PROFIT(10),
        VENTURE(11),
        ELSE(9999),
        ;
        private final int value;
        EnumCompanyType(int _value){value=_value;}
        @JsonValue
        public int value() {return value;}
        @JsonCreator
        public static EnumCompanyType fromValue(Integer v) {
            if( v==null ) return null;
            for(EnumCompanyType u : EnumCompanyType.values()) {
                if( u.value() == v )
                    return u;
            }
            // An unmatched code such as 12 returns ELSE, which serializes as 9999, so a round trip
            // changes the stored number.
            return ELSE;
        }
    }

    /**
     * Size bands 1 to 6, with 0 as NONE; fromValue falls back to NONE as well.
     */
    public enum EnumCompanySize {
        NONE(0),
        SIZE_0_20(1),
        SIZE_20_100(2),
        SIZE_100_500(3),
        SIZE_500_1000(4),
        SIZE_1000_10000(5),
        SIZE_10000_UPPER(6)
        ;
        private final int value;

        EnumCompanySize(int _value) {
            value = _value;
        }

        @JsonValue
        public int value() {return value;}
        @JsonCreator
        public static EnumCompanySize fromValue(Integer v) {
            if( v== null ) return null;
            for(EnumCompanySize u : EnumCompanySize.values()) {
                if( u.value() == v )
                    return u;
            }
            return NONE;
        }
    }

    public enum EnumEducation4SearchType {
        UNKNOWN(0),
        NO_REQUEST(1),
        SENIOR(2),
        JUNIOR_COLLEGE(3),
        BACHELOR(4),
        MASTER(5),
        PHD(6),
        ELSE(7),
        ;
        /**
         * The field is an Integer, but value() returns int, so the accessor auto-unboxes it and
         * the lookup comparison stays numeric.
         */
        private final Integer value;

        EnumEducation4SearchType(Integer _value) {
            value = _value;
        }

        @JsonValue
        public int value() {return value;}
        @JsonCreator
        public static EnumEducation4SearchType fromValue(Integer v) {
            if( v== null ) return null;
            for(EnumEducation4SearchType u : EnumEducation4SearchType.values()) {
                if( u.value() == v )
                    return u;
            }
            // An unmatched code such as 8 returns UNKNOWN (0).
            return UNKNOWN;
        }
    }

    /**
     * Degree levels 0 to 11; unlike most enums here, the fallback is Other (11) rather than the
     * zero constant.
     */
    public enum EnumEducation4ResumeType {
        NONE(0),
        JUNIORHIGH(1),
        VESTIBULE(2),
        SENIORHIGH(3),
        SECONDARYTECHNICAL(4),
        JUNIOR(5),
        BEACHELOR(6),
        MASTER(7),
        MBA(8),
        EMBA(9),
        DOCTOR(10),
        Other(11),
        ;
        private final Integer value;

        EnumEducation4ResumeType(Integer _value) {
            value = _value;
        }

        @JsonValue
        public int value() {return value;}
        @JsonCreator
        public static EnumEducation4ResumeType fromValue(Integer v) {
            if( v== null ) return null;
            for(EnumEducation4ResumeType u : EnumEducation4ResumeType.values()) {
                if( u.value() == v )
                    return u;
            }
            // An unmatched code such as 12 returns Other and is written back as 11.
            return Other;
        }
    }

    /**
     * Codes 0 to 2; an unmatched non-null code returns NONE.
     */
    public enum EnumGender {
        NONE(0),
        MALE(1),
        FEMAIL(2),
        ;
        private final int value;

        EnumGender(int _value) {
            value = _value;
        }

        @JsonValue
        public int value() {return value;}
        @JsonCreator
        public static EnumGender fromValue(Integer v) {
            if( v== null ) return null;
            for(EnumGender u : EnumGender.values()) {
                if( u.value() == v )
                    return u;
            }
            return NONE;
        }
    }

    /**
     * Uses the same four codes as EnumMarriageStatus below, but this converter returns null for a
     * null argument, while that one has no null check.
     */
    public enum EnumMarriage {
        NONE(0),
        UNMARRIED(1),
        MARRIED(2),
        OTHER(3),
        ;
        private final int value;

        EnumMarriage(int _value) {
            value = _value;
        }

        @JsonValue
        public int value() {return value;}

        @JsonCreator
        public static EnumMarriage fromValue(Integer v) {
            if (v == null) return null;
            for (EnumMarriage u : EnumMarriage.values()) {
                if (u.value() == v)
                    return u;
            }
            return NONE;
        }
    }

    /**
     * Experience bands 1 to 6 plus NONE (0), which also serves as the fallback.
     */
    public enum EnumExperience {
        NONE(0),
        NO_EXP(1),
        EXP_0_1(2),
        EXP_1_3(3),
        EXP_3_5(4),
        EXP_5_10(5),
        EXP_10_UPPER(6),
        ;
        private final int value;

        EnumExperience(int _value) {
            value = _value;
        }

        @JsonValue
        public int value() {return value;}
        @JsonCreator
        public static EnumExperience fromValue(Integer v) {
            if( v== null ) return null;
            for(EnumExperience u : EnumExperience.values()) {
                if( u.value() == v )
                    return u;
            }
            return NONE;
        }
    }

    /**
     * Document kinds 1 to 8; NONE (0) is both the zero code and the fallback.
     */
    public enum EnumIdentityType {
        NONE(0),
        ID_CARD(1),
        PASSPORT(2),
        ARMY_OFFICER(3),
        HK_IDCARD(4),
        MC_IDCARD(5),
        HK_MC_TRAVEL_CARD(6),
        TW_TRAVEL_CARD(7),
        OTHERS(8),
        ;
        private final int value;

        EnumIdentityType(int _value) {
            value = _value;
        }

        @JsonValue
        public int value() {return value;}
        @JsonCreator
        public static EnumIdentityType fromValue(Integer v) {
            if( v== null ) return null;
            for(EnumIdentityType u : EnumIdentityType.values()) {
                if( u.value() == v )
                    return u;
            }
            return NONE;
        }
    }

    /**
     * Rating levels 0 to 4, with NONE as the fallback for any other non-null code.
     */
    public enum AbilityLevelType{
        NONE(0),
        NORMAL(1),
        GOOD(2),
        EXPERIENCED(3),
        EXCELLENT(4),
        ;
        private final int value;

        AbilityLevelType(int _value) {
            value = _value;
        }

        @JsonValue
        public int value() { return value; }

        @JsonCreator
        public static AbilityLevelType fromValue(Integer v) {
            if ( v == null ) return null;
            for (AbilityLevelType u : AbilityLevelType.values()) {
                if ( u.value() == v )
                    return u;
            }
            return NONE;
        }
    }

    /**
     * Codes 0 to 2; the terminating semicolon follows the last constant on the same line.
     */
    public enum JobStateType {
        NONE(0),
        NORMAL(1),
        OUT_OF_DATE(2),;
        private final int value;

        JobStateType(int _value) {
            value = _value;
        }

        @JsonValue
        public int value() {return value;}

        /**
         * This converter, and every fromValue below it in this class, has no null check; the
         * comparison unboxes v, so a null argument throws NullPointerException instead of
         * returning null or NONE.
         */
        @JsonCreator
        public static JobStateType fromValue(Integer v) {
            for(JobStateType u : JobStateType.values()) {
                if( u.value() == v )
                    return u;
            }
            return NONE;
        }
    }

    /**
     * Codes 0 to 2, where 0 (NONE) is also what unmatched codes map to.
     */
    public enum GroupDataAcquireStrategy {
        /**
         * group数据获取策略
         */
        NONE(0),
        GET_NEW_DATA(1),
        CHECK_VALIDATION(2),
        ;
        private final int value;

        GroupDataAcquireStrategy(int _value) {
            value = _value;
        }

        @JsonValue
        public int value() { return value; }

        @JsonCreator
        public static GroupDataAcquireStrategy fromValue(Integer v) {
            for (GroupDataAcquireStrategy u : GroupDataAcquireStrategy.values()) {
                if( u.value() == v )
                    return u;
            }
            return NONE;
        }
    }

    /**
     * Codes 0 to 4, with NONE as the fallback.
     */
    public enum GroupUpdateStrategy {
        /**
         * group数据更新策略
         */
        NONE(0),
        SKIP_IF_EXISTS(1),
        UPDATE_ANYWAY(2),
        CHECK_UPDATEDATE(3),
        TODAY_ONLY(4),
        ;
        private final int value;

        GroupUpdateStrategy(int _value) { value = _value; }

        @JsonValue
        public int value() { return value; }

        @JsonCreator
        public static GroupUpdateStrategy fromValue(Integer v) {
            for (GroupUpdateStrategy u : GroupUpdateStrategy.values()) {
                if( u.value() == v )
                    return u;
            }
            return NONE;
        }
    }

    /**
     * The codes are not contiguous: 0 to 5, then 100 and 200; a value in a gap, such as 150,
     * returns NONE.
     */
    public enum GroupCrawlType {
        NONE(0),
        JOB_UNKNOWN(1),
        JOB_SOCIAL(2),// 社会招聘
        JOB_SCHOOL_OR_PARTTIME(3),
        JOB_SCHOOL(4),// 校园招聘
        JOB_PARTTIME(5),// 兼职
        INTERVIEW(100),
        FAIR(200),
        ;
        private final int value;

        GroupCrawlType(int _value) {
            value = _value;
        }

        @JsonValue
        public int value() {return value;}

        @JsonCreator
        public static GroupCrawlType fromValue(Integer v) {
            for(GroupCrawlType u : GroupCrawlType.values()) {
                if( u.value() == v )
                    return u;
            }
            return NONE;
        }
    }

    /**
     * Codes 0 to 15 with OTHERS at 15 as a real constant, but unmatched codes map to NONE (0), not
     * OTHERS.
     */
    public enum EnumLanguage {
        /**
         * 常用语言
         */
        NONE(0),
        CHINESE(1),// 中文
        YUEYU(2),// 粤语
        MINNANYU(3),// 闽南语
        SHANGHAIHUA(4),// 上海话
        ENGLISTH(5),// 英语
        JAPANESE(6),// 日语
        FRENCH(7),// 法语
        GERMANY(8),// 德语
        RUSSIAN(9),// 俄语
        KOREAN(10),// 韩语
        SPANISH(11),// 西班牙
        PORTIGUESE(12),// 葡萄牙
        ARABIC(13),// 阿拉伯
        ITALIAN(14),// 意大利
        OTHERS(15),// 其他
        ;
        private final int value;

        EnumLanguage(int _value) {
            value = _value;
        }

        @JsonValue
        public int value() {return value;}

        @JsonCreator
        public static EnumLanguage fromValue(Integer v) {
            for(EnumLanguage u : EnumLanguage.values()) {
                if( u.value() == v )
                    return u;
            }
            return NONE;
        }
    }

    /**
     * Unmatched non-null codes return NONE.
     */
    public enum EnumMarriageStatus {
        NONE(0),
        UNMARRIED(1),
        MARRIED(2),
        OTHER(3),
        ;
        private final int value;

        EnumMarriageStatus(int _value) {
            value = _value;
        }

        @JsonValue
        public int value() {return value;}

        @JsonCreator
        public static EnumMarriageStatus fromValue(Integer v) {
            for(EnumMarriageStatus u : EnumMarriageStatus.values()) {
                if( u.value() == v )
                    return u;
            }
            return NONE;
        }
    }

    /**
     * Codes 0 to 6; UNSURE (6) is a real constant, distinct from the NONE fallback.
     */
    public enum EnumOnBoardTime {
        NONE(0),
        IMMEDIATELY(1),
        WEEKLY(2),
        MONTHLY(3),
        MONTH_1_3(4),
        MONTH_3_LATER(5),
        UNSURE(6),
        ;
        private final int value;

        EnumOnBoardTime(int _value) {
            value = _value;
        }

        @JsonValue
        public int value() {return value;}

        @JsonCreator
        public static EnumOnBoardTime fromValue(Integer v) {
            for(EnumOnBoardTime u : EnumOnBoardTime.values()) {
                if( u.value() == v )
                    return u;
            }
            return NONE;
        }
    }

    /* 政治面貌 */
    public enum EnumPoliticalStatus{
        /**
         * Codes 0 to 5, with NONE as the fallback.
         */
        NONE(0),
        PARTY(1),// 中共党员
        COMMUNIST_YOUTH(2),// 共青团员
        DEMOCRATIC(3),// 民盟
        NON_PARTY(4),// 无党派
        CITIZEN(5), // 普通国民
        ;
        private final int value;

        EnumPoliticalStatus(int _value) {
            value = _value;
        }

        @JsonValue
        public int value() {return value;}

        @JsonCreator
        public static EnumPoliticalStatus fromValue(Integer v) {
            for(EnumPoliticalStatus u : EnumPoliticalStatus.values()) {
                if( u.value() == v )
                    return u;
            }
            return NONE;
        }
    }

    /**
     * Codes 0 to 5; unmatched codes return NONE.
     */
    public enum EnumPostTime {
        /**
         * 发布时间
         */
        NONE(0),
        TODAY(1),
        LAST_3DAY(2),
        LAST_WEEK(3),
        LAST_MONTH(4),
        LONGER_THAN_AMONTH(5),
        ;
        private final int value;

        EnumPostTime(int _value) {
            value = _value;
        }

        @JsonValue
        public int value() {return value;}

        @JsonCreator
        public static EnumPostTime fromValue(Integer v) {
            for(EnumPostTime u : EnumPostTime.values()) {
                if( u.value() == v )
                    return u;
            }
            return NONE;
        }
    }

    /**
     * NONE (0) and NEGOTIABLE (1) are distinct; salary bands start at 2 and end with the
     * open-ended band at 13.
     */
    public enum EnumSalary {
        NONE(0),
        NEGOTIABLE(1),
        S_0_2K(2),
        S_2K_3K(3),
        S_3K_4K(4),
        S_4K_6K(5),
        S_6K_8K(6),
        S_8K_1W(7),
        S_1W_1W5(8),
        S_1W5_2W(9),
        S_2W_3W(10),
        S_3W_4W(11),
        S_4W_5W(12),
        S_5W_UPPER(13),
        ;
        private final int value;

        EnumSalary(int _value) {
            value = _value;
        }

        @JsonValue
        public int value() {return value;}

        @JsonCreator
        public static EnumSalary fromValue(Integer v) {
            for(EnumSalary u : EnumSalary.values()) {
                if( u.value() == v )
                    return u;
            }
            return NONE;
        }
    }

    /**
     * Codes 0 to 5, with NONE as the fallback.
     */
    public enum EnumWorkStatus {
        NONE(0),
        QUITTED(1),
        READY_TO_QUIT(2),
        SEEKING(3),
        NO_PLAN(4),
        GRADUATES(5),
        ;
        private final int value;

        EnumWorkStatus(int _value) {
            value = _value;
        }

        @JsonValue
        public int value() {return value;}

        @JsonCreator
        public static EnumWorkStatus fromValue(Integer v) {
            for(EnumWorkStatus u : EnumWorkStatus.values()) {
                if( u.value() == v )
                    return u;
            }
            return NONE;
        }
    }

    /**
     * The codes are 0, 1, 2, 4 and 8; fromValue matches single codes only, so a value such as 6
     * returns NONE.
     */
    public enum EnumUISourceType {
        NONE(0),
        TEST_ENV(1),// 测试环境
        PC_WEB(2),
        MOBILE_WEB(4),
        APP(8),
        ;
        private final int value;

        EnumUISourceType(int _value) {
            value = _value;
        }

        @JsonValue
        public int value() {return value;}

        @JsonCreator
        public static EnumUISourceType fromValue(Integer v) {
            for(EnumUISourceType u : EnumUISourceType.values()) {
                if( u.value() == v )
                    return u;
            }
            return NONE;
        }
    }

    // ---- 抓取结果 ----
    public static final int CRAWL_SUCCESS = 0;
    public static final int CRAWL_LIST_END = 1;

    /**
     * Every CRAWL_ERR_* code below has this bit set, while CRAWL_SUCCESS (0) and CRAWL_LIST_END
     * (1) do not, so (code & CRAWL_ERR_MASK) != 0 separates errors from the two normal results.
     */
    public static final int CRAWL_ERR_MASK = 0x40000000;

    /**
     * Error codes are the mask plus 1 through 7; a new error code must keep the 0x40000000 bit so
     * the mask test still classifies it.
     */
    public static final int CRAWL_ERR_NET_FAILED = 0x40000001;
    public static final int CRAWL_ERR_BAD_REQUEST = 0x40000002;
    public static final int CRAWL_ERR_EMPTY = 0x40000003;
    public static final int CRAWL_ERR_NOLIST = 0x40000004;
    public static final int CRAWL_ERR_PARSE = 0x40000005;// 结构解析有误
    public static final int CRAWL_ERR_REPOST_IP_CHANGE = 0x40000006;
    public static final int CRAWL_ERR_REPOST_TIME_INTERVAL = 0x40000007;

    // ---- 消息类型 ----
    public static final int MSG_CLIENT_REGISTER_NODE = 111;
    public static final int MSG_CLIENT_PING = 112;
	/**
	 * Client message type numbers: 111 and 112, then 1000, 1100 and 1101.
	 */
	public static final int MSG_CLIENT_REQUEST_LIST = 1000;
    public static final int MSG_CLIENT_URLDATA_REPORT = 1100;
    public static final int MSG_CLIENT_JOBDATA_REPORT = 1101;

    // ---- 消息返回值 ----
    public static final int MSG_LOCAL_SUCCESS = 0x00000000;
    /**
     * Both local error codes have the top bit set, so as Java ints they are negative; they carry
     * all four MSG_ERR_MASK bits.
     */
    public static final int MSG_LOCAL_ERR_JASON_PARSE = 0xF00003E8;
    public static final int MSG_LOCAL_ERR_NET_TRANS = 0xF00003E9;
    /**
     * The server success replies are 1 to 3 and MSG_LOCAL_SUCCESS is 0, so none of them carries
     * any MSG_ERR_MASK bit.
     */
    public static final int MSG_SERVER_URLS_OK = 0x0000001;
    public static final int MSG_SERVER_REGISTER_OK = 0x0000002;
    public static final int MSG_SERVER_PING_OK = 0x0000003;
    /**
     * Every MSG_*_ERR_* constant here carries all four top bits, so (code & MSG_ERR_MASK) ==
     * MSG_ERR_MASK holds for each error and fails for each success value.
     */
    public static final int MSG_ERR_MASK = 0xF0000000;
    public static final int MSG_SERVER_ERR_GET_URLS = 0xF000000A;
    public static final int MSG_SERVER_ERR_REREGISTER = 0xF0000014;// 重复注册
    public static final int MSG_SERVER_ERR_REGISTER_FAILED = 0xF0000015;

    // ---- 站点编号 ----
    public static final int SITE_UNSET = 0;
    /**
     * Site ids run 1 to 40 and index directly into the static arrays below, so they must stay
     * below those arrays' lengths.
     */
    public static final int SITE_ZLZP = 1;
    public static final int SITE_51JOB = 2;
    public static final int SITE_CHINAHR = 3;
    public static final int SITE_ZLZP_CAMPUS = 4;
    public static final int SITE_CHINAHR_CAMPUS = 5;
    public static final int SITE_UNSET3 = 6;
    public static final int SITE_DAJIE = 7;
    public static final int SITE_GLR = 8;
    public static final int SITE_LAGOU = 9;
    public static final int SITE_LIEPIN = 10;
    public static final int SITE_UNSET4 = 11;
    public static final int SITE_YJS = 12;
    public static final int SITE_BOSS = 13;
    public static final int SITE_HAITOU = 14;
    public static final int SITE_ZHUOPIN = 15;
    public static final int SITE_GANJI = 16;
    public static final int SITE_WUTONGGUO = 17;
    public static final int SITE_KANZHUN = 18;
    public static final int SITE_NEITUI = 19;
    public static final int SITE_58 = 20;
    public static final int SITE_RUOLIN = 21;
    public static final int SITE_百姓网 = 22;
    public static final int SITE_中国人才热线 = 23;
    public static final int SITE_猎上网 = 24;
    public static final int SITE_举贤网 = 25;
    public static final int SITE_首都人才 = 26;
    public static final int SITE_金融英才 = 27;
    public static final int SITE_应届毕业生 = 28;
    public static final int SITE_银行招聘 = 29;
    public static final int SITE_高校人才 = 30;
    public static final int SITE_这一步 = 31;
    public static final int SITE_校联人才 = 32;
    public static final int SITE_智通人才 = 33;
    public static final int SITE_湖南人才 = 34;
    public static final int SITE_内聘 = 35;
    public static final int SITE_周伯通 = 36;
    public static final int SITE_摩尔精英 = 37;
    public static final int SITE_全才招聘 = 38;
    public static final int SITE_华尔街招聘 = 39;
    public static final int SITE_一览英才 = 40;

    /**
     * 9999 is outside every site array: site_name has 100 slots and the charset arrays have 1000,
     * so passing this id to any site accessor throws ArrayIndexOutOfBoundsException.
     */
    public static final int SITE_OTHER_SOURCE = 9999;

    /**
     * These experience codes are zero or negative, from -3 to 0.
     */
    public static final int EXPERIENCE_NONE = 0;// 不要求工作经验
    public static final int EXPERIENCE_UNDERGRADUATE = -3;// 应届毕业生
    public static final int EXPERIENCE_GRADUATE = -2;// 应届生
    public static final int EXPERIENCE_UNDER_1Y = -1;// 1年以内

    // 页面类型 : 内容位与单页/列表位组合
    public static final int PAGETYPE_MASK_LIST = 0x00008000;
    /**
     * The list bit (0x8000) and the single bit (0x4000) mark page shape, and the content bits
     * 0x20, 0x40, 0x80 and 0x100 mark page kind; they do not overlap, so one type combines one of
     * each.
     */
    public static final int PAGETYPE_MASK_SINGLE = 0x00004000;
    public static final int PAGETYPE_MASK_JOB = 0x00000020;
    public static final int PAGETYPE_MASK_INTERVIEW = 0x00000040;
    public static final int PAGETYPE_MASK_FAIR = 0x00000080;
    public static final int PAGETYPE_MASK_COMPANY = 0x00000100;
    /**
     * Example: 0x20 | 0x4000 gives 0x4020; masking that with PAGETYPE_MASK_SINGLE yields nonzero,
     * and masking it with PAGETYPE_MASK_LIST yields zero.
     */
    public static final int PAGETYPE_JOB_SINGLE = PAGETYPE_MASK_JOB | PAGETYPE_MASK_SINGLE;
    public static final int PAGETYPE_JOB_LIST = PAGETYPE_MASK_JOB | PAGETYPE_MASK_LIST;
    public static final int PAGETYPE_INTERVIEW_SINGLE = PAGETYPE_MASK_INTERVIEW | PAGETYPE_MASK_SINGLE;
    public static final int PAGETYPE_INTERVIEW_LIST = PAGETYPE_MASK_INTERVIEW | PAGETYPE_MASK_LIST;
    public static final int PAGETYPE_FAIR_SINGLE = PAGETYPE_MASK_FAIR | PAGETYPE_MASK_SINGLE;
    public static final int PAGETYPE_FAIR_LIST = PAGETYPE_MASK_FAIR | PAGETYPE_MASK_LIST;
    public static final int PAGETYPE_COMPANY_SINGLE = PAGETYPE_MASK_COMPANY | PAGETYPE_MASK_SINGLE;
    public static final int PAGETYPE_COMPANY_LIST = PAGETYPE_MASK_COMPANY | PAGETYPE_MASK_LIST;

    /**
     * Display names indexed by site id; slots never assigned below stay null, including 0 and
     * SITE_CHINAHR_CAMPUS (5).
     */
    private static String[] site_name = new String[100];
    /**
     * Charset names indexed by site id for GET and POST requests; unassigned slots stay null.
     */
    private static String[] site_charset_http_get = new String[1000];
    private static String[] site_charset_http_post = new String[1000];
    /**
     * Each alias in names maps to the same id; HashMap.put replaces an existing key, so if an
     * alias were repeated, the later call would win.
     */
    private static void _add_map_site_s2i(int val, String[] names) {
        for(String name : names) {
            map_site_s2i.put(name, val);
        }
    }
    // 站点标识字符串 -> 站点编号
    public static Map<String, Integer> map_site_s2i = new HashMap<String, Integer>();
    static {
        // The arrays are filled here because static initializers run in textual order, after the
        // array fields above were created.
        site_name[SITE_ZLZP] = "智联招聘";
        site_name[SITE_51JOB] = "前程无忧";
        // The campus id reuses the display name of SITE_ZLZP, so display names are not unique and
        // cannot be turned back into ids.
        site_name[SITE_ZLZP_CAMPUS] = "智联招聘";
        site_name[SITE_CHINAHR] = "中华英才";
        site_name[SITE_UNSET3] = "化工英才网";
        site_name[SITE_DAJIE] = "大街网";
        site_name[SITE_HAITOU] = "海投网";
        site_name[SITE_GLR] = "过来人";
        site_name[SITE_LAGOU] = "拉勾网";
        site_name[SITE_LIEPIN] = "猎聘网";
        // Shares its display name with SITE_应届毕业生 (28); the two ids are told apart only by their
        // map keys, "SITE_YJBYS" and "应届毕业生".
        site_name[SITE_UNSET4] = "应届毕业生";
        site_name[SITE_YJS] = "应届生";
        site_name[SITE_BOSS] = "BOSS直聘";
        site_name[SITE_ZHUOPIN] = "智联卓聘";
        site_name[SITE_GANJI] = "赶集网";
        site_name[SITE_WUTONGGUO] = "梧桐果";
		site_name[SITE_KANZHUN] = "看准网";
        site_name[SITE_NEITUI] = "内推网";
        site_name[SITE_58] = "58同城";
        site_name[SITE_RUOLIN] = "若邻网";
        site_name[SITE_百姓网] = "百姓网";
        site_name[SITE_中国人才热线] = "中国人才热线";
        site_name[SITE_猎上网] = "猎上网";
        site_name[SITE_举贤网] = "举贤网";
        site_name[SITE_首都人才] = "首都人才";
        site_name[SITE_金融英才] = "金融英才";
        site_name[SITE_应届毕业生] = "应届毕业生";
        site_name[SITE_银行招聘] = "银行招聘";
        site_name[SITE_高校人才] = "高校人才";
        site_name[SITE_这一步] = "这一步";
        site_name[SITE_校联人才] = "校联人才";
        site_name[SITE_智通人才] = "智通人才";
        site_name[SITE_湖南人才] = "湖南人才";
        site_name[SITE_内聘] = "内聘网";
        site_name[SITE_周伯通] = "周伯通";
        site_name[SITE_摩尔精英] = "摩尔精英";
        site_name[SITE_全才招聘] = "全才招聘";
        site_name[SITE_华尔街招聘] = "华尔街招聘";
        site_name[SITE_一览英才] = "一览英才";

        // GET 请求所用字符集
        site_charset_http_get[SITE_ZLZP] = "utf-8";
        // The GET table has no entry for SITE_UNSET3 (6), so SiteCharset_HttpGet(6) returns null,
        // while the POST table below does set it.
        site_charset_http_get[SITE_51JOB] = "gb2312";
        site_charset_http_get[SITE_ZLZP_CAMPUS] = "utf-8";
        site_charset_http_get[SITE_CHINAHR] = "utf-8";
        site_charset_http_get[SITE_CHINAHR_CAMPUS] = "utf-8";
        site_charset_http_get[SITE_DAJIE] = "utf-8";
        site_charset_http_get[SITE_HAITOU] = "utf-8";
        site_charset_http_get[SITE_GLR] = "utf-8";
        site_charset_http_get[SITE_LAGOU] = "utf-8";
        site_charset_http_get[SITE_LIEPIN] = "utf-8";
        site_charset_http_get[SITE_UNSET4] = "utf-8";
        site_charset_http_get[SITE_YJS] = "gbk";
        site_charset_http_get[SITE_BOSS] = "utf-8";
        site_charset_http_get[SITE_ZHUOPIN] = "utf-8";
		site_charset_http_get[SITE_GANJI] = "utf-8";
		site_charset_http_get[SITE_WUTONGGUO] = "gb2312";
		site_charset_http_get[SITE_KANZHUN] = "utf-8";
        site_charset_http_get[SITE_NEITUI] = "utf-8";
        site_charset_http_get[SITE_58] = "utf-8";
        site_charset_http_get[SITE_RUOLIN] = "utf-8";
        site_charset_http_get[SITE_百姓网] = "utf-8";
        site_charset_http_get[SITE_中国人才热线] = "utf-8";
        site_charset_http_get[SITE_猎上网] = "utf-8";
        site_charset_http_get[SITE_举贤网] = "utf-8";
        site_charset_http_get[SITE_首都人才] = "utf-8";
        site_charset_http_get[SITE_金融英才] = "gb2312";
        site_charset_http_get[SITE_应届毕业生] = "utf-8";
        site_charset_http_get[SITE_银行招聘] = "gb2312";
        site_charset_http_get[SITE_高校人才] = "utf-8";
        site_charset_http_get[SITE_校联人才] = "utf-8";
        site_charset_http_get[SITE_这一步] = "utf-8";
        site_charset_http_get[SITE_智通人才] = "utf-8";
        site_charset_http_get[SITE_湖南人才] = "utf-8";
        site_charset_http_get[SITE_内聘] = "utf-8";
        site_charset_http_get[SITE_周伯通] = "utf-8";
        site_charset_http_get[SITE_摩尔精英] = "utf-8";
        site_charset_http_get[SITE_全才招聘] = "utf-8";
        site_charset_http_get[SITE_华尔街招聘] = "utf-8";
        site_charset_http_get[SITE_一览英才] = "utf-8";

        // POST 请求所用字符集
        site_charset_http_post[SITE_ZLZP] = "utf-8";
        // For SITE_51JOB, GET uses gb2312 but POST uses utf-8, so the two tables must be looked up
        // separately.
        site_charset_http_post[SITE_51JOB] = "utf-8";
        site_charset_http_post[SITE_ZLZP_CAMPUS] = "utf-8";
        site_charset_http_post[SITE_CHINAHR] = "utf-8";
        site_charset_http_post[SITE_CHINAHR_CAMPUS] = "utf-8";
        site_charset_http_post[SITE_UNSET3] = "utf-8";
        site_charset_http_post[SITE_DAJIE] = "utf-8";
        site_charset_http_post[SITE_HAITOU] = "utf-8";
        site_charset_http_post[SITE_GLR] = "utf-8";
        site_charset_http_post[SITE_LAGOU] = "utf-8";
        site_charset_http_post[SITE_LIEPIN] = "utf-8";
        site_charset_http_post[SITE_UNSET4] = "utf-8";
        site_charset_http_post[SITE_YJS] = "gbk";
        site_charset_http_post[SITE_BOSS] = "utf-8";
        site_charset_http_post[SITE_ZHUOPIN] = "utf-8";
        site_charset_http_post[SITE_GANJI] = "utf-8";
        site_charset_http_post[SITE_WUTONGGUO] = "gb2312";
		site_charset_http_post[SITE_KANZHUN] = "utf-8";
        site_charset_http_post[SITE_NEITUI] = "utf-8";
        site_charset_http_post[SITE_58] = "utf-8";
        site_charset_http_post[SITE_RUOLIN] = "utf-8";
        site_charset_http_post[SITE_百姓网] = "utf-8";
        site_charset_http_post[SITE_中国人才热线] = "utf-8";
        site_charset_http_post[SITE_猎上网] = "utf-8";
        site_charset_http_post[SITE_举贤网] = "utf-8";
        site_charset_http_post[SITE_首都人才] = "utf-8";
        site_charset_http_post[SITE_金融英才] = "gb2312";
        site_charset_http_post[SITE_应届毕业生] = "utf-8";
        site_charset_http_post[SITE_银行招聘] = "gb2312";
        site_charset_http_post[SITE_高校人才] = "utf-8";
        site_charset_http_post[SITE_这一步] = "utf-8";
        site_charset_http_post[SITE_校联人才] = "utf-8";
        site_charset_http_post[SITE_智通人才] = "utf-8";
        site_charset_http_post[SITE_湖南人才] = "utf-8";
        site_charset_http_post[SITE_内聘] = "utf-8";
        site_charset_http_post[SITE_周伯通] = "utf-8";
        site_charset_http_post[SITE_摩尔精英] = "utf-8";
        site_charset_http_post[SITE_全才招聘] = "utf-8";
        site_charset_http_post[SITE_华尔街招聘] = "utf-8";
        site_charset_http_post[SITE_一览英才] ="utf-8";

        // These calls rely on map_site_s2i having been created by its field initializer, which
        // runs before this static block because it appears earlier in the file; declaring the map
        // after the block would leave it null here.
        _add_map_site_s2i(SITE_ZLZP, new String[]{"SITE_ZLZP"});
        _add_map_site_s2i(SITE_51JOB, new String[]{"SITE_51JOB"});
        _add_map_site_s2i(SITE_CHINAHR, new String[]{ "SITE_CHINAHR" });
        _add_map_site_s2i(SITE_ZLZP_CAMPUS, new String[]{ "SITE_ZLZP_CAMPUS" });
        _add_map_site_s2i(SITE_CHINAHR_CAMPUS, new String[]{ "SITE_CHINAHR_CAMPUS" });
        // The keys do not always match the constant names: "SITE_CHENHR" maps to SITE_UNSET3 (6),
        // and "SITE_YJBYS" below maps to SITE_UNSET4 (11).
        _add_map_site_s2i(SITE_UNSET3, new String[]{ "SITE_CHENHR" });
        _add_map_site_s2i(SITE_DAJIE, new String[]{ "SITE_DAJIE" });
        _add_map_site_s2i(SITE_GLR, new String[]{ "SITE_GLR" });
        _add_map_site_s2i(SITE_LAGOU, new String[]{ "SITE_LAGOU" });
        _add_map_site_s2i(SITE_LIEPIN, new String[]{ "SITE_LIEPIN" });
        _add_map_site_s2i(SITE_UNSET4, new String[]{ "SITE_YJBYS" });
        _add_map_site_s2i(SITE_YJS, new String[]{ "SITE_YJS" });
        _add_map_site_s2i(SITE_BOSS, new String[]{ "SITE_BOSS" });
        _add_map_site_s2i(SITE_HAITOU, new String[]{ "SITE_HAITOU" });
        _add_map_site_s2i(SITE_ZHUOPIN, new String[]{ "SITE_ZHUOPIN" });
        _add_map_site_s2i(SITE_GANJI, new String[]{ "SITE_GANJI" });
        _add_map_site_s2i(SITE_WUTONGGUO, new String[]{ "SITE_WUTONGGUO" });
		_add_map_site_s2i(SITE_KANZHUN, new String[]{ "SITE_KANZHUN" });
        _add_map_site_s2i(SITE_NEITUI, new String[]{ "SITE_NEITUI" });
        _add_map_site_s2i(SITE_58, new String[]{ "SITE_58" });
        _add_map_site_s2i(SITE_RUOLIN, new String[]{ "SITE_RUOLIN" });
        _add_map_site_s2i(SITE_百姓网, new String[]{ "百姓网" });
        _add_map_site_s2i(SITE_中国人才热线, new String[]{ "中国人才热线" });
        // Both the full and the short form resolve to the same id, 24.
        _add_map_site_s2i(SITE_猎上网, new String[]{ "猎上网", "猎上" });
        _add_map_site_s2i(SITE_举贤网, new String[]{ "举贤网", "举贤" });
        _add_map_site_s2i(SITE_首都人才, new String[]{ "首都人才" });
        _add_map_site_s2i(SITE_金融英才, new String[]{ "金融英才" });
        _add_map_site_s2i(SITE_应届毕业生, new String[]{ "应届毕业生" });
        _add_map_site_s2i(SITE_银行招聘, new String[]{ "银行招聘" });
        _add_map_site_s2i(SITE_高校人才, new String[]{ "高校人才" });
        _add_map_site_s2i(SITE_校联人才, new String[]{ "校联人才" });
        _add_map_site_s2i(SITE_这一步, new String[]{ "这一步" });
        _add_map_site_s2i(SITE_智通人才, new String[]{ "智通人才" });
        _add_map_site_s2i(SITE_湖南人才, new String[]{ "湖南人才" });
        // Both "内聘" and "内聘网" resolve to id 35.
        _add_map_site_s2i(SITE_内聘, new String[]{ "内聘", "内聘网" });
        _add_map_site_s2i(SITE_周伯通, new String[]{ "周伯通" });
        _add_map_site_s2i(SITE_摩尔精英, new String[]{ "摩尔精英" });
        _add_map_site_s2i(SITE_全才招聘, new String[]{ "全才招聘" });
        _add_map_site_s2i(SITE_华尔街招聘, new String[]{ "华尔街招聘" });
        _add_map_site_s2i(SITE_一览英才,new String[]{"一览英才"});
    }
    /**
     * This is an exact, case-sensitive HashMap lookup over the aliases registered above; an
     * unregistered string returns null, so callers must check the boxed result before unboxing it.
     */
    public static Integer SiteString2IntVal(String str) {
        return map_site_s2i.get(str);
    }
    /**
     * Returns null for an id with no assigned name, such as 5, and throws
     * ArrayIndexOutOfBoundsException for ids below 0 or above 99.
     */
    public static String GetSiteName(int val) {
        return site_name[val];
    }
    /**
     * Returns null for ids without a GET charset, such as 0 or 6; valid indices are 0 to 999.
     */
    public static String SiteCharset_HttpGet(int val) {
        return site_charset_http_get[val];
    }
    /**
     * Same indexing rules as the GET lookup, but backed by the POST table, where id 6 is set.
     */
    public static String SiteCharset_HttpPost(int val) {
        return site_charset_http_post[val];
    }

    /**
     * A public, mutable ArrayList filled once at class load; it holds each site id from 1 to 40
     * exactly once and leaves out SITE_UNSET (0) and SITE_OTHER_SOURCE (9999).
     */
    public static List<Integer> all_sites = new ArrayList<>();
    static {
        // The ids are added in ascending order, 1 through 40, so iteration order follows numeric
        // id order.
        all_sites.add(SITE_ZLZP);
        all_sites.add(SITE_51JOB);
        all_sites.add(SITE_CHINAHR);
        all_sites.add(SITE_ZLZP_CAMPUS);
        all_sites.add(SITE_CHINAHR_CAMPUS);
        all_sites.add(SITE_UNSET3);
        all_sites.add(SITE_DAJIE);
        all_sites.add(SITE_GLR);
        all_sites.add(SITE_LAGOU);
        all_sites.add(SITE_LIEPIN);
        all_sites.add(SITE_UNSET4);
        all_sites.add(SITE_YJS);
        all_sites.add(SITE_BOSS);
        all_sites.add(SITE_HAITOU);
        all_sites.add(SITE_ZHUOPIN);
        all_sites.add(SITE_GANJI);
        all_sites.add(SITE_WUTONGGUO);
        all_sites.add(SITE_KANZHUN);
        all_sites.add(SITE_NEITUI);
        all_sites.add(SITE_58);
        all_sites.add(SITE_RUOLIN);
        all_sites.add(SITE_百姓网);
        all_sites.add(SITE_中国人才热线);
        all_sites.add(SITE_猎上网);
        all_sites.add(SITE_举贤网);
        all_sites.add(SITE_首都人才);
        all_sites.add(SITE_金融英才);
        all_sites.add(SITE_应届毕业生);
        all_sites.add(SITE_银行招聘);
        all_sites.add(SITE_高校人才);
        all_sites.add(SITE_这一步);
        all_sites.add(SITE_校联人才);
        all_sites.add(SITE_智通人才);
        all_sites.add(SITE_湖南人才);
        all_sites.add(SITE_内聘);
        all_sites.add(SITE_周伯通);
        all_sites.add(SITE_摩尔精英);
        all_sites.add(SITE_全才招聘);
        all_sites.add(SITE_华尔街招聘);
        all_sites.add(SITE_一览英才);
    }
}
