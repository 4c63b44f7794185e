/*
 * Summary of one activity for the list, with id, title, time span and a status code.
 */
package com.calvovel.scommunity.business.property.bean;

/**
 * 社区活动
 */
public class CommunityActivityResp {
    /**
     * The activity ID, the value the detail and enroll requests take as activityId.
     */
    private int id;//活动ID
    private String title;//标题
    private String startTime;//开始时间
    private String endTime;//结束时间
    /**
     * Same codes as the list filter type, without 0; the times stay unparsed strings.
     */
    private int status;//1未开始，2进行中，3已结束

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
