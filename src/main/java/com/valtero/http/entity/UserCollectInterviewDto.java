/*
 * Describes one collected interview record: ids, company, position, location, source link,
 * description, step and praise counts, and times kept as preformatted strings. Every field is
 * public and also has an accessor pair, so code may read or write either way with the same effect.
 * Unlike UserCollectForumDto and UserCollectRecruitDto, it does not implement Serializable, and
 * its Id is an int rather than a long.
 */
package com.valtero.http.entity;

public class UserCollectInterviewDto {
    public int Id;
    /**
     * OriginId and OriginIdStr are separate fields that are set independently; nothing here keeps
     * the string in step with the number.
     */
    public long OriginId;
    public boolean IsCollected;
    public String CompanyName;
    public String Position;
    public String Location;
    public String SourceUrl;
    public String Description;
    public int StepCount;
    public int PraiseCount;
    /**
     * Times arrive as strings, and this class does no parsing or formatting.
     */
    public String InterviewTimeStr;
    public String CreateTimeStr;
    public String OriginIdStr;

    public String getInterviewTimeStr() {
        return InterviewTimeStr;
    }

    public void setInterviewTimeStr(String interviewTimeStr) {
        InterviewTimeStr = interviewTimeStr;
    }

    public String getCreateTimeStr() {
        return CreateTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        CreateTimeStr = createTimeStr;
    }

    public String getOriginIdStr() {
        return OriginIdStr;
    }

    public void setOriginIdStr(String originIdStr) {
        OriginIdStr = originIdStr;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public long getOriginId() {
        return OriginId;
    }

    public void setOriginId(long originId) {
        OriginId = originId;
    }

    public boolean isCollected() {
        return IsCollected;
    }

    /**
     * Named setCollected rather than setIsCollected, so calls copied from the other collect
     * classes will not compile against it.
     */
    public void setCollected(boolean collected) {
        IsCollected = collected;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getSourceUrl() {
        return SourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        SourceUrl = sourceUrl;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getStepCount() {
        return StepCount;
    }

    public void setStepCount(int stepCount) {
        StepCount = stepCount;
    }

    public int getPraiseCount() {
        return PraiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        PraiseCount = praiseCount;
    }
}
