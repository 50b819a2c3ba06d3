/*
 * Sends JSON bodies to remote services over HTTP and holds the endpoint strings that the API
 * classes build their URLs from. doPostAsync hands a Gson-serialized request to one shared
 * asynchronous client and reports through the caller's handler. doPost and doGet block the calling
 * thread, open a fresh client per call, and fold every outcome into a RequestResult. Callers then
 * test the status code: only 200 comes with a body string, read line by line by
 * convertStreamToString. A code of -1 stands for a transport failure or an unreadable body, and
 * any other value is the HTTP status the server sent.
 */
package com.valtero.http.api;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.valtero.http.request.AppRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.StatusLine;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.config.RequestConfig;
import cz.msebera.android.httpclient.client.methods.CloseableHttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClients;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HttpUtils {

	/**
	 * One client instance serves every asynchronous call in the process, so a setting changed on
	 * it applies to all requests it sends afterwards, such as the timeout set in doPostAsync.
	 */
	private static AsyncHttpClient sAyncClient = new AsyncHttpClient();
	private static final String TAG = HttpUtils.class.getSimpleName();
	
	/**
	 * Written into RequestResult in place of an HTTP status when the request throws or the body
	 * cannot be read. It is negative, so it cannot clash with a real HTTP code.
	 */
	public static final int STATUS_EXCEPTION = -1;
	public static final int STATUS_OK = 200;
	public static final int STATUS_WRONG_TOKEN = 1; //token不合法
	
//	开放
	public static final String BASE_URL = "http://app.svc.jobhub.example:18888/";
	 public static final String BASE_DETAIL_SEARCH = "http://m.jobhub.example/";
	 /**社团详情*/
	 public static final String SOCIETY_DETAIL_URL = BASE_DETAIL_SEARCH + "Social/Detail?ty=app&&oId=";
	 /**校园详情*/
	 public static final String CAMPUS_DETAIL_URL = BASE_DETAIL_SEARCH + "Campus/Detail?ty=app&&oId=";
	 /**面试详情*/
	 public static final String FACE_TEST_DETAIL_URL = BASE_DETAIL_SEARCH + "Interview/Detail?ty=app&&oId=";
 	 /**实习详情*/
	 public static final String PRACTICE_DETAIL_URL = BASE_DETAIL_SEARCH + "Practice/Detail?ty=app&&oId=";
	
//	简历校验提交
	/**导入简历*/
	 public static final String Upload_file_baseUrl="http://sim.svc.jobhub.example:18889/SimulationService/SimulationBaseDataLog";
	/**导入简历数据*/
	 public static final String Upload_file_dataUrl="http://sim.svc.jobhub.example:18889/SimulationService/SimulationFileDataLog";
	 
//	发现页
	 /**发现urlName*/
	 public static final String BASE_FAXIAN_URL = "http://m.jobhub.example/";
	 /**发现url*/
	 public static final String DISCOVERY_URL = BASE_FAXIAN_URL + "/Discovery/Detail?id=";
	 /**发现url*/
	 public static final String FIND_FRAGMENT_URL = BASE_FAXIAN_URL + "Discovery/Index?ty=app";
	 
//	渠道提交
	 /**登录渠道*/
	public static final String ENGINE_URL = "http://engine.sim.svc.prod.jobhub.example:8080/SimulatorService/webapi/simulate";
	/**批量投递*/
	public static final String BASE_URL_DELIVER = "http://sim.svc.jobhub.example:18889/";
	/**批量投递代理模拟器服务路径*/
	public static final String BASE_SimulationService = "SimulationService/";
	/**批量投递代理模拟器登录url*/
	public static final String LOGIN_SIM_URL = BASE_URL_DELIVER + BASE_SimulationService + "SimulationLogin";
	/**批量投递代理模拟器注册url*/
	public static final String REGISTER_SIM_URL = BASE_URL_DELIVER + BASE_SimulationService + "SimulationRegister";
	/**批量投递代理模拟器同步简历到gelato url*/
	public static final String SYN_RESUME_SIM_URL = BASE_URL_DELIVER + BASE_SimulationService + "SimulationSync";
	/**批量投递代理模拟器导入简历到其他网站 url*/
	public static final String IMP_RESUME_SIM_URL = BASE_URL_DELIVER + BASE_SimulationService + "SimulationImport";
	/**批量投递代理模拟器提交 url*/
	public static final String DELIVER_JOB_SIM_URL = BASE_URL_DELIVER + BASE_SimulationService + "SimulationSubmit";
	/**批量投递代理模拟器自动刷新投递状态 url*/
	public static final String DELIVER_JOB_STATE_RESULT_IN_BACKGROUND = BASE_URL_DELIVER + BASE_SimulationService + "SimulationRefreshSubmitStateAuto";
	/**批量投递代理模拟器手动刷新投递状态 url*/
	public static final String DELIVER_JOB_STATE_RESULT_IN_SURFACE = BASE_URL_DELIVER + BASE_SimulationService + "SimulationRefreshSubmitStateManual";
	
//	论坛
	/**论坛详情*/
	 public static final String FORUM_DETAIL_URL = BASE_DETAIL_SEARCH + "Forum/Detail?ty=app&&Id=";

	
	/**
	 * Serializes the request with Gson, writing dates as year-month-day hours:minutes:seconds, and
	 * posts it as a UTF-8 JSON body. Returns null and sends nothing when the context or the
	 * handler is null. Otherwise it returns the client's handle, and the outcome arrives through
	 * the handler rather than through the return value.
	 */
	public static RequestHandle doPostAsync(String baseUrl, AppRequest request, Context context, AsyncHttpResponseHandler handler) {
		RequestHandle handle = null;
		if(context != null && handler != null) {
			GsonBuilder gsonBuilder = new GsonBuilder();
			String dateFormat = "yyyy-MM-dd HH:mm:ss";
			gsonBuilder.setDateFormat(dateFormat);
	        Gson gson = gsonBuilder.create();
			String param = gson.toJson(request);
			Log.d(TAG, "param:" + param);
			StringEntity entity = new StringEntity(param, ContentType.create("application/json", "UTF-8"));
			// Set on the shared client at each call, so this post goes out with a 60 000 ms
			// timeout.
			sAyncClient.setTimeout(60 * 1000);
			handle = sAyncClient.post(context, baseUrl, entity, "application/json", handler);
		}
		return handle;
	}

	/**
	 * Pairs the status code with the body text. In every path through doPost and doGet the result
	 * string is non-null only when the status is 200; for -1 or any other HTTP code it is null.
	 */
	public static class RequestResult {
		private int statusCode;
		private String result;
		public RequestResult(int statusCode, String result) {
			this.statusCode = statusCode;
			this.result = result;
		}
		
		public int getStatusCode() {
			return this.statusCode;
		}
		
		public String getResult() {
			return this.result;
		}
	}

	/**
	 * Posts with the default header set from HttpHeader.
	 */
	public static RequestResult doPost(String baseUrl, String param) {
		return doPost(baseUrl, param, HttpHeader.getRequestHeaders());
	}

	/**
	 * Builds the headers from the given multipart boundary, but the body still goes through the
	 * same JSON string entity that doPost uses.
	 */
	public static RequestResult doPostUploadFile(String baseUrl, String param,String boundary) {
		return doPost(baseUrl, param, HttpHeader.getUploadRequestHeaders(boundary));
	}

	/**
	 * Blocking post, so it must run off the main thread. It creates a client just for this call
	 * and closes it before returning, so no connection is reused between calls. The socket timeout
	 * is 60 000 ms and the connect timeout 30 000 ms. A null headers array means no extra headers
	 * are set here.
	 */
	public static RequestResult doPost(String baseUrl, String param, Header[] headers) {
		long start = SystemClock.elapsedRealtime();
		CloseableHttpClient httpclient = HttpClients.createDefault();
		RequestConfig requestConfig = RequestConfig.custom()
    		.setSocketTimeout(1 * 60 * 1000) //60s
    		.setConnectTimeout(30 * 1000) //30s
    		.build();
		HttpPost httpPost = new HttpPost(baseUrl);
		httpPost.setConfig(requestConfig);
		StringEntity stringEntity = new StringEntity(param, ContentType.create("application/json", "UTF-8")); // 绑定到请求 Entry
		httpPost.setEntity(stringEntity);
		if(headers != null) {
			httpPost.setHeaders(headers);
		}
		CloseableHttpResponse response = null;
        HttpEntity entity = null;
        InputStream instream = null;

        String result = null;
        // Starts at -1 so that an exception thrown before the status line is read leaves the
        // result marked as failed.
        int statusCode = STATUS_EXCEPTION;
        try {
            response = httpclient.execute(httpPost);
            long ger_time = SystemClock.elapsedRealtime() - start;
            StatusLine status = response.getStatusLine();
            statusCode = status.getStatusCode();
            // Only a 200 reply reads the body. Any other status keeps the server's code with a
            // null result, e.g. a 500 reply yields RequestResult(500, null).
            if(STATUS_OK == statusCode) {
            	statusCode = STATUS_OK;
            	entity = response.getEntity();
            	instream = entity.getContent();
            	result = convertStreamToString(instream);
            	// A read error inside convertStreamToString comes back as null. That is reported
            	// as -1 even though the server answered 200.
            	if(result == null) {
            		statusCode = STATUS_EXCEPTION;
            	}
            } else {
            	Log.w(TAG, "post network error " + statusCode);
            }
        } catch (ClientProtocolException e) {
            statusCode = STATUS_EXCEPTION;
            e.printStackTrace();
        } catch (IOException e) {
            statusCode = STATUS_EXCEPTION;
            e.printStackTrace();
        } finally {
            // Each resource is closed in its own try, so a failure while closing one still lets
            // the others close.
            try {
                if(response != null) {
                	response.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                httpclient.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if(instream != null) {
                	instream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        RequestResult rResult = new RequestResult(statusCode, result);
        return rResult;
	}

	/**
	 * Sends a GET with the default header set from HttpHeader.
	 */
	public static RequestResult doGet(String baseUrl) {
		return doGet(baseUrl, HttpHeader.getRequestHeaders());
	}
	
	/**
	 * Follows the same blocking flow, timeouts and status rules as doPost, but sends no body. The
	 * elapsed request time is logged at verbose level.
	 */
	public static RequestResult doGet(String baseUrl, Header[] headers) {
		long start = SystemClock.elapsedRealtime();
		CloseableHttpClient httpclient = HttpClients.createDefault();
		RequestConfig requestConfig = RequestConfig.custom()
    		.setSocketTimeout(1 * 60 * 1000) //60s
    		.setConnectTimeout(30 * 1000) //30s
    		.build();
		HttpGet httpget = new HttpGet(baseUrl);
		httpget.setConfig(requestConfig);
		if(headers != null) {
			httpget.setHeaders(headers);
		}
		CloseableHttpResponse response = null;
        HttpEntity entity = null;
        InputStream instream = null;

        String result = null;
        int statusCode = STATUS_EXCEPTION;
        try {
            response = httpclient.execute(httpget);
            long ger_time = SystemClock.elapsedRealtime() - start;
            Log.v(TAG, "getTime=" + ger_time);
            StatusLine status = response.getStatusLine();
            statusCode = status.getStatusCode();
            if(STATUS_OK == statusCode) {
            	statusCode = STATUS_OK;
            	entity = response.getEntity();
            	instream = entity.getContent();
            	result = convertStreamToString(instream);
            	if(result == null) {
            		statusCode = STATUS_EXCEPTION;
            	}
            } else {
            	Log.w(TAG, "get network error " + statusCode);
            }
        } catch (IOException e) {
            statusCode = STATUS_EXCEPTION;
            e.printStackTrace();
        } finally {
            try {
                if(response != null) {
                	response.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                httpclient.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if(instream != null) {
                	instream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        RequestResult rResult = new RequestResult(statusCode, result);
        return rResult;
	}
	 
   /**
    * Reads the stream with the platform default charset and appends a newline after every line. A
    * body "a\nb" or "a\r\nb" therefore becomes "a\nb\n", and an empty body becomes an empty
    * string. Returns null on a read error, and the stream is closed in both cases.
    */
   private static String convertStreamToString(InputStream is) {
	            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	            StringBuilder sb = new StringBuilder();
	            String line = null;
	            try {
	                while ((line = reader.readLine()) != null) {
	                    sb.append(line + "\n");
	                }
	            } catch (IOException e) {
	                e.printStackTrace();
	                return null;
	            } finally {
	                try {
	                	is.close();
	                } catch (IOException e) {
	                    e.printStackTrace();

	                }
	            }
	            return sb.toString();
	  }
	}
