/*
 * Gathers display and parsing helpers: date formatting and relative-day labels built on private
 * format, parse and daysFromToday helpers, salary and contact validation, lookups in stored
 * preferences, keyword highlighting, asset reading and the stored location list. The format helper
 * turns a null date into an empty string, and parse returns null instead of throwing, so callers
 * test results rather than catch exceptions. Each call builds its own SimpleDateFormat, so the
 * only shared static state is the compiled keyword pattern.
 */
package com.valtero.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.valtero.R;
import com.valtero.a_plug_in.utils.net.TypeResolve;
import com.valtero.http.entity.CompleteSiteDto;
import com.valtero.http.entity.LocationAllDto;
import com.valtero.http.response.GetCompleteSiteResponse;

import com.google.gson.JsonPrimitive;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * The reluctant .*? pairs each opening tag with the nearest closing tag, so
     * "<em>a</em>b<em>c</em>" gives two matches, a and c. Because . skips line breaks, a tag pair
     * split across lines is left as plain text.
     */
    private static final Pattern KEYWORD = Pattern.compile("<em>(.*?)</em>");

    private static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Any exception, such as from text that does not match the pattern, gives null. Parsing uses
     * the default lenient mode and may stop after a matching prefix, so "2015-13-01" rolls into
     * the next year.
     */
    private static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** 解析"yyyy-MM-dd"或"yyyy-MM"，无法解析时返回null */
    private static Date parseDate(String text) {
        // "2015-09" fails the day pattern and falls back to month parsing, which gives the first
        // day of that month.
        Date date = parse(text, "yyyy-MM-dd");
        return date != null ? date : parse(text, "yyyy-MM");
    }

    /** date所在日减去今天的天数：今天0，明天1，昨天-1 */
    private static int daysFromToday(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        // Both calendars are cut to local midnight, so only the calendar day matters and the time
        // of day is ignored.
        for (Calendar c : new Calendar[]{day, today}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        // Rounding instead of truncating absorbs a daylight-saving shift: a 23-hour gap gives 0.96
        // and counts as 1 day.
        return (int) Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / 86400000d);
    }

    /** a是否晚于b，任一无法解析时为false */
    public static boolean compareTime(String a, String b) {
        Date da = parseDate(a), db = parseDate(b);
        // Both texts must parse; "2015-09" and "2015-09-01" give the same instant, so neither one
        // is later than the other.
        return da != null && db != null && da.after(db);
    }

    public static boolean compareTime(String a, Date b) {
        Date da = parseDate(a);
        return da != null && b != null && da.after(b);
    }

    /** a是否晚于b，null视为最早 */
    public static boolean compareTime(Date a, Date b) {
        // A null a is never later; a non-null a is always later than a null b.
        return a != null && (b == null || a.after(b));
    }

    /** 消息按创建时间排序用，a晚于b时为true */
    public static boolean compareTimeForMsg(Date a, Date b) {
        return compareTime(a, b);
    }

    /** 年月选择器的初始值{年, 月}，无法解析时为当前年月 */
    public static int[] defaultTime(String yearMonth) {
        Calendar c = Calendar.getInstance();
        Date date = yearMonth == null ? null : parseDate(yearMonth);
        if (date != null)
            c.setTime(date);
        // Calendar months start at 0, hence +1; "2015-09" gives {2015, 9}.
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1};
    }

    public static String formatData(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    public static String formatDataYearMonthDay(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /** 解析"yyyy-MM-dd"，无法解析时返回null */
    public static Date formatDataYearMonthDay(String date) {
        return parse(date, "yyyy-MM-dd");
    }

    /** 年月，如"2015-09"；没有日期（至今）时返回"至今" */
    public static String formatDataYearMonth(Date date) {
        return date == null ? "至今" : format(date, "yyyy-MM");
    }

    /** 解析"yyyy-MM"，无法解析时返回null */
    public static Date formatDataYearMonth(String yearMonth) {
        return parse(yearMonth, "yyyy-MM");
    }

    public static String formatDataForumTime(Date date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    public static String formatDetailDate(Date date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /** 服务器日期文本（"/Date(毫秒+0800)/"或"yyyy-MM-dd"）转为"yyyy-MM-dd HH:mm"，空时返回"" */
    public static String formatDateTimeForDevlierRecord(String serverDate) {
        if (serverDate == null || serverDate.length() < 1)
            return "";
        // If the adapter returns null, the format helper turns it into an empty string.
        return format(new DateTypeAdapter().deserialize(new JsonPrimitive(serverDate), Date.class, null), "yyyy-MM-dd HH:mm");
    }

    /** "今天"、"明天"，其他日期为"MM-dd" */
    public static String formatDateTime(Date date) {
        if (date == null)
            return Constants.Time_No_Know;
        // Day 0 and day 1 get labels; yesterday and every other date show month and day without a
        // year.
        int days = daysFromToday(date);
        if (days == 0)
            return Constants.Toady;
        if (days == 1)
            return Constants.Tomorrow;
        return format(date, "MM-dd");
    }

    /** 距离宣讲会的时间，如"(今天)"、"(明天)"、"(后天)"、"(三天后)"、"(已结束)" */
    public static String formatDateTimeHanZiForForum(Date date) {
        String text;
        if (date == null) {
            text = Constants.Time_No_Know;
        } else {
            int days = daysFromToday(date);
            // Any past day is "ended", and every day from the third day on shares the ThirdDay
            // label, however far ahead it is. A null date still gets parentheses around the
            // unknown-time text.
            if (days < 0)
                text = "已结束";
            else if (days == 0)
                text = Constants.Toady;
            else if (days == 1)
                text = Constants.Tomorrow;
            else if (days == 2)
                text = Constants.AfterTomorrow;
            else
                text = Constants.ThirdDay;
        }
        return "(" + text + ")";
    }

    /** 保存的日期是否早于今天 */
    public static boolean judgeDateTimeOutDateForForumMessage(Date date) {
        // Only an earlier calendar day counts as past; an earlier time today does not.
        return date != null && daysFromToday(date) < 0;
    }

    /** 记录的日期是否早于今天 */
    public static boolean isYestodayForUpload(Date date) {
        // Uses the same rule as the forum check: true only for a date before today's midnight.
        return date != null && daysFromToday(date) < 0;
    }

    public static String getNowDate4Upload() {
        // Produces the text that formatDataYearMonthForUpload parses back.
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /** 解析getNowDate4Upload的格式 */
    public static Date formatDataYearMonthForUpload(String dateTime) {
        return parse(dateTime, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getNowDateTime4Deliver() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /** 薪水显示，如5000为"5K"，5500为"5.5K"（保留一位小数，舍去其余），1000以下原样显示 */
    public static String transferSalary(int salary) {
        if (salary < 1000)
            return String.valueOf(salary);
        // Integer division drops everything below hundreds, so 5550 gives 55 and then "5.5K", and
        // 12340 gives "12.3K". A zero tenths digit keeps the integer form, so 5000 gives "5K".
        // Negative values are below 1000 and print unchanged.
        int tenths = salary / 100;
        return (tenths % 10 == 0 ? String.valueOf(tenths / 10) : String.valueOf(tenths / 10d)) + "K";
    }

    public static boolean isMobile(String text) {
        // The whole string must match: eleven digits, starting with 1 and then 3 to 9, so
        // surrounding spaces fail.
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String text) {
        return text != null && text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    public static String getDegree(Context context, int degree) {
        return ArrayUtil.getStringFromId(context.getResources(), String.valueOf(degree), R.array.degree_values, R.array.degree_entries);
    }

    /** 来源网站名，未知时返回"" */
    public static String getSite(Context context, int site) {
        // Site numbers outside 0 to 99 are not looked up; they give "", as does a null name.
        String name = site >= 0 && site < 100 ? TypeResolve.GetSiteName(site) : null;
        return name == null ? "" : name;
    }

    /**
     * 在保存的可投递网站列表中查找该网站，未找到时返回null
     */
    public static CompleteSiteDto getSiteCanNotDeliver(int site) {
        // The stored response is read again on every call. A missing response or a missing site
        // list gives null.
        GetCompleteSiteResponse response = PreferencesUtil.getByJson("default_config", "get_site_can_not_deliver", GetCompleteSiteResponse.class);
        if (response != null && response.getSites() != null) {
            for (CompleteSiteDto dto : response.getSites()) {
                if (dto.getSite() == site)
                    return dto;
            }
        }
        return null;
    }

    /**
     * 搜索结果中用&lt;em&gt;标记的关键字高亮显示，标记本身去掉
     */
    public static CharSequence highShowKeyWords(Context context, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (text == null)
            return builder;
        int color = context.getResources().getColor(R.color.text_eb6100);
        Matcher matcher = KEYWORD.matcher(text);
        int last = 0;
        // Text between tags is copied plain, and each tag's inner text is appended and colored, so
        // "a<em>b</em>c" becomes "abc" with only b colored.
        while (matcher.find()) {
            builder.append(text, last, matcher.start());
            int start = builder.length();
            builder.append(matcher.group(1));
            // Exclusive bounds keep text appended later, such as the rest of the string, from
            // taking on the color.
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = matcher.end();
        }
        builder.append(text, last, text.length());
        return builder;
    }

    public static String readAssets(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads in 8 KB chunks until read reports the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // A missing asset and an empty asset both give "", so callers cannot tell them apart.
            return "";
        }
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        // Uses the Gson instance that PreferencesUtil provides, so parsing follows whatever
        // settings that instance has.
        return PreferencesUtil.getGson().fromJson(json, cls);
    }

    /**
     * 解析保存的全部地区（diction_config/location_all）
     */
    public static List<LocationAllDto> parseAllLocation() {
        List<LocationAllDto> list = new ArrayList<LocationAllDto>();
        String json = PreferencesUtil.getPreference("diction_config", "location_all");
        try {
            // Each element must carry Id, Name and ParentId. A malformed array or element ends
            // parsing, and the entries read before it are still returned.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                LocationAllDto dto = new LocationAllDto();
                dto.setId(object.getInt("Id"));
                dto.setName(object.getString("Name"));
                dto.setParentId(object.getInt("ParentId"));
                list.add(dto);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
