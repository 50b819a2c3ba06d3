/*
 * Converts one action's flat parameter list into a Params4Session grouped by parameter type, which
 * SimulationActionExecutor reads field by field when running that action.
 */
package com.valtero.a_plug_in.plugs.core;

import com.valtero.a_plug_in.utils.data.ClientSimulationAction;
import com.valtero.a_plug_in.utils.data.SimulationParameter;
import com.valtero.a_plug_in.utils.net.Pair;

import java.util.List;

/**
 * 模拟程序的一些工具函数 都在这儿
 */

public class SimulationUtils {
    /**
     * Each parameter is routed by its type. FOR_POST entries are appended, so their order and
     * duplicates are kept. Map-backed types overwrite on a repeated key. Single-value types keep
     * the last one seen. A type not tested here is ignored, and a null list yields a
     * Params4Session with its defaults.
     */
    public static Params4Session makeActionParams(ClientSimulationAction action) {
        Params4Session p4s = new Params4Session();
        List<SimulationParameter> lst_pars = action.getParams();
        if (lst_pars != null) {
            for (SimulationParameter par : lst_pars) {
                if (par.type == SimulationParameter.ParameterType.FOR_POST)
                    p4s.lst_params.add(new Pair<>(par.strKey, par.strValue));
                else if (par.type == SimulationParameter.ParameterType.FROM_RESULT_CONTEXT)
                    p4s.map_reg_context.put(par.strKey, par.strValue);
                else if (par.type == SimulationParameter.ParameterType.FROM_RESULT_STATUS)
                    p4s.status_name = par.strKey;
                else if (par.type == SimulationParameter.ParameterType.WRITE_COOKIE)
                    p4s.map_write_cookies.put(par.strKey, par.strValue);
                else if (par.type == SimulationParameter.ParameterType.GET_COOKIE)
                    p4s.get_cookie_key = par.strKey;
                else if (par.type == SimulationParameter.ParameterType.FROM_POST_PARAM)
                    p4s.get_post_param = par.strKey;
                else if (par.type == SimulationParameter.ParameterType.FOR_REQUEST_HEADER)
                    p4s.map_headers.put(par.strKey, par.strValue);
                else if (par.type == SimulationParameter.ParameterType.FROM_RESPONSE_HEADER)
                    p4s.map_response_headers.put(par.strKey, par.strValue);
                else if (par.type == SimulationParameter.ParameterType.FOR_POST_STRING)
                    p4s.pot_for_string = par.strValue;
            }
        }

        return p4s;
    }
}
