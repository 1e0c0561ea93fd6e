/*
 * Holds one patient's details as a flat serializable record, with a getter and a setter for each
 * field and a toString that prints every field. Several values come as camelCase and snake_case
 * twins, such as idCard and id_card or cardType and card_type. These twins are stored separately,
 * and no method copies between them. age is its own int and is never derived from birthday, so the
 * two can disagree. No method depends on another or on call order.
 */
package com.midavia.ehospital.data.model.me;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so adding, removing or retyping a field changes
 * the derived id, and objects serialized before the change can no longer be read back. It has no
 * equals or hashCode, so two records with identical values still compare unequal.
 */
public class PatientInfo implements Serializable {
    /**
     * birthday, yb_card_date and ybCardDate are plain Strings; no date format is parsed or checked
     * anywhere in this class.
     */
    private String birthday;
    private String inHosNo;
    private String phoneTm;
    private String idCard;
    private String ybCard;
    private String cardTypeName;
    /**
     * healthCardStatus, health_card_status, patientia and age default to 0 when never set, so a 0
     * cannot tell an absent value from an explicit zero; nothing here checks their range.
     */
    private int healthCardStatus;
    private String id_card;
    private String idCardTm;
    private String patiName;
    private String card_num;
    private String cardNum;
    private int patientia;
    private String id;
    private String in_hos_no;
    private String hisPatientId;
    private String yb_card_date;
    private String sex;
    private String mobile;
    private int health_card_status;
    private String cardType;
    private String card_type;
    private String yb_card;
    private String pati_name;
    private String phone;
    private String ybCardDate;
    private int age;

    /**
     * Each getter returns its field as stored, with no fallback to a twin: getIdCard returns null
     * when only setId_card was called.
     */
    public String getBirthday() {
        return birthday;
    }

    public String getInHosNo() {
        return inHosNo;
    }

    public String getPhoneTm() {
        return phoneTm;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getYbCard() {
        return ybCard;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public int getHealthCardStatus() {
        return healthCardStatus;
    }

    public String getId_card() {
        return id_card;
    }

    public String getIdCardTm() {
        return idCardTm;
    }

    public String getPatiName() {
        return patiName;
    }

    public String getCard_num() {
        return card_num;
    }

    public String getCardNum() {
        return cardNum;
    }

    public int getPatientia() {
        return patientia;
    }

    public String getId() {
        return id;
    }

    public String getIn_hos_no() {
        return in_hos_no;
    }

    public String getHisPatientId() {
        return hisPatientId;
    }

    public String getYb_card_date() {
        return yb_card_date;
    }

    public String getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public int getHealth_card_status() {
        return health_card_status;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCard_type() {
        return card_type;
    }

    public String getYb_card() {
        return yb_card;
    }

    public String getPati_name() {
        return pati_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getYbCardDate() {
        return ybCardDate;
    }

    public int getAge() {
        return age;
    }

    /**
     * Setters assign without any checks, so null, empty or repeated values are kept exactly as
     * given. setBirthday does not update age, and setAge does not touch birthday.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setInHosNo(String inHosNo) {
        this.inHosNo = inHosNo;
    }

    public void setPhoneTm(String phoneTm) {
        this.phoneTm = phoneTm;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setYbCard(String ybCard) {
        this.ybCard = ybCard;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public void setHealthCardStatus(int healthCardStatus) {
        this.healthCardStatus = healthCardStatus;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setIdCardTm(String idCardTm) {
        this.idCardTm = idCardTm;
    }

    public void setPatiName(String patiName) {
        this.patiName = patiName;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setPatientia(int patientia) {
        this.patientia = patientia;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIn_hos_no(String in_hos_no) {
        this.in_hos_no = in_hos_no;
    }

    public void setHisPatientId(String hisPatientId) {
        this.hisPatientId = hisPatientId;
    }

    public void setYb_card_date(String yb_card_date) {
        this.yb_card_date = yb_card_date;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setHealth_card_status(int health_card_status) {
        this.health_card_status = health_card_status;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public void setYb_card(String yb_card) {
        this.yb_card = yb_card;
    }

    public void setPati_name(String pati_name) {
        this.pati_name = pati_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setYbCardDate(String ybCardDate) {
        this.ybCardDate = ybCardDate;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Writes every one of the 27 fields into the result, including the phone, mobile, idCard and
     * card number fields, so anything that logs or displays this string shows them all. inHosNo,
     * ybCard, in_hos_no, yb_card_date, yb_card and ybCardDate are printed without quotes, while
     * the other String fields are quoted.
     */
    @Override
    public String toString() {
        return "PatientInfo{" +
                "birthday='" + birthday + '\'' +
                ", inHosNo=" + inHosNo +
                ", phoneTm='" + phoneTm + '\'' +
                ", idCard='" + idCard + '\'' +
                ", ybCard=" + ybCard +
                ", cardTypeName='" + cardTypeName + '\'' +
                ", healthCardStatus=" + healthCardStatus +
                ", id_card='" + id_card + '\'' +
                ", idCardTm='" + idCardTm + '\'' +
                ", patiName='" + patiName + '\'' +
                ", card_num='" + card_num + '\'' +
                ", cardNum='" + cardNum + '\'' +
                ", patientia=" + patientia +
                ", id='" + id + '\'' +
                ", in_hos_no=" + in_hos_no +
                ", hisPatientId='" + hisPatientId + '\'' +
                ", yb_card_date=" + yb_card_date +
                ", sex='" + sex + '\'' +
                ", mobile='" + mobile + '\'' +
                ", health_card_status=" + health_card_status +
                ", cardType='" + cardType + '\'' +
                ", card_type='" + card_type + '\'' +
                ", yb_card=" + yb_card +
                ", pati_name='" + pati_name + '\'' +
                ", phone='" + phone + '\'' +
                ", ybCardDate=" + ybCardDate +
                ", age=" + age +
                '}';
    }
}
