package com.talrera.lib.media.player;

/**
 * 播放时不启动 MusicControlService 的回调：MusicPlayer 直接使用，不再包一层。
 */
public abstract class NoMusicControlCallBackFormPlayer implements IMusicPlayerCallback {
}
