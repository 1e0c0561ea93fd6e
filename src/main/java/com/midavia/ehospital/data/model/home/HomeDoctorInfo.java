/*
 * Mutable bean holding one followed doctor's card data, filled from JSON or by setters; every
 * field is a nullable string, so numbers such as the score arrive unparsed.
 */
package com.midavia.ehospital.data.model.home;

import java.io.Serializable;

/**
 * A doctor the user follows, as listed on the home page.
 */
public class HomeDoctorInfo implements Serializable {
    private String doctorId;
    private String orgCode;
    /**
     * Kept as text; null when the reply omits it.
     */
    private String headImg;
    /* Shown as text, e.g. "4.9". */
    private String score;
    /**
     * Name, title and hospital are display strings kept as received.
     */
    private String doctorName;
    private String doctorTitle;
    private String hospitalName;
    /**
     * Free text; it may be empty, or null when the reply omits it.
     */
    private String expertise;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * Returned as raw text, so sorting or comparing scores needs parsing first, e.g. "4.9" rather
     * than 4.9.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getExpertise() {
        return expertise;
    }

    public void setExpertise(String expertise) {
        this.expertise = expertise;
    }
}
