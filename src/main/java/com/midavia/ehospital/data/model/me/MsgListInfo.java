/*
 * Carries a set of messages: counts and user details at the top level plus a list of MsgListBean
 * entries, all held as serializable getter/setter objects. total and unRead are set independently
 * of msgList, and nothing here computes them from it, so they need not match the list size or any
 * count of entries. Each MsgListBean repeats most values under camelCase and snake_case names as
 * separate fields, with no syncing between them. The outer toString prints msgList through the
 * list's own toString, which in turn calls each bean's toString.
 */
package com.midavia.ehospital.data.model.me;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so changing the field set changes the derived
 * id, and objects serialized before the change can no longer be read back. It has no equals or
 * hashCode, so comparison is by identity.
 */
public class MsgListInfo implements Serializable {

    /**
     * total and unRead default to 0 when never set, so a 0 cannot tell an absent count from a real
     * zero.
     */
    private int total;
    private String doctorName;
    private int unRead;
    /**
     * Independent of the userId and user_id fields inside each MsgListBean; setting one changes
     * none of the others.
     */
    private String userId;

    private List<MsgListBean> msgList;

    public String getDoctorName() {
        return doctorName;
    }

    /**
     * Returns the stored reference, so changes to the returned list change this object; if the
     * list was never set it stays null.
     */
    public List<MsgListBean> getMsgList() {
        return msgList;
    }

    public int getTotal() {
        return total;
    }

    public int getUnRead() {
        return unRead;
    }

    public String getUserId() {
        return userId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setMsgList(List<MsgListBean> msgList) {
        this.msgList = msgList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // msgList is printed through its own toString, which includes every bean's full toString,
        // so the text grows with the number of messages; a null list prints as null.
        return "MsgListInfo{" +
                "total=" + total +
                ", doctorName='" + doctorName + '\'' +
                ", unRead=" + unRead +
                ", userId='" + userId + '\'' +
                ", msgList=" + msgList +
                '}';
    }

    /**
     * Static nested class, so instances can exist and be serialized without an enclosing
     * MsgListInfo. It has no equals or hashCode, so two beans with the same values compare
     * unequal.
     */
    public static class MsgListBean implements Serializable {

        /**
         * appType, fromUserId, updTime and their snake_case twins are typed Object, so any value
         * can be stored and callers must check or cast before using one. Serializing the bean
         * throws NotSerializableException if any of them holds an object that is not serializable.
         */
        private Object appType;
        private Object app_type;
        private String content;
        private String crtTime;
        private String crt_time;
        private Object fromUserId;
        private Object from_user_id;
        private String hospitalId;
        private String hospital_id;
        private String id;
        /**
         * kind, msgType, msg_type, status and type are ints that default to 0; no code here
         * restricts them to particular values.
         */
        private int kind;
        private int msgType;
        private int msg_type;
        private String patiId;
        private String pati_id;
        private int status;
        private String title;
        private int type;
        private Object updTime;
        private Object upd_time;
        private String userId;
        private String user_id;

        public Object getAppType() {
            return appType;
        }

        public Object getApp_type() {
            return app_type;
        }

        public String getContent() {
            return content;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public String getCrt_time() {
            return crt_time;
        }

        public Object getFromUserId() {
            return fromUserId;
        }

        public Object getFrom_user_id() {
            return from_user_id;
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

        public int getKind() {
            return kind;
        }

        public int getMsgType() {
            return msgType;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public String getPatiId() {
            return patiId;
        }

        public String getPati_id() {
            return pati_id;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public Object getUpdTime() {
            return updTime;
        }

        public Object getUpd_time() {
            return upd_time;
        }

        public String getUserId() {
            return userId;
        }

        public String getUser_id() {
            return user_id;
        }

        /**
         * Setters only assign their own field. setMsgType(2) leaves msg_type at its old value, so
         * writers and readers must agree on which spelling they use.
         */
        public void setAppType(Object appType) {
            this.appType = appType;
        }

        public void setApp_type(Object app_type) {
            this.app_type = app_type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCrtTime(String crtTime) {
            this.crtTime = crtTime;
        }

        public void setCrt_time(String crt_time) {
            this.crt_time = crt_time;
        }

        public void setFromUserId(Object fromUserId) {
            this.fromUserId = fromUserId;
        }

        public void setFrom_user_id(Object from_user_id) {
            this.from_user_id = from_user_id;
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

        public void setKind(int kind) {
            this.kind = kind;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public void setMsg_type(int msg_type) {
            this.msg_type = msg_type;
        }

        public void setPatiId(String patiId) {
            this.patiId = patiId;
        }

        public void setPati_id(String pati_id) {
            this.pati_id = pati_id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdTime(Object updTime) {
            this.updTime = updTime;
        }

        public void setUpd_time(Object upd_time) {
            this.upd_time = upd_time;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        @Override
        public String toString() {
            // Lists all 22 fields in an order unrelated to declaration order. Object and int
            // values appear without quotes and String values inside single quotes, and a null
            // prints as null. A new field must be added here by hand to show up.
            return "MsgListBean{" +
                    "app_type=" + app_type +
                    ", msgType=" + msgType +
                    ", kind=" + kind +
                    ", fromUserId=" + fromUserId +
                    ", pati_id='" + pati_id + '\'' +
                    ", crtTime='" + crtTime + '\'' +
                    ", patiId='" + patiId + '\'' +
                    ", hospital_id='" + hospital_id + '\'' +
                    ", type=" + type +
                    ", title='" + title + '\'' +
                    ", userId='" + userId + '\'' +
                    ", content='" + content + '\'' +
                    ", hospitalId='" + hospitalId + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", appType=" + appType +
                    ", updTime=" + updTime +
                    ", msg_type=" + msg_type +
                    ", crt_time='" + crt_time + '\'' +
                    ", upd_time=" + upd_time +
                    ", id='" + id + '\'' +
                    ", from_user_id=" + from_user_id +
                    ", status=" + status +
                    '}';
        }
    }
}
