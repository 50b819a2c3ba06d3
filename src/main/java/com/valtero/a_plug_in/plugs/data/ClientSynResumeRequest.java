/*
 * Resume-sync request. It adds the resume id and a captcha answer, serialized as "Captcha", to the
 * base fields, and holds the fetched image bytes outside JSON.
 */
package com.valtero.a_plug_in.plugs.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ClientSynResumeRequest extends ClientBasicRequest implements InterfaceHasCaptcha{
    @JsonProperty("ResumeId")
    public Integer iValteRoResumeId;
    @JsonProperty("Captcha")
    public String strCaptcha;

    @JsonIgnore
    protected byte[] img_data;

    /**
     * The resume id and captcha are nulled after the base clear, while img_data keeps the last
     * fetched image.
     */
    @Override
    public void clear() {
        super.clear();
        iValteRoResumeId = null;
        strCaptcha = null;
    }

    @Override
    public String getRequestUrl() {
        return "http://sim.service.example:18889/SimulationService/SimulationSync";
    }

    @Override
    public void setCaptcha(String c) {
        strCaptcha = c;
    }

    @Override
    public String getCaptcha() {
        return strCaptcha;
    }

    @Override
    public void setVerifyImage(byte[] img) {
        img_data = img;
    }

    @Override
    public byte[] getVerifyImage() {
        return img_data;
    }
}
