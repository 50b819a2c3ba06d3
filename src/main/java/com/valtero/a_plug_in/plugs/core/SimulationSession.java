package com.valtero.a_plug_in.plugs.core;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valtero.a_plug_in.plugs.data.ClientBasicRequest;
import com.valtero.a_plug_in.plugs.data.ClientBasicResponse;
import com.valtero.a_plug_in.plugs.data.ClientDeliverJobRequest;
import com.valtero.a_plug_in.plugs.data.ClientGetDeliverStateInSurfaceRequest;
import com.valtero.a_plug_in.plugs.data.ClientInBackGroundGetJobDeliverStateRequest;
import com.valtero.a_plug_in.plugs.data.ClientLoginRequest;
import com.valtero.a_plug_in.plugs.data.ClientRegisterRequest;
import com.valtero.a_plug_in.plugs.data.ClientSynResumeRequest;
import com.valtero.a_plug_in.plugs.data.InterfaceHasCaptcha;
import com.valtero.a_plug_in.plugs.data.SimulationStoredParameter;
import com.valtero.a_plug_in.utils.LogForDeliver;
import com.valtero.a_plug_in.utils.data.ClientSimulationAction;
import com.valtero.a_plug_in.utils.data.SimulationInfoS2C;
import com.valtero.a_plug_in.utils.data.SimulationTypes;
import com.valtero.a_plug_in.utils.net.HttpCommunication;
import com.valtero.a_plug_in.utils.net.TypeResolve;
import com.valtero.a_plug_in.utils.ui.DeliveringActivity;
import com.valtero.activity.ValteroApp;
import com.valtero.device.UploadSiteDto;
import com.valtero.http.api.HttpUtils;
import com.valtero.http.api.UnSurpportApi;
import com.valtero.http.api.UploadFileApi;
import com.valtero.http.entity.UploadHeader;
import com.valtero.http.request.GetIsNeedSyncRequest;
import com.valtero.http.request.SimulationBaseDataLogRequest;
import com.valtero.http.request.SimulationFileDataLogRequest;
import com.valtero.http.request.UpdateSyncTimeRequest;
import com.valtero.http.response.GetIsNeedSyncResponse;
import com.valtero.net.NetworkManager;
import com.valtero.user.LoginInfo;
import com.valtero.util.AndroidContext;
import com.valtero.util.Constants;
import com.valtero.util.DeviceUtil;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;
import com.fasterxml.jackson.databind.ObjectMapper;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.UUID;

public class SimulationSession {
	protected HttpCommunication httpc_server = new HttpCommunication();
	private JsonProcessor jsonProcessor = new JsonProcessor();

	/**
	 * Caller's map held by reference, not copied, so _set_persist_data's clear-and-refill of it is
	 * visible to every holder of the same map.
	 */
	protected Map<String, SimulationStoredParameter> map_stored_data_app_lv;
	/**
	 * Session-level view of stored parameters: starts as a copy of the application-level entries
	 * and keeps every entry any response returns, so values persist across requests of this
	 * session.
	 */
	protected Map<String, SimulationStoredParameter> map_stored_data = new HashMap<String, SimulationStoredParameter>();
	/**
	 * Caller's map held by reference; replaced wholesale by each response's API data.
	 */
	protected Map<String, String> map_api_data;
	protected Integer session_site;
	protected Integer session_user_id;

	protected Integer session_resume_id;
	protected String source_site_id;
	protected Long valtero_job_id;
	protected TypeResolve.EnumJobType session_job_type;
	protected String activity;

	/**
	 * Kept so error recovery in _process_error can clear the stack and push this request back at
	 * the bottom, beneath its prerequisites.
	 */
	protected ClientBasicRequest initial_request;

	/**
	 * One id per session, sent as request.context.id, in the "Context" HTTP header of every post
	 * and in the log file names, so server-side records can be matched to this session.
	 */
	protected String uuid = UUID.randomUUID().toString();
	
	/**
	 * Work list processed top-first: _get_current_request peeks and only a SUCCESS, or a FAILED
	 * mapped to 0, pops, so every other action makes the same request be posted again.
	 */
	private Stack<ClientBasicRequest> q_request_data = new Stack<ClientBasicRequest>();

	private SimulationActionExecutor action_executor = new SimulationActionExecutor();

	public SimulationSession(Integer site, Integer user_id, Integer resume_id, Long valtero_id, String source_id,
			TypeResolve.EnumJobType job_type,  String activity_name,Map<String, SimulationStoredParameter> data_app_lv,
			Map<String, String> data_api) {
		_set_init_value(site, user_id, resume_id, valtero_id, source_id, job_type, activity_name,data_app_lv, data_api);
	}

	/**
	 * Social-type session with no resume, job or source-site id: those fields default to 0, 0L and
	 * "".
	 */
	public SimulationSession(Integer site, Integer user_id,String activity_name, Map<String, SimulationStoredParameter> data_app_lv,
             Map<String, String> data_api) {
		_set_init_value(site, user_id, 0, 0L, "", TypeResolve.EnumJobType.SOCIAL,activity_name, data_app_lv, data_api);
	}

