package com.talrera.lib.media.recorder;

/**
 * 录音时不启动 MusicControlService 的回调：AACAudioRecorder 直接使用，不再包一层。
 */
public abstract class NoMusicControlCallBackFromRecorder implements IAudioRecordCallback {
}
