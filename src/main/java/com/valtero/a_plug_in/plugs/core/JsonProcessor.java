/*
 * Wraps one Jackson ObjectMapper for converting objects to and from JSON. Unknown JSON properties
 * are ignored. Getter, setter, is-getter and creator auto-detection are turned off. Errors are
 * printed and not thrown.
 */
package com.valtero.a_plug_in.plugs.core;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;

/**
 * Json与对象的相互转换实现类
 */
public class JsonProcessor {

    private ObjectMapper jacksonObjectMapper = new ObjectMapper();


    public JsonProcessor() {
        jacksonObjectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // With getters and setters ignored, properties come from fields visible under Jackson's
        // field rules or from annotations.
        jacksonObjectMapper.configure(MapperFeature.AUTO_DETECT_GETTERS, false);
        jacksonObjectMapper.configure(MapperFeature.AUTO_DETECT_CREATORS, false);
        jacksonObjectMapper.configure(MapperFeature.AUTO_DETECT_SETTERS, false);
        jacksonObjectMapper.configure(MapperFeature.AUTO_DETECT_IS_GETTERS, false);
        // A value that is Closeable is closed after it is written.
        jacksonObjectMapper.configure(SerializationFeature.CLOSE_CLOSEABLE, true);

    }


    public <T> String getJson(T obj)
    {
        // Stays "" when serialization fails, so callers get an empty string instead of an
        // exception.
        String str_ret = "";
        try {
            str_ret = jacksonObjectMapper.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        return str_ret;
    }

    public <T> T getObject(Class<T> c,String strJson)
    {
        // Stays null when parsing fails, and is also null for the JSON literal null.
        T ret = null;
        try {
            ret = jacksonObjectMapper.readValue(strJson, c);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }

}
