/*
 * Runs a list of actions supplied by the server, in order, against one HttpCommunication client
 * whose cookie store is shared by every action and every call on this instance. For each action,
 * SimulationUtils.makeActionParams sorts its parameters into headers, form fields, cookie
 * instructions and extraction patterns. The switch then performs the HTTP request, cookie step,
 * image fetch or pause. Any response body and headers are matched by regex into
 * request.mapReturnedData. Requests that implement InterfaceHasCaptcha receive the fetched image
 * bytes, and their captcha is emptied at the end. getCookies and setCookies let a caller read or
 * replace the session cookies between runs.
 */
package com.valtero.a_plug_in.plugs.core;

import com.valtero.a_plug_in.plugs.data.ClientBasicRequest;
import com.valtero.a_plug_in.plugs.data.ClientBasicResponse;
import com.valtero.a_plug_in.plugs.data.InterfaceHasCaptcha;
import com.valtero.a_plug_in.utils.LogForDeliver;
import com.valtero.a_plug_in.utils.data.ClientSimulationAction;
import com.valtero.a_plug_in.utils.data.ResponseData;
import com.valtero.a_plug_in.utils.net.HttpCommunication;
import com.valtero.a_plug_in.utils.net.Pair;
import com.valtero.util.StringUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.cookie.Cookie;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * action的具体执行相关内容
 */

public class SimulationActionExecutor {
    /**
     * One client per executor, so cookies written by SET_COOKIES or by responses stay visible to
     * later actions, to later doSimulation calls and to getCookies.
     */
    protected HttpCommunication httpc = new HttpCommunication();

    public SimulationActionExecutor() {
        // The timeout is set once here and applies to every request this instance sends.
        httpc.setTimeout(90 * 1000);
    }

