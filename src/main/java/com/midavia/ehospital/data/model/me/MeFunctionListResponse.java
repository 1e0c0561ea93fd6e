/*
 * Holds one group of entries: a group name plus a list of PersonalCenterBean records. Both are
 * serializable holders whose fields are read and written only through plain getters and setters.
 * Many bean values exist twice, once under a camelCase name and once under a snake_case name, such
 * as crtTime and crt_time or funcCode and func_code. Each twin is its own field with its own
 * accessor pair, and no method copies one into the other, so a reader must use the spelling that
 * was actually set. No method calls another, so there is no required call order and no state
 * shared between objects.
 */
package com.midavia.ehospital.data.model.me;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape.
 * Adding, removing or retyping a field changes that id, and objects serialized before the change
 * can then no longer be read back. Serializing an instance also needs the list held in
 * personalCenter, and every bean in it, to be serializable.
 */
public class MeFunctionListResponse implements Serializable {
    /**
     * Separate from the funcGroupName field inside each PersonalCenterBean; setting either one
     * leaves the others unchanged.
     */
    private String funcGroupName;
    /**
     * Stored and returned as the same reference, so a caller that changes the list from
     * getPersonalCenter changes this object's contents; if it was never set it stays null.
     */
    private List<PersonalCenterBean> personalCenter;

    public String getFuncGroupName() {
        return funcGroupName;
    }

    public List<PersonalCenterBean> getPersonalCenter() {
        return personalCenter;
    }

    public void setFuncGroupName(String funcGroupName) {
        this.funcGroupName = funcGroupName;
    }

    public void setPersonalCenter(List<PersonalCenterBean> personalCenter) {
        this.personalCenter = personalCenter;
    }

    /**
     * Static nested class, so a bean can be created and serialized without an enclosing
     * MeFunctionListResponse. It has no equals or hashCode, so two beans with equal field values
     * still compare unequal and count as distinct keys in hash-based collections.
     */
    public static class PersonalCenterBean implements Serializable {
        private String imageTwoUrl;
        private String crt_time;
        private String crtTime;
        private String updHost;
        private String crtUser;
        private String crtHost;
        /**
         * seq_num and seqNum are separate ints that both default to 0 when never set, so a 0
         * cannot tell an unset value from an explicit zero.
         */
        private int seq_num;
        private int seqNum;
        private String upd_host;
        private String funcName;
        private String hospitalId;
        private String updUser;
        private String updTime;
        private String crt_user;
        private String imageUrl;
        private String upd_user;
        private String start_time;
        private String startTime;
        /**
         * finish and visible are plain ints that default to 0; no code here limits them to any
         * range or set of values.
         */
        private int finish;
        private String crt_host;
        private String upd_time;
        private String id;
        private String forwardUrl;
        private String funcGroupName;
        private String func_name;
        private int visible;
        private String image_url;
        private String func_code;
        private String hospital_id;
        private String endTime;
        private String image_two_url;
        private String funcCode;
        private String end_time;
        private String forward_url;

        /**
         * Each getter returns its own field as stored, with no fallback to the twin:
         * getImageTwoUrl returns null if only setImage_two_url was called, even though
         * image_two_url then holds a value.
         */
        public String getImageTwoUrl() {
            return imageTwoUrl;
        }