	private void _set_init_value(Integer site, Integer user_id, Integer resume_id, Long valtero_id, String source_id,
			TypeResolve.EnumJobType job_type, String activity_name,Map<String, SimulationStoredParameter> data_app_lv,
								 Map<String, String> data_api) {
		httpc_server.setTimeout(60000);
		session_site = site;
		session_user_id = user_id;
		session_resume_id = resume_id;
		valtero_job_id = valtero_id;
		source_site_id = source_id;
		session_job_type = job_type;
		activity = activity_name;

		// Assigning the shared maps and copying app-level entries happen under the same lock other
		// sessions use when writing them, so the copy never sees a half-cleared map.
		synchronized (SimulationActionControler.synObjMapStore) {
			map_stored_data_app_lv = data_app_lv;
			map_api_data = data_api;
			_load_app_lv_data();
		}
	}

	private void _load_app_lv_data() {
		map_stored_data.putAll(map_stored_data_app_lv);
	}

	/**
	 * Stamps site, user and session context id on the request and pushes it on top, making it the
	 * next one posted; a resume-sync request also takes the resume id from the "user_config"
	 * preferences (0 when absent).
	 */
	void _register_request(ClientBasicRequest request) {
		request.iSiteType = session_site;
		request.iUserId = session_user_id;
		request.context.id = uuid;
		if (request instanceof ClientSynResumeRequest) {
			ClientSynResumeRequest sreq = (ClientSynResumeRequest) request;
			sreq.iValteRoResumeId = PreferencesUtil.getPreferences("user_config").getInt("resume_id", 0);
		}
		q_request_data.push(request);
	}
	
	
	
	  /**
	   * Posts a device and app snapshot (user, IP, OS and app versions, Wi-Fi flag, IMEI, site,
	   * time) tagged with this session's context id; returns false only when the HTTP status is
	   * not 200.
	   */
	  private  boolean updateFileBaseInfo(){
		  SimulationBaseDataLogRequest mRequest = new SimulationBaseDataLogRequest();
			mRequest.setUserId(LoginInfo.getUserId());
			mRequest.setUserIp(NetworkManager.userIp(AndroidContext.instance().get()));
			mRequest.setSysVersion(""+ android.os.Build.VERSION.RELEASE);
			mRequest.setAppVersion(ValteroApp.mVersionName);
			mRequest.setSdkVersion(""+ android.os.Build.VERSION.SDK);
			mRequest.setWifi(NetworkManager.isWIFI());
			mRequest.setImei(DeviceUtil.getImeiID());
			//时间格式转换
			String nowTime = StringUtil.getNowDate4Upload();
			Date date = StringUtil.formatDataYearMonthForUpload(nowTime);
			mRequest.setErrorOccurTime(date);
			mRequest.setSite(session_site);
			
			boolean result = true;
			String SAVE_URI_BASE = "http://sim.log-upload.example:18889/SimulationService/SimulationBaseDataLog";
			
			//设置header
			Header headers[] = new Header[1];
			//head传递一个唯一值      -- 把成员变量 uuid 转成 head 
			UploadHeader contextHeader = new UploadHeader();
			contextHeader.setContextId(uuid);
			String json = jsonProcessor.getJson(contextHeader);
			Header header = new BasicHeader("Context",json);
			headers[0] = header;
			String uploadString = UploadFileApi.uploadBaseString(mRequest);
			HttpUtils.RequestResult  requestResult = HttpUtils.doPost(SAVE_URI_BASE, uploadString,headers);
			if(requestResult.getStatusCode() != 200){            //请求失败
				result = false;
			}
			
			return result;
		}
	  
	  /**
	   * Posts a base log record that carries only the current time and the context header, used
	   * instead of a file upload when a site's upload quota is used up; false on any non-200
	   * status.
	   */
	  private  boolean uploadErrorFlag(){
			SimulationBaseDataLogRequest mRequest = new SimulationBaseDataLogRequest();
			boolean result = true;
			String SAVE_URI_BASE = "http://sim.log-upload.example:18889/SimulationService/SimulationBaseDataLog";
			
			//设置header
			UploadHeader contextHeader = new UploadHeader();
			Header headers[] = new Header[1];
			
			contextHeader.setContextId(uuid);
			String json = jsonProcessor.getJson(contextHeader);
			Header header = new BasicHeader("Context",json);
			headers[0] = header;
			mRequest.setErrorOccurTime(new Date());
			String uploadString = UploadFileApi.uploadBaseString(mRequest);
			HttpUtils.RequestResult  requestResult = HttpUtils.doPost(SAVE_URI_BASE, uploadString,headers);
			if(requestResult.getStatusCode() != 200){            //请求失败
				result = false;
			}
			
			return result;
		}
	  
	  /**
	   * Returns true when this site may upload its log files again: true with no stored record,
	   * otherwise true only while the site appears at most once in the record's list. Example:
	   * list [3, 3, 5] gives false for site 3 (count 2) and true for site 5 (count 1). A record
	   * whose created time StringUtil.isYestodayForUpload flags is removed first, which resets all
	   * counts.
	   */
	  public  boolean judgeNeedUploadFile(int Site){
			//获取 判断时间的preference------------
			
			Date createdTime = null;
			boolean needRemovePreference = false;
			UploadSiteDto JudgeDto = PreferencesUtil.getByJson("user_config","uploaded_site_dto",UploadSiteDto.class);
			if(JudgeDto!=null){
				createdTime =  JudgeDto.getCreatedTime();
			}	
			if(createdTime!=null){
				needRemovePreference = StringUtil.isYestodayForUpload(createdTime);
			}
			if(needRemovePreference)
				PreferencesUtil.remove("user_config","uploaded_site_dto");
			List<Integer> uploadedSiteData = null;
			// Read again because the record may have just been removed above.
			UploadSiteDto uploadSiteDto = PreferencesUtil.getByJson("user_config","uploaded_site_dto",UploadSiteDto.class);
			if(uploadSiteDto!=null){
				uploadedSiteData = uploadSiteDto.getUploadedData();
			}
			int numCount = 0;
			if(uploadedSiteData!=null&&uploadedSiteData.size()>0){
				for(int i=0;i<uploadedSiteData.size();i++){
					if(Site == uploadedSiteData.get(i)){
						numCount = numCount+1 ;
					}
				}
			}			
			boolean result ;
			if(uploadSiteDto==null){
				result = true;
			}else{
				if(numCount<=1)
				    result = true;
				else
				  result  = false;
			}
			return result;
	  }
	  
