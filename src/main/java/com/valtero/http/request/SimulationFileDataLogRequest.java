/*
 * Carries only the error file content and its occurrence time on top of AppRequest, a subset of
 * SimulationBaseDataLogRequest's fields; its public fields are mirrored by getters and setters.
 */
package com.valtero.http.request;

import java.util.Date;

public class SimulationFileDataLogRequest extends AppRequest {

    public String ErrorFileData;
    public Date ErrorOccurTime;
    public String getErrorFileData() {
        return ErrorFileData;
    }

    public void setErrorFileData(String errorFileData) {
        ErrorFileData = errorFileData;
    }
    public Date getErrorOccurTime() {
        return ErrorOccurTime;
    }

    public void setErrorOccurTime(Date errorOccurTime) {
        ErrorOccurTime = errorOccurTime;
    }
}
