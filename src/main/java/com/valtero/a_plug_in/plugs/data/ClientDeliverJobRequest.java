/*
 * Request to submit a resume to a job. It adds the resume id, job ids and job type, which defaults
 * to SOCIAL, to the base fields, and returns the submit endpoint.
 */
package com.valtero.a_plug_in.plugs.data;

import com.valtero.a_plug_in.utils.net.TypeResolve;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ClientDeliverJobRequest extends ClientBasicRequest {
    @JsonProperty("ResumeId")
    public Integer iValteRoResumeId;
    @JsonProperty("RecruitId")
    public Long lValteroJobId;
    @JsonProperty("RecruitSourceId")
    public String strSiteJobId;
    @JsonProperty("RecruitType")
    public TypeResolve.EnumJobType jobType = TypeResolve.EnumJobType.SOCIAL;

    /**
     * The base clear runs first, then the job fields are nulled, including jobType, so its SOCIAL
     * default is gone as well.
     */
    @Override
    public void clear() {
        super.clear();
        lValteroJobId = null;
        strSiteJobId = null;
        iValteRoResumeId = null;

        jobType = null;
    }

    @Override
    public String getRequestUrl() {
        return "http://sim.service.example:18889/SimulationService/SimulationSubmit";
    }
}