	  /**
	   * Appends the site to the stored upload list and restamps its created time; paired with
	   * judgeNeedUploadFile, each site gets at most two full file uploads per record, since counts
	   * 0 and 1 pass and 2 does not.
	   */
	  public  void saveNeedUploadFlag(int Site){
		    UploadSiteDto judgeDto = PreferencesUtil.getByJson("user_config","uploaded_site_dto",UploadSiteDto.class);
		    List<Integer> list = null;
		    if(judgeDto==null){
		    	judgeDto = new UploadSiteDto();
		    }
		    // judgeDto was made non-null just above, so this always reads the list, which may
		    // itself be null on a fresh record.
		    if(judgeDto!=null)
		    	 list = judgeDto.getUploadedData();
		    if(list==null){
		    	list = new ArrayList<Integer>();
		    }
		    
		    list.add(Site);
		    judgeDto.setUploadedData(list);
		    judgeDto.setCreatedTime(new Date());
		    
		    PreferencesUtil.saveByJson("user_config", "uploaded_site_dto", judgeDto);
	  }
	  
	  /**
	   * Concatenates the base log file and, on Wi-Fi only, the content log file into one string
	   * and posts it; returns false when the base path is null, the base file is missing, reading
	   * fails or the status is not 200.
	   */
	  private boolean uploadErrorFile(){
		  String SAVE_URI_FILE = "http://sim.log-upload.example:18889/SimulationService/SimulationFileDataLog";
		  SimulationFileDataLogRequest mFileRequest = new SimulationFileDataLogRequest();
		  String fileBaseName = LogForDeliver.getLogFileBasePath();     //path 
		  String fileContentName = LogForDeliver.getLogFileContentPath();
		  mFileRequest.setErrorOccurTime(new Date());
		  boolean result ;
			if(fileBaseName==null)
				   result = false;
			else{
			try {
				File file  = new File(fileBaseName);                       //base 信息           日志  
				if(!file.exists())
					return false;
				FileInputStream   fileInputStream = new FileInputStream(file);
				ByteArrayOutputStream swapStream =new ByteArrayOutputStream();
			    int rc;
			    byte[] buff = new byte[512];
				try {
				// Copies in 512-byte chunks until read returns 0 or -1; the finally closes the
				// stream even if a read throws.
				while((rc=fileInputStream.read(buff,0,512))>0){
					swapStream.write(buff,0, rc); 
				}
				
				} finally {
					fileInputStream.close();
				}
				if(fileContentName!=null){
					File fileContent  = new File(fileContentName);               //日志   
					if(fileContent.exists()&&NetworkManager.isWIFI()){
						FileInputStream   fileConentIs = new FileInputStream(fileContent);
						int rb;
						byte contentByte[] = new byte[512];
						try {
						while((rb=fileConentIs.read(contentByte,0,512))>0){
							swapStream.write(contentByte,0, rb); 
						}
						} finally {
							fileConentIs.close();
						}
					}
				}
			    // Bytes are turned into text with the platform default charset, since toString()
			    // takes none here.
			    String in_b = swapStream.toString();  
				mFileRequest.setErrorFileData(in_b);
				
				//设置header
				Header headers[] = new Header[1];
				UploadHeader contextHeader = new UploadHeader();
				contextHeader.setContextId(uuid);
				String json = jsonProcessor.getJson(contextHeader);
				Header header = new BasicHeader("Context", json);
				headers[0] = header;
				
				String uploadErrorFile = UploadFileApi.UploadFileDataString(mFileRequest);
				HttpUtils.RequestResult requestResult = HttpUtils.doPost(SAVE_URI_FILE,  uploadErrorFile,headers);
				if(requestResult.getStatusCode() != 200){            //请求失败
					return false;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			    result = true;
		    
		  }
			
			
			return result;
	  }
	  

	/**
	 * Entry point that runs the whole session on the calling thread, which blocks during network
	 * posts and while waiting for user answers.
	 */
	public void startSession(ClientBasicRequest request) {


		// Delivery requests take their resume, job, source-site id and job type from the session,
		// not from the caller.
		if (request instanceof ClientDeliverJobRequest) {
			ClientDeliverJobRequest dr = (ClientDeliverJobRequest) request;
			dr.iValteRoResumeId = session_resume_id;
			dr.lValteroJobId = valtero_job_id;
			dr.strSiteJobId = source_site_id;
			dr.jobType = session_job_type;
		}

		initial_request = request;

		// Log files are named after uuid so concurrent sessions write to separate files.
		String fileBaseName = "base" + "_" + uuid.toString()+".txt";
		String fileContentName = "cont" + "_" + uuid.toString()+".txt";

		_register_request(request);
		LogForDeliver.setFileBaseName(fileBaseName);
		LogForDeliver.setFileContentName(fileContentName);
		// Background-state sessions skip all log uploads, both here and after an error.
		if(!Constants.BACK_GET_DELIVER_STATE.equals(activity))
		   updateFileBaseInfo();
		int iret = _do_simulation();
		// Only SESSION_ERROR (-1) triggers log upload; network failures, cancels and other codes
		// do not. Full files go up while the site's quota allows, and after a successful upload
		// the site is counted; otherwise only the bare error record is posted.
		if(iret==-1&&!Constants.BACK_GET_DELIVER_STATE.equals(activity)){
			if(judgeNeedUploadFile(request.iSiteType)){  
				if(uploadErrorFile())
					   saveNeedUploadFlag(request.iSiteType);
			}else
				uploadErrorFlag();
		}    
			// Log files are deleted whatever the outcome, after any upload has read them.
			LogForDeliver.deleteLogFile();
			
				// For unsupported sites the server is asked whether the resume needs syncing; if
				// so a simulated progress bar runs 0, 20, … 100 (six steps, i from 0 to 5) with a
				// 1 or 2 second pause after each, since (int)(Math.random() * 2 + 1) yields only 1
				// or 2, and the sync time is then reported.
				if(iret == SESSION_UNSURPPORT ){
						//是否need sync 
						GetIsNeedSyncRequest needSyncRequest = new GetIsNeedSyncRequest();
						needSyncRequest.setResumeId(PreferencesUtil.getPreferences("user_config").getInt("resume_id", 0));
						needSyncRequest.setSite(session_site);
						GetIsNeedSyncResponse needSyncResponse =UnSurpportApi.getIsNeedSyncResume(needSyncRequest);
						if(!needSyncResponse.getResult().isFailed()&&needSyncResponse.isNeedSync()){
							//多办模拟进度条
							for(int i =0;i<=5;i++){
							sendMessage2DeliveringActivityWithOneParam(i*20, 9);
							try {
								int a = (int)(Math.random() * 2 + 1);
								Thread.sleep(a*1000);
							} catch (Exception e) { }
						  }	
							//接口 告诉服务器 进行多办操作
							UpdateSyncTimeRequest updateSyncTimeRequest = new UpdateSyncTimeRequest();
							updateSyncTimeRequest.setResumeId(PreferencesUtil.getPreferences("user_config").getInt("resume_id", 0));
							updateSyncTimeRequest.setSite(session_site);
							UnSurpportApi.updateSyncTime(updateSyncTimeRequest);
						}
					}

		
		// Maps the outcome to a final tip; every code not matched here, including SESSION_SUCCESS,
		// SESSION_END and SESSION_UNSURPPORT, shows the success tip.
		if(iret==SESSION_NET_FAILED){
			if(!Constants.BACK_GET_DELIVER_STATE.equals(activity))
			   sendMessage2DeliveringActivityWith4Tips("当前网络状况不佳，请稍后再试!", 2);
		}else if(iret == SESSION_NEED_RESUME){
			sendMessage2DeliveringActivityWith4Tips("去完善简历", 6);
		}else if(iret == SESSION_USER_CANCELED){
			sendMessage2DeliveringActivityWith4Tips("您取消了操作!", 2);
		}else if(iret == SESSION_ERROR){
			sendMessage2DeliveringActivityWith4Tips("投递失败...", 14);
		}else{
			sendMessage2DeliveringActivityWith4Tips("投递成功", 8);
		}

	}
	
	/**
	 * Handles a SUCCESS action for the current request; a return other than SESSION_SUCCESS makes
	 * _do_simulation stop after popping it. A successful login stores the executor's cookies for
	 * the site through SimulationActionControler; in the foreground a cancelled task returns
	 * before they are stored.
	 */
	private int _process_success(ClientBasicRequest request) {

		if (request instanceof ClientLoginRequest) {
			if(Constants.BACK_GET_DELIVER_STATE.equals(activity)){
				SimulationActionControler.SaveLoginCookies( session_site, action_executor.getCookies());
			}else{
		      if(judgeMyTaskIsCanceled()) return SESSION_USER_CANCELED;
			 }
			SimulationActionControler.SaveLoginCookies( session_site, action_executor.getCookies());
		} else if (request instanceof ClientDeliverJobRequest) {
		   if(judgeMyTaskIsCanceled()) return SESSION_USER_CANCELED;
		   else
		   LogForDeliver.recordLogBase("            投递成功===" + StringUtil.getNowDateTime4Deliver()+"\r\n"); 
		} else if (request instanceof ClientSynResumeRequest) {
			if(judgeMyTaskIsCanceled()) return SESSION_USER_CANCELED;
			else
			LogForDeliver.recordLogBase("            简历同步成功===" + StringUtil.getNowDateTime4Deliver()+"\r\n"); 
		} else if (request instanceof ClientInBackGroundGetJobDeliverStateRequest) {
			// Background state checks only raise the controller's success flag and never consult
			// the task's cancel state.
			SimulationActionControler.SetBackgroudDlvSuccess(true);
		} else if(request instanceof ClientGetDeliverStateInSurfaceRequest){ 
			if(judgeMyTaskIsCanceled()) return SESSION_USER_CANCELED; 
		}
		return SESSION_SUCCESS;
	}

	/**
	 * Maps a FAILED result code to a loop decision: 2 (SESSION_CONTINUE) keeps looping with the
	 * stack as rebuilt here, 0 pops the request as if it succeeded, and any other value ends the
	 * session. iret starts at SESSION_USER_CANCELED so the early returns on a cancelled task
	 * report a cancel.
	 */
	private int _process_error(ClientBasicResponse response) {
		int iret = SESSION_USER_CANCELED;
		switch (response.resultCode) {
		// Account already bound: the executor is reset, the user is shown the server message (code
		// 17) and the thread waits for the activity before relogging in and resyncing.
		case ERR_SYN_RESUME_EAMIL_HAVE_BIND:
		case ERR_SYN_RESUME_PHONE_HAVE_BIND:
			if (judgeMyTaskIsCanceled())
				return iret;
			SimulationActionControler.ResetExecutor(session_site);
			_clear_stack();
			//后进先出：先登录，再同步简历，最后执行原始请求
			_register_request(initial_request);
			_register_request(new ClientSynResumeRequest());
			_register_request(new ClientLoginRequest());
			if(response.strClientMessage == null)
				response.strClientMessage = "";
			sendMessage2DeliveringActivityWith4Tips(response.strClientMessage, 17);
			synchronizedMyTask();
			iret = 2;
			break;
		// A duplicate delivery returns 0, so the loop pops the request and carries on as if
		// delivered.
		case ERR_JOB_DELIVER_DUP:
			iret = 0;
			break;
		// Registration path: with the stack rebuilt LIFO, register runs first, then resume sync,
		// then the initial request. Background sessions end with SESSION_END instead.
		case NEED_REGISTER:
			if(Constants.BACK_GET_DELIVER_STATE.equals(activity)){
				return  SESSION_END;
			}
			if (judgeMyTaskIsCanceled())
				return iret;
			iret = 2;
			_clear_stack();
			_register_request(initial_request);
			_register_request(new ClientSynResumeRequest());
			_register_request(new ClientRegisterRequest());
			break;
		// Login is pushed on top without clearing, so after it succeeds the request that failed is
		// posted again.
		case NEED_LOGIN:
			if(Constants.BACK_GET_DELIVER_STATE.equals(activity)){
				iret = 2;
				_register_request(new ClientLoginRequest());
			}else{
				if (judgeMyTaskIsCanceled())
					return iret;
				iret = 2;
				_register_request(new ClientLoginRequest());
			}
			break;
			
		case NEED_SYN_RESUME:
			if(Constants.BACK_GET_DELIVER_STATE.equals(activity)){
				return  SESSION_END;
			}else{
				if (judgeMyTaskIsCanceled())
					return iret;
				iret = 2;
				_register_request(new ClientSynResumeRequest());
			}
			break;
			
		// User already exists: same rebuild as the bound-account case but without resetting the
		// executor or prompting the user.
		case ERR_REGISTER_USER_EXISTS:
			if(Constants.BACK_GET_DELIVER_STATE.equals(activity)){
				return  SESSION_END;
			}
			if (judgeMyTaskIsCanceled())
				return iret;
			 iret = 2;
			_clear_stack();
			_register_request(initial_request);
			_register_request(new ClientSynResumeRequest());
			_register_request(new ClientLoginRequest());
			break;
		case NO_VALTERO_RESUME:
			iret = SESSION_NEED_RESUME;
			break;
		case ERR_JOB_DELIVER_FAILED:
			LogForDeliver.recordLogBase("           ERR_JOB_DELIVER_FAILED ："+ StringUtil.getNowDateTime4Deliver()+"   return ;\r\n");
			iret = SESSION_ERROR;
			break;
		case ERR_SYN_RESUME_FAILED:
			LogForDeliver.recordLogBase("           ERR_SYN_RESUME_FAILED ："+ StringUtil.getNowDateTime4Deliver()+"   return ;\r\n");
			iret = SESSION_ERROR;
			break;
		// Waits two seconds before reporting SESSION_UNSURPPORT, which startSession then uses to
		// run the sync check.
		case UNSUPPORT_THIS_SITE:
			try {
				Thread.sleep(2000);    //等待两秒
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			LogForDeliver.recordLogBase("           UNSUPPORT_THIS_SITE ："+ StringUtil.getNowDateTime4Deliver()+"   return ;\r\n");
			iret = SESSION_UNSURPPORT;
			break;
		default:
			LogForDeliver.recordLogBase("            出现未知错误："
					+ StringUtil.getNowDateTime4Deliver()+"\r\n");
			iret = SESSION_ERROR;
			break;
		}
		return iret;
	}

	/**
	 * Handles a POPUP_CLIENT_WINDOW action; returning SESSION_SUCCESS makes the loop post the same
	 * request again with the captcha, confirmation or cookies it gathered, while any other code
	 * except 2 ends the session.
	 */
	private int _process_popup_window(ClientBasicRequest request, ClientBasicResponse response) {
		if (response.popupType == SimulationTypes.ClientPopupType.VERIFY_CODE) {
			LogForDeliver.recordLogBase("            开始执行获取验证码了------"+StringUtil.getNowDateTime4Deliver()+"\r\n");
			if (request instanceof InterfaceHasCaptcha) {
				InterfaceHasCaptcha curq = (InterfaceHasCaptcha) request;
				// Image is cleared and the executor run so the image read back afterwards is the
				// one just fetched, not a stale one.
				curq.setVerifyImage(null);
				String str_msg = response.strClientMessage;
				action_executor.doSimulation(request, response);
				if(judgeMyTaskIsCanceled()) return SESSION_USER_CANCELED;  //操作已取消则直接返回
				sendObject2DeliveringActivity4VerifyCode(curq.getVerifyImage(),str_msg,1);
				String url ="";
				if(curq.getVerifyImage()!=null){
					url = String.valueOf(curq.getVerifyImage());
				}
				LogForDeliver.recordLogBase("            验证码地址是 ==="+url+"       ------->"+StringUtil.getNowDateTime4Deliver()+"\r\n");
				// Blocks until the activity notifies the task object; the answer is then taken
				// from preferences and removed so the next prompt cannot reuse it.
				synchronizedMyTask();
				String verify_code = PreferencesUtil.getPreference("one_key_deliver","verification_code");
				PreferencesUtil.remove("one_key_deliver","verification_code");
				// A fixed marker string in place of a code means the user cancelled the dialog.
				if(verify_code.equals("取消了")) return SESSION_USER_CANCELED;
				curq.setCaptcha(verify_code);
				LogForDeliver.recordLogBase("            上传的验证码是==="+verify_code+"       ------->"+StringUtil.getNowDateTime4Deliver()+"\r\n");
			}
		} else if (response.popupType == SimulationTypes.ClientPopupType.LOGIN_CONFIRM_VIEW) {
			LogForDeliver.recordLogBase("            弹出第三方网站登录确认请求--------->"+StringUtil.getNowDateTime4Deliver()+"\r\n");
			if(judgeMyTaskIsCanceled()) return SESSION_USER_CANCELED;
			sendMessage2DeliveringActivityWith4Tips(TypeResolve.GetSiteName(request.iSiteType), 7);
			synchronizedMyTask();
			String login_or_cancel = PreferencesUtil.getPreference("one_key_deliver","make_sure_login");
			PreferencesUtil.remove("one_key_deliver","make_sure_login");
			// Any answer other than "sure" counts as a cancel.
			if(!login_or_cancel.equals("sure")) {
				LogForDeliver.recordLogBase("            用户点击了取消------------->"+StringUtil.getNowDateTime4Deliver()+"\r\n");
				return SESSION_USER_CANCELED;
			}
				else
				LogForDeliver.recordLogBase("            用户点击了确定------------>"+StringUtil.getNowDateTime4Deliver()+"\r\n");
		} else if (response.popupType == SimulationTypes.ClientPopupType.LOGIN_WEB_BROWSER) {
			
			// With no actions to run there is nothing to collect, so the request is simply posted
			// again.
			if(response.lstActions == null || response.lstActions.isEmpty() ) return SESSION_SUCCESS;
			
			LogForDeliver.recordLogBase("            弹出webView登录第三方网站----------->"+StringUtil.getNowDateTime4Deliver()+"\r\n");
			ObjectMapper mapper = new ObjectMapper();
			String str_req1 = "";
			try {
				// The whole response is serialized and handed to the activity (code 4, site in
				// arg1) so the web view can act on it; a serialization failure sends an empty
				// string.
				str_req1 = jsonProcessor.getJson(response);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(activity.equals(Constants.BACK_GET_DELIVER_STATE)){
				return SESSION_ERROR;
			}
			if(judgeMyTaskIsCanceled()) return SESSION_USER_CANCELED;
			sendMessage2DeliveringActivity4WebView(str_req1, request.iSiteType, 4);
			synchronizedMyTask();
			String cookies = PreferencesUtil.getPreference("one_key_deliver","website_get_cookie");
			PreferencesUtil.remove("one_key_deliver","website_get_cookie");
			if(judgeMyTaskIsCanceled()) {
				LogForDeliver.recordLogBase("            用户点了取消登录第三方网站------------->"+StringUtil.getNowDateTime4Deliver()+"\r\n");
				return SESSION_USER_CANCELED;
			}
			
			// Each VIEW_GET_COOKIE action files the cookie string from the web login under that
			// action's URL in mapReturnedData, which _refresh_request has just reset, so only this
			// round's cookies are sent back.
			for (ClientSimulationAction action : response.lstActions) {
				switch (action.getActionType()) {
				case VIEW_GET_COOKIE:
					Map<String, String> map_cookie = new HashMap<String, String>();
					map_cookie.put(action.getStrUrl(),cookies);
					request.mapReturnedData.put(action.getStrUrl(), cookies);
					LogForDeliver.recordLogBase("            用户登录第三方网站后已获取cookies\r\n"+StringUtil.getNowDateTime4Deliver()+"\r\n");
					break;
				default:
					break;
				}
			}
		}
		return SESSION_SUCCESS;
	}

	/**
	 * Main loop. Each pass merges stored data into the top request, posts it, deserializes the
	 * response and dispatches on response.action. An empty stack breaks with SESSION_SUCCESS,
	 * because iret is reset at the top of each pass; a post exception, an unreadable response or a
	 * server-side failure flag ends with SESSION_NET_FAILED.
	 */
	private int _do_simulation() {
		int iret = SESSION_SUCCESS;
		boolean is_exit = false;

		while (!is_exit) {
			iret = SESSION_SUCCESS;
			ClientBasicRequest request = _get_current_request();
			if (request == null)
				break;

			_load_persist_data(request);

			String str_req = jsonProcessor.getJson(request);

			String str_ret;
			LogForDeliver.recordLogBase( "-------------------------------------------\r\n");
			LogForDeliver.recordLogBase( "   str_req=== " + str_req+"\r\n");
			Map<String,String> map_headers = new HashMap<String,String>();
			map_headers.put("Content-Type", "application/json");
			// Same context id as the log uploads, written inline as JSON.
			map_headers.put("Context", "{\"ContextId\":\""+uuid+"\"}");
			try {
				str_ret = httpc_server.doHttpPostWithString(request.getRequestUrl(), map_headers, str_req, "utf-8","utf-8");
				LogForDeliver.recordLogBase( "   str_ret=== " + str_ret+"\r\n");
			} catch (Exception e) {
				iret = SESSION_NET_FAILED;
				LogForDeliver.recordLogBase( "   网络错误，doHttpPostWithString 出错 ---------"+StringUtil.getNowDateTime4Deliver()+"\r\n");
				break;
			}
			ClientBasicResponse response = jsonProcessor
					.getObject(ClientBasicResponse.class, str_ret);

			if (response == null) {
				iret = SESSION_NET_FAILED;
				LogForDeliver.recordLogBase( "   response 反序列化错误:return结束---------"+StringUtil.getNowDateTime4Deliver()+"\r\n");
				break;
			}

			// Progress percentages from the server are forwarded to the activity as code 9; a
			// cancelled task returns 1 (SESSION_USER_CANCELED) at once.
			if (response.simInfoString != null) {
				response.simInfo = jsonProcessor.getObject(SimulationInfoS2C.class, response.simInfoString);
				if(response.simInfo!=null&&response.simInfo.iPercent!=null){
					if(judgeMyTaskIsCanceled()) return 1;
					sendMessage2DeliveringActivityWithOneParam(response.simInfo.iPercent, 9);
				}
			}

			if (response.resultData.isFailed) {
				 iret = SESSION_NET_FAILED;
				 LogForDeliver.recordLogBase( "            发生服务器内部错误！: return 结束，错误码===" + response.resultData.strDetails + "\r\n               "+ StringUtil.getNowDateTime4Deliver()+"\r\n");
				 break;
			}
			// Server state is copied into the request before dispatch, so any repost of the same
			// request continues from where the server left off.
			_refresh_request(request, response);

			_set_persist_data(response);

			 LogForDeliver.recordLogBase( "            response.Action=== " +response.action +"\r\n");
			
			switch (response.action) {
			case SUCCESS:
				iret = _process_success(request);
				_pop_request();
				if(iret!=SESSION_SUCCESS) is_exit = true;
				break;

			case FAILED:
				 LogForDeliver.recordLogBase( "            sim_result=== " +response.resultCode +"\r\n");
				 iret = _process_error(response);
				if (iret == 2)
					break;
				if (iret == 0) {
					_pop_request();
					break;
				}
				is_exit = true;
				break;

			case DO_SIMULATION:
				LogForDeliver.recordLogBase( "            开始执行executor.doSimulation了------->"+StringUtil.getNowDateTime4Deliver()+"\r\n");
				// The executor's result is kept but not checked: the loop always continues and
				// reposts the same request.
				iret = action_executor.doSimulation(request, response);
				break;

			case POPUP_CLIENT_WINDOW:  //弹出用户操作窗口--验证码了 第三方登录确认 webview登录
				//后台获取投递状态时不应弹出窗口
				if(activity.equals(Constants.BACK_GET_DELIVER_STATE)){
					LogForDeliver.recordLogBase( "     ！！！ 不该弹出窗口的时候 发现弹出窗口 ！！！------->"+StringUtil.getNowDateTime4Deliver()+"\r\n"); 
					is_exit = true;
					iret = SESSION_ERROR;
					break;
				}
				iret = _process_popup_window(request, response);
				// A popup that returns SESSION_SUCCESS (0) or 2 leaves the request on the stack to
				// be reposted.
				if (iret == 2 || iret == 0 ) break;
				is_exit = true;
				break;
				
			 // Resets the site's executor and reposts the same request.
			 case RESET_EXECUTOR:
			 SimulationActionControler.ResetExecutor(session_site);
			 LogForDeliver.recordLogBase( "            ResetExecutor：-------->"+StringUtil.getNowDateTime4Deliver()+"\r\n");
			 break;
			 //收到NONE ACTION 结束
			 case NONE:
			 LogForDeliver.recordLogBase( "            服务器返回 NONE ACTION：-------->"+StringUtil.getNowDateTime4Deliver()+"\r\n");
			 iret = SESSION_ERROR;
			 is_exit = true;
			 break;
			}
		}

		return iret;
	}

	public void setupCookies(List<Cookie> cookies) {
		if (cookies != null)
			action_executor.setCookies(cookies);
	}
	
	/**
	 * Sends a tip string with the given code to the activity's handler; in background mode, or
	 * when no handler is found, nothing is sent.
	 */
	public void sendMessage2DeliveringActivityWith4Tips(String tip , int msgWhat){
		if(!Constants.BACK_GET_DELIVER_STATE.equals(activity)){
			Message msg = Message.obtain();;
			msg.what = msgWhat;
			msg.obj = tip;
			getHandlerFromDifferActivity();
			if(mHandler!=null){
			  mHandler.sendMessage(msg);
			 }
		}
	}
	
	/**
	 * Same as the tip sender, with the site id in arg1 for the web view.
	 */
	public void sendMessage2DeliveringActivity4WebView(String tip,int webSite,int msgWhat){
		if(!Constants.BACK_GET_DELIVER_STATE.equals(activity)){
			Message msg = Message.obtain();;
			msg.what = msgWhat;
			msg.obj = tip;
			msg.arg1 = webSite;
			getHandlerFromDifferActivity();
			if(mHandler!=null){
			 mHandler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Sends the captcha image bytes and the server message in a Bundle under fixed keys that the
	 * activity reads.
	 */
	public void sendObject2DeliveringActivity4VerifyCode(byte[] obj,String tipsText,int msgWhat){
		
	    if(!Constants.BACK_GET_DELIVER_STATE.equals(activity)){
			Message msg = Message.obtain();
			msg.what = msgWhat;
			Bundle b = new Bundle();
			b.putByteArray("verify_image_code_byte_deliver", obj);
			b.putString("verify_image_code_tips_deliver", tipsText);
			msg.setData(b);
			getHandlerFromDifferActivity();
			if(mHandler!=null)
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Sends an integer (progress percentage here) in arg1 with the given code.
	 */
	public void  sendMessage2DeliveringActivityWithOneParam(int progress,int msgWhat){
		
		if(!Constants.BACK_GET_DELIVER_STATE.equals(activity)){
			Message msg = Message.obtain();;
			msg.what = msgWhat;
			msg.arg1 = progress;
			getHandlerFromDifferActivity();
			if(mHandler!=null)
			mHandler.sendMessage(msg);
		}
	}
	
	private Handler mHandler;
	
	/**
	 * Refreshes mHandler from the current DeliveringActivity before every send, so a recreated
	 * activity is picked up.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void getHandlerFromDifferActivity(){
		if(!Constants.BACK_GET_DELIVER_STATE.equals(activity))
		    mHandler = DeliveringActivity.getActivity().mHandler;
	}


	/**
	 * Parks the session thread on the task object's monitor until another thread calls notify on
	 * it; an interrupt is printed and treated like a wake-up. No-op in background mode.
	 */
	public void synchronizedMyTask(){
		if(!Constants.BACK_GET_DELIVER_STATE.equals(activity)){
			synchronized (DeliveringActivity.getActivity().getmTask()) {
				try {
					DeliveringActivity.getActivity().getmTask().wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public boolean judgeMyTaskIsCanceled(){
		return DeliveringActivity.getActivity().getmTask().isCancelled();
	}
	
	/**
	 * Fresh mapReturnedData each round stops values gathered in one round from being sent again in
	 * later ones.
	 */
	public void _refresh_request(ClientBasicRequest request,
			ClientBasicResponse response) {
		request.mapReturnedData = new HashMap<String, String>();
		request.strInnerState = response.strInnerState;
		request.strAPIState = response.strAPIState;
		request.iAPIGetValue = response.iAPIGetValue;
	}

	/**
	 * Re-merges the shared app-level entries (possibly updated by other sessions) into the session
	 * map, then gives the request its own copies so serializing it never touches the shared maps.
	 */
	public void _load_persist_data(ClientBasicRequest request) {
		synchronized (SimulationActionControler.synObjMapStore) {
			_load_app_lv_data();
			request.mapStoredData = new HashMap<String, SimulationStoredParameter>();
			request.mapAPIData = new HashMap<String, String>();

			request.mapStoredData.putAll(map_stored_data);
			request.mapAPIData.putAll(map_api_data);
		}
	}

	/**
	 * The shared app-level map is rebuilt from this response's APPLICATION_LEVEL entries only,
	 * while the session map keeps all entries; the API data is fully replaced. A response without
	 * stored data empties the shared map.
	 */
	public void _set_persist_data(ClientBasicResponse response) {
		synchronized (SimulationActionControler.synObjMapStore) {
			map_stored_data_app_lv.clear();

			if (response.mapStoredData != null) {
				Iterator<Map.Entry<String, SimulationStoredParameter>> iter = response.mapStoredData.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<String, SimulationStoredParameter> entry = iter.next();
					if (entry.getValue().scopeType == SimulationStoredParameter.EnumStoredScopeType.APPLICATION_LEVEL) {
						map_stored_data_app_lv.put(entry.getKey(),entry.getValue());
					}
					map_stored_data.put(entry.getKey(), entry.getValue());
				}
			}

			map_api_data.clear();

			if (response.mapAPIData != null) {
				map_api_data.putAll(response.mapAPIData);
			}
		}
	}


	private ClientBasicRequest _get_current_request() {
		return q_request_data.size() > 0 ? q_request_data.peek() : null;
	}

	private ClientBasicRequest _pop_request() {
		return q_request_data.size() > 0 ? q_request_data.pop() : null;
	}

	private void _clear_stack() {
		q_request_data.clear();
	}


	

	/**
	 * Outcome codes; 2 and 0 are also used as bare literals in _process_error and _do_simulation.
	 */
	public static final int SESSION_CONTINUE = 2;
	public static final int SESSION_END = 3;
	public static final int SESSION_SUCCESS = 0;
	public static final int SESSION_ERROR = -1;
	public static final int SESSION_NET_FAILED = -2;
	public static final int SESSION_USER_CANCELED = 1;
	public static final int SESSION_NEED_RESUME = 4;
	public static final int SESSION_UNSURPPORT = 5;
	
}
