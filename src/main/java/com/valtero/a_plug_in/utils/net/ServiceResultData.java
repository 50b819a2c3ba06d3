/*
 * Result fields of a service call, mapped to JSON names by Jackson. A new object starts not failed
 * with code 0 and the other fields null.
 */
package com.valtero.a_plug_in.utils.net;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ServiceResultData {
    @JsonProperty("Failed")
    public Boolean isFailed;
    @JsonProperty("Code")
    public Integer iResultCode;
    @JsonProperty("Message")
    public String strMsg4User;
    @JsonProperty("MsgDebug")
    public String strMsg4Debug;
    @JsonProperty("Details")
    public String strDetails;
    @JsonProperty("Duration")
    public Long lExecuteTime;

    public ServiceResultData(){
        isFailed=false;
        iResultCode=0;
        strMsg4User=null;
        strMsg4Debug=null;
        strDetails=null;
        lExecuteTime=null;
    }

    /**
     * Unlike the constructor, this also sets isFailed and iResultCode to null, so a cleared object
     * differs from a new one.
     */
    public void  clear(){
        isFailed=null;
        iResultCode=null;
        strMsg4User=null;
        strMsg4Debug=null;
        strDetails=null;
        lExecuteTime=null;
    }
}
