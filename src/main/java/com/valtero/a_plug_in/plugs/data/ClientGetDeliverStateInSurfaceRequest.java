/*
 * Base request pointed at the manual endpoint for refreshing submission state.
 */
package com.valtero.a_plug_in.plugs.data;

public class ClientGetDeliverStateInSurfaceRequest extends ClientBasicRequest {

    @Override
    public String getRequestUrl() {
        return "http://sim.service.example:18889/SimulationService/SimulationRefreshSubmitStateManual";
    }
}
