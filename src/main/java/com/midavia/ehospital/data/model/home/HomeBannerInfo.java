/*
 * Holds one banner record: picture, url, name, position, width and height, two date strings,
 * delivery flag, business type and model, and creation and update audit data. Several values exist
 * twice, once in camelCase and once in snake_case, each as its own field with its own getter and
 * setter. Nothing copies one spelling into the other, so a reader must check whichever one was
 * filled. Setters store their argument unchanged, and the class enforces no invariants.
 */
package com.midavia.ehospital.data.model.home;

import java.io.Serializable;

public class HomeBannerInfo implements Serializable {

    private String bdate;
    private String crtTime;
    /**
     * Pairs with hospitalId; so do crtTime/crt_time, crtUser/crt_user, updUser/upd_user,
     * updTime/upd_time and deliveryFlag/delivery_flag, six pairs in all. For example, calling
     * setHospitalId("h1") leaves getHospital_id() returning null.
     */
    private String hospital_id;
    private String crtUser;
    private String edate;
    private String picture;
    private String url;
    private String hospitalId;
    /**
     * Object here although crtUser is a String, and the same goes for upd_user, so toString prints
     * both without quotes.
     */
    private Object updUser;
    private String updTime;
    private String name;
    /**
     * width and height are Object, so they may hold a number, a String or null; code that sizes
     * anything with them has to check the type first.
     */
    private Object width;
    private Object upd_user;
    private String crt_time;
    private String upd_time;
    private String id;
    private String position;
    /**
     * Both flag spellings are ints that default to 0, so an unset flag reads the same as an
     * explicit 0.
     */
    private int delivery_flag;
    private String crt_user;
    private int deliveryFlag;
    private Object height;
    private String desc;
    private String uniAppName;
    /**
     * businessType is an int defaulting to 0, while businessModel is untyped; nothing here ties a
     * given type value to a particular shape of model.
     */
    private int businessType;
    /**
     * Object-typed, like width, height and the update-user fields. Since the class is
     * Serializable, Java serialization fails with NotSerializableException if any of them holds a
     * non-Serializable object.
     */
    private Object businessModel;

    public String getBdate() {
        return bdate;
    }

    public Object getBusinessModel() {
        return businessModel;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public String getCrtUser() {
        return crtUser;
    }

    public String getCrt_time() {
        return crt_time;
    }

    public String getCrt_user() {
        return crt_user;
    }

    public int getDeliveryFlag() {
        return deliveryFlag;
    }

    public int getDelivery_flag() {
        return delivery_flag;
    }

    public String getDesc() {
        return desc;
    }

    public String getEdate() {
        return edate;
    }

    public Object getHeight() {
        return height;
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

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getPosition() {
        return position;
    }

    public String getUniAppName() {
        return uniAppName;
    }

    public String getUpdTime() {
        return updTime;
    }

    public Object getUpdUser() {
        return updUser;
    }

    public String getUpd_time() {
        return upd_time;
    }

    public Object getUpd_user() {
        return upd_user;
    }

    public String getUrl() {
        return url;
    }

    public Object getWidth() {
        return width;
    }

    public void setBdate(String bdate) {
        this.bdate = bdate;
    }

    public void setBusinessModel(Object businessModel) {
        this.businessModel = businessModel;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }

    public void setCrtUser(String crtUser) {
        this.crtUser = crtUser;
    }

    public void setCrt_time(String crt_time) {
        this.crt_time = crt_time;
    }

    public void setCrt_user(String crt_user) {
        this.crt_user = crt_user;
    }

    public void setDeliveryFlag(int deliveryFlag) {
        this.deliveryFlag = deliveryFlag;
    }

    public void setDelivery_flag(int delivery_flag) {
        this.delivery_flag = delivery_flag;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEdate(String edate) {
        this.edate = edate;
    }

    public void setHeight(Object height) {
        this.height = height;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setUniAppName(String uniAppName) {
        this.uniAppName = uniAppName;
    }

    public void setUpdTime(String updTime) {
        this.updTime = updTime;
    }

    public void setUpdUser(Object updUser) {
        this.updUser = updUser;
    }

    public void setUpd_time(String upd_time) {
        this.upd_time = upd_time;
    }

    public void setUpd_user(Object upd_user) {
        this.upd_user = upd_user;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(Object width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Prints 22 of the 25 fields; uniAppName, businessType and businessModel are left out, so
        // output from this method never shows them.
        return "HomeBannerInfo{" +
                "bdate='" + bdate + '\'' +
                ", crtTime='" + crtTime + '\'' +
                ", hospital_id='" + hospital_id + '\'' +
                ", crtUser='" + crtUser + '\'' +
                ", edate='" + edate + '\'' +
                ", picture='" + picture + '\'' +
                ", url='" + url + '\'' +
                ", hospitalId='" + hospitalId + '\'' +
                ", updUser=" + updUser +
                ", updTime='" + updTime + '\'' +
                ", name='" + name + '\'' +
                ", width=" + width +
                ", upd_user=" + upd_user +
                ", crt_time='" + crt_time + '\'' +
                ", upd_time='" + upd_time + '\'' +
                ", id='" + id + '\'' +
                ", position='" + position + '\'' +
                ", delivery_flag=" + delivery_flag +
                ", crt_user='" + crt_user + '\'' +
                ", deliveryFlag=" + deliveryFlag +
                ", height=" + height +
                ", desc='" + desc + '\'' +
                '}';
    }
}
