/*
 * Response holder that adds an int WorkStatus to AppResponse; being primitive, it reads 0 until
 * set.
 */
package com.valtero.http.response;

public class GetResumeWorkStatusResponse extends AppResponse {
    private int WorkStatus;

    public int getWorkStatus() {
        return WorkStatus;
    }

    public void setWorkStatus(int workStatus) {
        WorkStatus = workStatus;
    }
}
