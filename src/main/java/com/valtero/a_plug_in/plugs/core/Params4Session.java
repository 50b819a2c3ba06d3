/*
 * Holds per-session settings as package-private mutable fields: an ordered list of string pairs,
 * maps for context, read and written cookies, and request and response headers, plus four string
 * settings. Collections start empty and strings start null.
 */
package com.valtero.a_plug_in.plugs.core;

import com.valtero.a_plug_in.utils.net.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Params4Session {
    List<Pair<String,String>> lst_params = new ArrayList<>();
    Map<String,String> map_reg_context = new HashMap<>();
    Map<String,String> map_reg_cookies = new HashMap<>();
    Map<String,String> map_write_cookies= new HashMap<>();
    Map<String,String> map_headers = new HashMap<>();
    Map<String,String> map_response_headers = new HashMap<>();
    String status_name;
    String get_cookie_key;
    String pot_for_string;
    String get_post_param;
}
