/*
 * Holds one function entry record: code, name, image and forward addresses, ordering number,
 * visibility and finish values, time window, hospital id, and creation and update audit data.
 * Almost every value is declared twice, in camelCase and in snake_case, as 14 independent pairs;
 * only id, finish and visible appear once. Each getter and setter touches only its own field, so
 * filling one spelling leaves its twin at null or 0, and a reader must check both. toString prints
 * all 31 fields in declaration order.
 */
package com.midavia.ehospital.data.model.home;

import java.io.Serializable;

public class HomeFunctionInfo implements Serializable {

    /**
     * Pairs with crt_time. A call such as setCrtTime("t") leaves getCrt_time() unchanged, so code
     * that writes one spelling and reads the other sees null.
     */
    private String crtTime;
    private String updHost;
    private String crtUser;
    /**
     * seq_num and seqNum are ints defaulting to 0; if only seqNum is set, for example to 3, any
     * code reading seq_num still sees 0 for that entry.
     */
    private int seq_num;
    private String upd_host;
    private String funcName;
    private String hospitalId;
    private String updUser;
    private String updTime;
    /**
     * imageUrl and image_url are just as independent; a null from one getter does not mean no
     * image address was given.
     */
    private String imageUrl;
    private String upd_user;
    /**
     * The four time fields (startTime, start_time, endTime and end_time) are Object, unlike the
     * String audit times, so their runtime type must be checked before use. Java serialization of
     * the class fails with NotSerializableException if one of them holds a non-Serializable
     * object.
     */
    private Object startTime;
    private String crt_time;
    /**
     * finish and visible have no snake_case twin; as ints they read 0 when never set, the same as
     * an explicit 0.
     */
    private int finish;
    private String upd_time;
    private String crt_user;
    /**
     * id is the only String with no twin spelling.
     */
    private String id;
    /**
     * Shares its camelCase names with FunctionConfsInfo but has no funcNameDescribe,
     * funcGroupName, imageTwoUrl, imageThreeUrl or imageFourUrl.
     */
    private String forwardUrl;
    private String func_name;
    private int visible;
    private String image_url;
    private int seqNum;
    private Object end_time;
    private String funcCode;
    private String hospital_id;
    private Object start_time;
    private String crt_host;
    /**
     * forward_url and forwardUrl are separate Strings; code building a link from one must handle
     * the case where only the other was set.
     */
    private String forward_url;
    private Object endTime;
    private String crtHost;
    private String func_code;

    public String getCrtHost() {
        return crtHost;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public String getCrtUser() {
        return crtUser;
    }

    public String getCrt_host() {
        return crt_host;
    }

    public String getCrt_time() {
        return crt_time;
    }

    public String getCrt_user() {
        return crt_user;
    }

    public Object getEndTime() {
        return endTime;
    }

    public Object getEnd_time() {
        return end_time;
    }

    public int getFinish() {
        return finish;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public String getForward_url() {
        return forward_url;
    }

    public String getFuncCode() {
        return funcCode;
    }

    public String getFuncName() {
        return funcName;
    }

    public String getFunc_code() {
        return func_code;
    }

    public String getFunc_name() {
        return func_name;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getSeqNum() {
        return seqNum;
    }

    public int getSeq_num() {
        return seq_num;
    }

    public Object getStartTime() {
        return startTime;
    }

    public Object getStart_time() {
        return start_time;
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

    public String getUpd_host() {
        return upd_host;
    }

    public String getUpd_time() {
        return upd_time;
    }

    public String getUpd_user() {
        return upd_user;
    }

    public int getVisible() {
        return visible;
    }

    /**
     * Setters store the argument unchanged, with no trimming, no null check and no copy into the
     * twin field.
     */
    public void setCrtHost(String crtHost) {
        this.crtHost = crtHost;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }

    public void setCrtUser(String crtUser) {
        this.crtUser = crtUser;
    }

    public void setCrt_host(String crt_host) {
        this.crt_host = crt_host;
    }

    public void setCrt_time(String crt_time) {
        this.crt_time = crt_time;
    }

    public void setCrt_user(String crt_user) {
        this.crt_user = crt_user;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public void setEnd_time(Object end_time) {
        this.end_time = end_time;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public void setForward_url(String forward_url) {
        this.forward_url = forward_url;
    }

    public void setFuncCode(String funcCode) {
        this.funcCode = funcCode;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public void setFunc_code(String func_code) {
        this.func_code = func_code;
    }

    public void setFunc_name(String func_name) {
        this.func_name = func_name;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setSeqNum(int seqNum) {
        this.seqNum = seqNum;
    }

    public void setSeq_num(int seq_num) {
        this.seq_num = seq_num;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    public void setStart_time(Object start_time) {
        this.start_time = start_time;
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

    public void setUpd_host(String upd_host) {
        this.upd_host = upd_host;
    }

    public void setUpd_time(String upd_time) {
        this.upd_time = upd_time;
    }

    public void setUpd_user(String upd_user) {
        this.upd_user = upd_user;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    @Override
    public String toString() {
        // Labels each value with its field name, so output such as funcName='a' next to
        // func_name='null' shows which spelling was actually filled.
        return "HomeFunctionInfo{" +
                "crtTime='" + crtTime + '\'' +
                ", updHost='" + updHost + '\'' +
                ", crtUser='" + crtUser + '\'' +
                ", seq_num=" + seq_num +
                ", upd_host='" + upd_host + '\'' +
                ", funcName='" + funcName + '\'' +
                ", hospitalId='" + hospitalId + '\'' +
                ", updUser='" + updUser + '\'' +
                ", updTime='" + updTime + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", upd_user='" + upd_user + '\'' +
                ", startTime=" + startTime +
                ", crt_time='" + crt_time + '\'' +
                ", finish=" + finish +
                ", upd_time='" + upd_time + '\'' +
                ", crt_user='" + crt_user + '\'' +
                ", id='" + id + '\'' +
                ", forwardUrl='" + forwardUrl + '\'' +
                ", func_name='" + func_name + '\'' +
                ", visible=" + visible +
                ", image_url='" + image_url + '\'' +
                ", seqNum=" + seqNum +
                ", end_time=" + end_time +
                ", funcCode='" + funcCode + '\'' +
                ", hospital_id='" + hospital_id + '\'' +
                ", start_time=" + start_time +
                ", crt_host='" + crt_host + '\'' +
                ", forward_url='" + forward_url + '\'' +
                ", endTime=" + endTime +
                ", crtHost='" + crtHost + '\'' +
                ", func_code='" + func_code + '\'' +
                '}';
    }
}