        public String getCrt_time() {
            return crt_time;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public String getUpdHost() {
            return updHost;
        }

        public String getCrtUser() {
            return crtUser;
        }

        public String getCrtHost() {
            return crtHost;
        }

        public int getSeq_num() {
            return seq_num;
        }

        public int getSeqNum() {
            return seqNum;
        }

        public String getUpd_host() {
            return upd_host;
        }

        public String getFuncName() {
            return funcName;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public String getUpdUser() {
            return updUser;
        }

        public String getUpdTime() {
            return updTime;
        }

        public String getCrt_user() {
            return crt_user;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUpd_user() {
            return upd_user;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getFinish() {
            return finish;
        }

        public String getCrt_host() {
            return crt_host;
        }

        public String getUpd_time() {
            return upd_time;
        }

        public String getId() {
            return id;
        }

        public String getForwardUrl() {
            return forwardUrl;
        }

        public String getFuncGroupName() {
            return funcGroupName;
        }

        public String getFunc_name() {
            return func_name;
        }

        public int getVisible() {
            return visible;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getFunc_code() {
            return func_code;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getImage_two_url() {
            return image_two_url;
        }

        public String getFuncCode() {
            return funcCode;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getForward_url() {
            return forward_url;
        }

        /**
         * Setters only assign their own field. For example, setCrtTime("x") leaves crt_time as it
         * was, so code that writes one spelling and reads the other sees null or an older value.
         * No setter checks for null or empty input; such values are stored as given.
         */
        public void setImageTwoUrl(String imageTwoUrl) {
            this.imageTwoUrl = imageTwoUrl;
        }

        public void setCrt_time(String crt_time) {
            this.crt_time = crt_time;
        }

        public void setCrtTime(String crtTime) {
            this.crtTime = crtTime;
        }

        public void setUpdHost(String updHost) {
            this.updHost = updHost;
        }

        public void setCrtUser(String crtUser) {
            this.crtUser = crtUser;
        }

        public void setCrtHost(String crtHost) {
            this.crtHost = crtHost;
        }

        public void setSeq_num(int seq_num) {
            this.seq_num = seq_num;
        }

        public void setSeqNum(int seqNum) {
            this.seqNum = seqNum;
        }

        public void setUpd_host(String upd_host) {
            this.upd_host = upd_host;
        }

        public void setFuncName(String funcName) {
            this.funcName = funcName;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public void setUpdUser(String updUser) {
            this.updUser = updUser;
        }

        public void setUpdTime(String updTime) {
            this.updTime = updTime;
        }

        public void setCrt_user(String crt_user) {
            this.crt_user = crt_user;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUpd_user(String upd_user) {
            this.upd_user = upd_user;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        public void setCrt_host(String crt_host) {
            this.crt_host = crt_host;
        }

        public void setUpd_time(String upd_time) {
            this.upd_time = upd_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setForwardUrl(String forwardUrl) {
            this.forwardUrl = forwardUrl;
        }

        /**
         * Changes only this bean's funcGroupName, not the group name on the MeFunctionListResponse
         * that holds the list.
         */
        public void setFuncGroupName(String funcGroupName) {
            this.funcGroupName = funcGroupName;
        }

        public void setFunc_name(String func_name) {
            this.func_name = func_name;
        }

        public void setVisible(int visible) {
            this.visible = visible;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setFunc_code(String func_code) {
            this.func_code = func_code;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setImage_two_url(String image_two_url) {
            this.image_two_url = image_two_url;
        }

        public void setFuncCode(String funcCode) {
            this.funcCode = funcCode;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setForward_url(String forward_url) {
            this.forward_url = forward_url;
        }

        /**
         * Builds a single line naming all 34 fields, in an order that does not follow the
         * declaration order. Most String fields are wrapped in single quotes, while int fields are
         * not, and a null String prints as null. A field added to the class must also be added
         * here by hand, or it will be missing from the output.
         */
        @Override
        public String toString() {
            return "PersonalCenterBean{" +
                    "image_two_url=" + image_two_url +
                    ", crtTime='" + crtTime + '\'' +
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
                    ", startTime='" + startTime + '\'' +
                    ", crt_time='" + crt_time + '\'' +
                    ", finish=" + finish +
                    ", upd_time='" + upd_time + '\'' +
                    ", crt_user='" + crt_user + '\'' +
                    ", id='" + id + '\'' +
                    ", forwardUrl='" + forwardUrl + '\'' +
                    ", funcGroupName='" + funcGroupName + '\'' +
                    ", func_name='" + func_name + '\'' +
                    ", visible=" + visible +
                    ", image_url='" + image_url + '\'' +
                    ", seqNum=" + seqNum +
                    ", end_time='" + end_time + '\'' +
                    ", funcCode='" + funcCode + '\'' +
                    ", hospital_id='" + hospital_id + '\'' +
                    ", start_time='" + start_time + '\'' +
                    ", imageTwoUrl='" + imageTwoUrl + '\'' +
                    ", crt_host='" + crt_host + '\'' +
                    ", forward_url='" + forward_url + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", crtHost='" + crtHost + '\'' +
                    ", func_code='" + func_code + '\'' +
                    '}';
        }
    }
}
