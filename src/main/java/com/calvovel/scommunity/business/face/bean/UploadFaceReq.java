/*
 * Holds the request body for binding a face photo: faceUrl is the address of a photo already
 * uploaded, and liveId with communityId name the resident record it belongs to.
 */
package com.calvovel.scommunity.business.face.bean;

/**
 * 上传人脸请求：已上传照片的地址，绑定到住户记录 liveId
 */
public class UploadFaceReq {
    private String faceUrl;//人脸照片地址
    /**
     * An int, so an unset liveId reads as 0 rather than as missing.
     */
    private int liveId;//住户记录ID
    private int communityId;//小区ID

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }
}
