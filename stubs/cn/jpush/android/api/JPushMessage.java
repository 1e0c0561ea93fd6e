// Stand-in for the JPush SDK (a host, not rebuilt here): the result of an alias/tag operation (a type in JPushMessageReceiver callbacks).
package cn.jpush.android.api;

/**
 * Empty here, unlike the SDK's class, which carries the sequence, alias, tags and error code.
 */
public class JPushMessage {
}
