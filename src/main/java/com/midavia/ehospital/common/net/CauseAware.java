package com.midavia.ehospital.common.net;

/**
 * 用于给实现的Exception 指示getCause需进行处理
 */
public interface CauseAware {
}