    /**
     * Returns 0 when every action has run, and -2 as soon as an HTTP action throws. On that early
     * return the remaining actions are skipped, mapReturnedData keeps what earlier actions wrote,
     * and the captcha is not cleared. Both response.lstActions and request.mapReturnedData must be
     * non-null, because the loop and the puts dereference them. A request after clear() has
     * mapReturnedData set to null.
     */
    public int doSimulation(ClientBasicRequest request, ClientBasicResponse response) {
        int iret = 0;

        for (ClientSimulationAction action : response.lstActions) {
            // Parameters are rebuilt for each action, so headers and patterns of one action never
            // leak into the next; only cookies and mapReturnedData carry over.
            Params4Session p4s = SimulationUtils.makeActionParams(action);

            // str_content stays empty for cookie, image and sleep actions, which is what makes
            // them skip body extraction below. rd is set only by the three
            // *_WITH_RESPONSE/multipart cases, so only those get response-header extraction.
            String str_content = "";
            ResponseData rd = null;

            switch (action.getActionType()) {
                case DO_GET:
                    try {
                        str_content = httpc.doHttpGet(action.getStrUrl(), p4s.map_headers, action.getStrCharsetGet());
                    } catch (Exception e) {
                        return -2;
                    }
                    break;
                case DO_POST:
                    try {
                        str_content = httpc.doHttpPost(action.getStrUrl(), p4s.map_headers, p4s.lst_params, action.getStrCharsetPost(), action.getStrCharsetGet());
                    } catch (Exception e) {
                        return -2;
                    }
                    break;
                case DO_POST_WITH_STRING:
                    try {
                        str_content = httpc.doHttpPostWithString(action.getStrUrl(), p4s.map_headers, p4s.pot_for_string, action.getStrCharsetPost(), action.getStrCharsetGet());
                    } catch (Exception e) {
                        return -2;
                    }
                    break;
                case DO_GET_WITH_RESPONSE:
                    try {
                        // Unlike DO_GET and DO_POST, the ResponseData variants pass no request
                        // headers. They return the body together with the response headers.
                        rd = httpc.doHttpGetWithResponse(action.getStrUrl(), action.getStrCharsetGet());
                        str_content = rd.content;
                    } catch (Exception e) {
                        return -2;
                    }
                    break;
                case DO_POST_WITH_RESPONSE:
                    try {
                        rd = httpc.doHttpPostWithResponse(action.getStrUrl(), p4s.lst_params, action.getStrCharsetPost(), action.getStrCharsetGet());
                        str_content = rd.content;
                    } catch (Exception e) {
                        return -2;
                    }
                    break;
                case DO_MULTIPART_POST:
                    // The multipart call takes Object-valued pairs, so each String form field is
                    // copied into a new Pair. The values are still strings.
                    List<Pair<String, Object>> lst_par = new ArrayList<>();
                    for (Pair<String, String> p : p4s.lst_params) {
                        lst_par.add(new Pair<String, Object>(p.key, p.value));
                    }

                    try {
                        rd = httpc.doMultipartPostWithResoponse(action.getStrUrl(), lst_par, action.getStrCharsetPost(), action.getStrCharsetGet());
                        str_content = rd.content;
                    } catch (Exception e) {
                        return -2;
                    }
                    break;
                case SET_COOKIES:
                    // Only the map values are used, each handed whole to addCookieByString. Two
                    // WRITE_COOKIE parameters with the same key collapse to the later value.
                    if (p4s.map_write_cookies != null && p4s.map_write_cookies.size() > 0) {
                        for (Map.Entry<String, String> entry : p4s.map_write_cookies.entrySet()) {
                            httpc.addCookieByString(entry.getValue());
                        }
                    }
                    break;
                case GET_COOKIES:
                    // Joins every cookie's toString with "▓", e.g. two cookies give "c1▓c2". An
                    // empty store stores "". The result goes under the GET_COOKIE parameter's key.
                    StringBuffer sb_c = new StringBuffer();
                    List<Cookie> lst_c = httpc.getCookies();
                    for (Cookie c : lst_c) {
                        if (sb_c.length() > 0) {
                            sb_c.append("▓");
                        }
                        sb_c.append(c.toString());
                    }

                    request.mapReturnedData.put(p4s.get_cookie_key, sb_c.toString());
                    break;

                case GET_VERIFY_IMG:
                    try {
                        // The bytes are kept only by requests implementing InterfaceHasCaptcha;
                        // for any other request type they are dropped. An IOException ends the run
                        // with -2.
                        byte[] img_data = httpc.doHttpGetToMemory(action.getStrUrl(), p4s.map_headers);
                        if (request instanceof InterfaceHasCaptcha) {
                            InterfaceHasCaptcha hc = (InterfaceHasCaptcha) request;
                            hc.setVerifyImage(img_data);
                        }
                    } catch (IOException e) {
                        return -2;
                    }
                    break;
                case SLEEP:
                    try {
                        // The pause length is read from the action's URL field and capped at 2000
                        // ms, e.g. "5000" sleeps 2000. A non-numeric value or an interruption is
                        // swallowed, and the loop continues.
                        Integer stime = Integer.parseInt(action.getStrUrl());
                        if (stime > 2000) {
                            stime = 2000;
                        }
                        Thread.sleep(stime);
                    } catch (Exception e) {
                    }
                    break;
            }

            // The same id goes into the base log and the content log, so the body logged next can
            // be matched to its action.
            String str_contentId = "Yao" + StringUtil.getNowDateTime4Deliver();
            LogForDeliver.recordLogBase("\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593 str_content 的id是: " + str_contentId + "\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593" + "\r\n");
            LogForDeliver.recordLogContent("\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593 str_content 的id是: " + str_contentId + "\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593\u2593" + "\r\n");
            LogForDeliver.recordLogContent("str_content" + str_content + "\r\n");

            // Each FROM_RESULT_CONTEXT entry maps an output key to a regex whose group 1 is
            // collected. All matches are joined with "▓", e.g. "id=(\d+)" over "id=1 id=2" gives
            // "1▓2". No match still stores "", overwriting any earlier value under that key.
            if (str_content.length() > 0) {
                Iterator<Map.Entry<String, String>> iter = p4s.map_reg_context.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();

                    String str_find = "";
                    // A pattern without a capturing group makes group(1) throw, and an invalid
                    // regex throws on compile. Neither is caught here, so both leave doSimulation.
                    Pattern pattern = Pattern.compile(entry.getValue());
                    Matcher mch = pattern.matcher(str_content);
                    String value = entry.getValue();
                    // "±▓" as the pattern takes the whole content
                    if (pattern.toString().equalsIgnoreCase("±▓")) {
                        str_find = str_content;
                    } else {
                        while (mch.find()) {
                            if (str_find.length() > 0)
                                str_find += "▓";
                            str_find += mch.group(1);
                        }
                    }

                    request.mapReturnedData.put(entry.getKey(), str_find);
                }
            }

            // Each FROM_RESPONSE_HEADER regex is tried on every header's text. When several
            // headers match, the last one's group 1 wins. When none match, the key is left
            // untouched, unlike body extraction, which writes "".
            if (rd != null && p4s.map_response_headers != null) {
                Iterator<Map.Entry<String, String>> hmit = p4s.map_response_headers.entrySet().iterator();
                while (hmit.hasNext()) {
                    Map.Entry<String, String> entry = hmit.next();
                    Pattern pattern = Pattern.compile(entry.getValue());

                    for (Header header : rd.headers) {
                        String sstr = header.toString();

                        Matcher mch = pattern.matcher(sstr);
                        if (mch.find()) {
                            request.mapReturnedData.put(entry.getKey(), mch.group(1));
                        }

                    }
                }
            }

            // Prints the whole accumulated map after each action, so values from earlier actions
            // repeat in later dumps.
            LogForDeliver.recordLogBase("            request.mapReturnedData === ");
            Iterator<Map.Entry<String, String>> iter = request.mapReturnedData.entrySet().iterator();
            if (!iter.hasNext())
                LogForDeliver.recordLogBase("\r\n");
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                LogForDeliver.recordLogBase("            " + entry.getKey() + " = " + entry.getValue() + "\r\n");
            }

        }

        LogForDeliver.recordLogBase("\r\n");
        // Runs only when the loop finishes. The captcha is reset to "" so the request object does
        // not carry the consumed answer into its next use.
        if (request instanceof InterfaceHasCaptcha) {
            ((InterfaceHasCaptcha) request).setCaptcha("");
        }

        return iret;
    }

    /**
     * Lets a caller save the session cookies, for example to hand them to another executor through
     * setCookies.
     */
    public List<Cookie> getCookies() {
        return httpc.getCookies();
    }

    public void setCookies(List<Cookie> cookies) {
        httpc.setCookies(cookies);
    }
}
