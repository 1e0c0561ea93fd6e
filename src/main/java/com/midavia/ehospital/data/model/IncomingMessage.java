package com.midavia.ehospital.data.model;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 音视频通话接收的消息
 * </pre>
 */
public class IncomingMessage implements Serializable {
    /**
     * 显示音频电话界面
     */
    public static final int Type_ShowAudioUi = 1;
    /**
     * 显示视频电话界面
     */
    public static final int Type_ShowVideoUi = 2;
    /**
     * 挂断
     */
    public static final int Type_HangUp = 3;
    /**
     * 发送者账号
     */
    public String account;
    /**
     * 时间
     */
    public long time;
    /**
     * 命令
     */
    public int type;
}
