/*
 * Checks delivery state in the background for the logged-in user. run() sends a request for the
 * sites that hold resume submission records. On success with a non-empty site list, it starts a
 * OneKeyDeliverTask in back-get-state mode with that list, cancelling the task held in mTask
 * first. Nothing is sent when no user is logged in, and a failure reaches only the base callback.
 */
package com.valtero.a_plug_in.plugs.core;

import android.os.Bundle;

import com.valtero.http.api.JobDeliverStateApi;
import com.valtero.http.request.GetUserResumeSubmitRecordSitesRequest;
import com.valtero.http.response.GetUserResumeSubmitRecordSitesResponse;
import com.valtero.user.LoginInfo;
import com.valtero.util.Constants;
import com.valtero.util.TaskExecutor;

import java.util.List;
import java.util.concurrent.Callable;

public class GetDeliverStateDoingBackGroundThread extends Thread {
    /**
     * Holds the most recently started task; each startDeliver replaces it.
     */
    public OneKeyDeliverTask mTask;
    private void startDeliver(List<Integer> siteTye_List) {
        // Cancelling first stops two tasks from walking site lists at once while writing the same
        // preferences and handler messages.
        if (mTask != null) mTask.cancel(true);
        // The record ID, site ID and resume ID are zero or empty, because the back-get-state mode
        // reads only the user ID and the site list.
        mTask = new OneKeyDeliverTask(Constants.BACK_GET_DELIVER_STATE, 0,"",0,LoginInfo.getUserId(),siteTye_List);
        mTask.execute(new String[]{"确认查看"});
    }



    public void sendRequestForDeliverResult() {
        final GetUserResumeSubmitRecordSitesRequest mGetRequest = new GetUserResumeSubmitRecordSitesRequest();
        if (LoginInfo.hasLogin()) {
            mGetRequest.setUserId(LoginInfo.getUserId());
            // The request runs through TaskExecutor, so run() returns once it is submitted, not
            // when the response arrives; this thread is passed as the tag.
            TaskExecutor.getInstance().execute(new Callable<GetUserResumeSubmitRecordSitesResponse>() {
                @Override
                public GetUserResumeSubmitRecordSitesResponse call() throws Exception {
                    return JobDeliverStateApi.getResumeIntent(mGetRequest);
                }
            }, new TaskExecutor.SimpleTaskCallback<GetUserResumeSubmitRecordSitesResponse>() {
                @Override
                public void onTaskSuccess(GetUserResumeSubmitRecordSitesResponse getUserResumeSubmitRecordSitesResponse, Bundle data, Object tag) {
                    super.onTaskSuccess(getUserResumeSubmitRecordSitesResponse, data, tag);

                    // A null or empty site list starts no task.
                    if (getUserResumeSubmitRecordSitesResponse.getSites()!=null
                        && getUserResumeSubmitRecordSitesResponse.getSites().size()>0){
                        startDeliver(getUserResumeSubmitRecordSitesResponse.getSites());
                    }

                }

                @Override
                public void onTaskFailure(Throwable e, Bundle data) {
                    super.onTaskFailure(e, data);
                }
            }, this);

        }

    }


    @Override
    public void run() {
        super.run();
        sendRequestForDeliverResult();
    }
}
