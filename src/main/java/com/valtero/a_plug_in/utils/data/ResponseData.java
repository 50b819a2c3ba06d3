/*
 * Plain public holder for one HTTP response from the cz.msebera Android HttpClient: body text,
 * status line, headers and cookies.
 */
package com.valtero.a_plug_in.utils.data;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.StatusLine;
import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

public class ResponseData
{
    public String content;
    public StatusLine status;
    public Header[] headers;
    public List<Cookie> cookies;
}
