/*
 * Converts java.util.Date to and from JSON for Gson. Serialization writes the epoch milliseconds
 * inside /Date(...+0800)/. Deserialization accepts that form, otherwise falls back to a yyyy-MM-dd
 * parse. If both fail, it returns the epoch.
 */
package com.valtero.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
    private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public JsonElement serialize(Date src, Type type, JsonSerializationContext context) {
        long ms = src.getTime();
        // A date whose getTime() is 1000 becomes "/Date(1000+0800)/"; the +0800 suffix is fixed
        // text and does not depend on the date or zone.
        String dateFormatAsString = String.format("/Date(%d+0800)/", ms);
        return new JsonPrimitive(dateFormatAsString);
    }


    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (!(json instanceof JsonPrimitive)) {
            throw new JsonParseException("The date should be a string value");

        }
        long tmp = 0;
        // Anchored at both ends, so find succeeds at most once; group 1 holds the milliseconds,
        // and the sign and four-digit offset are matched but not used.
        Pattern pattern = Pattern.compile("^\\/Date\\(([0-9]+)([-\\+])([0-9]{4})\\)\\/$");
        Matcher matcher = pattern.matcher(json.getAsString());
        for (; matcher.find(); ) {
            tmp = Long.parseLong(matcher.group(1));
        }
        // 不是/Date(...)/格式时按yyyy-MM-dd解析
        if (tmp == 0) {
            try {
                return format.parse(json.getAsString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Reached when the date-format parse failed too, so unreadable input yields the epoch date
        // rather than an exception.
        return new Date(tmp);
    }

}
