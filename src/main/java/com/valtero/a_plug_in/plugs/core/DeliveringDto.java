/*
 * Carries the inputs for one resume delivery: activity name, site type, user, resume, record ID,
 * source site ID and job type, plus the resume email and phone. The constructor fills the first
 * six from its arguments and reads email and phone from the "user_config" preferences at that
 * moment. Later preference changes reach an instance only through the setters. The job type is not
 * set by the constructor and stays null until setJob_type is called.
 */
package com.valtero.a_plug_in.plugs.core;

import com.valtero.a_plug_in.utils.net.TypeResolve;
import com.valtero.util.PreferencesUtil;

import java.io.Serializable;

public class DeliveringDto implements Serializable {
    /**
     * Fixed at 1, so the serialized form stays readable only while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private long valteRoId;
    private int resumeId,userId,siteType;
    private String activity;
    private String siteId;
    private String strResumeEmail;
    private String strResumePhone;
    private TypeResolve.EnumJobType job_type;

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public TypeResolve.EnumJobType getJob_type() {
        return job_type;
    }

    public void setJob_type(TypeResolve.EnumJobType job_type) {
        this.job_type = job_type;
    }

    /**
     * The argument order (activity, siteType, userId, resumeId, valteRoId, siteId) differs from
     * the field order, and the three int arguments can be swapped without a compile error.
     */
    public DeliveringDto(String activity, int siteType, int userId, int resumeId, long valteRoId, String siteId) {
        this.activity = activity;
        this.siteType = siteType;
        this.userId = userId;
        this.resumeId = resumeId;
        this.valteRoId= valteRoId;
        this.siteId = siteId;
        // Email and phone are snapshots taken here; they are not re-read when a getter is called.
        this.strResumeEmail = PreferencesUtil.getPreference("user_config",
                "user_resume_email_long");
        this.strResumePhone = PreferencesUtil.getPreference("user_config",
                "user_resume_phone_long");

    }

    public int getSiteType() {
        return siteType;
    }

    public void setSiteType(int siteType) {
        this.siteType = siteType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getResumeId() {
        return resumeId;
    }

    public void setResumeId(int resumeId) {
        this.resumeId = resumeId;
    }

    public long getValteRoId() {
        return valteRoId;
    }

    public void setValteRoId(long valteRoId) {
        this.valteRoId = valteRoId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }
    public String getStrResumeEmail() {
        return strResumeEmail;
    }

    public void setStrResumeEmail(String strResumeEmail) {
        this.strResumeEmail = strResumeEmail;
    }

    public String getStrResumePhone() {
        return strResumePhone;
    }

    public void setStrResumePhone(String strResumePhone) {
        this.strResumePhone = strResumePhone;
    }


}
