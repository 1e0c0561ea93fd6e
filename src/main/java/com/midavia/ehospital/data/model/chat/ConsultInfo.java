/*
 * Holds the limits and progress of one chat consultation: the time and message allowances, whether
 * sending is currently allowed, running counts, and the relevant start and end times. It keeps no
 * logic of its own. Every setter stores its argument unchanged and every getter returns the stored
 * value. Any check on ranges, or on consistency between fields, must happen in the code that fills
 * or reads the object. Fields never set keep the Java defaults of 0, false or null.
 */
package com.midavia.ehospital.data.model.chat;

public class ConsultInfo {

    private int duration;//咨询时长，单位小时
    private int maxMessage;//最多发送消息条数，可发送文本消息或语音消息
    private String msg;//描述信息，用于提示用户或者返回用户咨询信息
    private boolean flag;//true：允许发消息 false：不允许发消息
    /**
     * Held as a String while maxMessage is an int, so comparing them needs parsing first; for
     * example, Integer.parseInt("12") against a maxMessage of 20 gives a difference of 8.
     */
    private String sentTotal;//本次咨询总计发送和接收的文本和语音的条数，便于医生和客户更好的把握沟通
    private String maxEndTime;//文本语音消息结束时间，文本语音不受咨询时长影响而顺延，主要定义发送和接收总计条数的有效结束时间
    private String consultStartTime;//本次义诊咨询起始时间，用于义诊专用
    /**
     * If never set, this stays 0, which is neither of the two values listed.
     */
    private int consultStatus;//本次义诊咨询类型 1-进行中;2-已结束;,用于义诊专用
    private int residue;//配额,
    private String residueTime;//用户剩余时长,

    public String getConsultStartTime() {
        return consultStartTime;
    }

    public int getConsultStatus() {
        return consultStatus;
    }

    public int getDuration() {
        return duration;
    }

    public String getMaxEndTime() {
        return maxEndTime;
    }

    public int getMaxMessage() {
        return maxMessage;
    }

    public String getMsg() {
        return msg;
    }

    public int getResidue() {
        return residue;
    }

    public String getResidueTime() {
        return residueTime;
    }

    public String getSentTotal() {
        return sentTotal;
    }

    /**
     * Named isFlag rather than getFlag, following the JavaBean form for boolean properties.
     */
    public boolean isFlag() {
        return flag;
    }

    public void setConsultStartTime(String consultStartTime) {
        this.consultStartTime = consultStartTime;
    }

    public void setConsultStatus(int consultStatus) {
        this.consultStatus = consultStatus;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setMaxEndTime(String maxEndTime) {
        this.maxEndTime = maxEndTime;
    }

    public void setMaxMessage(int maxMessage) {
        this.maxMessage = maxMessage;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResidue(int residue) {
        this.residue = residue;
    }

    public void setResidueTime(String residueTime) {
        this.residueTime = residueTime;
    }

    public void setSentTotal(String sentTotal) {
        this.sentTotal = sentTotal;
    }

    @Override
    public String toString() {
        return "ConsultInfo{" +
                "duration=" + duration +
                ", maxMessage=" + maxMessage +
                ", msg='" + msg + '\'' +
                ", flag=" + flag +
                ", sentTotal='" + sentTotal + '\'' +
                ", maxEndTime='" + maxEndTime + '\'' +
                ", consultStartTime='" + consultStartTime + '\'' +
                ", consultStatus=" + consultStatus +
                ", residue=" + residue +
                ", residueTime='" + residueTime + '\'' +
                '}';
    }
}
