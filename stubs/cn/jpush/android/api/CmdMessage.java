// Stand-in for the JPush SDK (a host, not rebuilt here): a service command result (a type in JPushMessageReceiver callbacks).
package cn.jpush.android.api;

/**
 * An empty type that only lets code naming CmdMessage compile.
 */
public class CmdMessage {
}
