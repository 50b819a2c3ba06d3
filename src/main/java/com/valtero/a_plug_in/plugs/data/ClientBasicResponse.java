/*
 * JSON reply from the simulation service. It holds the next step for the client, engine and API
 * state and data under the same JSON names the request uses, the action list run by
 * SimulationActionExecutor, popup details, a result payload and a client result code. Both nested
 * enums serialize as their int through @JsonValue and are read back through @JsonCreator
 * fromValue, which maps any unknown number to NONE. simInfo is kept out of JSON, while the
 * "ClientAction" text lands in simInfoString.
 */
package com.valtero.a_plug_in.plugs.data;

import com.valtero.a_plug_in.utils.data.ClientSimulationAction;
import com.valtero.a_plug_in.utils.data.SimulationInfoS2C;
import com.valtero.a_plug_in.utils.data.SimulationTypes;
import com.valtero.a_plug_in.utils.net.ServiceContext;
import com.valtero.a_plug_in.utils.net.ServiceResultData;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.List;
import java.util.Map;

public class ClientBasicResponse {
    // 操作代号，如果为DoSimulation，则后面会有动作
    @JsonProperty("State")
    public ClientResponseAction action;
    // 当前引擎状态
    @JsonProperty("EngineState")
    public String strInnerState;//第一步模拟器的state
    @JsonProperty("ApiState")
    public String strAPIState;
    // 弹框类型，如果弹框，则会有内容
    @JsonProperty("PopupType")
    public SimulationTypes.ClientPopupType popupType;
    @JsonProperty("PopupView")
    public String strPopupView;
    // 动作列表
    @JsonProperty("ClientOperations")
    public List<ClientSimulationAction> lstActions;
    @JsonProperty("ApiGetType")
    public Integer iAPIGetValue;
    @JsonProperty("EngineData")
    public Map<String, SimulationStoredParameter> mapStoredData;
    @JsonProperty("ApiData")
    public Map<String, String> mapAPIData;
    // 执行结果数据
    @JsonProperty("Result")
    public ServiceResultData resultData;
    // client执行结果
    @JsonProperty("Code")
    public EnumClientResponseResult resultCode;
    // Context数据
    @JsonProperty("Context")
    public ServiceContext context;

    @JsonProperty("ClientAction")
    public String simInfoString;

    @JsonProperty("ClientMessage")
    public String strClientMessage;

    /**
     * Neither read from nor written to JSON. clear() resets it to null.
     */
    @JsonIgnore
    public SimulationInfoS2C simInfo;

    /**
     * Only resultData and context are created here. lstActions and the maps stay null unless the
     * JSON supplies them, and doSimulation needs lstActions to be non-null.
     */
    public ClientBasicResponse() {
        this.resultData = new ServiceResultData();
        this.context = new ServiceContext();

    }

    /**
     * Each action is cleared before the list is emptied. lstActions, mapStoredData and mapAPIData
     * end up empty rather than null, while resultData and context are nulled after being cleared.
     */
    public void clear() {
        if (resultData != null)
            resultData.clear();

        if (context != null)
            context.clear();
        if (lstActions != null) {
            for (ClientSimulationAction act : lstActions) {
                act.clear();
            }

            lstActions.clear();
        }
        if (mapStoredData != null)
            mapStoredData.clear();
        if (mapAPIData != null)
            mapAPIData.clear();

        action = null;
        strInnerState = null;
        resultData = null;
        context = null;
        popupType = null;
        simInfo = null;
        this.simInfoString = null;
        strAPIState = null;
        strPopupView = null;
        iAPIGetValue = null;
        strClientMessage = null;
    }

    // 响应动作，ClientBasic中的标志
    public enum ClientResponseAction {
        NONE(0),
        DO_SIMULATION(1),
        SUCCESS(2),
        FAILED(3),
        POPUP_CLIENT_WINDOW(4),
        /**
         * Value 5 has no constant, so fromValue(5) returns NONE.
         */
        RESET_EXECUTOR(6);

        private final int value;

        ClientResponseAction(int v) {
            this.value = v;
        }

        @JsonValue
        public int value() {
            return value;
        }

        /**
         * Linear search over values(). For example, 4 gives POPUP_CLIENT_WINDOW and 7 gives NONE,
         * so unknown input never throws.
         */
        @JsonCreator
        public static com.valtero.a_plug_in.plugs.data.ClientBasicResponse.ClientResponseAction fromValue(int val) {
            for (com.valtero.a_plug_in.plugs.data.ClientBasicResponse.ClientResponseAction act : com.valtero.a_plug_in.plugs.data.ClientBasicResponse.ClientResponseAction.values()) {
                if (act.value == val)
                    return act;
            }

            return NONE;
        }

    }

    // client执行结果
    public enum EnumClientResponseResult {
        /**
         * Codes are grouped by hundreds per operation, with single digits for prerequisites. For
         * example, fromValue(502) gives ERR_JOB_DELIVER_DUP and fromValue(999) gives NONE.
         */
        NONE(0),
        // 注册过程失败
        ERR_REGISTER_FAILED(101),
        ERR_REGISTER_USER_EXISTS(102),
        // 登录失败
        ERR_LOGIN_FAILED(201),
        // 同步失败
        ERR_SYN_RESUME_FAILED(301),
        ERR_SYN_RESUME_EAMIL_HAVE_BIND(302),
        ERR_SYN_RESUME_PHONE_HAVE_BIND(303),
        // 导入简历失败
        ERR_IMPORT_RESUME_FAILED(401),
        // 投递失败
        ERR_JOB_DELIVER_FAILED(501),
        ERR_JOB_DELIVER_DUP(502),
        ERR_JOB_DELIVER_OUT_OF_DATE(503),
        // 当前操作需要进行注册
        NEED_REGISTER(1),
        // 当前操作需要进行登录
        NEED_LOGIN(2),
        // 用户没有简历
        NO_VALTERO_RESUME(3),
        // 同步后的简历为空
        NEED_SYN_RESUME(4),
        // 不支持该站点
        UNSUPPORT_THIS_SITE(5);

        private final int value;

        EnumClientResponseResult(int v) {
            this.value = v;
        }

        @JsonValue
        public int value() {
            return value;
        }

        /**
         * Same lookup as ClientResponseAction.fromValue: the first constant with an equal value,
         * otherwise NONE.
         */
        @JsonCreator
        public static com.valtero.a_plug_in.plugs.data.ClientBasicResponse.EnumClientResponseResult fromValue(int val) {
            for (com.valtero.a_plug_in.plugs.data.ClientBasicResponse.EnumClientResponseResult act : com.valtero.a_plug_in.plugs.data.ClientBasicResponse.EnumClientResponseResult.values()) {
                if (act.value == val)
                    return act;
            }

            return NONE;
        }
    }
}
