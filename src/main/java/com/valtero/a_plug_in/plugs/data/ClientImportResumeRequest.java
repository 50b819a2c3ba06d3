/*
 * Base request pointed at the resume-import endpoint, with no extra fields.
 */
package com.valtero.a_plug_in.plugs.data;

public class ClientImportResumeRequest extends ClientBasicRequest {

    @Override
    public String getRequestUrl() {
        return "http://sim.service.example:18889/SimulationService/SimulationImport";
    }
}
