/*
 * A plain mutable message: type selects the command or state, and the other public fields carry
 * its details. Unset fields keep Java defaults (null, false, 0).
 */
package com.branodor.hospital.chat.video;

/**
 * What the call screen and the call service tell each other on the default EventBus: commands
 * from the screen ("Type_hangUp", "Type_mute", ...) and call states from the service
 * ("Type_onReceiveing", "Type_onCallEstablished", ...).
 */
public class CallCommandEvent {
    public String type;
    public String account;
    public String selfAccount;
    public String chatId;
    public boolean inCalling;
    public boolean isVideo;
    public int leaveEvent;
}
