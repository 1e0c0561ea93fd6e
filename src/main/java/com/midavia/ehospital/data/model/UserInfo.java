/*
 * Holds one user's profile as a plain serializable bean. Every field is a String, including dates,
 * timestamps and status values, so nothing is parsed, checked or converted here. Each field has
 * one getter that returns it unchanged and one setter that stores the argument as given, null
 * included, with no side effects and no shared state. Because it implements Serializable and all
 * its fields are Strings, an instance can be passed whole through serialization. Several field
 * names, such as yxToken, phoneTm, sex, birthday and hospitalId, match fields that UserLogin keeps
 * and persists, though nothing in this class links the two.
 */
package com.midavia.ehospital.data.model;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 用户信息
 * </pre>
 */
public class UserInfo implements Serializable {
    /**
     * The private fields are named exactly like the get/set pairs below, so renaming one without
     * its accessors breaks the bean naming pattern the class follows.
     */
    private String alipayAppletUserId;
    private String alipayLifeUserId;
    private String birthday;
    private String clientType;
    private String createdate;
    private String email;
    private String hospitalCode;
    private String hospitalId;
    private String hospitalName;
    private String icon;
    private String id;
    private String lastUpdAcct;
    private String lastUpdTime;
    /**
     * The login timestamp is kept as text, not as a number, so callers that compare or sort by it
     * must parse it themselves.
     */
    private String loginTimestamp;
    private String name;
    private String nickName;
    private String note;
    private String onlineStatus;
    private String openId;
    private String phone;
    private String phoneTm;
    /**
     * pwd and salt2 are ordinary, non-transient fields of a Serializable class, so they are
     * included whenever an instance is serialized.
     */
    private String pwd;
    private String salt2;
    private String sex;
    private String status;
    private String unionId;
    private String xchOpenId;
    /**
     * yxToken has the same name as the value UserLogin stores under the key yx_token.
     */
    private String yxToken;

    public String getAlipayAppletUserId() {
        return alipayAppletUserId;
    }

    public String getAlipayLifeUserId() {
        return alipayLifeUserId;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getClientType() {
        return clientType;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getEmail() {
        return email;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getLastUpdAcct() {
        return lastUpdAcct;
    }

    public String getLastUpdTime() {
        return lastUpdTime;
    }

    public String getLoginTimestamp() {
        return loginTimestamp;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNote() {
        return note;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneTm() {
        return phoneTm;
    }

    public String getPwd() {
        return pwd;
    }

    public String getSalt2() {
        return salt2;
    }

    public String getSex() {
        return sex;
    }

    public String getStatus() {
        return status;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getXchOpenId() {
        return xchOpenId;
    }

    public String getYxToken() {
        return yxToken;
    }

    /**
     * Setters do no trimming or validation, so an empty string and null stay distinct and reach
     * the getters exactly as stored.
     */
    public void setAlipayAppletUserId(String alipayAppletUserId) {
        this.alipayAppletUserId = alipayAppletUserId;
    }

    public void setAlipayLifeUserId(String alipayLifeUserId) {
        this.alipayLifeUserId = alipayLifeUserId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastUpdAcct(String lastUpdAcct) {
        this.lastUpdAcct = lastUpdAcct;
    }

    public void setLastUpdTime(String lastUpdTime) {
        this.lastUpdTime = lastUpdTime;
    }

    public void setLoginTimestamp(String loginTimestamp) {
        this.loginTimestamp = loginTimestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneTm(String phoneTm) {
        this.phoneTm = phoneTm;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setSalt2(String salt2) {
        this.salt2 = salt2;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setXchOpenId(String xchOpenId) {
        this.xchOpenId = xchOpenId;
    }

    public void setYxToken(String yxToken) {
        this.yxToken = yxToken;
    }
}
