/*
 * Holds an id and the client and server IP strings, mapped to JSON by Jackson; clear sets all
 * three to null.
 */
package com.valtero.a_plug_in.utils.net;

import com.fasterxml.jackson.annotation.JsonProperty;

public  class ServiceContext {
    @JsonProperty("Id")
    public String id;
    @JsonProperty("ClientIp")
    public String strClientIP;
    @JsonProperty("ServerIp")
    public String strServerIP;


    public void  clear(){
        id=null;
        strClientIP=null;
        strServerIP=null;
    }

}
