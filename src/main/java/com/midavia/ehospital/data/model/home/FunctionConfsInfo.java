/*
 * Describes one configurable function entry: its code, names, group, up to four image addresses,
 * forward address, ordering number, visibility and finish values, time window, hospital id, and
 * creation and update audit data. It is a plain bean: setters store values unchanged, getters
 * return them, and there is no validation and no link between fields. Because it is Serializable,
 * writing an instance with Java serialization also writes whatever objects its Object-typed fields
 * hold.
 */
package com.midavia.ehospital.data.model.home;

import java.io.Serializable;

public class FunctionConfsInfo implements Serializable {

    /**
     * visible, seqNum and finish are ints, so an unset value reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    private int visible;
    private int seqNum;
    private String funcCode;
    private String crtTime;
    /**
     * One of four Object-typed fields, with imageFourUrl, startTime and endTime. Java
     * serialization of this class throws NotSerializableException if any of them holds an object
     * that is not Serializable; null or a String is fine.
     */
    private Object imageThreeUrl;
    private String updHost;
    private String crtUser;
    private String funcNameDescribe;
    private String funcName;
    private String hospitalId;
    private String updUser;
    private String updTime;
    private String imageUrl;
    private String imageTwoUrl;
    private int finish;
    private Object imageFourUrl;
    /**
     * Typed Object rather than String like crtTime and updTime, so callers must check the runtime
     * type before treating it as a time value; it is null by default.
     */
    private Object startTime;
    private String crtHost;
    private Object endTime;
    private String id;
    private String forwardUrl;
    private String funcGroupName;

    public String getCrtHost() {
        return crtHost;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public String getCrtUser() {
        return crtUser;
    }

    public Object getEndTime() {
        return endTime;
    }

    public int getFinish() {
        return finish;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public String getFuncCode() {
        return funcCode;
    }

    public String getFuncGroupName() {
        return funcGroupName;
    }

    public String getFuncName() {
        return funcName;
    }

    public String getFuncNameDescribe() {
        return funcNameDescribe;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored value as is; callers that need a String must check its type, because
     * imageUrl and imageTwoUrl are Strings but this one is not.
     */
    public Object getImageFourUrl() {
        return imageFourUrl;
    }

    public Object getImageThreeUrl() {
        return imageThreeUrl;
    }

    public String getImageTwoUrl() {
        return imageTwoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getSeqNum() {
        return seqNum;
    }

    public Object getStartTime() {
        return startTime;
    }

    public String getUpdHost() {
        return updHost;
    }

    public String getUpdTime() {
        return updTime;
    }

    public String getUpdUser() {
        return updUser;
    }

    public int getVisible() {
        return visible;
    }

    public void setCrtHost(String crtHost) {
        this.crtHost = crtHost;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }

    public void setCrtUser(String crtUser) {
        this.crtUser = crtUser;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public void setFuncCode(String funcCode) {
        this.funcCode = funcCode;
    }

    public void setFuncGroupName(String funcGroupName) {
        this.funcGroupName = funcGroupName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public void setFuncNameDescribe(String funcNameDescribe) {
        this.funcNameDescribe = funcNameDescribe;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageFourUrl(Object imageFourUrl) {
        this.imageFourUrl = imageFourUrl;
    }

    public void setImageThreeUrl(Object imageThreeUrl) {
        this.imageThreeUrl = imageThreeUrl;
    }

    public void setImageTwoUrl(String imageTwoUrl) {
        this.imageTwoUrl = imageTwoUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSeqNum(int seqNum) {
        this.seqNum = seqNum;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    public void setUpdHost(String updHost) {
        this.updHost = updHost;
    }

    public void setUpdTime(String updTime) {
        this.updTime = updTime;
    }

    public void setUpdUser(String updUser) {
        this.updUser = updUser;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    @Override
    public String toString() {
        // The printed label is FunctionConfsBean, not the class name, so log searches should use
        // that label. All 22 fields appear in declaration order, and Object fields go through
        // string concatenation, so null prints as null and other objects print through their own
        // toString.
        return "FunctionConfsBean{" +
                "visible=" + visible +
                ", seqNum=" + seqNum +
                ", funcCode='" + funcCode + '\'' +
                ", crtTime='" + crtTime + '\'' +
                ", imageThreeUrl=" + imageThreeUrl +
                ", updHost='" + updHost + '\'' +
                ", crtUser='" + crtUser + '\'' +
                ", funcNameDescribe=" + funcNameDescribe +
                ", funcName='" + funcName + '\'' +
                ", hospitalId='" + hospitalId + '\'' +
                ", updUser='" + updUser + '\'' +
                ", updTime='" + updTime + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", imageTwoUrl='" + imageTwoUrl + '\'' +
                ", finish=" + finish +
                ", imageFourUrl=" + imageFourUrl +
                ", startTime=" + startTime +
                ", crtHost='" + crtHost + '\'' +
                ", endTime=" + endTime +
                ", id='" + id + '\'' +
                ", forwardUrl='" + forwardUrl + '\'' +
                ", funcGroupName='" + funcGroupName + '\'' +
                '}';
    }
}
