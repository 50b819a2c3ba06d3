/*
 * Holds one interview entry: company, position, location, description and time text, two counts, a
 * collected flag and the current user's vote in OperateType. It exposes each through a getter and
 * setter. It is Serializable so it can be passed in Intent extras.
 */
package com.valtero.http.entity;

import java.io.Serializable;

/**
 * 面经列表项；OperateType 为0未表态，1顶，2踩
 */
public class InterviewDto implements Serializable {
    private long OriginId;
    private boolean IsCollected;
    private String CompanyName;
    private String Position;
    private String Location;
    private String Description;
    /**
     * The interview time is kept as preformatted text and never parsed here.
     */
    private String InterviewTimeStr;
    private int StepCount;
    private int PraiseCount;
    private int OperateType;

    public long getOriginId() {
        return OriginId;
    }

    public void setOriginId(long originId) {
        OriginId = originId;
    }

    /**
     * The boolean accessors drop the Is prefix of the field name.
     */
    public boolean isCollected() {
        return IsCollected;
    }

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

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getInterviewTimeStr() {
        return InterviewTimeStr;
    }

    public void setInterviewTimeStr(String interviewTimeStr) {
        InterviewTimeStr = interviewTimeStr;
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

    public int getOperateType() {
        return OperateType;
    }

    /**
     * The value is stored as given; nothing here restricts it to the three documented codes.
     */
    public void setOperateType(int operateType) {
        OperateType = operateType;
    }
}
