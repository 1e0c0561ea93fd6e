/*
 * Carries one chat session's participant ids, organisation code, times and status as public fields
 * with no accessors, and toString prints all of them; since every field is a String or an int, an
 * instance can pass through Java serialization.
 */
package com.midavia.ehospital.data.model.chat;

import java.io.Serializable;

public class UserChatInfoModel implements Serializable {

    //普通
    public static final int Type_Ordinary = 1;
    //图文
    public static final int Type_TextImage = 2;
    public int Tag;


    public String id;
    public String name;
    public String userId;
    public String patientId;
    /**
     * Starts at Type_Ordinary (1) rather than the int default of 0; Type_TextImage (2) is the only
     * other value defined here.
     */
    public int patientType=Type_Ordinary;
    public String doctorId;
    public String orgCode;
    public String startTime;
    public String endTime;
    public String status;

    @Override
    public String toString() {
        return "UserChatInfoModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", userId='" + userId + '\'' +
                ", patientId='" + patientId + '\'' +
                ", patientType=" + patientType +
                ", doctorId='" + doctorId + '\'' +
                ", orgCode='" + orgCode + '\'' +
                ", Tag=" + Tag +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
