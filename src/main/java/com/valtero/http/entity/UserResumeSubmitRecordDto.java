/*
 * Links one resume submission to the job it targets, which is kept as a nested RecruitDto,
 * together with a State code and a collected flag.
 */
package com.valtero.http.entity;

/**
 * 简历投递记录；State 1已投递 2已查看 3感兴趣 4不合适
 */
public class UserResumeSubmitRecordDto {
    /**
     * The Ids here are long, unlike the int Ids in most other entries, so copying them into an int
     * field would truncate large values.
     */
    private long Id;
    private long OriginId;
    private int Site;
    /**
     * An int with no check against the known codes; an unset record reads 0, which matches none of
     * the listed states.
     */
    private int State;
    private boolean IsCollected;
    /**
     * Null until set, so callers that read job details should check it first.
     */
    private RecruitDto Recruit;

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public long getOriginId() {
        return OriginId;
    }

    public void setOriginId(long originId) {
        OriginId = originId;
    }

    public int getSite() {
        return Site;
    }

    public void setSite(int site) {
        Site = site;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public boolean isCollected() {
        return IsCollected;
    }

    public void setIsCollected(boolean collected) {
        IsCollected = collected;
    }

    public RecruitDto getRecruit() {
        return Recruit;
    }

    public void setRecruit(RecruitDto recruit) {
        Recruit = recruit;
    }
}
