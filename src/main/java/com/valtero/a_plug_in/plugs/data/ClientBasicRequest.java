/*
 * Base JSON payload sent to the simulation service. It carries user and site ids, engine and API
 * state, stored engine data, and the values SimulationActionExecutor extracts into
 * mapReturnedData, which is serialized as "ParseData". Each subclass supplies its endpoint through
 * getRequestUrl; the base class returns "".
 */
package com.valtero.a_plug_in.plugs.data;

import com.valtero.a_plug_in.utils.net.ServiceContext;
import com.valtero.a_plug_in.utils.net.TypeResolve;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class ClientBasicRequest implements ClientRequestInterface {
    @JsonProperty("UserId")
    public Integer iUserId;
    @JsonProperty("Site")
    public Integer iSiteType;
    @JsonProperty("EngineState")//第一步模拟器的state
    public String strInnerState;
    @JsonProperty("ApiState")
    public String strAPIState;
    @JsonProperty("SourceType")
    public TypeResolve.EnumUISourceType sourceType = TypeResolve.EnumUISourceType.APP;
    @JsonProperty("EngineData")
    public Map<String, SimulationStoredParameter> mapStoredData;
    @JsonProperty("ParseData")
    public Map<String, String> mapReturnedData;
    @JsonProperty("Context")
    public  ServiceContext context;
    @JsonProperty("EngineUrl")
    public String strEngineUrl;
    @JsonProperty("ApiGetType")
    public Integer iAPIGetValue;
    @JsonProperty("ApiData")
    public Map<String, String> mapAPIData;
    /**
     * The maps and context are created up front, so the executor can put extracted values without
     * a null check.
     */
    public ClientBasicRequest() {
        this.mapStoredData = new HashMap<>();
        this.mapReturnedData = new HashMap<>();
        this.mapAPIData = new HashMap<>();

        this.context = new ServiceContext();
        this.strEngineUrl = "http://engine.simulator.example:8080/SimulatorService/webapi/simulate";
        this.iAPIGetValue = 0;
    }

    @Override
    public String getRequestUrl() {
        return "";
    }

    /**
     * Empties the maps and context before nulling them. Afterwards getData and doSimulation throw
     * NullPointerException until mapReturnedData is assigned again.
     */
    public void clear() {
        if (mapStoredData != null)
            mapStoredData.clear();
        if (mapReturnedData != null)
            mapReturnedData.clear();
        if (mapAPIData != null)
            mapAPIData.clear();
        if (context != null)
            context.clear();
        iUserId = null;
        iSiteType = null;
        strInnerState = null;
        strAPIState = null;
        mapStoredData = null;
        mapReturnedData = null;
        context = null;
        strEngineUrl = null;
        iAPIGetValue = null;
        sourceType = null;
    }

    /**
     * Returns null for a key never extracted. A key whose pattern matched nothing holds "".
     */
    public String getData(String source) {
        return mapReturnedData.get(source);
    }
}
