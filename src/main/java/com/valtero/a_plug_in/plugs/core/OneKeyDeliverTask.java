/*
 * Runs one of three simulated-session jobs on an AsyncTask worker thread, chosen by the activity
 * string. The three jobs are a background delivery-state check over a list of site types, a
 * delivery-state query for one site, and a job delivery. The first constructor fits delivery and
 * the single-site query, since it sets one site type and a job type. The second constructor fits
 * the list check, since it sets the site type list. The list check stores per-site results in
 * preferences and notifies DeliveryRecordActivity's handler while that screen is current and
 * focused.
 */
package com.valtero.a_plug_in.plugs.core;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Message;

import com.valtero.a_plug_in.utils.net.TypeResolve;
import com.valtero.activity.DeliveryRecordActivity;
import com.valtero.app.AppActivities;
import com.valtero.device.SiteDeliverStateCanShow;
import com.valtero.util.Constants;
import com.valtero.util.PreferencesUtil;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 一键投递处理类
 */
public class OneKeyDeliverTask extends AsyncTask<String, Void, String> {

    private String source_site_id;
    /**
     * Set only by the first constructor; zero after the second.
     */
    int siteType;
    private int userId, resumeId;
    private long valteRoId;
    TypeResolve.EnumJobType job_type;
    private String activity;
    /**
     * Set only by the second constructor; getJobDeliverState iterates it, so it must be non-null
     * for that mode.
     */
    private List<Integer> siteType_list;
    private SiteDeliverStateCanShow mCanShowDto;
    private Set<Integer> listCanShow;


    /**
     * Hands this task's fields to the static controller, which builds and starts a delivery
     * session for siteType.
     */
    public void deliverJob() throws IOException {
        SimulationActionControler.StartSession_DeliverJob(siteType, userId, resumeId, valteRoId, source_site_id,
                job_type, activity);
    }

    public void importResume() throws IOException {

    }

    public void clearStack(){


    }

    public OneKeyDeliverTask(String activity, long valteRoId, String site_id, int resumeId, int userId,
                             TypeResolve.EnumJobType jobType, int siteType) {
        this.valteRoId = valteRoId;
        this.resumeId = resumeId;
        this.source_site_id = site_id;
        this.userId = userId;
        this.siteType = siteType;
        this.activity = activity;
        this.job_type = jobType;
    }

    public OneKeyDeliverTask(String activity, long valteRoId, String site_id, int resumeId, int userId,
                             List<Integer> siteType_list) {
        this.valteRoId = valteRoId;
        this.resumeId = resumeId;
        this.source_site_id = site_id;
        this.userId = userId;
        this.siteType_list = siteType_list;
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {


        // The activity string must be non-null; any value other than the two state constants is
        // treated as a delivery.
        if (activity.equals(Constants.BACK_GET_DELIVER_STATE)) {
            try {
                getJobDeliverState();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (activity.equals(Constants.SURFACE_GET_DELIVER_STATE)) {
            getJobDeliverStateInSurface();

        } else {
            try {
                deliverJob();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public void getJobDeliverState() throws IOException {
        mCanShowDto = new SiteDeliverStateCanShow();

        // A fresh set per run, holding the site types whose check reported success.
        listCanShow = new HashSet<>();

        for (int i = 0; i < siteType_list.size(); i++) {

            // The success result is read from the controller's shared flag right after this call,
            // then reset to false, so each site starts from false.
            SimulationActionControler.StartSession_GetJobDeliverStateInBackGround(siteType_list.get(i), this.userId, activity);
            // On cancel the method returns before the final "true" preference is written, so the
            // stored value stays at the "false" one written for the previous site.
            if(isCancelled()) return;
            if (SimulationActionControler.IsBackgroudDlvSuccess()){
                listCanShow.add(siteType_list.get(i));
            }

            // The DTO and preferences are rewritten after every site. For list [3, 5] where only 5
            // succeeds, the saved set is {} after site 3 and {5} after site 5.
            mCanShowDto.setListCanShow(listCanShow);
            SimulationActionControler.SetBackgroudDlvSuccess(false);

            // Marks the record as not yet checkable while sites are still being processed.
            PreferencesUtil.savePreference("user_config","deliver_record_can_check","deliver_record_can_check_false");

            PreferencesUtil.saveByJson("user_config",
                    "deliver_record_state",mCanShowDto);

            Activity activityCurrent = AppActivities.getCurrentActivity();
            // Compares the current screen's local class name with a literal and sends only when
            // that screen has focus. Message 15 carries the site type just processed in arg1.
            if (activityCurrent.getLocalClassName().equals("activity.DeliveryRecordActivity") && activityCurrent.hasWindowFocus()) {
                Message msg = Message.obtain();
                msg.what = 15;
                msg.arg1 = siteType_list.get(i);
                DeliveryRecordActivity.getActivity().mHandler.sendMessage(msg);
            }

        }


        Activity activityCurrent = AppActivities.getCurrentActivity();
        String name = activityCurrent.getLocalClassName();
        // Written once all sites are done; message 16 then tells a focused record screen that the
        // run finished.
        PreferencesUtil.savePreference("user_config","deliver_record_can_check","deliver_record_can_check_true");
        if (name.equals("activity.DeliveryRecordActivity") && activityCurrent.hasWindowFocus()) {
            Message msg = Message.obtain();
            msg.what = 16;
            DeliveryRecordActivity.getActivity().mHandler.sendMessage(msg);
        }
    }


    public void getJobDeliverStateInSurface() {
        SimulationActionControler.StartSession_GetJobDeliverStateInSurface(siteType, userId, activity);
    }


    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }
}
