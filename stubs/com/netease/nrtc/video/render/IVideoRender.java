// Stand-in for the NetEase NRTC SDK (a host, not rebuilt here): the render type AVChatManager binds.
package com.netease.nrtc.video.render;

public interface IVideoRender {
}
