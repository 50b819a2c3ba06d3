/*
 * Keeps process-wide, per-site state shared by simulated sessions and starts those sessions. Each
 * StartSession_ method builds a SimulationSession for one site from that site's stored-data and
 * API-data maps. It then loads the site's saved login cookies and starts the session with a
 * request object specific to the operation. Callers save login cookies and per-site delivery-state
 * flags. One global flag records whether the last background check succeeded. The reset methods
 * replace a site's maps and cookies with new empty ones.
 */
package com.valtero.a_plug_in.plugs.core;

import com.valtero.a_plug_in.plugs.data.ClientDeliverJobRequest;
import com.valtero.a_plug_in.plugs.data.ClientGetDeliverStateInSurfaceRequest;
import com.valtero.a_plug_in.plugs.data.ClientInBackGroundGetJobDeliverStateRequest;
import com.valtero.a_plug_in.plugs.data.SimulationStoredParameter;
import com.valtero.a_plug_in.utils.net.TypeResolve;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SimulationActionControler {

    /**
     * The outer map is concurrent. Its inner HashMaps are handed straight to sessions, so sessions
     * for the same site share one inner map until a reset swaps it.
     */
    private static Map<Integer, Map<String, SimulationStoredParameter>> map_stored_data_app_level = new
            ConcurrentHashMap<>();

    private static Map<Integer, Map<String, String>> map_api_data = new ConcurrentHashMap<>();
    private static Map<Integer, List<Cookie>> map_login_cookies = new ConcurrentHashMap<>();
    private static Map<Integer, Boolean> is_job_dlv_state_success = new ConcurrentHashMap<>();
    /**
     * A single flag for all sites; OneKeyDeliverTask reads it after each site's session and then
     * sets it back to false.
     */
    private static boolean backgroud_dlv_success = false;

    public static Object synObjMapStore = new Object();


    static {
        // Pre-fills both data maps so get(site) returns a map for each site in
        // TypeResolve.all_sites at class load. Any other site gets null until ResetExecutor is
        // called for it.
        for (Integer isite : TypeResolve.all_sites) {
            map_api_data.put(isite, new HashMap<>());
            map_stored_data_app_level.put(isite, new HashMap<>());
        }
    }

    public static void SaveLoginCookies(Integer site, List<Cookie> cookies) {
        map_login_cookies.put(site,cookies);
    }

    public static void SaveJobDlvStateSuccess(int site, boolean suc) {
        is_job_dlv_state_success.put(site,suc);
    }

    public static boolean IsJobDlvStateSuccess(int site) {
        boolean bret= false;
        // An unknown site is recorded as false and false is returned, so the next call finds the
        // key.
        if (is_job_dlv_state_success.containsKey(site))
            bret = is_job_dlv_state_success.get(site);
        else
            is_job_dlv_state_success.put(site,false);

        return bret;
    }
    public static boolean IsBackgroudDlvSuccess(){
        return backgroud_dlv_success;
    }
    public static void SetBackgroudDlvSuccess(boolean b){
        backgroud_dlv_success = b;
    }


    public static void StartSession_GetJobDeliverStateInBackGround(int site,int user_id,String activity_name) {

        SimulationSession session = null;
        session = new SimulationSession(
                site,user_id,activity_name,
                map_stored_data_app_level.get(site),map_api_data.get(site));
        // The cookie list is null for a site with no SaveLoginCookies or reset call yet.
        session.setupCookies(map_login_cookies.get(site));
        ClientInBackGroundGetJobDeliverStateRequest request = new ClientInBackGroundGetJobDeliverStateRequest();
        session.startSession(request);

    }


    public static void StartSession_GetJobDeliverStateInSurface(int site,int user_id,String activity_name) {

        SimulationSession session = null;
        session = new SimulationSession(
                site,user_id,activity_name,
                map_stored_data_app_level.get(site),map_api_data.get(site));
        session.setupCookies(map_login_cookies.get(site));
        ClientGetDeliverStateInSurfaceRequest request = new ClientGetDeliverStateInSurfaceRequest();
        session.startSession(request);

    }

    /**
     * valteRoId is a boxed Long; a long argument from OneKeyDeliverTask is autoboxed here.
     */
    public static void StartSession_DeliverJob(int site,int user_id,int resume_id,Long valteRoId,
                                               String source_site_id,TypeResolve.EnumJobType jobType,
                                           String activity_name) {

        SimulationSession session = null;
        session = new SimulationSession(
                site,user_id,resume_id,valteRoId, source_site_id,jobType,
                activity_name,
                map_stored_data_app_level.get(site),map_api_data.get(site));
        session.setupCookies(map_login_cookies.get(site));
        ClientDeliverJobRequest request = new ClientDeliverJobRequest();
        session.startSession(request);

    }

    /**
     * Replaces the maps instead of clearing them, so a session already holding the old maps keeps
     * using them.
     */
    public static void ResetExecutor(Integer isite) {
        map_stored_data_app_level.put(isite,new HashMap<>());
        map_api_data.put(isite, new HashMap<>());
        map_login_cookies.put(isite,new ArrayList<>());

    }

    public static void ResetALLExecutors() {
        if (TypeResolve.all_sites.size() > 0) {
            // Covers only sites currently in TypeResolve.all_sites; other keys keep their old
            // data.
            for (Integer isite : TypeResolve.all_sites) {
                map_api_data.put(isite, new HashMap<>());
                map_stored_data_app_level.put(isite, new HashMap<>());
                map_login_cookies.put(isite,new ArrayList<>());
            }
        }
    }
}
