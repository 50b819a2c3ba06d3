/*
 * Sends HTTP requests through one shared client and its cookie store, and offers static helpers
 * that redial a Windows dial-up connection and test connectivity. Supported requests are GET,
 * form-encoded POST, raw-string POST and multipart POST. Each returns the decoded body text, the
 * raw body bytes, or a ResponseData holding headers, status line, body and the store's cookies.
 * Every request method builds its own RequestConfig from iTimeout when it runs, so setTimeout
 * affects only later requests. Cookies set by servers and those added through the cookie methods
 * share the one store, so both are sent on later requests to matching hosts.
 */
package com.valtero.a_plug_in.utils.net;

import com.valtero.a_plug_in.utils.LogForDeliver;
import com.valtero.a_plug_in.utils.data.ResponseData;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.config.CookieSpecs;
import cz.msebera.android.httpclient.client.config.RequestConfig;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.CloseableHttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.entity.mime.HttpMultipartMode;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.StringBody;
import cz.msebera.android.httpclient.impl.client.BasicCookieStore;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClients;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpCommunication {

    /**
     * Built once in the constructor and reused by every request method, with cookieStore as its
     * default store.
     */
    private CloseableHttpClient httpclient = null;
    /**
     * Shared between the client and the cookie methods; each ...WithResponse method reads its
     * cookies into ResponseData.cookies after the request.
     */
    private BasicCookieStore cookieStore = new BasicCookieStore();
    /**
     * Milliseconds, used alike for the connect, connection-request and socket-read timeouts; the
     * default is 20 seconds.
     */
    private int iTimeout = 20000;

    public HttpCommunication() {
        // With content compression disabled the client adds no Accept-Encoding header and returns
        // bodies exactly as received, without decompressing them.
        this.httpclient = HttpClients.custom().setUserAgent("Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/49.0.2623.110 Safari/537.36")
                .setDefaultCookieStore(this.cookieStore).disableContentCompression().build();
    }

    /**
     * Form-encodes lst_params in list order using enc_param, so repeated keys become separate
     * fields and a null list gives an empty body; the whole response body is then read as text.
     */
    private String _do_http_post(String str_url, Map<String, String> map_headers, List<Pair<String, String>> lst_params,
             String enc_param, String enc_get) throws ClientProtocolException, IOException {

        // The browser-compatible cookie spec decides which stored cookies are sent and which
        // Set-Cookie headers are accepted into cookieStore.
        RequestConfig rconfig = RequestConfig.custom().setConnectTimeout(this.iTimeout)
                .setConnectionRequestTimeout(this.iTimeout).setSocketTimeout(this.iTimeout).setCookieSpec(CookieSpecs.BROWSER_COMPATIBILITY).build();

        HttpPost httpPost = new HttpPost(str_url);
        httpPost.setConfig(rconfig);

        if (map_headers != null) {
            for (Entry<String, String> entry : map_headers.entrySet()) {
                // setHeader replaces any header already set under the same name, so for a repeated
                // key the later entry wins.
                httpPost.setHeader(entry.getKey(), entry.getValue());
            }
        }

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        if (lst_params != null) {
            for (Pair<String, String> pair : lst_params) {
                nvps.add(new BasicNameValuePair(pair.key, pair.value));
            }
        }

        // For example, pairs (a, "1") and (b, "x y") are sent as a=1&b=x+y.
        httpPost.setEntity(new UrlEncodedFormEntity(nvps, enc_param));

        CloseableHttpResponse response = this.httpclient.execute(httpPost);

        HttpEntity resEntity = response.getEntity();
        // enc_get is used only when the response's Content-Type names no charset; the body is then
        // consumed so the connection can be reused.
        String str_ret = EntityUtils.toString(resEntity, enc_get);
        EntityUtils.consume(resEntity);

        return str_ret;

    }

    /**
     * Same form POST as the overload below, without extra headers.
     */
    public String doHttpPost(String str_url, List<Pair<String, String>> lst_params,
             String enc_param, String enc_get) throws ClientProtocolException, IOException {

        return this._do_http_post(str_url, null, lst_params, enc_param, enc_get);

    }

    /**
     * Delegates unchanged to _do_http_post; the extra checked exceptions are declared here but not
     * thrown by the shown code.
     */
    public String doHttpPost(String str_url, Map<String, String> map_headers, List<Pair<String, String>> lst_params,
                             String enc_param, String enc_get) throws ClientProtocolException, IOException, KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, CertificateException {

        return this._do_http_post(str_url, map_headers, lst_params, enc_param, enc_get);

    }

    /**
     * Sends str_param as the body exactly as given, encoded with enc_param; a Content-Type in
     * map_headers takes precedence over the text/plain type that StringEntity carries.
     */
    public String doHttpPostWithString(String str_url, Map<String, String> map_headers, String str_param,
                             String enc_param, String enc_get) throws ClientProtocolException, IOException, KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, CertificateException {

        RequestConfig rconfig = RequestConfig.custom().setConnectTimeout(this.iTimeout)
                .setConnectionRequestTimeout(this.iTimeout).setSocketTimeout(this.iTimeout).setCookieSpec(CookieSpecs.BROWSER_COMPATIBILITY).build();

        HttpPost httpPost = new HttpPost(str_url);
        httpPost.setConfig(rconfig);

        if (map_headers != null) {
            for (Entry<String, String> entry : map_headers.entrySet()) {
                httpPost.setHeader(entry.getKey(), entry.getValue());
            }
        }

        // StringEntity labels the body text/plain with enc_param as its charset.
        httpPost.setEntity(new StringEntity(str_param, enc_param));

        CloseableHttpResponse response = this.httpclient.execute(httpPost);

        HttpEntity resEntity = response.getEntity();
        String str_ret = EntityUtils.toString(resEntity, enc_get);
        EntityUtils.consume(resEntity);

        return str_ret;

    }

    /**
     * Same form POST as _do_http_post without headers, but returns status, headers, body and
     * cookies together.
     */
    public ResponseData doHttpPostWithResponse(String str_url, List<Pair<String, String>> lst_params,
             String enc_param, String enc_get) throws ClientProtocolException, IOException {

        RequestConfig rconfig = RequestConfig.custom().setConnectTimeout(this.iTimeout)
                .setConnectionRequestTimeout(this.iTimeout).setSocketTimeout(this.iTimeout).setCookieSpec(CookieSpecs.BROWSER_COMPATIBILITY).build();

        HttpPost httpPost = new HttpPost(str_url);
        httpPost.setConfig(rconfig);

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        if (lst_params != null) {
            for (Pair<String, String> pair : lst_params) {
                nvps.add(new BasicNameValuePair(pair.key, pair.value));
            }
        }

        httpPost.setEntity(new UrlEncodedFormEntity(nvps, enc_param));

        CloseableHttpResponse response = this.httpclient.execute(httpPost);

        HttpEntity resEntity = response.getEntity();
        ResponseData rd = new ResponseData();
        rd.headers = response.getAllHeaders();
        rd.status = response.getStatusLine();
        rd.content = EntityUtils.toString(resEntity, enc_get);
        // The list holds every cookie in the store, including those just set by this response and
        // any from earlier requests.
        rd.cookies = this.cookieStore.getCookies();
        EntityUtils.consume(resEntity);
        return rd;
    }

    public String doHttpGet(String str_url, Map<String, String> map_headers, String charset) throws ClientProtocolException, IOException {

        // Redirects, including relative Location values, are followed, so the returned body is
        // from the final response.
        RequestConfig rconfig = RequestConfig.custom().setRedirectsEnabled(true)
                .setRelativeRedirectsAllowed(true).setConnectTimeout(this.iTimeout)
                .setConnectionRequestTimeout(this.iTimeout).setSocketTimeout(this.iTimeout).setCookieSpec(CookieSpecs.BROWSER_COMPATIBILITY).build();

        HttpGet httpget = new HttpGet(str_url);
        httpget.setConfig(rconfig);

        // map_headers is iterated without a null check, so callers with no headers pass an empty
        // map.
        for (Entry<String, String> entry : map_headers.entrySet()) {
            httpget.setHeader(entry.getKey(), entry.getValue());
        }

        CloseableHttpResponse response = this.httpclient.execute(httpget);

        HttpEntity resEntity = response.getEntity();
        String str_ret = EntityUtils.toString(resEntity, charset);
        EntityUtils.consume(resEntity);

        return str_ret;
    }

    /**
     * Same redirect-following GET as above, with no extra headers.
     */
    public String doHttpGet(String str_url, String charset) throws ClientProtocolException, IOException {

        RequestConfig rconfig = RequestConfig.custom().setRedirectsEnabled(true)
                .setRelativeRedirectsAllowed(true).setConnectTimeout(this.iTimeout)
                .setConnectionRequestTimeout(this.iTimeout).setSocketTimeout(this.iTimeout).setCookieSpec(CookieSpecs.BROWSER_COMPATIBILITY).build();

        HttpGet httpget = new HttpGet(str_url);
        httpget.setConfig(rconfig);

        CloseableHttpResponse response = this.httpclient.execute(httpget);

        HttpEntity resEntity = response.getEntity();
        String str_ret = EntityUtils.toString(resEntity, charset);
        EntityUtils.consume(resEntity);

        return str_ret;
    }

    public ResponseData doHttpGetWithResponse(String str_url, String charset) throws ClientProtocolException, IOException {

        // Redirects are disabled and capped at zero, so a 3xx response comes back as-is and the
        // caller can read its Location header and the cookies it set.
        RequestConfig rconfig = RequestConfig.custom().setRedirectsEnabled(false)
                .setRelativeRedirectsAllowed(false).setMaxRedirects(0).setConnectTimeout(this.iTimeout)
                .setConnectionRequestTimeout(this.iTimeout).setSocketTimeout(this.iTimeout).setCookieSpec(CookieSpecs.BROWSER_COMPATIBILITY).build();

        HttpGet httpget = new HttpGet(str_url);
        httpget.setConfig(rconfig);

        CloseableHttpResponse response = this.httpclient.execute(httpget);

        HttpEntity resEntity = response.getEntity();
        ResponseData rd = new ResponseData();
        rd.headers = response.getAllHeaders();
        rd.status = response.getStatusLine();
        rd.content = EntityUtils.toString(resEntity, charset);
        rd.cookies = this.cookieStore.getCookies();
        EntityUtils.consume(resEntity);

        return rd;
    }

    /**
     * Only values whose class is exactly String become text/plain parts in enc_param; values of
     * other types add no part.
     */
    public String doMultipartPost(String str_url, List<Pair<String, Object>> lst_params,
                             String enc_param, String enc_get) throws ClientProtocolException, IOException {

        RequestConfig rconfig = RequestConfig.custom().setConnectTimeout(this.iTimeout)
                .setConnectionRequestTimeout(this.iTimeout).setSocketTimeout(this.iTimeout).setCookieSpec(CookieSpecs.BROWSER_COMPATIBILITY).build();

        HttpPost httpPost = new HttpPost(str_url);
        httpPost.setConfig(rconfig);

        MultipartEntityBuilder builder = MultipartEntityBuilder.create();

        // BROWSER_COMPATIBLE mode writes only a Content-Disposition header for each part.
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        // For example, enc_param "UTF-8" labels each text part text/plain; charset=UTF-8.
        ContentType type_with_enc = ContentType.TEXT_PLAIN.withCharset(enc_param);

        if (lst_params != null) {
            for (Pair<String, Object> pair : lst_params) {
                Object obj = pair.value;
                if(obj.getClass() == String.class){
                    StringBody stringBody = new StringBody((String)obj, type_with_enc);

                    builder.addPart(pair.key, stringBody);
                }else if(obj.getClass() == File.class) {
                    // file parts are not sent
                }
            }
        }

        HttpEntity reqEntity = builder.build();

        httpPost.setEntity(reqEntity);

        CloseableHttpResponse response = this.httpclient.execute(httpPost);

        HttpEntity resEntity = response.getEntity();
        String str_ret = EntityUtils.toString(resEntity, enc_get);
        EntityUtils.consume(resEntity);

        return str_ret;
    }

    /**
     * Same multipart building as doMultipartPost, but returns status, headers, body and cookies
     * together.
     */
    public ResponseData doMultipartPostWithResoponse(String str_url, List<Pair<String, Object>> lst_params,
                                  String enc_param, String enc_get) throws ClientProtocolException, IOException {

        RequestConfig rconfig = RequestConfig.custom().setConnectTimeout(this.iTimeout)
                .setConnectionRequestTimeout(this.iTimeout).setSocketTimeout(this.iTimeout).setCookieSpec(CookieSpecs.BROWSER_COMPATIBILITY).build();

        HttpPost httpPost = new HttpPost(str_url);
        httpPost.setConfig(rconfig);

        MultipartEntityBuilder builder = MultipartEntityBuilder.create();

        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        ContentType type_with_enc = ContentType.TEXT_PLAIN.withCharset(enc_param);

        if (lst_params != null) {
            for (Pair<String, Object> pair : lst_params) {
                Object obj = pair.value;
                if(obj.getClass() == String.class){
                    StringBody stringBody = new StringBody((String)obj, type_with_enc);

                    builder.addPart(pair.key, stringBody);
                }else if(obj.getClass() == File.class) {
                    // file parts are not sent
                }
            }
        }

        HttpEntity reqEntity = builder.build();

        httpPost.setEntity(reqEntity);

        CloseableHttpResponse response = this.httpclient.execute(httpPost);

        HttpEntity resEntity = response.getEntity();
        ResponseData rd = new ResponseData();
        rd.headers = response.getAllHeaders();
        rd.status = response.getStatusLine();
        rd.content = EntityUtils.toString(resEntity, enc_get);
        rd.cookies = this.cookieStore.getCookies();
        EntityUtils.consume(resEntity);

        return rd;
    }

    /**
     * Returns the body as raw bytes with no charset decoding, for binary content; redirects follow
     * the client default.
     */
    public byte[] doHttpGetToMemory(String str_url,
                                    Map<String, String> map_headers) throws ClientProtocolException, IOException {

        RequestConfig rconfig = RequestConfig.custom().setConnectTimeout(this.iTimeout)
                .setConnectionRequestTimeout(this.iTimeout).setSocketTimeout(this.iTimeout).setCookieSpec(CookieSpecs.BROWSER_COMPATIBILITY).build();

        HttpGet httpget = new HttpGet(str_url);
        httpget.setConfig(rconfig);

        if (map_headers != null) {
            for (Entry<String, String> entry : map_headers.entrySet()) {
                httpget.setHeader(entry.getKey(), entry.getValue());
            }
        }

        CloseableHttpResponse response = this.httpclient.execute(httpget);

        HttpEntity entity = response.getEntity();

        InputStream in_s = entity.getContent();
        ByteArrayOutputStream out_s = new ByteArrayOutputStream();

        // Copies the body in 1024-byte chunks until read returns -1 at end of stream.
        byte[] buffer = new byte[1024];
        int len;

        while((len = in_s.read(buffer)) != -1) {
            out_s.write(buffer,0,len);
        }

        in_s.close();
        out_s.close();

        // Called after the stream is closed, to finish the entity so the connection is released.
        EntityUtils.consume(entity);

        return out_s.toByteArray();

    }

    /**
     * Takes effect on the next request, since each method builds its RequestConfig from iTimeout
     * when it runs.
     */
    public void setTimeout(int timeout) {
        iTimeout = timeout;
    }

    /**
     * Clearing first means the store ends up holding only the parsed cookie, or nothing if the
     * string yields no name.
     */
    public void setCookieByString(String str_cookie) {
        this.cookieStore.clear();
        this.addCookieByString(str_cookie);
    }

    /**
     * Parses bracketed key:value segments such as "[name: sid][value: abc][domain:
     * .example.com][path: /]" into one cookie. Unknown keys are ignored, and a repeated key
     * overwrites the earlier value.
     */
    public void addCookieByString(String str_cookie) {
        String cookie_name = "";
        String cookie_value = "";
        String cookie_domain = null;
        String cookie_path = null;
        Date cookie_date = null;
        int version = 1;
        // A segment cannot contain ']', and empty brackets do not match.
        Pattern ptn = Pattern.compile("\\[([^\\]]+)\\]");
        Matcher mch = ptn.matcher(str_cookie);

        String str_line = null;
        while(mch.find()) {
            str_line = mch.group(1);

            // Only the first colon splits the segment, so values may themselves contain colons.
            int fpos = str_line.indexOf(":");

            // A colon at position 0 means an empty key; that segment and any without a colon are
            // skipped.
            if (fpos > 0) {
                String key = str_line.substring(0, fpos).trim();
                String val = str_line.substring(fpos + 1).trim();

                switch (key) {
                    case "version":
                        try {
                            // If version is not a number, the previous version (default 1) stays
                            // and parsing moves to the next segment.
                            version = Integer.parseInt(val);
                            LogForDeliver.recordLogContent("Cookie的version是：");
                        }catch (Exception e){
                            LogForDeliver.recordLogContent("Cookie的versiontry catch了。");
                            continue;
                        }

                        break;
                    case "domain":
                        // Any value containing the text "null" leaves the field unset, so such a
                        // domain or path is never applied.
                        if (!val.contains("null")) {
                            cookie_domain = val;
                        }

                        break;
                    case "path":
                        if (!val.contains("null")) {
                            cookie_path = val;
                        }

                        break;
                    case "value":
                        cookie_value = val;
                        break;
                    case "name":
                        cookie_name = val;
                        break;
                    case "expiry":

                        if (!val.contains("null")) {
                            // The pattern matches the Date.toString layout; on a parse failure the
                            // stack trace is printed and the cookie gets no expiry date.
                            SimpleDateFormat sfm = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);

                            try {
                                cookie_date = sfm.parse(val);
                            } catch (ParseException e) {

                                e.printStackTrace();
                            }
                        }

                        break;
                }
            }
        }

        // An empty name means no cookie is created; the other parsed fields are discarded.
        if (cookie_name.length() > 0) {

            BasicClientCookie cookie = new BasicClientCookie(cookie_name, cookie_value);
            cookie.setVersion(version);

            if (cookie_domain != null) {
                cookie.setDomain(cookie_domain);
            }

            if (cookie_path != null) {
                cookie.setPath(cookie_path);
            }

            if (cookie_date != null) {
                cookie.setExpiryDate(cookie_date);
            }

            // The store replaces an existing cookie with the same name, domain and path, and drops
            // a cookie whose expiry date has already passed.
            this.cookieStore.addCookie(cookie);

        }

    }

    /**
     * Builds a version-0 cookie with path "/" for the given domain; it is not added to any store.
     */
    public static BasicClientCookie CreateCookie(String name, String value, String domain)
    {
        BasicClientCookie cookie = new BasicClientCookie(name, value);
        cookie.setVersion(0);
        cookie.setPath("/");
        cookie.setDomain(domain);
        return cookie;
    }

    /**
     * Replaces the whole store with lstc; addCookies appends instead.
     */
    public void setCookies(List<Cookie> lstc) {
        this.cookieStore.clear();

        for (Cookie c : lstc) {
            this.cookieStore.addCookie(c);
        }



    }

    public void addCookies(List<Cookie> lstc) {
        for (Cookie c : lstc) {
            this.cookieStore.addCookie(c);
        }
    }

    public void addCookie(Cookie c) {
        this.cookieStore.addCookie(c);
    }

    /**
     * Lists every cookie currently in the shared store.
     */
    public List<Cookie> getCookies() {
        return this.cookieStore.getCookies();
    }

    /**
     * Reads in_st to its end without closing it, then decodes all bytes at once, so multi-byte
     * characters split across 1024-byte chunks still decode correctly.
     */
    public static String InputStream2String(InputStream in_st, String charset) throws IOException {

        ByteArrayOutputStream out_s = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];
        int len;

        while((len = in_st.read(buffer)) != -1) {
            out_s.write(buffer,0,len);
        }

        out_s.close();

        // An unknown charset name throws UnsupportedEncodingException, which is an IOException.
        return out_s.toString(charset);

    }

	/**
	 * 功能描述：更换ip地址
	 */

	public static boolean ChangeIp(String user, String password) {
		//并调用系统命令，断网重拨
		disconnect();

		// Hangs up first, then dials the named connection; the result comes from the ping check,
		// not from rasdial.
		connect("宽带连接", user, password);

		//检查网络链接是否通
		boolean iscon = isIsconnect();
		return iscon;
	}
	
	
	 /***
	 * 功能描述：调用系统命令连接宽带
	 * @param  cname 宽带连接名称
	 * @param  uname 宽带用户名
	 * @param  pwd 宽带密码
	 */
	
    private static void  connect(String cname,String uname,String pwd){
        try{
            // Each value is one argument, even with a space in it. waitFor blocks until rasdial
            // exits.
            Process p = Runtime.getRuntime().exec(new String[]{"rasdial.exe", cname, uname, pwd});
            p.waitFor();
            // Printed once rasdial has exited, whatever its exit status; any exception is printed
            // and swallowed.
            System.out.println("连接");
        }catch(Exception e){
            e.printStackTrace();
        }
    }
	/***
	 * 功能描述：调用系统命令断开宽带
	 */
    private static void disconnect(){
        try{
            // The string is split on whitespace into the program and its argument; a failure is
            // printed and swallowed, so ChangeIp still goes on to dial.
            Process p = Runtime.getRuntime().exec("rasdial.exe /DISCONNECT");
            p.waitFor();
            System.out.println("断开");
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 功能描述：检查网络链接,ping 百度
     */
	public static boolean isIsconnect()
    {
        boolean iscon=false;
        String address ="www.baidu.com";
        BufferedReader bufferedReader = null;
        Process process = null;

        // lines from the third one on are checked for a reply
        int i = 1;
        try {
            // With -n 4, ping sends four requests and exits, so this loop ends when the expected
            // reply line appears or the output ends.
            process = Runtime.getRuntime().exec("ping "+address+" -n 4");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String connectionStr;

            // Reading stops at the first matching reply line or at the end of ping's output.
            while((connectionStr=bufferedReader.readLine()) != null){
                i++;
                if(i>3) {
                    // Only this exact reply text for this exact address counts as connected; any
                    // other output, or a failure to run ping, returns false.
                    if (connectionStr.contains("来自 220.181.112.244 的回复: ")) {
                        iscon=true;
                        break;
                    }
                }
            }

        }catch(IOException e){
            System.out.println("链接失败");
            e.printStackTrace();
        }finally {
            // Destroying the process stops ping if the loop broke before its output ended.
            if (process != null) {
                process.destroy();
            }
            try {
				if (bufferedReader != null)
					bufferedReader.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
        return iscon;
    }

    /**
     * Empty entry point; it does nothing when run.
     */
    public static void main(String[] args) {

    }

}
