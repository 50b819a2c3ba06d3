/*
 * Holds one language-ability entry of a resume as plain numeric codes: language, overall level,
 * read/write level, listen/speak level and licence level. It also holds an optional licence mark
 * and links to a resume only by ResumeId. There is no constructor logic and no validation.
 */
package com.valtero.http.entity;

public class ResumeLangAbilityDto {
    private int Id;
    private int ResumeId;
    private int Language;
    private int AbilityLevel;
    private int ReadWriteAbility;
    private int ListenSpeakAbility;
    private int LicenseLevel;
    /**
     * A Double, so it can be null when no mark is given, unlike the int codes, which read 0 when
     * unset. Unboxing a null mark into a double throws NullPointerException.
     */
    private Double LicenseMark;

    public int getLicenseLevel() {
        return LicenseLevel;
    }

    public void setLicenseLevel(int licenseLevel) {
        LicenseLevel = licenseLevel;
    }

    public Double getLicenseMark() {
        return LicenseMark;
    }

    public void setLicenseMark(Double licenseMark) {
        LicenseMark = licenseMark;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getResumeId() {
        return ResumeId;
    }

    public void setResumeId(int resumeId) {
        ResumeId = resumeId;
    }

    public int getLanguage() {
        return Language;
    }

    public void setLanguage(int language) {
        Language = language;
    }

    public int getAbilityLevel() {
        return AbilityLevel;
    }

    public void setAbilityLevel(int abilityLevel) {
        AbilityLevel = abilityLevel;
    }

    public int getReadWriteAbility() {
        return ReadWriteAbility;
    }

    public void setReadWriteAbility(int readWriteAbility) {
        ReadWriteAbility = readWriteAbility;
    }

    public int getListenSpeakAbility() {
        return ListenSpeakAbility;
    }

    public void setListenSpeakAbility(int listenSpeakAbility) {
        ListenSpeakAbility = listenSpeakAbility;
    }
}
