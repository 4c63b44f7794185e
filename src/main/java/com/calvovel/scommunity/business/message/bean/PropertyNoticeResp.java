package com.calvovel.scommunity.business.message.bean;

/**
 * 物业通知
 */
public class PropertyNoticeResp {
    private int id;
    private String title;
    private String content;
    private String publishTime;//yyyy-MM-dd HH:mm:ss
    private int read;//0 未读，1 已读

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }
}
