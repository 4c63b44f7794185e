/*
 * Full details of one community activity, returned by both the detail and enrolled-user calls. It
 * holds the activity's times, HTML content, enrollment count and states, and one page of enrolled
 * users.
 */
package com.calvovel.scommunity.business.property.bean;

/**
 * 活动详情
 */
public class ActivityDetailResp {
    private int communityId;//小区ID
    private String title;//标题
    private String publishTime;//发布时间
    private String startTime;//开始时间
    private String endTime;//结束时间
    /**
     * Kept as an unparsed string like the other times, so comparisons need parsing first.
     */
    private String valveTime;//报名截止时间
    /**
     * Holds one page of users with its own totalPage. The count below is the total enrolled and
     * can exceed this page: with 25 enrolled and pageSize 10, this page holds at most 10 entries.
     */
    private CommunityActivityUserList user;//报名人员（分页）
    private int count;//报名人数
    /**
     * HTML per its note, so it must be rendered as HTML rather than shown as plain text.
     */
    private String content;//活动内容（HTML）
    private int valveStatus;//报名状态：0报名中，1报名已截止
    /**
     * Mixes enrollment and activity state in one code, so a value of 2 says nothing about whether
     * this user enrolled.
     */
    private int endStatus;//0未报名，1已报名，2活动已结束

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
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

    public String getValveTime() {
        return valveTime;
    }

    public void setValveTime(String valveTime) {
        this.valveTime = valveTime;
    }

    public CommunityActivityUserList getUser() {
        return user;
    }

    public void setUser(CommunityActivityUserList user) {
        this.user = user;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getValveStatus() {
        return valveStatus;
    }

    public void setValveStatus(int valveStatus) {
        this.valveStatus = valveStatus;
    }

    public int getEndStatus() {
        return endStatus;
    }

    public void setEndStatus(int endStatus) {
        this.endStatus = endStatus;
    }
}
